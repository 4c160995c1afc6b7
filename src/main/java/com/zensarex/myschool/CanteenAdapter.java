/*
 * Adapts a list of CanteenDetails to list rows, each row showing only the item's title. The
 * adapter keeps its own list rather than the ArrayAdapter storage, so count and row building read
 * from values.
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

import com.zensarex.myschool.db.CanteenDetails;

import java.util.List;

public class CanteenAdapter extends ArrayAdapter<String>{
	     private final List<CanteenDetails> values;
	     Context context;
	     /**
	      * super receives no items, so the base storage stays empty and getCount reports the size
	      * of lsd instead.
	      */
	     public CanteenAdapter(Context context, int resource, List<CanteenDetails> lsd) {
	             super(context, resource);
	             this.context = context;
	             this.values = lsd;
	       }
		@Override
	    public int getCount() {
	        return values.size();
	      }
		@Override
	    public String getItem(int position) {
	         return null;
	    }
	 @Override
	public long getItemId(int position) {
	          return 0;
	     }
	 @Override
	public int getItemViewType(int position) {
	          return 0;
	     }
	 @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	 @Override
	public View getView(final int position, View vi, ViewGroup parent) {
	         LayoutInflater inflater = LayoutInflater.from(context);
	         View v = inflater.inflate(R.layout.sylbuslist, null);
	         TextView tv = (TextView) v.findViewById(R.id.seventtitle);
	        ImageView iv = (ImageView) v.findViewById(R.id.srightImage);
               final CanteenDetails pd = values.get(position);
	         tv.setText(pd.getTitle());
	                  
	             return v;
	        }
	 
}
