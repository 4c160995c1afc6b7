/*
 * Feeds a list or grid with one circle per element of a JSON array of bus routes, each drawn by
 * CircleDrawing in a random color and size and labelled with the route name. getView takes the
 * name from nested JSON text under "Route", while getItem reads "route_name" from the element
 * itself, so the two can return different names for the same position.
 */
package com.zensarex.myschool.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zensarex.myschool.CircleDrawing;
import com.zensarex.myschool.db.SyllabusDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DriverBusRoutesAdapter extends BaseAdapter {


	Bitmap bmp;
	private JSONArray busRoutes;
	private Activity _activity;
	private List<SyllabusDetails> _filePaths = new ArrayList<SyllabusDetails>();
	ProgressDialog next;

	public DriverBusRoutesAdapter(Activity activity,
			JSONArray busRoutes) {
		this._activity = activity;
		this.busRoutes = busRoutes;
	}

	@Override
	public int getCount() {
		return busRoutes.length();
	}

	@Override
	public Object getItem(int position) {
		
		String route = "";
		
		try {
			route = busRoutes.getJSONObject(position).getString(
					"route_name");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return route;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		
		// rand(50, 150) yields 50 to 150, so the radius falls between 60 and 260; a draw of 100
		// gives 100 * 2 - 40 = 160.
		int radius =(int) Math.floor(rand(50, 150)) * 2 - 40;
		
		String routename ="";
		String busarray;
		try {
			
			// the "Route" field holds the route as a nested JSON string
			 busarray = busRoutes.getJSONObject(position).getString(
				"Route");
			
			 // If "Route" is missing or not valid JSON, the stack trace is printed and the circle
			 // is drawn with an empty label.
			 JSONObject busroutejsonobj = new JSONObject(busarray);
			 routename = busroutejsonobj.getString("route_name");
			
			 
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A new view is built on every call and convertView is not reused, so the color and radius
		// are drawn again each time a row is shown.
		CircleDrawing imageView = new CircleDrawing(_activity,
				(int) Math.floor(rand(2, 255)),
				(int) Math.floor(rand(2, 255)),
				(int) Math.floor(rand(2, 255)), radius,routename);

		imageView.setLayoutParams(new AbsListView.LayoutParams(300, 300));

		return imageView;
	}
	

	/**
	 * Returns lowerBounds to upperBounds inclusive: Math.random() scales the negative span down
	 * from upperBounds and the cast truncates, so rand(2, 255) gives a color channel from 2 to
	 * 255.
	 */
	public int rand(int lowerBounds, int upperBounds) {

		return (int) (Math.random() * (lowerBounds - upperBounds) + upperBounds);

	}

}
