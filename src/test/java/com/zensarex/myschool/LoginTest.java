package com.zensarex.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.fenmelin.TabGroupkidActivity;
import com.zensarex.myschool.driver.DriverActivity;
import com.zensarex.myschool.host.AppHost;
import com.zensarex.myschool.loc.LocTabActivity;
import com.zensarex.myschool.teacher.TeacherTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	Activity login;

	@Before
	public void launch() {
		login = AppHost.launch();
	}

	Activity logIn(String user, String password) {
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		AppHost.idle();
		return AppHost.next(login);
	}

	void relaunchLoggedOut() {
		PreferenceManager.getDefaultSharedPreferences(login).edit().clear().commit();
		login = AppHost.launch();
	}

	@Test
	public void launchShowsTheLoginScreen() {
		assertTrue(login instanceof MyschoolMainActivity);
	}

	@Test
	public void aParentLogsInAndLandsOnTheStudentTabs() {
		Activity home = logIn("parent@school.example", "parent123");
		assertTrue(home instanceof StudentTabActivity);
		Activity tab = ((ActivityGroup) home).getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof TabGroupkidActivity);
		assertTrue(((ActivityGroup) tab).getLocalActivityManager().getCurrentActivity() instanceof MyKidActivity);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		assertTrue(prefs.getBoolean("isLoggedIn", false));
		assertEquals("3", prefs.getString("user_type_id", ""));
		assertEquals(2, ((Globals) home.getApplication()).getUser_2().length());
	}

	@Test
	public void eachStaffUserTypeOpensItsHome() {
		assertTrue(logIn("teacher@school.example", "teacher123") instanceof TeacherTabActivity);
		relaunchLoggedOut();
		assertTrue(logIn("head@school.example", "head123") instanceof LocTabActivity);
		relaunchLoggedOut();
		assertTrue(logIn("driver@school.example", "driver123") instanceof DriverActivity);
	}

	@Test
	public void aWrongPasswordStaysWithTheServersMessage() {
		assertEquals(login, logIn("parent@school.example", "wrong"));
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyFieldIsRefused() {
		assertEquals(login, logIn("parent@school.example", ""));
		assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
	}
}
