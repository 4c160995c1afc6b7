/*
 * Teacher home screen. A grid filled by TeacSyllabusImageAdapter opens the profile, syllabus list,
 * fee and portion screens from its first four cells. Each screen starts as a child of the
 * enclosing TabGroupActivity. onStart and onStop report the activity's visible period to Google
 * Analytics, and onResume sends a screen view named after the header text. onBackPressed is empty,
 * so the back key does nothing on this screen.
 */
package com.zensarex.myschool.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.FeeActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyClass extends BaseActivity {
	DataBaseHelper dbhelper;
	Globals globals;
	TextView header_tv;
	 String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myclass);
		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("My Class");
		
		globals=(Globals)getApplication();
		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
		Typeface font = Typeface.createFromAsset(getAssets(), "seguisym.ttf");
		header_tv.setTypeface(font);
		
		   SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		   // This is the stored "email" preference, or an empty string if it is unset; it appears
		   // only in log output.
		   username = settings.getString("email", "");
		   System.out.println("username mykid ::: "+ username);
		   Tracker t = ((Globals) getApplication()).getTracker(Globals.TrackerName.APP_TRACKER);
		   
		   GridView gridView = (GridView) findViewById(R.id.tecgrid_view);
		   // The order of grid cells from this adapter must match the position cases in the click
		   // handler below.
		   gridView.setAdapter(new TeacSyllabusImageAdapter(this,dbhelper));
		 
		   gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				{
					// Positions 0 to 3 each start one child screen in the parent tab group,
					// passing the position as "id". Any other position is ignored.
					switch (position) {
					
					case 0:
						Intent profile = new Intent(getParent(),TeacherProfile.class);
						profile.putExtra("id", position);
						((TabGroupActivity) MyClass.this.getParent()).startChildActivity("TeacherProfile",profile);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					break;
						
					case 1:
						
						Intent sylbus = new Intent(getParent(),TeacherSyllabusList.class);
						sylbus.putExtra("id", position);
						((TabGroupActivity) MyClass.this.getParent()).startChildActivity("TeacherSyllabusList",sylbus);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					break;
					case 2:
						Intent fee = new Intent(getParent(),FeeActivity.class);
						fee.putExtra("id", position);
						((TabGroupActivity) MyClass.this.getParent()).startChildActivity("FeeActivity",fee);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					break;
					case 3:
						Intent portion = new Intent(getParent(),TeaPortionActivity.class);
						portion.putExtra("id", position);
						((TabGroupActivity) MyClass.this.getParent()).startChildActivity("TeaPortionActivity",portion);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);	
					break;
					
					}
					
					
				}
		   
		   
		   });
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		  // Each resume creates a new tracker.
		  Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		  
		  
		  System.out.println("sending hitskids");
		  System.out.println("username analatics ::: "+username);
		  // Set screen name.
		  t.setScreenName(header_tv.getText().toString());
		  // Send a screen view.
		  t.send(new HitBuilders.AppViewBuilder().build());
		 
		}
	
	@Override
	protected void onStart() {
		  // Start is reported before super.onStart and stop before super.onStop, so each visible
		  // period is reported as a matched pair.
		  GoogleAnalytics.getInstance(this).reportActivityStart(this);
		  System.out.println("starting google analytics");
		  super.onStart();
		}

		@Override
		protected void onStop() {
		  GoogleAnalytics.getInstance(this).reportActivityStop(this);
		  System.out.println("stopping google analytics");
		  super.onStop();
		}

	public void  onBackPressed() {		
		
	}
}
