/*
 * Supplies syllabus rows to a ListView: each row inflates the sylbuslist layout, and its title
 * shows the entry's getMonth value. The entries are kept in this class's own field and are not
 * passed to ArrayAdapter, so the count and the row contents are both read from that field.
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

import com.zensarex.myschool.db.SyllabusDetails;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SyllabusAdapter extends ArrayAdapter<String> {

	Context context;
	private final List<SyllabusDetails> values;

	public SyllabusAdapter(Context context, int resource,
			List<SyllabusDetails> months) {
		super(context,resource);
		this.context = context;
		this.values = months;
	}

	@Override
	public int getCount()
	{
	// Needed because the base adapter was built with no items; without this override the list
	// would show zero rows.
	return values.size();
	}

	@Override
	public String getItem(int index) {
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


	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	 public View getView(int position, View convertView, ViewGroup parent) 
	 {
		LayoutInflater inflator = LayoutInflater.from(context);
	     
		View v =  inflator.inflate(R.layout.sylbuslist,null);

	     final TextView tv = (TextView)v.findViewById(R.id.seventtitle);
	     ImageView view = (ImageView) v.findViewById(R.id.srightImage);
	     
	     	
	     // The position indexes the same list the activity reads on click, so the row and the
	     // tapped entry match.
	     final SyllabusDetails pd  = values.get(position);
	     
	     tv.setText(pd.getMonth());
	     
	     return v;
	 }



	 
}
