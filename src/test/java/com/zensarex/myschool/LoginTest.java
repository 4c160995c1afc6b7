/*
 * Drives the login flow end to end under Robolectric through AppHost, which launches the app,
 * fills the login screen and starts whichever activity was asked for next. Each test checks either
 * the home activity a user type lands on or, for a refused login, that the login screen stays with
 * a given toast text.
 */
package com.zensarex.myschool;

import static com.zensarex.myschool.host.Screens.logInAfresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zensarex.myschool.driver.DriverActivity;
import com.zensarex.myschool.host.AppHost;
import com.zensarex.myschool.loc.LocTabActivity;
import com.zensarex.myschool.teacher.TeacherTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void launchShowsTheLoginScreen() {
		assertTrue(AppHost.launch() instanceof MyschoolMainActivity);
	}

	@Test
	public void aParentLogsInAndLandsOnTheStudentTabs() {
		// A successful parent login is expected to store the logged-in flag and user type "3" in
		// the default shared preferences and to keep a two-entry user list in the Globals
		// application object.
		Activity home = AppHost.logIn("parent@school.example", "parent123");
		assertTrue(home instanceof StudentTabActivity);
		// The student home is a tab host, so AppHost.shown follows its current child down to the
		// tab actually displayed.
		assertTrue(AppHost.shown(home) instanceof MyKidActivity);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		assertTrue(prefs.getBoolean("isLoggedIn", false));
		assertEquals("3", prefs.getString("user_type_id", ""));
		assertEquals(2, ((Globals) home.getApplication()).getUserList().length());
	}

	@Test
	public void eachStaffUserTypeOpensItsHome() {
		// Each staff user type is told apart only by the class of the activity that its login
		// starts.
		assertTrue(logInAfresh("teacher@school.example", "teacher123") instanceof TeacherTabActivity);
		assertTrue(logInAfresh("head@school.example", "head123") instanceof LocTabActivity);
		assertTrue(logInAfresh("driver@school.example", "driver123") instanceof DriverActivity);
	}

	@Test
	public void aWrongPasswordStaysWithTheServersMessage() {
		// No activity is started on a refused login, so next hands back the login screen itself,
		// and the latest toast carries the refusal text.
		assertTrue(AppHost.logIn("parent@school.example", "wrong") instanceof MyschoolMainActivity);
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyFieldIsRefused() {
		// An empty field gives a different toast from the wrong-password case, so the two refusals
		// can be told apart.
		assertTrue(AppHost.logIn("parent@school.example", "") instanceof MyschoolMainActivity);
		assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
	}
}
