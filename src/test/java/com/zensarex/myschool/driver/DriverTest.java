/*
 * Drives the bus driver's screens against the stub server: the route shown after login, live
 * tracking that posts the device position on a timer, stopping by hand or at the route's end time,
 * the stops list and changing route. Setup shortens the school's tracking period to INTERVAL,
 * moves route 1's end to 23:59:59 so tracking keeps running, and sets a fixed GPS fix. Timing
 * tests let the real timer run by sleeping and idling the main looper through until, then count
 * rows in the server's live_tracks table.
 */
package com.zensarex.myschool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.R;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The bus driver's screens: the route of the day, live tracking, the stops and a change of route. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {

	/** The tracking period the school gives at login (ms), short here. */
	static final int INTERVAL = 300;

	DriverActivity driver;

	@Before
	public void aDriverOnRouteOne() {
		AppHost.server("reset");
		AppHost.server("updateRow?table=locations&id=1&column=live_tracking_interval&value=" + INTERVAL);
		// An end time at the very end of the day keeps a run from stopping by itself during a
		// test; the end-time test writes 00:00:00 instead.
		AppHost.server("updateRow?table=routes&id=1&column=end_time&value=23:59:59");
		deviceAt(13.085, 80.2101);
	}

	@After
	public void stopTheBus() {
		// Stop is pressed only while it is visible, that is while a run is still going, so no
		// tracking timer outlives its test.
		if (driver != null && driver.findViewById(R.id.stopbus).getVisibility() == View.VISIBLE) {
			driver.findViewById(R.id.stopbus).performClick();
			AppHost.idle();
		}
	}

	@Test
	public void theFirstSessionShowsTheRouteOfTheDayAndKeepsItsEndTime() {
		logIn();
		assertEquals("Route 1", circleText(driver, R.id.circleView));
		// The route's end time is kept in the default shared preferences under "end_time".
		assertEquals("23:59:59", PreferenceManager.getDefaultSharedPreferences(driver).getString("end_time", ""));
	}

	@Test
	public void startSendsTheDevicesPositionEveryInterval() throws Exception {
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		// Waits for three positions, each of which must name route 1 and carry the fix set in
		// setup to within 1e-9.
		until(() -> tracks().length() >= 3);
		for (int i = 0; i < 3; i++) {
			JSONObject track = tracks().getJSONObject(i);
			assertEquals("1", track.getString("route_id"));
			assertEquals(13.085, track.getDouble("latitude"), 1e-9);
			assertEquals(80.2101, track.getDouble("longitude"), 1e-9);
		}
		// While a run is going only Stop is shown; Start and the route change control are hidden.
		assertEquals(View.VISIBLE, driver.findViewById(R.id.stopbus).getVisibility());
		assertEquals(View.GONE, driver.findViewById(R.id.startbus).getVisibility());
		assertEquals(View.GONE, driver.findViewById(R.id.iv_hometxt).getVisibility());
	}

	@Test
	public void stopEndsTheRunWithItsMessage() throws Exception {
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 1);
		driver.findViewById(R.id.stopbus).performClick();
		AppHost.idle();
		assertEquals("Live tracking stopped.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, driver.findViewById(R.id.startbus).getVisibility());
		assertEquals(View.VISIBLE, driver.findViewById(R.id.iv_hometxt).getVisibility());
		// The count taken right after Stop must still hold three intervals later, showing the
		// timer is gone.
		int sent = tracks().length();
		Thread.sleep(3 * INTERVAL);
		assertEquals(sent, tracks().length());
	}

	@Test
	public void aSecondRunSendsAgainFromOneTimerOnly() throws Exception {
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 1);
		driver.findViewById(R.id.stopbus).performClick();
		AppHost.idle();
		int first = tracks().length();
		driver.findViewById(R.id.startbus).performClick();
		long started = System.currentTimeMillis();
		// Sleeping 3.5 intervals, one timer sends at 0, 1, 2 and 3 intervals: with 1050 ms
		// elapsed, ticks is 1050 / 300 + 1 = 4; a timer left from the first run would push the
		// count above ticks, and at least 3 allows for late scheduling.
		Thread.sleep(3 * INTERVAL + INTERVAL / 2);
		int second = tracks().length() - first;
		// one timer sends at 0, 1, 2 and 3 intervals
		long ticks = (System.currentTimeMillis() - started) / INTERVAL + 1;
		assertTrue("sent " + second + " in " + ticks + " ticks", second >= 3 && second <= ticks);
	}

	@Test
	public void pastTheRoutesEndTimeTrackingStopsByItself() throws Exception {
		// An end time of 00:00:00 is already past whenever the test runs, so the first check
		// should stop tracking on its own.
		AppHost.server("updateRow?table=routes&id=1&column=end_time&value=00:00:00");
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Live tracking stopped.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, driver.findViewById(R.id.startbus).getVisibility());
		int sent = tracks().length();
		Thread.sleep(3 * INTERVAL);
		AppHost.idle();
		assertEquals(sent, tracks().length());
		// Exactly one dialog was shown, so the stop message does not come back on later ticks.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void stopNeedsNoLocationFix() throws Exception {
		// A 60 s period means no second position is due before Stop is pressed, so Stop runs
		// between ticks.
		AppHost.server("updateRow?table=locations&id=1&column=live_tracking_interval&value=60000");
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 1);
		// the fix is gone (location switched off) before the driver taps Stop
		deviceAt(null, null);
		driver.findViewById(R.id.stopbus).performClick();
		AppHost.idle();
		assertEquals("Live tracking stopped.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void withoutAFixNothingIsSentUntilThereIsOne() throws Exception {
		deviceAt(null, null);
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		Thread.sleep(2 * INTERVAL);
		AppHost.idle();
		// Nothing may be sent while there is no fix, yet sending must begin by itself once one
		// appears.
		assertEquals(0, tracks().length());
		deviceAt(13.085, 80.2101);
		until(() -> tracks().length() >= 1);
	}

	@Test
	public void aRouteWithoutAnEndTimeIsTrackedUntilStopped() throws Exception {
		// An empty end time must not stop the run; two positions and a visible Stop show tracking
		// goes on.
		AppHost.server("updateRow?table=routes&id=1&column=end_time&value=");
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 2);
		assertEquals(View.VISIBLE, driver.findViewById(R.id.stopbus).getVisibility());
	}

	@Test
	public void noPositionIsSentOnceTheScreenIsGone() throws Exception {
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 1);
		// the system ends the screen, as it would once the driver has left it
		ReflectionHelpers.callInstanceMethod(Activity.class, driver, "performDestroy");
		driver = null;
		// One interval is let pass first so a send already under way is counted in the baseline.
		Thread.sleep(INTERVAL);
		int sent = tracks().length();
		Thread.sleep(3 * INTERVAL);
		assertEquals(sent, tracks().length());
	}

	@Test
	public void theRouteCircleOpensTheRoutesStops() {
		logIn();
		driver.findViewById(R.id.circleView).performClick();
		Activity stops = AppHost.next(driver);
		assertTrue(stops instanceof RouteDriverList);
		assertEquals("Route 1", circleText(stops, R.id.rootcircleView));
		ListView list = (ListView) stops.findViewById(R.id.notificationlist);
		// Route 1 has five stops; each row reads as number, name and time.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("1 Anna Nagar West Depot 07:00:00", row(list, 0));
		assertEquals("5 Main Campus 07:50:00", row(list, 4));
	}

	@Test
	public void everyStopButTheLastShowsTheWayOnHoweverOftenItIsDrawn() {
		logIn();
		driver.findViewById(R.id.circleView).performClick();
		ListView list = (ListView) AppHost.next(driver).findViewById(R.id.notificationlist);
		// Drawing every row twice checks that a row's connector does not depend on what was drawn
		// before it.
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < 5; i++) {
				View connector = list.getAdapter().getView(i, null, list).findViewById(R.id.imageView1);
				// Rows 0 to 3 show the connector; the last row hides it as INVISIBLE, which keeps
				// its space.
				assertEquals("row " + i, i < 4 ? View.VISIBLE : View.INVISIBLE, connector.getVisibility());
			}
		}
	}

	@Test
	public void backFromTheStopsReturnsToTheRunningTrip() throws Exception {
		logIn();
		driver.findViewById(R.id.startbus).performClick();
		until(() -> tracks().length() >= 1);
		driver.findViewById(R.id.circleView).performClick();
		Activity stops = AppHost.next(driver);
		// Back only finishes the stops screen and starts nothing, so next returns the stops screen
		// itself; Stop on the driver screen then still ends the run begun before.
		stops.findViewById(R.id.backarrow).performClick();
		assertTrue(stops.isFinishing());
		assertSame(stops, AppHost.next(stops));
		driver.findViewById(R.id.stopbus).performClick();
		AppHost.idle();
		assertEquals("Live tracking stopped.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void changingTheRouteShowsTheChosenRouteAndItsStops() {
		logIn();
		driver.findViewById(R.id.iv_hometxt).performClick();
		Activity routes = AppHost.next(driver);
		assertTrue(routes instanceof DriverBusRoutes);
		GridView grid = (GridView) routes.findViewById(R.id.grid_view);
		// Two routes are offered; clicking position 1 opens a new driver screen for Route 2 and
		// stores its end time, 08:45:00, over route 1's.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Activity chosen = AppHost.next(routes);
		assertTrue(chosen instanceof DriverActivity);
		assertEquals("Route 2", circleText(chosen, R.id.circleView));
		assertEquals("08:45:00", PreferenceManager.getDefaultSharedPreferences(chosen).getString("end_time", ""));
		chosen.findViewById(R.id.circleView).performClick();
		ListView list = (ListView) AppHost.next(chosen).findViewById(R.id.notificationlist);
		// Route 2's own stops are listed, four of them, not route 1's.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("1 Chetpet Lake 07:15:00", row(list, 0));
	}

	private void logIn() {
		Activity home = AppHost.logIn("driver@school.example", "driver123");
		assertTrue(home instanceof DriverActivity);
		driver = (DriverActivity) home;
	}

	/** Sets the last known fix of the device's GPS, or clears every fix (null). */
	private static void deviceAt(Double latitude, Double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		if (latitude == null) {
			// Every provider's last fix is cleared, so no other provider can still supply a
			// position.
			for (String provider : manager.getAllProviders())
				shadowOf(manager).setLastKnownLocation(provider, null);
			return;
		}
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** The name drawn in the route circle of a screen. */
	private static String circleText(Activity activity, int circleId) {
		LinearLayout circle = (LinearLayout) activity.findViewById(circleId);
		assertEquals(1, circle.getChildCount());
		// The circle must hold a single child, whose name is read from its "text" field by
		// reflection.
		return ReflectionHelpers.getField(circle.getChildAt(0), "text");
	}

	/** A stop row as shown: number, name and time. */
	private static String row(ListView list, int position) {
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.rootno)).getText() + " " + ((TextView) view.findViewById(R.id.rootname)).getText()
				+ " " + ((TextView) view.findViewById(R.id.roottime)).getText();
	}

	/** The positions the server keeps for the routes (table live_tracks). */
	private static JSONArray tracks() {
		try {
			// The server answers a JSON object with the rows under "data".
			return new JSONObject(AppHost.server("rows?table=live_tracks")).getJSONArray("data");
		} catch (JSONException e) {
			// Wrapped unchecked so the BooleanSupplier lambdas passed to until can call it.
			throw new IllegalStateException(e);
		}
	}

	/** Lets the tracking timer run in real time, the main looper following, until the condition holds (at most 5 s). */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms, idling the main looper so callbacks posted by the timer run, and
		// fails once 5 s have passed.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			AppHost.idle();
		}
		// A last short sleep and idle let the UI updates that follow the met condition finish
		// before the test reads them.
		Thread.sleep(20);
		AppHost.idle();
	}
}
