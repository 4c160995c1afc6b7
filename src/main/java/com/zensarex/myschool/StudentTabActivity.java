/*
 * A tab screen for student users with five tabs: Mykid, Events, Notifications, Diary and About.
 * Each tab runs its own activity inside the TabHost. onCreate builds the tabs through setTabs and
 * addTab. The host and widget are kept in static fields, so they can be reached without an
 * instance. Each resume sends an analytics hit and, when a network connection is up, shows a
 * spinner that cannot be cancelled and runs the local database sync. MyTabIndicator,
 * reDesignTabViews and getRoundedCornerBitmap are helpers for custom tab icons and rounded images.
 */
package com.zensarex.myschool;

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

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmelin.TabAboutActivity;
import com.fenmelin.TabGroupDiaryActivity;
import com.fenmelin.TabGroupEventsActivity;
import com.fenmelin.TabGroupNotificationsActivity;
import com.fenmelin.TabGroupkidActivity;

/** Activity class for custom Tab view and Tab navigation*/
public class StudentTabActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	 

	
	/** Variable declarations */
	protected Bitmap roundedImage;
	public static TabHost tabs;
	public static TabWidget tabWidget;
	/**
	 * Indexed by tab position in onTabChanged, so it needs at least as many entries as there are
	 * tabs.
	 */
	private static final String[] TABS = { "MyKidGroupActivity",
			"EventsGroupActivity", "NotificationGroupActivity", "DiaryGroupActivity",
			"AboutGroupActivity"
			};
	private static final String[] TAB_NAMES = { "Mykid", "Events",
			"Notifications", "Diary", "about"};
	public boolean checkTabsListener = false;
	
	 DataBaseHelper dbhelper;
	 Globals globals;
	 ProgressDialog progressBar;
	 String username,locName,usertype;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.studenttab);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		 globals=(Globals)getApplication();
		 // Stored statically, so the last created instance's host is the one held.
		 tabs = getTabHost();
		  // user prefernces
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

			username  = preferences.getString("email","");
			locName  = preferences.getString("locName","");
			usertype= preferences.getString("usertype","");
			System.out.println("username student"+username);
			System.out.println("username locName"+locName);
			((Globals)getApplication()).
		            getTracker(Globals.TrackerName.APP_TRACKER);
			
		tabWidget = tabs.getTabWidget();

		// Must run before the line below, which reads the first tab's child; with no tabs added,
		// getChildAt(0) returns null.
		setTabs();
		System.out.println("getchild at 0"+tabWidget.getChildAt(0).toString());
	}

	/** A tab has been changed. It may be clicked or swiped and so */
	@Override
	public void onTabChanged(String tabId) {

		InputMethodManager imm;
		// Hiding the keyboard first
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard left open from the previous tab's content.
		imm.hideSoftInputFromWindow(tabs.getApplicationWindowToken(), 0);

		// Clear the background of all other tabs when a tab is changed
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			// Compares the new tab id with the TABS entry at the same index. Ids made by addTab
			// have the form "tab" plus the label, for example "tabMykid".
			if (!tabId.equalsIgnoreCase(TABS[i])) {

				tabs.getTabWidget().getChildAt(i)
						.setBackgroundColor(Color.TRANSPARENT);

			}

		}
	}

	/**
	 * Function to draw the Bitmap with rounded corners to display the logo
	 * image
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,
			float roundPixelSize) {
		// Draws into a transparent ARGB_8888 bitmap of the source's size. An opaque rounded
		// rectangle is painted first, then the source is drawn with SRC_IN, so only pixels inside
		// the rounded shape keep the image and the corners stay transparent. The radius applies on
		// both axes; a 100x100 image with radius 10 loses a 10-pixel arc at each corner.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = roundPixelSize;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
	    // The screen name joins location and user type; locName "A" and usertype "B" give "A - B".
	    Tracker t = ((Globals)getApplication()).
	            getTracker(Globals.TrackerName.APP_TRACKER);
		   System.out.println("sending hitsSTUDENTTAB");
		   System.out.println("username resume ::: "+ username);
		   System.out.println("locName resume ::: "+locName);
		   t.setScreenName(locName+" - "+usertype);
		    t.send(new HitBuilders.AppViewBuilder().build());
		   
		    ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

			// The sync only starts when there is an active network that is both available and
			// connected; otherwise no dialog is shown.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				progressBar = new ProgressDialog(this);
				progressBar.setCancelable(false);
				progressBar.setMessage("Data downloading ...do not close the app");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();
				LocalDBUpdater localDbUpdater;
				// The dialog is passed to the updater, which is left to dismiss it. The parent
				// activity is given as the context.
				localDbUpdater = new LocalDBUpdater(globals.getLoggedInUserId(),globals.getFilesUrl(),getParent(),globals,progressBar);
				localDbUpdater.setDBHelper(dbhelper);
				localDbUpdater.setSyncDate();
				localDbUpdater.callService();
			
		   
		    }
		   System.out.println("studenttab on resume");
	}
	@Override
	public void onPause() {
		super.onPause();

		

	}
	public void reDesignTabViews() {
		// Requires every tab child to be a MyTabIndicator, or the cast throws. Indices 0 to 2 get
		// their icon layout back; any later tab is emptied and left empty.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// Get reference to the MyTabIndicator
			MyTabIndicator myIndicator = (MyTabIndicator) tabWidget.getChildAt(i);
			// Delete all views of Tab indicator
			myIndicator.removeAllViews();
			switch (i) {
			case 0:
				myIndicator.addView((LinearLayout) LayoutInflater.from(
						getApplicationContext()).inflate(R.drawable.icon_mykid,
						null));
				break;
			case 1:
				myIndicator.addView((LinearLayout) LayoutInflater.from(
						getApplicationContext()).inflate(R.drawable.icon_events,
						null));
				break;
			case 2:
				myIndicator.addView((LinearLayout) LayoutInflater.from(
						getApplicationContext()).inflate(
						R.drawable.icon_notifications, null));
				break;
			
			
			}
		}
	}
	


	/** Custom tab indicator view holding the icon layout of a tab */
	public class MyTabIndicator extends LinearLayout {
		/**
		 * tabNum counts from 1: 1 is the kid icon, 2 events and 3 notifications. The icon layout
		 * is added at a fixed 80 by 55 pixels.
		 */
		public MyTabIndicator(Context context, String tabText, int tabNum,
				Bitmap bgimage) {
			super(context);
			setGravity(Gravity.CENTER);

			LinearLayout tab = null;

			if (tabNum == 1) {
				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_mykid, null);
			}

			else if (tabNum == 2) {
				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_events, null);
			}

			else if (tabNum == 3) {
				tab = (LinearLayout) LayoutInflater.from(context).inflate(
						R.drawable.icon_notifications, null);
			}

				addView(tab, new LayoutParams(80, 55));
		}

		

	}
	private void setTabs() {
		 addTab("Mykid", R.drawable.icon_mykid, TabGroupkidActivity.class);
		 addTab("Events", R.drawable.icon_events, TabGroupEventsActivity.class);
		 addTab("Notifications", R.drawable.icon_notifications, TabGroupNotificationsActivity.class);
		 addTab("Diary", R.drawable.icon_diary, TabGroupDiaryActivity.class);
		 addTab("About", R.drawable.icon_about, TabAboutActivity.class);
	}
	private void addTab(String labelId, int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();
		 Intent intent = new Intent(this, c);
		// Inflated with attachToRoot false, so the TabHost attaches the indicator itself when the
		// tab is added.
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator,
				getTabWidget(), false);
		ImageView icon;

		icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		 icon.setImageResource(drawableId);

		// The tab tag is "tab" plus the label. FLAG_ACTIVITY_CLEAR_TOP brings an already running
		// content activity to the top by clearing any activities above it, instead of stacking a
		// new one.
		tabHost.addTab(tabHost.newTabSpec("tab" + labelId)
				.setIndicator(tabIndicator)
				.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}
	@Override
    protected void onStart() {
        // Reports the start and stop to Google Analytics before the super calls, the same order
        // the splash screen uses.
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


}
