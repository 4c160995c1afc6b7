/*
 * Builds the rows of an event gallery list from a list of GalleryRowItem, each row showing an
 * event title, a thumbnail read from external storage, and photo and video icons. The icons appear
 * only when the item has images or videos. Tapping one starts MainActivity or VideoMainActivity as
 * a child of the hosting TabGroupActivity, passing the event's ID, its title and the adapter's id.
 * The row count comes from that list, not from ArrayAdapter's own storage, which the constructors
 * leave empty.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GalleryEventAdapter extends ArrayAdapter<EventRowItem> {
	Context context;
	/**
	 * Sent as eventType on each click; it stays 0 unless the constructor taking an int is used.
	 */
	int id;
	URL url = null;
	String files_url = "";
	private ProgressDialog acceptDialog;
	private ArrayList<GalleryRowItem> arrayList = new ArrayList<GalleryRowItem>();

	public GalleryEventAdapter(Context context, int resourceId,
			List<GalleryRowItem> arrayList) {
		super(context, resourceId);
		this.context = context;
		// The list is cast, not copied: callers must pass an ArrayList, and later changes to it
		// show up in the adapter.
		this.arrayList=(ArrayList<GalleryRowItem>) arrayList;
	}

	public GalleryEventAdapter(Context context, int resourceId,
			List<GalleryRowItem> arrayList, int id) {
		super(context, resourceId);
		this.context = context;
		this.arrayList=(ArrayList<GalleryRowItem>) arrayList;
		this.id=id;
	}

	public GalleryEventAdapter(Context context, int resourceId,
			List<GalleryRowItem> arrayList, ProgressDialog acceptDialog) {
		super(context, resourceId);
		this.context = context;
		this.arrayList=(ArrayList<GalleryRowItem>) arrayList;
		this.acceptDialog = acceptDialog;

	}

	@Override
	public int getCount() {

		// Counts the gallery list, so getView is called once for each GalleryRowItem.
		return arrayList.size();
	}

	@Override
	public EventRowItem getItem(int position) {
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
	public View getView( int position, View convertView,ViewGroup parent) {
		
		final int pos = position;
		
		// A fresh row is inflated on every call, so both icons start at the layout's own
		// visibility and are only ever switched to visible below.
		View v = LayoutInflater.from(context).inflate(R.layout.gallery_row_item, null);
		TextView tv=(TextView) v.findViewById(R.id.galleryEventTitle);
		ImageView photos=(ImageView)v.findViewById(R.id.galleryPhotos);
		ImageView videos=(ImageView)v.findViewById(R.id.galleryVideos);
		
		System.out.println("images ::: " + arrayList.get(pos).getImages());
		
		System.out.println("titleimg ::: " + arrayList.get(position).getTitle());
		 
		// An item with neither images nor videos never gets its title set, so its row shows the
		// layout's default text.
		if(arrayList.get(pos).getImages()>0){
			photos.setVisibility(View.VISIBLE);
			tv.setText(""+arrayList.get(position).getTitle());
			
			photos.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View arg0) {
					GalleryRowItem rowdata = arrayList.get(pos);
					Intent i = new Intent(context, MainActivity.class);
					i.putExtra("eventID", rowdata.getID());
					i.putExtra("eventTitle", rowdata.getTitle());
					// The context must be a TabGroupActivity, or this cast fails when the icon is
					// tapped.
					i.putExtra("eventType", id);
					((TabGroupActivity) context)
							.startChildActivity("GalleryImageEventDetails", i);
				}
			
			});
		}
			
		System.out.println("VIDEOS :::" + arrayList.get(pos).getVideos());
		
		if(arrayList.get(pos).getVideos()>0){
			tv.setText(""+arrayList.get(position).getTitle());
			videos.setVisibility(View.VISIBLE);
			videos.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					GalleryRowItem rowdata = arrayList.get(pos);
					Intent i = new Intent(context, VideoMainActivity.class);
					i.putExtra("eventID", rowdata.getID());
					i.putExtra("eventTitle", rowdata.getTitle());
					i.putExtra("eventType", id);
					((TabGroupActivity) context)
							.startChildActivity("GalleryVideoEventDetails", i);
				}

			});
		}
		
		System.out.println("imagessss ::: " + arrayList.get(position).getImg());

		
			String root = Environment.getExternalStorageDirectory().toString();
			// Example: an img of pic.jpg is read from SchoolApp/pic.jpg under the external storage
			// root.
			File f1 = new File(root + "/SchoolApp/"+ arrayList.get(position).getImg());
			ImageView iv = (ImageView) v.findViewById(R.id.gallimg);

			Bitmap bmp = null;
			FileInputStream fis;
			try {
				fis = new FileInputStream(f1);

				// When the file is missing, bmp stays null and the row shows no picture.
				bmp = BitmapFactory.decodeStream(fis);
				fis.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("bmp ::: " + bmp);
			iv.setImageBitmap(bmp);

		
		return v;
	}

}
