// Stand-in for Google Analytics v4's HitBuilders (com.google.android.gms.analytics), which no
// registry here serves. The app only builds app-view hits: new HitBuilders.AppViewBuilder().build(),
// handed to Tracker.send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public AppViewBuilder() {
		}

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("hitType", "appview");
			return hit;
		}
	}
}
