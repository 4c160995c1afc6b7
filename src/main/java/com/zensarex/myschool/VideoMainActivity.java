package com.zensarex.myschool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Video twin of MainActivity: lists the videos of one gallery album (a tab
 * child started by GalleryEventAdapter) and opens the tapped one in a player
 * or browser with ACTION_VIEW.
 */
public class VideoMainActivity extends Activity {

	private Utils utils;
	ListView videolist;
	ImageView backarrow;
	TextView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_list);

		header = (TextView) findViewById(R.id.header_tv);
		header.setText("Video Gallery");

		backarrow = (ImageView) findViewById(R.id.backarrow);

		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Precondition: this screen runs as a child of a TabGroupActivity; the cast
				// depends on it.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});

		// getExtras() is null when the Intent has no extras. With extras present but no "eventID",
		// getInt returns 0.
		final int ID = getIntent().getExtras().getInt("eventID");

		utils = new Utils(this);

		// The video urls are stored as they are in galleries.file_url (no base path added).
		AppConstant.videoimagePaths = utils.getVideoFilePaths(getBaseContext(), ID, "VIDEO");
		System.out.println("video array" + AppConstant.videoimagePaths.size());

		videolist = (ListView) findViewById(R.id.eventlist);

		// AppConstant.videoimagePaths is a shared field, and the click listener reads it again at
		// tap time. Replacing it elsewhere while this screen is shown changes what a tap opens.
		if (AppConstant.videoimagePaths.size() > 0) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, AppConstant.videoimagePaths);
			videolist.setAdapter(adapter);

		} else {

			String values[] = {"No Videos are available"};
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, values);
			videolist.setAdapter(adapter);
			// The list is disabled so the placeholder row is not taken for a video.
			videolist.setEnabled(false);
		}

		videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position. It matches the index in videoimagePaths because the
				// adapter shows that same list in order.
				String video = AppConstant.videoimagePaths.get(arg2);
				System.out.println("video url ::: " + video);
				try {
					// Any string is accepted. If no installed app handles the Uri, the toast is
					// shown instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "No application found to play the video", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Left empty, so the system back key does nothing; navigation goes through
	 * the back arrow.
	 */
	@Override
	public void onBackPressed() {

	}
}
