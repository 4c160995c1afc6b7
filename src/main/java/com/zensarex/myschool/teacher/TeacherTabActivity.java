/*
 * Builds the teacher's four-tab home screen and refreshes the local database whenever the screen
 * resumes. onCreate reads the signed-in user's details from shared preferences, then setTabs adds
 * each tab through addTab as an intent to a tab-group activity. onResume uses those preference
 * values to name the analytics screen view, and when a network is connected it shows a blocking
 * spinner and starts a LocalDBUpdater sync. The host and its widget are kept in static fields, so
 * other classes can reach the tabs of the most recently created instance.
 */
package com.zensarex.myschool.teacher;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmelin.TabGroupMyClassActivity;
import com.fenmelin.TabGroupTeacherDiaryActivity;
import com.fenmelin.TabGroupTeacherEventsActivity;
import com.fenmelin.TabGroupTeacherNotificationsActivity;

public class TeacherTabActivity extends TabActivity implements TabHost.OnTabChangeListener {

	/**
	 * Assigned in onCreate. Because it is static, a later instance replaces the host that earlier
	 * instances stored.
	 */
	public static TabHost tabs;
	/**
	 * Listed in the same order setTabs adds the tabs, so entry i is compared against the tab at
	 * index i in onTabChanged.
	 */
	private static final String[] TABS = { "TabGroupMyClassActivity",
			"TabGroupTeacherEventsActivity",
			"TabGroupTeacherNotificationsActivity",
			"TabGroupTeacherDiaryActivity" };

	private static final String[] TAB_NAMES = { "MyClass",
			"TeacherEvents", "TeacherNotifications", "TeacherDiary" };

