/*
 * Runs a parent's Notifications tab under Robolectric the way a user taps through it, against the
 * stub server's data reset before each test. Every test starts with a fresh login and tab 2 open;
 * the home field is the screen tiles and badges are read from, and switchToChild replaces it when
 * the parent picks the other child. Tiles open the circulars, the messages and a feedback form;
 * rows open detail screens, and going back is expected to clear unread marks and badges. Server
 * state is checked after a submit by reading whole tables as JSON through AppHost.server.
 */
package com.zensarex.myschool.student;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.comeBack;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensarex.myschool.FeedbackActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.NotificationDetails;
import com.zensarex.myschool.NotificationsActivity;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The Notifications tab of a parent (children Asha, user 11, and Arjun, user 12), run as a user taps through it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {

	/**
	 * Replaced by switchToChild and by the relaunch in the empty-list test, so helpers always read
	 * the current tabs.
	 */
	Activity home;

	@Before
	public void parentOpensTheNotificationsTab() {
		AppHost.server("reset");
		home = AppHost.logIn("parent@school.example", "parent123");
		// Tab 2 is the Notifications tab.
		openTab(home, 2);
	}

	@Test
	public void circularsShowTheChildsOwnAndOpeningOneMarksItRead() {
		// The badge counts unread items; one circular is unread at the start.
		assertEquals("1", badge(0));
		Activity list = tapTile(0);
		assertEquals("Circular Notifications", text(list, R.id.header_tv));
		// Asha's approved circulars, newest first: not Arjun's picnic form, not the unapproved ones
		assertEquals(2, rows(list).getAdapter().getCount());
		assertEquals("Winter Vacation", rowText(row(list, 0), R.id.notificationsubtitle));
		assertEquals("2026-12-10 10:00:00", rowText(row(list, 0), R.id.notificationtitle));
		assertEquals("Science Exhibition", rowText(row(list, 1), R.id.notificationsubtitle));
		assertTrue(unread(row(list, 0)));
		assertFalse(unread(row(list, 1)));

		// Opening a circular is what marks it read, as the return to the list then shows.
		Activity details = tapRow(list, 0);
		assertTrue(details instanceof NotificationDetails);
		assertEquals("Meera", text(details, R.id.teacherName));
		assertEquals("Winter Vacation", text(details, R.id.circularSubject));
		assertTrue(text(details, R.id.circularMessage).startsWith("The school is closed for the winter vacation"));
		// Circulars show the attachment button; messages hide it.
		assertEquals(View.VISIBLE, details.findViewById(R.id.button1).getVisibility());

		list = back(details);
		assertFalse(unread(row(list, 0)));
		assertTrue(back(list) instanceof NotificationsActivity);
		// After the one unread circular is read, the badge is hidden and reads as "".
		assertEquals("", badge(0));
	}

	@Test
	public void aSenderPhotoWithoutAUsableAddressShowsThePlaceholder() {
		((Globals) RuntimeEnvironment.getApplication()).setFilesUrl("");
		View circular = row(tapTile(0), 0);
		// Any photo loading has run before the row's background is checked.
		AppHost.idle();
		assertEquals(R.drawable.female, shadowOf(circular.findViewById(R.id.studentImage).getBackground()).getCreatedFromResId());
	}

	@Test
	public void messagesShowTheChildsMessagesAndTheirDetails() {
		assertEquals("1", badge(1));
		Activity list = tapTile(1);
		assertEquals("Notifications", text(list, R.id.header_tv));
		assertEquals(2, rows(list).getAdapter().getCount());
		assertEquals("Asha scored full marks in the fractions test. Well done!", rowText(row(list, 0), R.id.notificationsubtitle));
		assertEquals("Please send Asha's art materials (crayons and chart paper) on Monday.", rowText(row(list, 1), R.id.notificationsubtitle));

		Activity details = tapRow(list, 0);
		assertEquals("Notification Details", text(details, R.id.header_tv));
		assertEquals("Message Details", text(details, R.id.circularHeader));
		assertEquals("Meera", text(details, R.id.teacherName));
		assertEquals("Asha scored full marks in the fractions test. Well done!", text(details, R.id.circularMessage));
		// The attachment button is hidden for a message.
		assertEquals(View.GONE, details.findViewById(R.id.button1).getVisibility());
		// Two steps back, through the list to the tiles, before the badge is read again.
		back(back(details));
		assertEquals("", badge(1));
	}

	@Test
	public void readingACircularUnderOneChildLeavesItUnreadForTheOther() {
		// The first child's newest circular is read before switching.
		back(tapRow(tapTile(0), 0));
		switchToChild(1);
		// Arjun's winter vacation circular and picnic form are both still unread
		assertEquals("2", badge(0));
		assertTrue(unread(row(tapTile(0), 0)));
	}

	@Test
	public void attachmentsOpenAPdfInTheBuiltInViewerWhenNoViewerAnswersAndAnImageWithAViewIntent() throws Exception {
		// the device has a gallery for images but no PDF viewer
		ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.ViewImage");
		// An activity that answers only image views is registered, so no activity on the device
		// answers a PDF view intent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
		IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
		images.addCategory(Intent.CATEGORY_DEFAULT);
		images.addDataType("image/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, images);
		// With this set, Robolectric's startActivity fails for an intent no registered activity
		// answers, as the PDF intent does.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		switchToChild(1);

		Activity list = tapTile(0);
		Activity pdf = tapRow(list, 0);
		assertEquals("Winter Vacation", text(pdf, R.id.circularSubject));
		pdf.findViewById(R.id.button1).performClick();
		// The PDF view found no viewer, so the app's own PDF screen was started with the
		// downloaded file's path.
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PdfViewingActivity.class.getName(), viewer.getComponent().getClassName());
		String path = viewer.getStringExtra("net.sf.andpdf.extra.PDFFILENAME");
		assertTrue(path.endsWith("/SchoolApp/circulars/notice.pdf"));
		assertTrue(new File(path).isFile());

		Activity image = tapRow(back(pdf), 1);
		assertEquals("Picnic Consent Form", text(image, R.id.circularSubject));
		image.findViewById(R.id.button1).performClick();
		// The image has a viewer, so it is opened with a plain view intent on the downloaded file.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertTrue(view.getData().getPath().endsWith("/SchoolApp/circulars/consent.png"));
		assertTrue(new File(view.getData().getPath()).isFile());
	}

	@Test
	public void aFeedbackReachesTheServerAsATypeSixNotificationToEachRecipient() throws Exception {
		Activity form = tapTile(2);
		assertTrue(form instanceof FeedbackActivity);
		assertEquals("Asha", text(form, R.id.editText2));
		pickUserType(form, "Teacher");
		// the campus's teachers are offered
		assertEquals(Arrays.asList("Meera Iyer", "Rahul Verma"), Arrays.asList(pickRecipients(form, 0, 1)));
		assertEquals("Meera Iyer,Rahul Verma", text(form, R.id.editText3));
		((EditText) form.findViewById(R.id.subjectet)).setText("Sports day");
		((EditText) form.findViewById(R.id.editText1)).setText("Can parents help at the stalls?");
		// Counted before submitting, so exactly one new row can be checked afterwards.
		int before = rowsOf("notifications").length();

		form.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();

		assertEquals("feedback submitted successfully", ShadowToast.getTextOfLatestToast());
		// After a successful submit the tab shows the notifications screen again instead of the
		// form.
		assertTrue(AppHost.shown(home) instanceof NotificationsActivity);
		JSONArray notifications = rowsOf("notifications");
		assertEquals(before + 1, notifications.length());
		JSONObject feedback = notifications.getJSONObject(notifications.length() - 1);
		assertEquals("6", feedback.getString("notification_type_id"));
		assertEquals("2", feedback.getString("status_type_id"));
		assertEquals("11", feedback.getString("sender"));
		assertEquals("Sports day", feedback.getString("subject"));
		assertEquals("Can parents help at the stalls?", feedback.getString("message"));
		assertEquals("Class- 5- A- Asha Kumar@11", feedback.getString("receiver"));
		StringBuilder receivers = new StringBuilder();
		JSONArray maps = rowsOf("sender_receiver_maps");
		for (int i = 0; i < maps.length(); i++) {
			JSONObject map = maps.getJSONObject(i);
			if (map.getString("notification_id").equals(feedback.getString("id")))
				receivers.append(map.getString("senderid")).append('>').append(map.getString("receiverid")).append(':').append(map.getString("view_status")).append(' ');
		}
		// One map row per recipient, each sent by user 11 and not yet viewed: 11>20 and 11>21.
		assertEquals("11>20:false 11>21:false ", receivers.toString());
	}

	@Test
	public void anEmptyUserTypeRecipientSubjectOrMessageIsRefusedBeforeTheServer() {
		Activity form = tapTile(2);
		int before = rowsOf("notifications").length();
		// The checks run in order, so each empty field's alert shows only after the fields before
		// it are filled.
		assertEquals("Please Select User Type", submitAndReadAlert(form));
		pickUserType(form, "Teacher");
		assertEquals("Please Select Persons List", submitAndReadAlert(form));
		// a name typed into "To" picks no one
		((EditText) form.findViewById(R.id.editText3)).setText("Meera Iyer");
		assertEquals("Please Select Persons List", submitAndReadAlert(form));
		pickRecipients(form, 0);
		assertEquals("Please Write Subject", submitAndReadAlert(form));
		((EditText) form.findViewById(R.id.subjectet)).setText("Bus");
		assertEquals("Please Write Feedback Text", submitAndReadAlert(form));
		// No refused submit reached the server, and the form stays open.
		assertEquals(before, rowsOf("notifications").length());
		assertTrue(AppHost.shown(home) instanceof FeedbackActivity);
	}

	@Test
	public void aFeedbackTheServerRefusesIsNotReportedAsSubmitted() {
		Activity form = tapTile(2);
		pickUserType(form, "Teacher");
		pickRecipients(form, 0);
		((EditText) form.findViewById(R.id.subjectet)).setText("Bus");
		((EditText) form.findViewById(R.id.editText1)).setText("The bus was late.");
		// the teacher picked has left the school since the last sync
		AppHost.server("deleteRow?table=users&id=20");
		int before = rowsOf("notifications").length();

		form.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();

		// The server's error text is shown as a toast, and the form stays open with no row added.
		assertEquals("Unknown receiver 20", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.shown(home) instanceof FeedbackActivity);
		assertEquals(before, rowsOf("notifications").length());
	}

	@Test
	public void aListEmptyAtFirstCanBeTappedOnceRowsArriveWithALaterSync() {
		// Asha has no messages yet
		AppHost.server("deleteRow?table=sender_receiver_maps&id=9");
		AppHost.server("deleteRow?table=sender_receiver_maps&id=10");
		// The app is launched again so it starts from the changed server data.
		home = AppHost.launch();
		openTab(home, 2);
		Activity list = tapTile(1);
		assertEquals("No Notifications are available", rowText(row(list, 0), R.id.eventtitle));
		// The placeholder row cannot be tapped: the list is disabled.
		assertFalse(rows(list).isEnabled());

		// Rahul's message about homework now goes to Asha: the app, left on this list, comes back to
		// the front (the list is read, then the sync brings the message), and once more
		AppHost.server("updateRow?table=sender_receiver_maps&id=11&column=receiverid&value=11");
		comeBack(home);
		assertFalse(rows(list).isEnabled());
		comeBack(home);
		// The list is fetched again from what home shows before being read.
		list = AppHost.shown(home);

		assertEquals("Arjun has not handed in his English homework this week. Please check his diary.", rowText(row(list, 0), R.id.notificationsubtitle));
		assertTrue(rows(list).isEnabled());
		assertTrue(tapRow(list, 0) instanceof NotificationDetails);
	}

	// ------------------------------------------------------------------ helpers

	/** Picks another child on My Kid's students screen; the tabs open again for that child. */
	void switchToChild(int position) {
		// Tab 0 is My Kid, which holds the button to the students screen.
		openTab(home, 0);
		AppHost.shown(home).findViewById(R.id.iv_home).performClick();
		AppHost.idle();
		Activity students = AppHost.next(home);
		ListView list = (ListView) students.findViewById(R.id.stuprofilelist);
		// The clicked view is built from the adapter, so listeners that read it get a real row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		AppHost.idle();
		// home becomes the new tab screen for the picked child, then tab 2 is opened again.
		home = AppHost.next(students);
		openTab(home, 2);
	}

	String badge(int tile) {
		AdapterView<?> grid = (AdapterView<?>) AppHost.shown(home).findViewById(R.id.notificationgrid_view);
		// The tile is built afresh from the adapter, so its badge reflects the current unread
		// count.
		View badge = grid.getAdapter().getView(tile, null, grid).findViewById(R.id.badge);
		// A badge that is not visible reads as "", whatever text it holds.
		return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
	}

	Activity tapTile(int tile) {
		return tap(AppHost.shown(home), R.id.notificationgrid_view, tile, 0);
	}

	static AdapterView<?> rows(Activity list) {
		return (AdapterView<?>) list.findViewById(R.id.notificationlist);
	}

	static View row(Activity list, int position) {
		return rows(list).getAdapter().getView(position, null, rows(list));
	}

	Activity tapRow(Activity list, int position) {
		return tap(list, R.id.notificationlist, position, 0);
	}

	/** Unread rows are drawn on a lighter brown than the list's. */
	static boolean unread(View row) {
		// A background that is not a ColorDrawable throws ClassCastException here instead of
		// returning false.
		return ((ColorDrawable) row.findViewById(R.id.notifback).getBackground()).getColor() == 0xFF76624C;
	}

	static String rowText(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void pickUserType(Activity form, String type) {
		Spinner types = (Spinner) form.findViewById(R.id.feedbckcls);
		// Every item is compared, so if two share the name the last one is selected.
		for (int i = 0; i < types.getCount(); i++)
			if (types.getItemAtPosition(i).toString().equals(type))
				types.setSelection(i);
		// Lets the selection listener run, e.g. to load the recipients offered for that type.
		AppHost.idle();
	}

	/** Opens the recipients dialog, ticks these people and adds them; returns the people offered. */
	static CharSequence[] pickRecipients(Activity form, int... people) {
		form.findViewById(R.id.feedbcksec).performClick();
		AppHost.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		for (int person : people)
			list.performItemClick(list.getAdapter().getView(person, null, list), person, 0);
		// Items are read before the positive button closes the dialog.
		CharSequence[] offered = shadowOf(dialog).getItems();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		return offered;
	}

	static String submitAndReadAlert(Activity form) {
		form.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(alert).getMessage().toString();
		// Dismissed so the alert is no longer showing when the next submit raises its own.
		alert.dismiss();
		return message;
	}

	static JSONArray rowsOf(String table) {
		try {
			// The server answers with a JSON object whose data array holds the table's rows; any
			// parse failure ends the test.
			return new JSONObject(AppHost.server("rows?table=" + table)).getJSONArray("data");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
