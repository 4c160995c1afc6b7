// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics), which no registry
// here serves. Only setScreenName and send are called by the app. Hits are kept in memory, tagged
// with the screen name set at the time; nothing goes over the network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final String mTrackingId;
	private String mScreenName;
	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("trackingId", mTrackingId);
		hit.put("screenName", mScreenName);
		mHits.add(hit);
	}
}