	Globals globals;
	public static TabWidget tabWidget;
	String username;
	String locName;
	String usertype;
	public boolean checkTabsListener = false;
	protected Bitmap roundedImage;
	DataBaseHelper dbhelper;
	ProgressDialog progressBar;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.studenttab);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

		globals = (Globals) this.getApplication();
		((Globals) getApplication()).getTracker(Globals.TrackerName.APP_TRACKER);

		tabs = getTabHost();
		// Missing keys default to "". The values are used only for logging and the analytics
		// screen name in onResume.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		username = prefs.getString("email", "");
		locName = prefs.getString("locName", "");
		usertype = prefs.getString("usertype", "");

		tabWidget = tabs.getTabWidget();

		// Runs after tabWidget is assigned, so the widget holds the indicators that addTab
		// creates.
		setTabs();
	}

	public void onTabChanged(String tabId) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any open soft keyboard through the host's window token, so it does not stay over
		// the newly selected tab.
		imm.hideSoftInputFromWindow(tabs.getApplicationWindowToken(), 0);

		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {

			// Each tab whose TABS entry at the same index differs from tabId gets a transparent
			// background. The loop runs over the widget's children, so the widget must hold no
			// more than TABS.length (4) children or the index overflows.
			if (!tabId.equalsIgnoreCase(TABS[i])) {

				tabs.getTabWidget().getChildAt(i)
				.setBackgroundColor(Color.TRANSPARENT);

			}


		}


	}
	/**
	 * Builds a transparent ARGB_8888 bitmap the same size as the source, paints an opaque rounded
	 * rectangle, then draws the source over it with SRC_IN, so source pixels survive only inside
	 * that shape. For a 100x100 bitmap with pixels 10, each corner outside a radius-10 arc ends up
	 * fully transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;


		paint.setAntiAlias(true);
		// Clears the canvas to alpha 0, so the corners outside the rounded rectangle stay
		// transparent.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the alpha of this colour matters, because SRC_IN replaces it with the source's
		// pixels.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	public void onResume() {
		super.onResume();
		//Initializing GA tracker
		Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
		System.out.println("sending hitsSTUDENTTAB");
		System.out.println("username resume ::: "+username);
		System.out.println("locName resume ::: "+locName+" - "+usertype);
		t.setScreenName(locName+" - "+usertype);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// performing data download on activity resume
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The sync starts only when an active network is both available and connected. Otherwise
		// no dialog is shown and nothing is downloaded.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			progressBar = new ProgressDialog(TeacherTabActivity.this);
			// Nothing in this class dismisses the non-cancelable dialog; it is passed to the
			// updater together with the user id and files URL.
			progressBar.setCancelable(false);
			progressBar.setMessage("Data downloading ...do not close the app");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();

			LocalDBUpdater localDbUpdater = new LocalDBUpdater(
					globals.getLoggedInUserId(), globals.getFilesUrl(),
					getBaseContext(), globals,progressBar);
			// The helper and sync date are set before callService starts the download.
			localDbUpdater.setDBHelper(dbhelper);
			localDbUpdater.setSyncDate();
			localDbUpdater.callService();

		}
	}
	@Override
	protected void onStart() {
		// Paired with reportActivityStop in onStop, so analytics sees each visible period of this
		// activity.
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
	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Replaces each indicator's content by index: 0 gets the kid icon, 1 events and 2
	 * notifications, while index 3 is left empty. Every child of tabWidget must be a
	 * MyTabIndicator, or the cast throws ClassCastException.
	 */
	public void reDesignTabViews() {
		// re design the tabs look
		for (int i = 0; i < tabWidget.getChildCount(); i++) {

			MyTabIndicator myIndicator = (MyTabIndicator) tabWidget
					.getChildAt(i);

			myIndicator.removeAllViews();

			switch (i) {
			case 0:
				myIndicator.addView((LinearLayout) LayoutInflater
						.from(getApplicationContext()).inflate(
								R.drawable.icon_mykid, null));
				break;
			case 1:
				myIndicator.addView((LinearLayout) LayoutInflater
						.from(getApplicationContext()).inflate(
								R.drawable.icon_events, null));
				break;

			case 2:
				myIndicator.addView((LinearLayout) LayoutInflater
						.from(getApplicationContext()).inflate(
								R.drawable.icon_notifications, null));
				break;

			}

		}
	}

	public class MyTabIndicator extends LinearLayout {

		/**
		 * The position is 1-based: 1 inflates the kid icon, 2 events and 3 notifications. Any
		 * other position reaches addView with tab still null. The content is added at a fixed
		 * 80x55 pixels and centred.
		 */
		public MyTabIndicator(Context context, String text, int position,
				Bitmap bgImg) {
			super(context);

			LinearLayout tab = null;

			setGravity(Gravity.CENTER);

			if (position == 1) {

				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_mykid, null);

			} else if (position == 2) {

				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_events, null);
			} else if (position == 3) {

				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_notifications, null);
			}

			addView(tab, new LinearLayout.LayoutParams(80, 55));

		}

	}

	/**
	 * The order of these calls sets the tab indices that TABS and onTabChanged rely on.
	 */
	private void setTabs() {
		addTab("MyClass", R.drawable.icon_myclass, TabGroupMyClassActivity.class);
		addTab("TeacherEvents", R.drawable.icon_events,
				TabGroupTeacherEventsActivity.class);
		addTab("TeacherNotifications", R.drawable.icon_notifications,
				TabGroupTeacherNotificationsActivity.class);
		addTab("TeacherDiary", R.drawable.icon_diary,
				TabGroupTeacherDiaryActivity.class);
	}

	/**
	 * The tab tag is "tab" plus the label, for example "tabMyClass". The indicator is inflated
	 * without attaching to the widget, and its icon is set before the TabHost adds it.
	 * FLAG_ACTIVITY_CLEAR_TOP goes on the content intent of each tab.
	 */
	private void addTab(String labelId, int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();

		Intent intent = new Intent(this, c);

		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		final ImageView icon = (ImageView) tabIndicator
				.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		tabHost.addTab(tabHost
				.newTabSpec("tab" + labelId)
				.setIndicator(tabIndicator)
				.setContent(
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}
}
