/*
 * Lists TeaCalItem titles using the sylbuslist row layout. The items are kept in the adapter's own
 * values list rather than the ArrayAdapter storage, so getCount reads values.size() and getItem
 * returns null. Callers must read items from their own list, not through getItem.
 */
package com.zensarex.myschool.teacher;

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

import com.zensarex.myschool.R;

import java.util.List;

public class TeacherCalendarAdapter extends ArrayAdapter<String> {
	  private final List<TeaCalItem> values;
	  Context context;
	  
	  public TeacherCalendarAdapter(Context context, int listadaptereventcalendar,
			  List<TeaCalItem> months) {
	    // No items are passed to super, which is why every count and item lookup is overridden to
	    // use values.
	    super(context, listadaptereventcalendar);
	    this.context = context;
	    this.values = months;
	    
	   
	  }
	  
	  public int getCount() {
		    return values.size();
		  }
		 
		  public int getItemViewType(int position) {
		    return 0;
		  }

		  public String getItem(int position) {
		    return null;
		  }

		  public long getItemId(int position) {
		    return 0;
		  }
	  
	 @SuppressLint("NewApi")
	    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	   	@Override
	   	public View getView(int position, View convertView, ViewGroup parent) {
	   		// A new row is inflated on each call and convertView is never reused; srightImage is
	   		// looked up but left unchanged.
	   		View v = LayoutInflater.from(context).inflate(R.layout.sylbuslist, null);
	   		TextView tv = (TextView) v.findViewById(R.id.seventtitle);
	   		ImageView view = (ImageView) v.findViewById(R.id.srightImage);
	   		
	   			TeaCalItem pd = values.get(position);
	   			
	   			tv.setText(pd.getTitle());
	   		
	   			
	   		return v;
	   	}

	 
	}
