/*
 * Builds one ListView row per event from the list given to the constructor, showing the event's
 * texts and a left icon chosen by event type id. Ids 1 to 5 map to the specialday_icon,
 * fieldtrip_icon, meeting_icon, exam_icon and poll_icon drawables, and any other id uses the row
 * item's own image resource. The base ArrayAdapter gets no items, so the count and rows come
 * straight from arrayList.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EventAdapters extends ArrayAdapter<EventRowItem> 
{
	Context context;
	/**
	 * Stays null unless the four-argument constructor supplies it.
	 */
	DataBaseHelper dbhelper;
	private ArrayList<EventRowItem> arrayList = new ArrayList<EventRowItem>();

	public EventAdapters(Context context, int resource,List <EventRowItem> rowItems) 
	{
		super(context, resource);
		this.context = context;
		// The cast needs the caller's list to be an ArrayList. The reference is shared, so the
		// caller's later changes show up in the rows.
		this.arrayList = (ArrayList<EventRowItem>) rowItems;
	}
	
	public EventAdapters(Context context, int resource,List <EventRowItem> rowItems, DataBaseHelper dbhelper) 
	{
		super(context, resource);
		this.context = context;
		this.arrayList = (ArrayList<EventRowItem>) rowItems;
		this.dbhelper = dbhelper;
	}

	@Override  
	public int getCount() 
	{
		// The count must come from arrayList, because the base adapter was constructed with no
		// items.
		return arrayList.size();
	}
	
	@Override  
	public EventRowItem getItem(int position) 
	{
		return null;
	}
	@Override  
	public long getItemId(int position) 
	{
		
		return 0;
	}
	@Override  
    public int getItemViewType(int position) 
	{
		return 0;
	}
	
	@Override  
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Each call inflates a new events_list row and does not reuse convertView.
		View v = mInflater.inflate(R.layout.events_list, null);
		TextView tv = (TextView) v.findViewById(R.id.eventsubtitle);
		TextView tv1 = (TextView) v.findViewById(R.id.eventtitle);
		ImageView iv = (ImageView) v.findViewById(R.id.studentImage);
		ImageView iv1 = (ImageView) v.findViewById(R.id.rightImage);
		tv.setText(arrayList.get(position).getEventtitle());
		tv1.setText(arrayList.get(position).getEventsubtitle());	
		
		System.out.println("event type id"+arrayList.get(position).getEventTypeId());
		
		// The icon is chosen by the int type id. For example, id 3 gets meeting_icon, while id 0
		// or 6 falls through to the item's own image.
		if(arrayList.get(position).getEventTypeId()==1)
		{
			iv.setImageResource(R.drawable.specialday_icon);
		}
		else if(arrayList.get(position).getEventTypeId()==2)
		{
			iv.setImageResource(R.drawable.fieldtrip_icon);
		}
		else if(arrayList.get(position).getEventTypeId()==3)
		{
			iv.setImageResource(R.drawable.meeting_icon);
		}
		else if(arrayList.get(position).getEventTypeId()==4)
		{
			iv.setImageResource(R.drawable.exam_icon);
		}
		else if(arrayList.get(position).getEventTypeId()==5)
		{
			iv.setImageResource(R.drawable.poll_icon);
		}
		else
		{
			// For ids outside 1 to 5, the item's getEventImage value is used as a drawable
			// resource id.
			iv.setImageResource(arrayList.get(position).getEventImage());
		}
		
		// The right-hand image is always the item's own drawable resource id, whatever the type.
		iv1.setImageResource(arrayList.get(position).getRightImage());
		
		return v;

	}
	
}
