package com.zensarex.myschool.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up: lets the real TabActivity, ActivityGroup, TabHost and LocalActivityManager run under
 * Robolectric, whose own shadows of them never start a tab's activity.
 */
public class HostShadows {

	/**
	 * Every intent is treated as a plain activity intent, never as one for the SDK sandbox.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** An activity embedded in a group sees the group as its parent. */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			// Returns the mParent field the framework sets on an activity that a group embeds.
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	/**
	 * Empty shadows: the group and tab classes run their real code, getParent apart.
	 */
	@Implements(ActivityGroup.class)
	public static class Group extends EmbeddedActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends EmbeddedActivity {
	}

	/**
	 * Left empty so TabHost and TabSpec run their real code in place of Robolectric's own shadows.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
