/*
 * Hosts the LOC screen's four tabs, each running its own tab-group activity. onCreate reads the
 * user's email, LOC name and type from default preferences and publishes the tab host and widget
 * in static fields. Each onResume sends an analytics screen view named from those preferences and,
 * when a network connection is up, shows a spinner that cannot be cancelled and starts a
 * LocalDBUpdater sync with it. onStart and onStop report the activity to Google Analytics as a
 * pair. getRoundedCornerBitmap, MyTabIndicator and reDesignTabViews are helpers for drawing tabs.
 */
package com.zensarex.myschool.loc;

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
import com.fenmelin.TabGroupLocActivity;
import com.fenmelin.TabGroupLocDiaryActivity;
import com.fenmelin.TabGroupLocEventsActivity;
import com.fenmelin.TabGroupLocNotifActivity;

public class LocTabActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	/**
	 * Static, so other classes can reach the tabs; they point to the widget and host of the most
	 * recently created instance.
	 */
	public static TabWidget tabWidget;
	public static TabHost tabs;
	public boolean checkTabsListener = false;
	DataBaseHelper dbhelper;
	ProgressDialog progressBar;
	Globals globals;
	protected Bitmap roundedImage;
	
	String usertype;
	String username;
	String locName;

	/**
	 * onTabChanged compares these ids with the changed tab's id by index, so they follow the order
	 * in which setTabs adds tabs.
	 */
	private static final String[] TABS = { "TabGroupLocActivity",
		"TabGroupLocEventsActivity", "TabGroupLocNotificationsActivity","TabGroupLocDiaryActivity" };
	private static final String[] TAB_NAMES = { "LocHead", "LocEvents",
			"LocNotifications", "LocDiary" };

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.studenttab);
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		globals = (Globals) getApplication();
		((Globals) this.getApplication())
				.getTracker(Globals.TrackerName.APP_TRACKER);
		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Each missing preference reads as "", which then also forms the analytics screen name.
		username = preferences.getString("email", "");
		locName = preferences.getString("locName", "");
		usertype = preferences.getString("usertype", "");
		tabs = getTabHost();

		// get and store the tab widget
		tabWidget = tabs.getTabWidget();

		setTabs();

	}

	// Hides the keyboard and resets the background of the unselected tabs
	@Override
	public void onTabChanged(String tabId) {

		InputMethodManager imm = (InputMethodManager) getSystemService(
		      INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tabs.getApplicationWindowToken(), 0);
		// Walks every tab child and clears the background of each one whose TABS entry is not the
		// new tab id; the loop needs no more tabs than TABS has (four).
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			if (!tabId.equalsIgnoreCase(TABS[i])) {
				tabs.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * The returned bitmap has the same size as the input, with transparent rounded corners of
	 * radius roundPx; for example, 10 on a 100x100 bitmap cuts 10-pixel corners.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so everything outside the rounded rectangle
		// stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The grey rectangle serves only as a mask; any opaque colour would work, since SRC_IN
		// keeps only its alpha.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN draws source pixels only where the mask is opaque, so the picture takes the
		// rounded shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
		System.out.println("sending hitsSTUDENTTAB");
		System.out.println("username resume ::: " + username);
		System.out.println("locName resume ::: "
				+ locName + " - " + usertype);
		t.setScreenName(locName + " - " + usertype);

		t.send(new HitBuilders.AppViewBuilder().build());
		System.out.println("loc onresume");
		
		/* Check & Start loc synchronization */

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null with no network, so it is checked first; the sync only
		// starts when the network is both available and connected.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			progressBar = new ProgressDialog(LocTabActivity.this);

			progressBar.setCancelable(false);
			progressBar.setMessage("Data downloading ...do not close the app");
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog cannot be cancelled and is handed to the updater below, so it is shown
			// before the sync starts.
			progressBar.show();
			LocalDBUpdater localDbUpdater;
			localDbUpdater = new LocalDBUpdater(globals.getLoggedInUserId(),
					globals.getFilesUrl(), getBaseContext(), globals, progressBar);
			localDbUpdater.setDBHelper(dbhelper);
			// The sync date is set on the updater before callService starts the service call.
			localDbUpdater.setSyncDate();
			localDbUpdater.callService();

		}
		
	}

	@Override
	protected void onStart() {
		// reportActivityStart here is paired with reportActivityStop in onStop, so analytics sees
		// when the screen is visible.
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

	public class MyTabIndicator extends LinearLayout{

		/**
		 * Only indexes 1 to 3 inflate an icon layout (mykid, events, notifications); each is added
		 * at 80 by 55 pixels.
		 */
		public MyTabIndicator(Context context, String tabTitle, int index,Bitmap bgImg) {
			
			super(context);
			LinearLayout tab = null;
			this.setGravity(Gravity.CENTER);
			if (index == 1) {
				tab = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.drawable.icon_mykid, null);
			} else if (index == 2) {
				tab = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.drawable.icon_events, null);
			} else if (index == 3) {
				tab = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.drawable.icon_notifications, null);
			}

			this.addView(tab, new LinearLayout.LayoutParams(80, 55));
		}
	}

	/**
	 * Puts the icons back in the first three tab indicators: child 0 gets mykid, 1 events, 2
	 * notifications, the same icons as MyTabIndicator's indexes 1 to 3. Every tab child must be a
	 * MyTabIndicator, or the cast throws.
	 */
	public void reDesignTabViews() {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			MyTabIndicator myIndicator = (MyTabIndicator) tabWidget.getChildAt(i);
			myIndicator.removeAllViews();
			switch (i) {
			case 0:
				myIndicator
						.addView((LinearLayout) LayoutInflater.from(
								getApplicationContext()).inflate(
								R.drawable.icon_mykid, null));
				break;
			case 1:
				myIndicator
						.addView((LinearLayout) LayoutInflater.from(
								getApplicationContext()).inflate(
								R.drawable.icon_events, null));
				break;
			case 2:
				myIndicator
						.addView((LinearLayout) LayoutInflater.from(
								getApplicationContext()).inflate(
								R.drawable.icon_notifications, null));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The order here sets each tab's index (Approval 0, events 1, notifications 2, diary 3), which
	 * TABS and reDesignTabViews rely on.
	 */
	private void setTabs() {
		addTab("Approval", R.drawable.icon_approval, TabGroupLocActivity.class);
		addTab("TeacherEvents", R.drawable.icon_events,
				TabGroupLocEventsActivity.class);
		addTab("TeacherNotifications", R.drawable.icon_notifications,
				TabGroupLocNotifActivity.class);
		addTab("TeacherDiary", R.drawable.icon_about, TabGroupLocDiaryActivity.class);

	}

	private void addTab(String labelId, int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();

		Intent intent = new Intent(this, c);
		// The tab widget is passed as the parent only to get the right layout parameters;
		// attaching is left to the tab host, hence false.
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		// The tab tag is "tab" plus the label, e.g. "tabApproval", and is the id passed to
		// onTabChanged. FLAG_ACTIVITY_CLEAR_TOP is set on the content intent.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab" + labelId)
				.setIndicator(tabIndicator)
				.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		tabHost.addTab(tabSpec);

	}

}
