/*
 * Shows a list of ClassDetails as rows that display each class name. The inherited ArrayAdapter
 * store is left empty. getCount reads the caller's list directly, and getView inflates a
 * sylbuslist row for the requested position and writes that entry's class name into its
 * seventtitle text.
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
import com.zensarex.myschool.db.ClassDetails;

import java.util.List;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ClassAdapter extends ArrayAdapter<String>
{
	Context context;
	/**
	 * Held by reference, so getCount and getView always see the caller's current list contents.
	 */
	private final List<ClassDetails> values;

	
	public ClassAdapter(Context context, int resource,List<ClassDetails> classnames) {
		// No objects go to the super constructor, so the inherited store stays empty and the
		// overrides below supply the count and the rows.
		super(context, resource);
		this.context = context;
		this.values = classnames;

	}

	
	@Override
	public int getCount() {
		return values.size();
	}

	
	@Override
	public String getItem(int position) {
				// Items are not exposed through the adapter: getItem always gives null and
				// getItemId always gives 0, so callers must look rows up in their own list.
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
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.sylbuslist, null);
		TextView tv1 = (TextView) v.findViewById(R.id.seventtitle);
		ImageView iv1 = (ImageView) v.findViewById(R.id.srightImage);
		// Position indexes straight into values, so it must be below values.size(), which is the
		// count reported above.
		ClassDetails pd = values.get(position);
		tv1.setText(pd.getClassName());
		
		return v;
	}
}
