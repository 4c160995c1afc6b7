/*
 * Robolectric tests of the teacher's Notifications tab, each starting from a freshly reset server
 * store, logging in through AppHost and tapping into the grid, list and detail screens with the
 * Screens helpers. The expected rows are not fixed lists: approved and feedbacksTo rebuild them
 * from the server's own tables, so each assertion compares a screen column with the store's
 * filtered and sorted rows. The home field keeps the logged-in activity so back(home) can check
 * which screen each back step returns to.
 */
package com.zensarex.myschool.teacher;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.serverRows;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static com.zensarex.myschool.host.Screens.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.zensarex.myschool.R;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The Notifications tab: circulars and messages from the synced data, feedbacks from the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherNotificationsTest {

	/**
	 * Set by notifications(); back(home) uses it to step back through the screens opened from it.
	 */
	Activity home;

	/** A fresh install: the server's store as loaded. */
	@Before
	public void freshInstall() {
		// Restores every table, so rows deleted by one test, such as the feedback maps, never
		// reach the next.
		AppHost.server("reset");
	}

	/** Logs in and opens the Notifications tab (the third tab for teachers and location heads alike). */
	private Activity notifications(String user, String password) {
		home = AppHost.logIn(user, password);
		// The tab index is zero-based, so 2 is the third tab.
		return openTab(home, 2);
	}

	/** The approved notifications of one type at the teacher's location, latest change first. */
	private static List<JSONObject> approved(String type) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : serverRows("notifications"))
			if (row.getString("notification_type_id").equals(type) && row.getString("status_type_id").equals("2")
					&& row.getString("location_id").equals("1"))
				found.add(row);
		// Dates are compared as text, reversed so the largest string comes first; a row without
		// modified_date gets "" and so lands last.
		found.sort(Comparator.comparing((JSONObject row) -> row.optString("modified_date")).reversed());
		return found;
	}

	/** The feedbacks the server holds for a user: type 6 notifications mapped to that receiver, latest first. */
	private static List<JSONObject> feedbacksTo(String userId) throws Exception {
		// A receiver may have several maps; the ids only feed contains(), so repeats do no harm.
		List<String> ids = new ArrayList<String>();
		for (JSONObject map : serverRows("sender_receiver_maps"))
			if (map.getString("receiverid").equals(userId))
				ids.add(map.getString("notification_id"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : serverRows("notifications"))
			if (row.getString("notification_type_id").equals("6") && ids.contains(row.getString("id")))
				found.add(row);
		// Feedbacks are ordered by created_date, unlike approved(), which uses modified_date.
		found.sort(Comparator.comparing((JSONObject row) -> row.optString("created_date")).reversed());
		return found;
	}

	@Test
	public void aCircularOpensWithItsSenderClassAndAttachment() throws Exception {
		Activity grid = notifications("teacher@school.example", "teacher123");
		// Three grid cells, used below as 0 for circulars, 1 for messages and 2 for feedbacks.
		assertEquals(3, ((AdapterView<?>) grid.findViewById(R.id.tecnotificationgrid_view)).getAdapter().getCount());
		List<JSONObject> circulars = approved("5");
		Activity list = tap(grid, R.id.tecnotificationgrid_view, 0);
		assertEquals("Circular Notifications", text(list, R.id.header_tv));
		// Each row shows the subject in its subtitle and, on the next line, the created date in
		// its title.
		assertEquals(values(circulars, "subject"), column(list, R.id.notificationlist, R.id.notificationsubtitle));
		assertEquals(values(circulars, "created_date"), column(list, R.id.notificationlist, R.id.notificationtitle));

		// Position in the sorted list, which is also the row index on screen; if the subject were
		// absent, indexOf gives -1 and get() throws.
		int picnic = values(circulars, "subject").indexOf("Picnic Consent Form");
		JSONObject circular = circulars.get(picnic);
		Activity details = tap(list, R.id.notificationlist, picnic);
		assertEquals("Circular Details", text(details, R.id.circularHeader));
		assertEquals("Rahul", text(details, R.id.teacherName));
		assertEquals(circular.getString("created_date"), text(details, R.id.dateValue));
		assertEquals("3", text(details, R.id.notClss));
		assertEquals("B", text(details, R.id.notsecc));
		assertEquals(circular.getString("subject"), text(details, R.id.circularSubject));
		assertEquals(circular.getString("message"), text(details, R.id.circularMessage));

		details.findViewById(R.id.button1).performClick();
		// Takes the intent the attachment button started.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The attachment's name is resolved under the SchoolApp folder of external storage, and
		// the file must exist there.
		File attachment = new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + circular.getString("attachment"));
		assertTrue(attachment.isFile());
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/*", open.getType());
		assertEquals(attachment.getPath(), open.getData().getPath());
		// Compared by identity: the first back step must return the very list activity, the second
		// the grid.
		assertTrue(back(home) == list);
		assertTrue(back(home) == grid);
	}

	@Test
	public void aMessageOpensWithTheStudentItIsAbout() throws Exception {
		List<JSONObject> messages = approved("1");
		Activity list = tap(notifications("teacher@school.example", "teacher123"), R.id.tecnotificationgrid_view, 1);
		assertEquals(values(messages, "message"), column(list, R.id.notificationlist, R.id.notificationsubtitle));

		Activity details = tap(list, R.id.notificationlist, 0);
		assertEquals("Message Details", text(details, R.id.circularHeader));
		// The greedy regex keeps the text between the last "- " and the following "@", e.g. "A -
		// B@c" gives "B".
		assertEquals(messages.get(0).getString("receiver").replaceAll(".*- ([^@]*)@.*", "$1"), text(details, R.id.notstuu));
		assertEquals(messages.get(0).getString("message"), text(details, R.id.circularMessage));
		// Messages have no subject or attachment, so both views are hidden.
		assertEquals(View.GONE, details.findViewById(R.id.circularSubject).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void theFeedbacksSentToTheTeacherComeFromTheServer() throws Exception {
		// The store must hold exactly two feedbacks mapped to receiver "20", the logged-in
		// teacher.
		List<JSONObject> feedbacks = feedbacksTo("20");
		assertEquals(2, feedbacks.size());
		Activity list = tap(notifications("teacher@school.example", "teacher123"), R.id.tecnotificationgrid_view, 2);
		assertEquals("Feedbacks", text(list, R.id.header_tv));
		assertEquals(values(feedbacks, "created_date"), column(list, R.id.notificationlist, R.id.notificationtitle));
		assertEquals(values(feedbacks, "message"), column(list, R.id.notificationlist, R.id.notificationsubtitle));

		// Row 1 is the second-latest feedback by created_date.
		Activity details = tap(list, R.id.notificationlist, 1);
		// Feedback rows open their own activity class rather than the shared details screen.
		assertTrue(details instanceof TeaFeedBackDetails);
		assertEquals("Feedback Details", text(details, R.id.circularHeader));
		assertEquals("Arjun", text(details, R.id.teacherName));
		assertEquals(feedbacks.get(1).getString("created_date"), text(details, R.id.dateValue));
		assertEquals(feedbacks.get(1).getString("subject"), text(details, R.id.circularSubject));
		assertEquals(feedbacks.get(1).getString("message"), text(details, R.id.circularMessage));
		assertTrue(back(home) == list);
	}

	@Test
	public void withNoFeedbacksTheServersMessageIsTheOnlyRow() throws Exception {
		// Each of the teacher's map rows is removed through the server endpoint; freshInstall
		// restores them for later tests.
		for (JSONObject map : serverRows("sender_receiver_maps"))
			if (map.getString("receiverid").equals("20"))
				AppHost.server("deleteRow?table=sender_receiver_maps&id=" + map.getString("id"));
		Activity list = tap(notifications("teacher@school.example", "teacher123"), R.id.tecnotificationgrid_view, 2);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.notificationlist);
		// column() yields a list, so toString wraps the single placeholder row in brackets.
		assertEquals("[No Feedbacks are available]", column(list, R.id.notificationlist, R.id.eventtitle).toString());
		// The list is disabled so the placeholder row cannot be tapped.
		assertFalse(rows.isEnabled());
	}
}
