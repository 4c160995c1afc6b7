// Stand-in for the legacy GCM client library's GCMRegistrar (gcm.jar, com.google.android.gcm), which
// no registry here serves. GCM itself is shut down, so register() makes the registration id on the
// device (a random UUID, kept for later calls) and hands it to the app's GCMIntentService in a
// registration intent, the way the client handed a result to the app. The registration id and the
// "registered on server" flag are kept in the app's SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Registers the device for the given senders: the stored registration id is reused, or a new
	 * one is made and stored, and the app's GCMIntentService is started with it so its onRegistered
	 * runs.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = UUID.randomUUID().toString();
			getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		}
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		// The GCM library clears the stored id after an app update. This stub has no version
		// check, so a stored id is returned until the preferences are cleared.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/**
	 * Called when the activity that registered is destroyed. This stand-in holds no receiver or
	 * other resource, so there is nothing to release.
	 */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
