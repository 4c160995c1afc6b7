/*
 * Lists section names from a SectionDetails list, with one sylbuslist row per entry. It extends
 * ArrayAdapter<String> but keeps its own list: getCount reports that list's size and getView reads
 * from it by position, while the superclass's storage stays empty.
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
import com.zensarex.myschool.db.SectionDetails;

import java.util.List;

public class TeaSectionAdapter extends ArrayAdapter<String> 
{
	
	private final List<SectionDetails> values;
	Context context;
	public TeaSectionAdapter(Context context,int resource,List<SectionDetails> classes)
	    {
	        // The resource id reaches only the superclass; getView inflates R.layout.sylbuslist
	        // itself.
	        super(context,resource);
	    	
	        this.context=context;
	        values=classes;
	    }
	 
	 
	    @Override
	    public int getCount() {
	        
	        return values.size();
	    }
	 
	    @Override
	    public String getItem(int position) {
	        
	        // Returns null for every position, and getItemId returns 0, so callers get no section
	        // data through these.
	        return null;
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }
	 
	    @Override
	    public int getItemViewType(int position) {
	        // Every row shares one view type, so any row may be handed back as convertView.
	        return 0;
	    }
	    
	 
	    @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	 
	     // Inflates a fresh row on every call without reusing convertView; with a null parent, the
	     // layout parameters from the row XML's root are not applied.
	     View v=(LayoutInflater.from(context)).inflate(R.layout.sylbuslist, null);
        
	     TextView tv = (TextView) v.findViewById(R.id.seventtitle);
	    
	     ImageView view=(ImageView)v.findViewById(R.id.srightImage);
		 
		 SectionDetails pd=values.get(position);
		 
		 tv.setText(pd.getSectionName());
		 
	 	 return v;
	     
	    }    
 
}
