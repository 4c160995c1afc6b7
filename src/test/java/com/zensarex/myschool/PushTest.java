/*
 * Checks push messaging in three steps: registering the device with the school server after a
 * parent logs in, the server refusing an unknown user, and a delivered message becoming a
 * notification that reopens the app. Registration and delivery are run by building
 * GCMIntentService by hand with either the intent the app started or a made-up RECEIVE intent.
 * Results are read from the stub server's devices table, GCMRegistrar's registered flag and the
 * shadow NotificationManager.
 */
package com.zensarex.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.zensarex.myschool.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void resetServer() {
		// Clears rows such as earlier device registrations so one test's data can't satisfy
		// another's check.
		AppHost.server("reset");
	}

	@Test
	public void aLoginRegistersTheDeviceForEachChildOfAParent() {
		AppHost.logIn("parent@school.example", "parent123");
		// Login only asks for a service to be started; the test takes that intent and runs it
		// through GCMIntentService itself, since Robolectric doesn't run started services on its
		// own.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		String devices = AppHost.server("rows?table=devices");
		// The server's rows are passed as the failure message so a mismatch shows what was stored;
		// one device row is expected per child, users 11 and 12.
		assertTrue(devices, devices.contains("\"user_id\":\"11\"") && devices.contains("\"user_id\":\"12\""));
	}

	@Test
	public void aRegistrationTheServerRefusesLeavesTheDeviceUnregistered() {
		Context context = RuntimeEnvironment.getApplication();
		// user 99 is not known to the school
		ServerUtilities.register(context, "99", "device-1", "Android", "key-1");
		// A refused registration must leave the flag false; the following call with a known user
		// shows the flag is set only when the server accepts.
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
		ServerUtilities.register(context, "11", "device-1", "Android", "key-1");
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
	}

	@Test
	public void aDeliveredMessageShowsTheNotificationThatOpensTheApp() {
		Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "School closes at noon");
		Robolectric.buildIntentService(GCMIntentService.class, delivery).create().handleIntent();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first posted notification is read, so this delivery must be the only one posted
		// in the test.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("School closes at noon", notification.tickerText.toString());
		// Tapping the notification must open SplashScreen and carry the message text under
		// EXTRA_MESSAGE.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
		assertEquals("School closes at noon", tap.getStringExtra(GCMIntentService.EXTRA_MESSAGE));
	}
}
