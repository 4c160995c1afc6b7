/*
 * Shows a grid of icons under an "Approval" header and opens the events-and-notifications screen
 * inside the hosting tab group when one is tapped, passing the tapped position. The stored "email"
 * preference is read only for logging. Analytics follows the lifecycle: onStart and onStop report
 * the activity start and stop, and onResume sends a screen-view hit named after the header text.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LocHead extends BaseActivity {

	TextView header_tv;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myclass);

		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Approval");
		// The typeface is loaded from the seguisym.ttf asset, which must be packaged or
		// createFromAsset throws.
		Typeface font = Typeface.createFromAsset(getAssets(), "seguisym.ttf");
		header_tv.setTypeface(font);
		username = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("email", "");
		System.out.println("username mykid ::: "+username);

		((Globals) getApplication()).getTracker(Globals.TrackerName.APP_TRACKER);

		/** Grid view for the icon images and text*/
		GridView gridView = (GridView) findViewById(R.id.tecgrid_view);
		gridView.setAdapter(new LocHeadImageAdapter(this));

		/** On click event for single gridview Item */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// The position goes out as "id" so the next screen can tell which grid item was
				// chosen; the child starts inside the parent TabGroupActivity under the tag
				// LocEventsNotifications.
				Intent sylbus = new Intent(getParent(), LocEventsNotifications.class);
				sylbus.putExtra("id", position);
				TabGroupActivity tabActivity=(TabGroupActivity)getParent();
				tabActivity.startChildActivity("LocEventsNotifications", sylbus);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();
		// A new tracker is created on every resume, and the screen name comes from the header
		// text, so it reads "Approval".
		Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");

		System.out.println("sending hitskids");

		System.out.println("username analatics loc ::: "+username);
		t.setScreenName(header_tv.getText().toString());

		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	protected void onStart() {

		// Start is reported before super.onStart and stop before super.onStop, pairing the two
		// calls around the time the activity is visible.
		GoogleAnalytics.getInstance(LocHead.this).reportActivityStart(this);
		System.out.println("starting google analytics");
		super.onStart();
	}

	@Override
	protected void onStop() {

		GoogleAnalytics.getInstance(LocHead.this).reportActivityStop(this);
		System.out.println("stopping google analytics");
		super.onStop();
	}
}
