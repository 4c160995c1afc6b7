/*
 * Home screen for a child that shows ImageAdapter's feature tiles and opens a screen for the
 * tapped one. Most screens start inside the parent TabGroupActivity through startChildActivity, so
 * each intent uses the parent as its context. Bus routes start as a standalone activity instead. A
 * home icon, shown only for a user list longer than one character, opens StudentsProfiles with
 * that list. Google Analytics is told of start and stop, and each resume sends a screen view named
 * after the header.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyKidActivity extends BaseActivity {

	String username;
	TextView header_tv;
	Globals globals;
	
	DataBaseHelper dbhelper;
	ImageView iv_home;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mykid);
		
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("My Kid");
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The email is read into username and only kept in that field.
		username = preferences.getString("email", "");

		((Globals)getApplication()).getTracker(Globals.TrackerName.APP_TRACKER);
		
		// The same helper goes to the adapter, which queries it to decide whether tile 6 is shown.
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		globals = (Globals) getApplication();
		
		iv_home = (ImageView) findViewById(R.id.iv_home);

		System.out.println("get user ::: "+globals.getUserList());
		// The home icon is shown only when getUserList() has more than one character; a null value
		// would throw here.
		if (globals.getUserList().length() > 1) {
			iv_home.setVisibility(View.VISIBLE);
		}
		
		iv_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent studentshome = new Intent(MyKidActivity.this, StudentsProfiles.class);
				// The user list is passed as a string in the "userIds" extra.
				studentshome.putExtra("userIds", globals.getUserList().toString());
				startActivity(studentshome);
				overridePendingTransition(R.anim.right_slide_out, R.anim.right_slide_in);
			}
		});
		
		final GridView gridView = (GridView) findViewById(R.id.grid_view);

		// Instance of ImageAdapter Class
		gridView.setAdapter(new ImageAdapter(this,dbhelper,globals));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions follow the order of ImageAdapter.mThumbIds. A tile hidden by the
				// adapter still keeps its position, so later tiles keep their cases.
				switch (position) {
				case 0: {
					// Each intent carries its position in the "id" extra.
					Intent i = new Intent(MyKidActivity.this.getParent(),StudentProfile.class);
					i.putExtra("id", position);
					((TabGroupActivity) MyKidActivity.this.getParent()).startChildActivity("StudentProfile", i);
					break;
				}
				case 1: {

					Intent sylbus = new Intent(MyKidActivity.this.getParent(),Syllabus.class);
					sylbus.putExtra("id", position);
					
					((TabGroupActivity) MyKidActivity.this.getParent()).startChildActivity("Syllabus", sylbus);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);

					break;
				}

				case 2: {
					Intent i = new Intent(MyKidActivity.this.getParent(), CalenderTest.class);
					i.putExtra("id", position);
					((TabGroupActivity) MyKidActivity.this.getParent()).startChildActivity("CalenderTest", i);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
					break;
				}
				
				case 3: {
					
					Intent fee = new Intent(MyKidActivity.this.getParent(), FeeActivity.class);
					fee.putExtra("id", position);
					((TabGroupActivity) MyKidActivity.this.getParent())
							.startChildActivity("FeeActivity", fee);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
					
					break;
				}
				case 4: { 
					Intent fees = new Intent(MyKidActivity.this.getParent(), FeesActivity.class);
					fees.putExtra("id", position);
					((TabGroupActivity) MyKidActivity.this.getParent())
							.startChildActivity("FeeActivity", fees);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
					
					break;
			}
				case 5: {
					
					// This is the only case built with this activity as context and started with
					// startActivity, outside the tab group.
					Intent bus = new Intent(MyKidActivity.this, BusRoutesActivity.class);
					bus.putExtra("id", position);
					startActivity(bus);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
					break;
				}
				case 6: {
					
					Intent portion = new Intent(MyKidActivity.this.getParent(), PortionsActivity.class);
					portion.putExtra("id", position);
					((TabGroupActivity) MyKidActivity.this.getParent()).startChildActivity("PortionsActivity", portion);
					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
					
					break;
				}
				
				}
			}
		});
	}
	
	/**
	 * The empty body ignores the back key; the home icon and the tab group handle navigation.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new tracker is made on each resume and sends one app-view hit named after the header
		// text.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(MyKidActivity.this);
		// A fresh tracker is made on every resume and reports the screen's header as the screen
		// name.
		Tracker t = analytics.newTracker("UA-00000000-0");
		System.out.println("sending hitskids");
		t.setScreenName(header_tv.getText().toString());
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	protected void onStart() {
	  // The start is reported to analytics before super.onStart, and the stop before super.onStop.
	  GoogleAnalytics.getInstance(MyKidActivity.this).reportActivityStart(this);
	  System.out.println("starting google analytics");
	  super.onStart();
	}
	
	@Override
	protected void onStop() {
	  GoogleAnalytics.getInstance(MyKidActivity.this).reportActivityStop(this);
	  System.out.println("stopping google analytics");
	  super.onStop();
	}
}
