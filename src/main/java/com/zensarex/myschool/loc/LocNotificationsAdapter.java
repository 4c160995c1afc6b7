/*
 * Adapts notification rows into list views, keeping its own ArrayList instead of the
 * ArrayAdapter's storage. getView fills each row's texts by notification type id. It sets the left
 * image either by downloading the files_url-prefixed photo in a DownloadImageTask or from a gender
 * placeholder.
 */
package com.zensarex.myschool.loc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LocNotificationsAdapter extends ArrayAdapter<NotificationsRowItem>{
	Context context;
	String circularmsg;
	String files_url = "";
	/**
	 * Each constructor replaces this list with the passed one by cast. rowItems must therefore be
	 * an ArrayList, and it is held by reference.
	 */
	private ArrayList<NotificationsRowItem> arrayList = new ArrayList<NotificationsRowItem>();
	public LocNotificationsAdapter(Context context, int textViewResourceId,
			List<NotificationsRowItem> rowItems) {

		// The superclass receives no items, so getCount and getView read only arrayList.
		super(context, textViewResourceId);
		this.context = context;
		arrayList = (ArrayList<NotificationsRowItem>) rowItems;
	}
	@SuppressLint("InlinedApi")
	public LocNotificationsAdapter(Context context, int textViewResourceId,
			List<NotificationsRowItem> rowItems, String files_url) {

		super(context, textViewResourceId);
		this.context = context;
		arrayList = (ArrayList<NotificationsRowItem>) rowItems;
		this.files_url = files_url;
	}
	public LocNotificationsAdapter(Context context, int textViewResourceId,
			List<NotificationsRowItem> rowItems, String files_url,
			String circularmsg) {

		super(context, textViewResourceId);
		this.context = context;
		arrayList = (ArrayList<NotificationsRowItem>) rowItems;
		this.files_url = files_url;
		this.circularmsg = circularmsg;
	}
	public int getCount() {
		return arrayList.size();
	}

	public NotificationsRowItem getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getItemViewType(int position) {
		return 0;
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("12343455" + position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row view is inflated on each call, with no parent attached.
		View v = inflater.inflate(R.layout.notification_list, null);
		TextView tv = (TextView) v.findViewById(R.id.notificationtitle);
		TextView tv1 = (TextView) v.findViewById(R.id.notificationsubtitle);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.notifback);
		System.out.println("ststuus ::: "
				+ arrayList.get(position).getStatus());
		ImageView iv = (ImageView) v.findViewById(R.id.studentImage);
		ImageView iv1 = (ImageView) v.findViewById(R.id.rightImage);

		System.out.println("msaggg:::"+arrayList.get(position).getNotification_type_id());

		// Type "5" shows the date and subject, while "1" and "6" show the date and message. Any
		// other id leaves both texts as inflated. The type id must be non-null.
		if (arrayList.get(position).getNotification_type_id().equals("5")) {
			System.out.println("local pos"+arrayList.get(position).getSubject());
			tv.setText(arrayList.get(position).getNotification_date());
			tv1.setText(arrayList.get(position).getSubject());	
		}else if(arrayList.get(position).getNotification_type_id().equals("1") || 
				arrayList.get(position).getNotification_type_id().equals("6")){
			tv.setText(arrayList.get(position).getNotification_date());
			tv1.setText(arrayList.get(position).getMessage());	
		}
		
		System.out.println("notif image url::"+files_url + arrayList.get(position).getPhoto_url());
		if (arrayList.get(position).getPhoto_url() != null) {
			URL url = null;
			try {
				// The URL is built by plain concatenation. With the default empty files_url and a
				// photo path without a scheme, URL throws, url stays null, and the placeholder
				// branch runs.
				url = new URL(files_url + arrayList.get(position).getPhoto_url().toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			final ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A download starts only with a valid URL and a connected network. Otherwise the
			// gender placeholder is used, and with a null gender this branch sets no image.
			if (url != null && conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {	
				new DownloadImageTask(url, iv)
				.execute();
			} else {
				if (arrayList.get(position).getGender() != null) {
					if (arrayList.get(position).getGender()
							.equals("Female")) {
						iv.setBackgroundResource(R.drawable.female);
					} else {
						
						iv.setBackgroundResource(R.drawable.male);
					}
				}
			}
		} else {
			System.out.println("gender::"+arrayList.get(position).getGender());
			// Without a photo, only "Female" gets the female drawable; any other value, null
			// included, gets the male one.
			if (arrayList.get(position).getGender() != null) {
				if (arrayList.get(position).getGender().equals("Female")) {
					iv.setBackgroundResource(R.drawable.female);
				} else {
					iv.setBackgroundResource(R.drawable.male);
				}
			}else{
				iv.setBackgroundResource(R.drawable.male);
			}

		}
		// getRightImage is used as a drawable resource id.
		iv1.setImageResource(arrayList.get(position).getRightImage());

		return v;
	}

	/**
	 * Downloads the constructor's URL into the given ImageView; the execute arguments are ignored.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView rl;
		URL url;

		public DownloadImageTask(URL url, ImageView rl) {
			this.url = url;
			this.rl = rl;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap bmp = null;
			try {
				// An IOException or undecodable data leaves bmp null, so onPostExecute then sets a
				// null bitmap on the view.
				bmp = BitmapFactory.decodeStream(url.openConnection()
						.getInputStream());
			} catch (IOException e) {

				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			rl.setImageBitmap(result);
		}
	}
}
