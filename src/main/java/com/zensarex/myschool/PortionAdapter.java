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
import com.zensarex.myschool.db.PortionDetails;

import java.util.List;

/**
 * One row per portion, showing the portion's subject name. The list is kept here and not passed to
 * ArrayAdapter, so the overrides below read from values.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PortionAdapter extends ArrayAdapter<String> {

	Context context;
	private final List<PortionDetails> values;
	DataBaseHelper dbhelper;

	public PortionAdapter(Context context, int resource,
			List<PortionDetails> portions, DataBaseHelper dbhelper) {
		// No list is passed to super, so ArrayAdapter's own storage stays empty; rows exist only
		// through the getCount override.
		super(context,resource);
		this.context = context;
		this.values = portions;
		this.dbhelper = dbhelper;
	}

	@Override
	public int getCount()
	{
	return values.size();
	}

	@Override
	public String getItem(int index) {
	// Callers read the PortionDetails from their own list by position.
	return null;
	}

	/**
	 * Every row reports id 0 and the same view type, so ids cannot tell rows apart.
	 */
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
	     
		// A new row is inflated on every call; convertView is not used.
		View v =  inflator.inflate(R.layout.sylbuslist,null);

	     final TextView tv = (TextView)v.findViewById(R.id.seventtitle);
	     ImageView view = (ImageView) v.findViewById(R.id.srightImage);
	     
	     // The list is held by reference, not copied, so position must be valid for the caller's
	     // current list.
	     final PortionDetails pd  = values.get(position);
	     
	     tv.setText(pd.getSubject_name());
	     
	     return v;
	 }

}
