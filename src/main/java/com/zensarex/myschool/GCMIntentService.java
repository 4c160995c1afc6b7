/*
 * Turns incoming GCM push messages into a status-bar notification and, once the device gets a
 * registration ID, sends that ID to the server for every user stored in preferences. onMessage
 * takes the message text from the intent and hands it to generateNotification, which also leaves
 * it in static fields other classes can read. Tapping the notification opens SplashScreen with the
 * message under EXTRA_MESSAGE. onRegistered reads the saved user list as a JSON array and calls
 * ServerUtilities.register once per entry.
 */
package com.zensarex.myschool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONArray;
import org.json.JSONException;

public class GCMIntentService extends GCMBaseIntentService {
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	/**
	 * Extra key under which the notification's tap intent carries the message text to
	 * SplashScreen.
	 */
	public static String EXTRA_MESSAGE = "sendingMessageFromGCMIntent";
	/**
	 * Last message passed to generateNotification; it is static, so every instance in the process
	 * shares it.
	 */
	static String gcmMessage;
	static Integer newi;

	/**
	 * Starts as fromGCMIntenet and is switched to afterNoti once a notification has been built, so
	 * other classes can see that one was shown.
	 */
	public static String TestFlag = "fromGCMIntenet";
	String userRegisterData;
	public static String globalmessage;
	static int i = 0;

	public static String getGlobalmessage() {
		return globalmessage;
	}

	public static void setGlobalmessage(String globalmessage) {
		GCMIntentService.globalmessage = globalmessage;
	}

	public GCMIntentService() {
		// The base service receives this sender ID and uses it when registering with GCM.
		super("YOUR_GCM_SENDER_ID");
	}

	// when GCM Server sends push message

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("GCM", "RECIEVED A MESSAGE");
		// A push without a message extra yields null, which is still passed on as the notification
		// text.
		String message = intent.getStringExtra("message");
		generateNotification(context, message);

	}

	private static void generateNotification(Context context, String message) {

		// A fixed ID means each new notification replaces the one before it instead of stacking.
		final int NOTIFICATION_ID = 1;
		gcmMessage = message;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.ic_launcher,
				message, when);
		Log.v("gcm servicejdhgfjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjh",
				message);
		String title = context.getString(R.string.app_name);
		i = i + 1;
		



		Intent notificationIntent = new Intent(context, SplashScreen.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra(EXTRA_MESSAGE, message);
		System.out.println("msgggggggggggg:::" + message);
		Log.v("msgggggggggggg", "cmmmmmmmmmg" + message);
		TestFlag = "afterNoti";
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras, so a tap always delivers the newest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = intent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(),R.layout.custom_notification_layout);
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher );
		contentView.setTextViewText(R.id.notification_title, "SchoolApp");
		contentView.setTextViewText(R.id.text, message);
		// The custom layout shows the title and message; contentIntent supplies the tap intent.
		notification.contentView = contentView;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notificationManager.notify(NOTIFICATION_ID, notification);

	}

	String text;
	JSONArray users;

	@Override
	protected void onError(Context arg0, String errorId) {

	}

	@SuppressWarnings("static-access")
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

		// Preferences come from the service's base context; the context parameter is only used for
		// the server call.
		SharedPreferences prefers = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		String uuid = prefers.getString("uuid", "");
		String userid = prefers.getString("userid", "");
		String device_type = prefers.getString("device_type", "Android");
		String user = prefers.getString("user", "");
		try {
			users = new JSONArray(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		System.out.println("useridgcm::" + userid);
		if (uuid == null) {
			uuid = "1234567890";
		}

		System.out.println("uuid " + uuid);
		System.out.println("userid " + userid);
		System.out.println("device_type " + device_type);
		// users stays null when no stored user list could be parsed
		for (int i = 0; users != null && i < users.length(); i++) {
			try {
				// Each JSON object must have a user_id; an entry without one throws JSONException,
				// which is logged, and the loop moves on to the next user.
				ServerUtilities.register(context, users.getJSONObject(i)
						.getString("user_id"), uuid, device_type, registrationId);
				System.out.println("siblingshred::::"
						+ users.getJSONObject(i).getString("user_id"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
}
