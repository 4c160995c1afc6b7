// Stand-in for Google Analytics v4's GoogleAnalytics (com.google.android.gms.analytics), which no
// registry here serves. It holds only the members the app calls: getInstance, newTracker and the
// activity start/stop reports. Nothing is sent anywhere; trackers keep their hits in memory.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	/** The activity last reported as started, or null once it has been reported as stopped. */
	private Activity mCurrentActivity;

	private GoogleAnalytics() {
	}

	/** One instance per process. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/** A tracker for the given property id (e.g. "UA-00000000-0"). */
	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker configured by an XML resource; the resource id stands for its property. */
	public Tracker newTracker(int configResId) {
		// The XML configuration is never read here. The resource id's digits simply become the
		// tracking id.
		return new Tracker(String.valueOf(configResId));
	}

	public void reportActivityStart(Activity activity) {
		mCurrentActivity = activity;
	}

	public void reportActivityStop(Activity activity) {
		if (mCurrentActivity == activity) {
			mCurrentActivity = null;
		}
	}
}
