/*
 * Drives the app as the location head under Robolectric and checks each screen against the rows
 * seeded on a test server. Before each test the server's store is reset and the head logs in; the
 * resulting tab host is kept in `home`. The tests move through tabs, grid tiles and list rows with
 * Screens and AppHost, then compare screen texts, or the server's rows, with expected values.
 * AppHost.shown(home) returns whatever screen is in front, and AppHost.idle() runs after every
 * click so queued work and background requests have finished before anything is read. Private
 * helpers at the end open Approval lists, find rows by their text, flatten a row's views into " |
 * "-joined strings and read status columns from the server.
 */
package com.zensarex.myschool.loc;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.comeBack;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.serverRows;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static com.zensarex.myschool.host.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.DirectorDesk;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.MainActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.host.AppHost;
import com.zensarex.myschool.host.Screens;
import com.zensarex.myschool.teacher.TeaFeedBackDetails;
import com.zensarex.myschool.teacher.TeaNotificationDetails;

import org.achartengine.model.CategorySeries;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The location head (user 30, location 1) working through the four tabs of LocTabActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocHeadTest {

	/**
	 * Indexes of the tabs in the tab widget, passed to tab(). If the app reorders its tabs, these
	 * must change with it.
	 */
	static final int APPROVAL = 0, EVENTS = 1, NOTIFICATIONS = 2, ABOUT = 3;
	/**
	 * Tile positions in the Approval tab's first grid, which open() taps first. The grid test
	 * asserts that it has three tiles.
	 */
	static final int ACCEPTS = 0, REJECTS = 1, PENDINGS = 2;
	/**
	 * Tile positions in a kind grid. POLLS is used in both the Approval kind grid and the Events
	 * grid; other Events and About tiles are tapped by literal position. CELEBRATIONS is the
	 * seventh of the seven Approval kind tiles.
	 */
	static final int POLLS = 0, MEETINGS = 1, CIRCULARS = 2, NOTICES = 3, CELEBRATIONS = 6;

	/**
	 * Set again before every test. It is the root that tab() clicks on and that AppHost.shown and
	 * Screens.back resolve the front screen from.
	 */
	Activity home;

	@Before
	public void headLogsIn() {
		// Other tests accept, reject and edit rows on the server. Resetting first gives every test
		// the same seeded rows in any run order.
		AppHost.server("reset");
		// The tests assume that the activity in front after login is the tab host; the first test
		// asserts this.
		home = AppHost.logIn("head@school.example", "head123");
	}

	// ------------------------------------------------------------------ home (L0)

	@Test
	public void theHomeFetchesWhatChangedOnTheServerWhenItComesBack() {
		assertTrue(home instanceof LocTabActivity);
		// The name changes only on the server. The list can show it only if resuming the home
		// screen fetches it again. Spaces in the value are sent percent-encoded.
		AppHost.server("updateRow?table=events&id=8&column=event_name&value=Swimming%20club%20poll");
		// comeBack pauses the home, resumes it and idles, so whatever the resume starts is
		// finished before the Events tab is opened.
		comeBack(home);

		Activity polls = tap(tab(EVENTS), R.id.teceventgrid_view, POLLS);
		// The edited event is expected as the first row of the Polls list.
		assertTrue(rows(polls, R.id.eventlist).get(0).contains("Swimming club poll"));
	}

	// ------------------------------------------------------------------ Approval tab (L1-L7)

	@Test
	public void theApprovalGridsListTheLocationsItemsByStatusAndKind() {
		Activity statuses = tab(APPROVAL);
		assertEquals("Approval", text(statuses, R.id.header_tv));
		// Three status tiles: accepts, rejects and pendings.
		assertEquals(3, count(statuses, R.id.tecgrid_view));

		Activity accepts = tap(statuses, R.id.tecgrid_view, ACCEPTS);
		assertEquals("Accepts", text(accepts, R.id.header_tv));
		// Each status tile opens a kind grid of seven tiles.
		assertEquals(7, count(accepts, R.id.tecgrid_view));
		Activity meetings = tap(accepts, R.id.tecgrid_view, MEETINGS);
		assertEquals("Parents Meeting Events", text(meetings, R.id.header_tv));
		// rows() joins a row's visible texts with " | ", so an event row reads as its date, then
		// its name. The expected order puts the newest first.
		assertEquals(Arrays.asList("2026-12-19 | Parent-Teacher Meeting: Term 1 Results", "2026-11-28 | Class 5 A Parents Meeting",
				"2026-11-21 | Class 3 B Parents Meeting"), rows(meetings, R.id.eventlist));

		// back() taps the arrow on whichever screen the tab host shows. Two backs return to the
		// status grid, so `statuses` is in front again for the next tap.
		back(meetings);
		back(accepts);
		// tap() returns the screen then shown, so the taps chain: the Rejects tile, then the
		// Circulars tile on the grid it opened.
		Activity rejectedCirculars = tap(tap(statuses, R.id.tecgrid_view, REJECTS), R.id.tecgrid_view, CIRCULARS);
		assertEquals("Circular Notifications", text(rejectedCirculars, R.id.header_tv));
		assertEquals(Arrays.asList("2026-12-04 09:00:00 | Extra Classes", "2026-12-03 09:00:00 | Fee Increase"),
				rows(rejectedCirculars, R.id.eventlist));
	}

	@Test
	public void anEventRowOpensItsDetails() {
		Activity meetings = open(ACCEPTS, MEETINGS);
		// tapRow matches on row text rather than position, so a change in list order does not send
		// it to another item.
		Activity details = tapRow(meetings, R.id.eventlist, "Class 5 A Parents Meeting");
		assertTrue(details instanceof LocEventDetails);
		assertEquals("Class 5 A Parents Meeting", text(details, R.id.eventName));
		// The layout's textView4 holds the class number. The eventTime view holds the date and
		// eventDate holds the time, as these assertions require.
		assertEquals("5", text(details, R.id.textView4));
		assertEquals("A", text(details, R.id.eventclss));
		assertEquals("2026-11-28", text(details, R.id.eventTime));
		assertEquals("11:00 AM", text(details, R.id.eventDate));
		assertEquals("Class 5 A Room", text(details, R.id.eventVenue));
		assertTrue(text(details, R.id.eventDescription).startsWith("Class 5 A parents meet"));
		// An accepted event offers no Accept button. decide() would fail here, because it asserts
		// that the button is visible.
		assertEquals(View.GONE, details.findViewById(R.id.accept).getVisibility());
	}

	@Test
	public void acceptingAndRejectingPendingEventsChangesThemOnTheServerAndInTheApp() {
		Activity pending = open(PENDINGS, POLLS);
		// The seed has two pending polls. After each decision the list should hold one fewer.
		assertEquals(2, rows(pending, R.id.eventlist).size());
		// Accepting must set status_type_id to "2" on the server, read back through serverStatus.
		decide(tapRow(pending, R.id.eventlist, "Introduce a school lunch programme"), R.id.accept);
		assertEquals("2", serverStatus("events", "13"));
		// After a decision the tab shows the kind grid again, not the list, so the next step taps
		// POLLS on that grid.
		assertTrue(AppHost.shown(home) instanceof LocEventsNotifications);

		pending = tap(AppHost.shown(home), R.id.tecgrid_view, POLLS);
		assertEquals(1, rows(pending, R.id.eventlist).size());
		decide(tapRow(pending, R.id.eventlist, "Class 3 B: Start a reading club"), R.id.reject);
		// Rejecting must set status_type_id to "3".
		assertEquals("3", serverStatus("events", "14"));

		back(AppHost.shown(home));
		// An empty list still has one row carrying a placeholder text. That is why the test reads
		// get(0) instead of checking for size 0.
		assertEquals("No Events are available", rows(open(PENDINGS, POLLS), R.id.eventlist).get(0));
		List<String> accepted = rows(open(ACCEPTS, POLLS), R.id.eventlist);
		// The seeded accepted and rejected polls each gain the one decided here.
		assertEquals(4, accepted.size());
		assertTrue(accepted.toString().contains("Introduce a school lunch programme"));
		List<String> rejected = rows(open(REJECTS, POLLS), R.id.eventlist);
		assertEquals(3, rejected.size());
		assertTrue(rejected.toString().contains("Class 3 B: Start a reading club"));
	}

	@Test
	public void aNotificationRowOpensItsDetails() {
		Activity notices = open(ACCEPTS, NOTICES);
		assertEquals(4, rows(notices, R.id.eventlist).size());
		Activity details = tapRow(notices, R.id.eventlist, "Asha scored full marks");
		assertTrue(details instanceof LocNotificationDetails);
		assertEquals("Notification Details", text(details, R.id.header_tv));
		assertEquals("Meera", text(details, R.id.teacherName));
		assertEquals("2026-12-11 13:00:00", text(details, R.id.dateValue));
		assertEquals("5", text(details, R.id.notClss));
		assertEquals("A", text(details, R.id.notsecc));
		assertEquals("Asha Kumar", text(details, R.id.notstuu));
		assertEquals("Asha scored full marks in the fractions test. Well done!", text(details, R.id.circularMessage));
		assertEquals(View.GONE, details.findViewById(R.id.accept).getVisibility());
	}

	@Test
	public void aCircularsAttachmentOpensInAViewerOrIsReportedMissing() {
		Activity circulars = open(ACCEPTS, CIRCULARS);
		Activity details = tapRow(circulars, R.id.eventlist, "Winter Vacation");
		assertEquals("Circular Details", text(details, R.id.header_tv));
		assertEquals("Winter Vacation", text(details, R.id.circularSubject));

		// button1 opens the attachment. The app should start a viewer whose MIME type follows the
		// file, a PDF here.
		details.findViewById(R.id.button1).performClick();
		// Each getNextStartedActivity call removes one intent from the queue of started
		// activities. Later calls see only later starts.
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The attachment is read from the copy the sync saved under external storage.
		assertTrue(viewer.getData().getPath().endsWith("/SchoolApp/circulars/notice.pdf"));

		back(details);
		details = tapRow(circulars, R.id.eventlist, "Picnic Consent Form");
		details.findViewById(R.id.button1).performClick();
		viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("image/*", viewer.getType());
		assertTrue(viewer.getData().getPath().endsWith("/SchoolApp/circulars/consent.png"));

		// delete() must return true, which proves the sync had saved the file. Without the file,
		// the same button shows a "File not found" alert instead of starting a viewer.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SchoolApp/circulars/consent.png").delete());
		details.findViewById(R.id.button1).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("File not found", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void acceptingAndRejectingPendingNotificationsChangesThemOnTheServerAndInTheApp() {
		Activity pending = open(PENDINGS, CIRCULARS);
		// Pending circular rows read as date-time, then subject, newest first.
		assertEquals(Arrays.asList("2026-12-11 09:30:00 | Class 3 B Picnic Bus", "2026-12-11 09:00:00 | Annual Day Volunteers"),
				rows(pending, R.id.eventlist));
		decide(tapRow(pending, R.id.eventlist, "Annual Day Volunteers"), R.id.accept);
		assertEquals("2", serverStatus("notifications", "12"));

		pending = tap(AppHost.shown(home), R.id.tecgrid_view, CIRCULARS);
		decide(tapRow(pending, R.id.eventlist, "Class 3 B Picnic Bus"), R.id.reject);
		assertEquals("3", serverStatus("notifications", "13"));

		back(AppHost.shown(home));
		assertEquals("No Circulars are available", rows(open(PENDINGS, CIRCULARS), R.id.eventlist).get(0));
		assertTrue(rows(open(ACCEPTS, CIRCULARS), R.id.eventlist).get(0).endsWith("Annual Day Volunteers"));
		assertTrue(rows(open(REJECTS, CIRCULARS), R.id.eventlist).get(0).endsWith("Class 3 B Picnic Bus"));
	}

	@Test
	public void aDecisionTheServerRefusesLeavesTheItemAsTheServerHasIt() {
		Activity details = tapRow(open(PENDINGS, CELEBRATIONS), R.id.eventlist, "Pongal Celebration");
		// meanwhile the event is rejected on the server
		AppHost.server("updateRow?table=events&id=34&column=status_type_id&value=3");
		// Accept is clicked after the server already holds the event as rejected. The server must
		// keep "3", and the app must list the item under Rejects only, so the app has to take the
		// server's state rather than its own decision.
		decide(details, R.id.accept);

		assertEquals("3", serverStatus("events", "34"));
		back(AppHost.shown(home));
		assertFalse(rows(open(PENDINGS, CELEBRATIONS), R.id.eventlist).toString().contains("Pongal Celebration"));
		assertFalse(rows(open(ACCEPTS, CELEBRATIONS), R.id.eventlist).toString().contains("Pongal Celebration"));
		assertTrue(rows(open(REJECTS, CELEBRATIONS), R.id.eventlist).toString().contains("Pongal Celebration"));
	}

	@Test
	public void aDecisionThatCannotReachTheServerSaysSoAndKeepsTheDetailsOpen() throws Exception {
		Activity event = tapRow(open(PENDINGS, POLLS), R.id.eventlist, "Introduce a school lunch programme");
		// The screen's own request task is sent to a local port with no listener, so the request
		// fails without a running server.
		sendToNoServer(event, "accept");
		// assertSame requires the details screen to stay in front: a failed request must not
		// navigate away.
		assertSame(event, AppHost.shown(home));
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		back(event);
		// A circular's details screen is a different activity from an event's, so the failure path
		// is checked on both.
		Activity circular = tapRow(open(PENDINGS, CIRCULARS), R.id.eventlist, "Annual Day Volunteers");
		sendToNoServer(circular, "reject");
		assertSame(circular, AppHost.shown(home));
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	// ------------------------------------------------------------------ Events tab (L8-L10)

	@Test
	public void anEventCategoryListsTheLocationsApprovedEventsWithTheirDetails() {
		Activity categories = tab(EVENTS);
		// The Events grid has six tiles; tile 4 opens field trips.
		assertEquals(6, count(categories, R.id.teceventgrid_view));
		Activity trips = tap(categories, R.id.teceventgrid_view, 4);
		assertEquals("Field Trip Events", text(trips, R.id.header_tv));
		assertEquals(Arrays.asList("2026-12-16 | Visit to the Planetarium", "2026-11-25 | Class 5 A: Science Museum Visit",
				"2026-11-20 | Class 3 B: Zoo Visit"), rows(trips, R.id.eventlist));

		Activity details = tapRow(trips, R.id.eventlist, "Class 3 B: Zoo Visit");
		assertEquals("Class 3 B: Zoo Visit", text(details, R.id.eventName));
		assertEquals("3", text(details, R.id.textView4));
		assertEquals("B", text(details, R.id.eventclss));
		assertEquals("Arignar Anna Zoological Park", text(details, R.id.eventVenue));
		// Details opened from the Events tab also hide the Accept button.
		assertEquals(View.GONE, details.findViewById(R.id.accept).getVisibility());
	}

	@Test
	public void aPollShowsItsVotesAsAPieChart() {
		Activity polls = tap(tab(EVENTS), R.id.teceventgrid_view, POLLS);
		Activity chart = tapRow(polls, R.id.eventlist, "Should the school start a swimming club?");
		assertTrue(chart instanceof LocPieChartBuilder);
		assertEquals("Should the school start a swimming club?", text(chart, R.id.eventName));
		ViewGroup layout = (ViewGroup) chart.findViewById(R.id.chart);
		// The chart view is taken as the last child added to the chart layout. Its dataset is read
		// by reflection from its field mDataset.
		CategorySeries series = ReflectionHelpers.getField(layout.getChildAt(layout.getChildCount() - 1), "mDataset");
		List<String> slices = new ArrayList<String>();
		for (int i = 0; i < series.getItemCount(); i++)
			slices.add(series.getCategory(i) + "=" + series.getValue(i));
		// Each category label carries its vote count appended, and options with no votes still
		// appear as zero slices.
		assertEquals(Arrays.asList("Accept 2.0=2.0", "Deny 1.0=1.0", "Can't Say 0.0=0.0"), slices);
	}

	@Test
	public void theGalleryListsTheLocationsAlbumsAndOpensOne() {
		// Tile 2 of the Events grid is the gallery.
		Activity albums = tap(tab(EVENTS), R.id.teceventgrid_view, 2);
		assertEquals("Gallery Groups", text(albums, R.id.header_tv));
		assertEquals(Arrays.asList("Sports Meet 2026", "Annual Day 2026"), rows(albums, R.id.eventlist));
		// touch() sends real down and up events, so a list the app has disabled ignores it. It
		// finds the row through getChildAt relative to the first visible position, so the row must
		// be on screen.
		Activity photos = touch(albums, R.id.eventlist, 1);
		// An album opens in MainActivity, and its grid holds that album's three photos.
		assertTrue(photos instanceof MainActivity);
		assertEquals(3, count(photos, R.id.grid_view));
	}

	// ------------------------------------------------------------------ Notifications tab (L11-L12)

	@Test
	public void circularsAndNotificationsListTheApprovedOnesWithTheirDetails() {
		Activity kinds = tab(NOTIFICATIONS);
		// Three tiles: circulars, notices and feedbacks, at positions 0, 1 and 2.
		assertEquals(3, count(kinds, R.id.tecnotificationgrid_view));
		Activity circulars = tap(kinds, R.id.tecnotificationgrid_view, 0);
		assertEquals(Arrays.asList("2026-12-10 10:00:00 | Winter Vacation", "2026-12-09 12:00:00 | Picnic Consent Form",
				"2026-12-08 11:00:00 | Science Exhibition"), rows(circulars, R.id.notificationlist));
		Activity details = tapRow(circulars, R.id.notificationlist, "Picnic Consent Form");
		// This tab opens the teacher screens' details activity, not a Loc one.
		assertTrue(details instanceof TeaNotificationDetails);
		assertEquals("Rahul", text(details, R.id.teacherName));
		assertEquals("Picnic Consent Form", text(details, R.id.circularSubject));

		back(details);
		back(circulars);
		Activity notices = tap(kinds, R.id.tecnotificationgrid_view, 1);
		// The first notice row must end with the notice's message, its last visible text.
		assertEquals(4, rows(notices, R.id.notificationlist).size());
		assertTrue(rows(notices, R.id.notificationlist).get(0).endsWith("Asha scored full marks in the fractions test. Well done!"));
	}

	@Test
	public void eachCircularRowShowsItsOwnSendersPhoto() {
		Activity circulars = tap(tab(NOTIFICATIONS), R.id.tecnotificationgrid_view, 0);
		AdapterView<?> list = (AdapterView<?>) circulars.findViewById(R.id.notificationlist);
		List<View> views = new ArrayList<View>();
		// Each row view is built with a null convertView, so every row gets its own fresh view and
		// no view is recycled between positions.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			views.add(list.getAdapter().getView(i, null, list));
		// A single idle after all rows are built lets every photo load started by getView finish
		// before any image is read.
		AppHost.idle();
		// Reference bitmaps are decoded from the files the sync saved.
		Bitmap woman = photo("woman.jpg"), man = photo("man.jpg");
		// rows: Winter Vacation (Meera), Picnic Consent Form (Rahul), Science Exhibition (Meera)
		assertTrue(shown(views.get(0)).sameAs(woman));
		assertTrue(shown(views.get(1)).sameAs(man));
		assertTrue(shown(views.get(2)).sameAs(woman));
	}

	@Test
	public void aSenderWhosePhotoCannotBeFetchedShowsNoOtherSendersPhoto() {
		// One employee's photo file name is blanked on the server. The resume then refreshes the
		// app's data before the list is built.
		AppHost.server("updateRow?table=employees&id=2&column=photo_file_name&value=");
		comeBack(home);
		Activity circulars = tap(tab(NOTIFICATIONS), R.id.tecnotificationgrid_view, 0);
		AdapterView<?> list = (AdapterView<?>) circulars.findViewById(R.id.notificationlist);
		// The first row is built first, so a photo fetched for it could be left on a later row.
		// The assertion below requires that it is not.
		list.getAdapter().getView(0, null, list);
		View rahul = list.getAdapter().getView(1, null, list);
		AppHost.idle();
		assertNull(shown(rahul));
	}

	@Test
	public void aPhotoAddressThatIsNoUrlShowsTheSendersGenderPicture() {
		((Globals) home.getApplication()).setFilesUrl("");
		// With an empty files URL, a sender's photo address is not a URL. The rows then fall back
		// to a gender drawable set as the view's background.
		Activity circulars = tap(tab(NOTIFICATIONS), R.id.tecnotificationgrid_view, 0);
		View meera = ((AdapterView<?>) circulars.findViewById(R.id.notificationlist)).getAdapter().getView(0, null, null);
		AppHost.idle();
		// getCreatedFromResId gives the resource the background drawable was loaded from.
		assertEquals(R.drawable.female, shadowOf(meera.findViewById(R.id.studentImage).getBackground()).getCreatedFromResId());

		back(circulars);
		// The same fallback is checked on the Approval tab's circular list, on its second row.
		View rahul = ((AdapterView<?>) open(ACCEPTS, CIRCULARS).findViewById(R.id.eventlist)).getAdapter().getView(1, null, null);
		AppHost.idle();
		assertEquals(R.drawable.male, shadowOf(rahul.findViewById(R.id.studentImage).getBackground()).getCreatedFromResId());
	}

	/** Passes once the server answers getFeedbacks (added with the teacher screens' calls). */
	@Test
	public void feedbacksListWhatTheServerHoldsForTheHead() {
		// Tile 2 of the Notifications grid opens feedbacks, which also uses the teacher screens'
		// details activity.
		Activity feedbacks = tap(tab(NOTIFICATIONS), R.id.tecnotificationgrid_view, 2);
		assertEquals("Feedbacks", text(feedbacks, R.id.header_tv));
		List<String> rows = rows(feedbacks, R.id.notificationlist);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).endsWith("Could Route 1 stop at Anna Nagar West second avenue?"));
		Activity details = tap(feedbacks, R.id.notificationlist, 0);
		assertTrue(details instanceof TeaFeedBackDetails);
		assertEquals("Bus Stop", text(details, R.id.circularSubject));
		assertEquals("Could Route 1 stop at Anna Nagar West second avenue?", text(details, R.id.circularMessage));
	}

	// ------------------------------------------------------------------ About tab (L13-L16)

	@Test
	public void theSchoolProfileShowsTheServersText() {
		// About grid positions used here: 0 profile, 1 newsletters, 2 achievements, 3 calendar, 4
		// director's desk, 6 weekly, 7 holiday, 8 time table, 9 exams.
		Activity profile = tap(tab(ABOUT), R.id.tecdairygrid_view, 0);
		assertEquals("School Profile", text(profile, R.id.header_tv));
		// page() returns the HTML last loaded into the web view, cut at its first '#' when it was
		// loaded without a base URL.
		assertTrue(page(profile).contains("Green Valley Public School was founded in 1998"));
	}

	@Test
	public void newslettersListTheLocations() {
		Activity newsletters = tap(tab(ABOUT), R.id.tecdairygrid_view, 1);
		assertEquals(Arrays.asList("School Newsletter - November 2026", "School Newsletter - October 2026"),
				rows(newsletters, R.id.portionlist));
	}

	@Test
	public void achievementsListTheLocations() {
		Activity achievements = tap(tab(ABOUT), R.id.tecdairygrid_view, 2);
		assertEquals(Arrays.asList("Inter-school Science Quiz: First Prize", "State Chess Championship: Silver Medal",
				"Annual Sports Meet 2026 Results"), rows(achievements, R.id.portionlist));
	}

	@Test
	public void theCalendarListsTheLocations() {
		Activity calendar = tap(tab(ABOUT), R.id.tecdairygrid_view, 3);
		assertEquals("Calendar", text(calendar, R.id.header_tv));
		assertEquals(Arrays.asList("Academic Calendar 2026-27", "Holidays in December 2026"), rows(calendar, R.id.notificationlist));
	}

	@Test
	public void theDirectorsDeskListsTheDirectorsMessages() {
		Activity desk = tap(tab(ABOUT), R.id.tecdairygrid_view, 4);
		assertTrue(desk instanceof DirectorDesk);
		assertEquals(Arrays.asList("A message from the Director for the new term | Dr. Anand Sharma",
				"Director's letter on the academic year 2026-27 | Dr. Anand Sharma"), rows(desk, R.id.portionlist));
	}

	@Test
	public void theTimeTableOfASectionShowsEachSubjectAtItsDayAndPeriod() {
		Activity classes = tap(tab(ABOUT), R.id.tecdairygrid_view, 8);
		assertEquals(Arrays.asList("Class 3", "Class 5"), rows(classes, R.id.portionlist));
		Activity sections = tapRow(classes, R.id.portionlist, "Class 5");
		assertEquals(Arrays.asList("A", "B"), rows(sections, R.id.sylbuslist));
		Activity table = tapRow(sections, R.id.sylbuslist, "A");
		assertTrue(table instanceof LocGradeTimeTable);
		// Table row 0 is the header, so row n holds period n.
		assertEquals(Arrays.asList("Period", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), cells(table, 0));
		assertEquals(Arrays.asList("1", "Sci", "Hin", "Soc", "Mat", "Eng", "Sci"), cells(table, 1));
		// An empty last cell means no subject in that period on Saturday. The column is kept, so
		// cells stay aligned with the day headers.
		assertEquals(Arrays.asList("5", "Eng", "Sci", "Hin", "Soc", "Mat", ""), cells(table, 5));
		// The legend under the table maps each short subject name to its full name.
		assertTrue(text(table, R.id.subjectDescriptionText).contains("Soc = Social Studies"));
	}

	@Test
	public void aShortSubjectNameHasItsOwnColourInTheLegend() {
		// Renaming subject 4 to a name that is already short gives "PE = PE" in the legend. The
		// test checks that this entry still gets its own colour.
		AppHost.server("updateRow?table=subjects&id=4&column=subject_name&value=PE");
		comeBack(home);
		Activity classes = tap(tab(ABOUT), R.id.tecdairygrid_view, 8);
		Activity table = tapRow(tapRow(classes, R.id.portionlist, "Class 5"), R.id.sylbuslist, "A");

		// Tuesday, period 1 is PE
		TextView cell = (TextView) row(table, 1).getChildAt(2);
		// Child 0 of a row is the period number, so child 2 is Tuesday.
		assertEquals("PE", cell.getText().toString());
		Spanned legend = (Spanned) ((TextView) table.findViewById(R.id.subjectDescriptionText)).getText();
		// indexOf finds where the PE entry starts in the legend text. The spans at that offset
		// give the entry's background colour.
		int at = legend.toString().indexOf("PE = PE");
		BackgroundColorSpan[] spans = legend.getSpans(at, at + 1, BackgroundColorSpan.class);
		// The cell's background must be a ColorDrawable with the same colour as the legend's first
		// span at that entry.
		assertEquals(((android.graphics.drawable.ColorDrawable) cell.getBackground()).getColor(), spans[0].getBackgroundColor());
	}

	@Test
	public void theExamsOfASectionOpenTheirSchedule() {
		Activity classes = tap(tab(ABOUT), R.id.tecdairygrid_view, 9);
		Activity sections = tapRow(classes, R.id.portionlist, "Class 5");
		Activity exams = tapRow(sections, R.id.sylbuslist, "A");
		assertEquals("Exams List", text(exams, R.id.header_tv));
		assertEquals(Arrays.asList("Half Yearly Examination"), rows(exams, R.id.diarylist));
		// Taps the first exam by position, as the list shows one exam.
		Activity schedule = tap(exams, R.id.diarylist, 0);
		assertTrue(schedule instanceof LocExamDetails);
		TableLayout table = (TableLayout) schedule.findViewById(R.id.examtable2);
		List<String> lines = new ArrayList<String>();
		// Only TableRow children are collected; any other child of the table is skipped.
		for (int i = 0; i < table.getChildCount(); i++)
			if (table.getChildAt(i) instanceof TableRow)
				lines.add(texts(table.getChildAt(i)));
		// Each schedule line reads subject, date, then the time range.
		assertEquals(Arrays.asList("Mathematics | 2026-12-14 | 09:30 - 12:00", "English | 2026-12-15 | 09:30 - 12:00",
				"Science | 2026-12-16 | 09:30 - 12:00", "Hindi | 2026-12-17 | 09:30 - 12:00",
				"Social Studies | 2026-12-18 | 09:30 - 12:00"), lines);
	}

	@Test
	public void weeklyAndHolidayAssignmentsListEachTheirOwnOfAClass() {
		Activity about = tab(ABOUT);
		// Tiles 6 and 7 open weekly and holiday assignments. Each asks for a class before showing
		// its list.
		Activity classes = tap(about, R.id.tecdairygrid_view, 6);
		Activity weekly = tapRow(classes, R.id.portionlist, "Class 5");
		assertEquals("Weekly Assignments", text(weekly, R.id.header_tv));
		assertEquals(Arrays.asList("Fractions worksheet: complete all 20 sums", "Essay: My favourite festival",
				"Label the parts of a plant"), rows(weekly, R.id.diarylist));

		back(weekly);
		// Two backs return the About tab to its grid, so `about` is in front for the next tap.
		back(classes);
		Activity holiday = tapRow(tap(about, R.id.tecdairygrid_view, 7), R.id.portionlist, "Class 5");
		assertEquals("Holiday Assignments", text(holiday, R.id.header_tv));
		assertEquals(Arrays.asList("Winter vacation maths practice", "Winter project: weather chart"),
				rows(holiday, R.id.diarylist));
	}

	// ------------------------------------------------------------------ helpers

	/** Taps the tab's indicator and returns the screen the tab shows. */
	private Activity tab(int index) {
		((TabActivity) home).getTabWidget().getChildTabViewAt(index).performClick();
		// This clicks the tab's indicator view, going through the widget's own listener, while
		// Screens.openTab calls setCurrentTab. Idling lets the tab's screen start before shown()
		// reads it.
		AppHost.idle();
		return AppHost.shown(home);
	}

	/** Approval tab: the list of one status tile and one kind tile. */
	private Activity open(int status, int kind) {
		Activity statuses = tab(APPROVAL);
		// A tab keeps its last screen when it is selected again. open() therefore backs out,
		// reading the shown screen after each back, until the status grid (LocHead) is in front.
		// If back never reached it, this loop would not end.
		while (!(statuses instanceof LocHead)) {
			back(statuses);
			statuses = AppHost.shown(home);
		}
		// The status tile opens the kind grid, and the kind tile opens the list.
		return tap(tap(statuses, R.id.tecgrid_view, status), R.id.tecgrid_view, kind);
	}

	private Activity tapRow(Activity screen, int id, String text) {
		// Rows are built the same way rows() builds them, so the text can be any visible text of a
		// row.
		List<String> rows = rows(screen, id);
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).contains(text))
				return tap(screen, id, i);
		// The failure message lists all rows, to show what the list held instead.
		throw new AssertionError(text + " not in " + rows);
	}

	/** Taps Accept or Reject on a details screen and lets the call and the sync finish. */
	private void decide(Activity details, int button) {
		// performClick does not check visibility. Asserting it first makes a test fail on a screen
		// that offers no such decision.
		assertEquals(View.VISIBLE, details.findViewById(button).getVisibility());
		details.findViewById(button).performClick();
		// Idling lets the request and the sync after it finish, so the server's rows and the
		// screens are settled before they are checked.
		AppHost.idle();
	}

	/** Runs the details screen's request for a decision as when the server can't be reached: to a port nothing listens on. */
	@SuppressWarnings("unchecked")
	private static void sendToNoServer(Activity details, String decision) throws Exception {
		// The request is the details activity's inner class LongRunningGetIO. Its constructor
		// takes the enclosing activity first, as a non-static inner class does, then a base
		// address and the decision.
		Constructor<?> request = Class.forName(details.getClass().getName() + "$LongRunningGetIO")
				.getDeclaredConstructor(details.getClass(), String.class, String.class);
		// setAccessible lets the test call the constructor even when it is not public.
		request.setAccessible(true);
		((AsyncTask<Void, Void, String>) request.newInstance(details, "http://127.0.0.1:1/", decision)).execute();
		// The idle runs the task's background and result steps, so the error dialog exists before
		// the test looks for it.
		AppHost.idle();
	}

	private String serverStatus(String table, String id) {
		try {
			// Scans the table's rows for the id and returns that row's status_type_id, or null
			// when no row matches. A row without an id or status makes getString throw, which is
			// rethrown unchecked.
			for (JSONObject row : serverRows(table))
				if (row.getString("id").equals(id))
					return row.getString("status_type_id");
			return null;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int count(Activity screen, int id) {
		// The count includes a placeholder row when a list is empty.
		return ((AdapterView<?>) screen.findViewById(id)).getAdapter().getCount();
	}

	/** The texts of each list row, a row's texts joined by " | ". */
	private static List<String> rows(Activity screen, int id) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
		return rows;
	}

	private static String texts(View view) {
		// A hidden TextView yields "" and is dropped, so hidden fields never appear in a row's
		// text.
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		StringBuilder out = new StringBuilder();
		// Walks the children depth first and puts the separator only between non-empty texts. For
		// example, children "A", a hidden view and "B" give "A | B".
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (text.length() > 0)
					out.append(out.length() > 0 ? " | " : "").append(text);
			}
		// Views that are neither text nor groups, such as images, add nothing.
		return out.toString();
	}

	private static TableRow row(Activity timetable, int index) {
		// Row 0 of the time table is the header; row n is period n.
		return (TableRow) ((TableLayout) timetable.findViewById(R.id.stutimetable)).getChildAt(index);
	}

	private static List<String> cells(Activity timetable, int index) {
		return Screens.cells((TableLayout) timetable.findViewById(R.id.stutimetable), index);
	}

	private static Bitmap shown(View row) {
		// The row's image must hold a BitmapDrawable; its bitmap is returned for a pixel
		// comparison.
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.studentImage)).getDrawable()).getBitmap();
	}

	/** A sender photo as the sync downloaded it from the server's files. */
	private static Bitmap photo(String name) {
		// The path is where the sync saves sender photos. BitmapFactory.decodeFile returns null
		// when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "SchoolApp/photos/" + name).getPath());
	}
}
