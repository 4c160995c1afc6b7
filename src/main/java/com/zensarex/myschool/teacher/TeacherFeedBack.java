/*
 * Adapts a JSONArray of feedback entries for a list, one row per entry. getCount and getItem read
 * straight from the array held since construction. getView copies an entry's values into instance
 * fields, then binds its created_date and message to a newly inflated notification_list layout. A
 * nested AsyncTask can download a bitmap off the UI thread and set it on an ImageView.
 */
package com.zensarex.myschool.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TeacherFeedBack extends BaseAdapter {
	// global variable
	Context context;
	private Activity _activity;
	String created_date = "";
	String message = "";
	String photourl = "";
	/**
	 * Backing data for every count, item and row lookup; it is held by reference as passed in and
	 * read by index.
	 */
	private JSONArray feedback;
	private ArrayList<NotificationsRowItem> arrayList = new ArrayList<NotificationsRowItem>();
	String subject, circularmsg;
	URL url = null;
	String files_url = "";
	ProgressDialog next;

	// keeps the feedback entries to display
	public TeacherFeedBack(Activity mainActivity, JSONArray studentData) {
		_activity = mainActivity;
		feedback = studentData;
	}

	@Override
	public int getCount() {
		return feedback.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry's "id" as a string, or "" when the lookup throws JSONException.
		String route = "";
		try {
			route = feedback.getJSONObject(position).getString("id");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return route;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	// display the feedback entry in the view

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A missing key reads as "", so each row shows only its own entry's values.
		try {

			subject = feedback.getJSONObject(position).optString("subject");
			created_date = feedback.getJSONObject(position).optString(
					"created_date");
			message = feedback.getJSONObject(position).optString("message");
			photourl = feedback.getJSONObject(position).optString("photo_url");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		View v = null;

		// A new row view is inflated on every call and convertView is never reused. Passing a null
		// parent means the layout root's own layout params are not applied.
		v = LayoutInflater.from(_activity).inflate(R.layout.notification_list,
				null);

		TextView tv = (TextView) v.findViewById(R.id.notificationtitle);

		TextView tv1 = (TextView) v.findViewById(R.id.notificationsubtitle);

		tv.setText(created_date);

		tv1.setText(message);

		return v;
	}

	public int rand(int maxv, int minv) {

		// Truncates a value in [minv, maxv), so rand(10, 2) returns 2 to 9; note that the upper
		// bound comes first.
		return (int) (Math.random() * (maxv - minv) + minv);

	}

	// class used for downloading the image from server

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		URL url;
		ImageView rl;

		public DownloadImageTask(URL url, ImageView rl) {
			this.url = url;
			this.rl = rl;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			System.out.println("urls ::: " + urls);
			Bitmap bmp = null;
			try {
				// Reads from the URL given to the constructor; the execute arguments are only
				// logged. On an IOException, bmp stays null.
				bmp = BitmapFactory.decodeStream(url.openConnection()
						.getInputStream());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread; a null bitmap clears the ImageView.
			rl.setImageBitmap(result);
		}
	}

}
