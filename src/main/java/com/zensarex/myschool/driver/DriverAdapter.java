/*
 * Renders a JSON array of route stops as list rows, one per array element, showing each element's
 * stop_number, stop_name and time. getCount is the array length and rows are addressed by
 * position. getItem returns null, so callers read the data from the array they supplied.
 */
package com.zensarex.myschool.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.EventRowItem;
import com.zensarex.myschool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DriverAdapter extends BaseAdapter {

	Context context;
	private ArrayList<EventRowItem> arrayList = new ArrayList<EventRowItem>();
	private JSONArray busRoutes;
	private Activity _activity;
	ProgressDialog next;
	Bitmap bmp;
	int busRouteslength = 0;

	public DriverAdapter(Context context, JSONArray studentData) {
		this.context = context;
		busRoutes = studentData;
	}

	public int getCount() {
		return busRoutes.length();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is not reused. If a field is missing,
	 * the fields read before it keep their values and the rest stay empty strings.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		String busroute = "", routename = "", routetime = "";

		try {
			busroute = busRoutes.getJSONObject(position).getString("stop_number");
			routename = busRoutes.getJSONObject(position).getString("stop_name");
			routetime = busRoutes.getJSONObject(position).getString("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		View v = LayoutInflater.from(context).inflate(R.layout.routeslist, null);

		TextView tv = (TextView) v.findViewById(R.id.rootno);
		TextView tv1 = (TextView) v.findViewById(R.id.rootname);
		TextView tv2 = (TextView) v.findViewById(R.id.roottime);

		ImageView iv = (ImageView) v.findViewById(R.id.imageView1);

		tv.setText(busroute);
		tv1.setText(routename);
		tv2.setText(routetime);
		// Counts getView calls; the count is used only in the log output.
		busRouteslength++;
		System.out.println("lenth bus ::: " + busRoutes.length());
		System.out.println("busRouteslength::: " + busRouteslength);
		// The image shows on every row except the last; for example, with 5 stops, positions 0 to
		// 3 show it and position 4 hides it.
		if (position < busRoutes.length() - 1)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.INVISIBLE);
		System.out.println("busroute ::: " + busroute);
		System.out.println("routename ::: " + routename);
		System.out.println("routetime ::: " + routetime);
		return v;
	}

	public int rand(int maxva, int minva) {
		return (int) (Math.random() * (maxva - minva) + minva);

	}

}
