/*
 * Drives the Events tab (tab index 1) under Robolectric for a parent logged in against a reset
 * server. The tab's six grid tiles open event lists by kind, with tile 1 the polls and tile 5 the
 * gallery of albums. The navigation helpers tile, tapRow and annualDayAlbum each idle and then
 * return AppHost.shown(home), so every step works on the screen now on top. Tests cover event
 * details, a vote written to the server, a vote that cannot connect, photo downloads into
 * SchoolApp/downloadedimages, album thumbnails, the full-screen photo pager and the video list's
 * view intent.
 */
package com.zensarex.myschool.student;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.lastStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zensarex.myschool.EventDetails;
import com.zensarex.myschool.EventList;
import com.zensarex.myschool.FullScreenActivity;
import com.zensarex.myschool.MainActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.VideoMainActivity;
import com.zensarex.myschool.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Events tab of a parent whose first child is Asha (user 11, student 1), on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * Reassigned when a test relaunches the app; every helper finds the current screen through it.
	 */
	private Activity home;

	@Before
	public void logInAndOpenTheEventsTab() {
		AppHost.server("reset");
		home = AppHost.logIn("parent@school.example", "parent123");
		openTab(home, 1);
	}

	private Activity tile(int position) {
		// The grid is looked up on whatever screen is on top, so the Events tab must be showing.
		AdapterView<?> grid = (AdapterView<?>) AppHost.shown(home).findViewById(R.id.eventgrid_view);
		// A null view and id 0 are passed; only the position tells the listener which tile was
		// hit.
		grid.performItemClick(null, position, 0);
		// Idling lets the started screen come up before shown reads it.
		AppHost.idle();
		return AppHost.shown(home);
	}

	private Activity tapRow(int position) {
		((ListView) AppHost.shown(home).findViewById(R.id.eventlist)).performItemClick(null, position, 0);
		AppHost.idle();
		return AppHost.shown(home);
	}

	/** Each row of the list as its adapter makes it. */
	private static List<View> rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	/** Taps the photos or videos icon of the "Annual Day 2026" album in the gallery's list of albums. */
	private Activity annualDayAlbum(Activity albums, int iconId) {
		// Row 1 is the second album; clicking one of its icons opens that album's photos or
		// videos.
		rows(albums, R.id.eventlist).get(1).findViewById(iconId).performClick();
		AppHost.idle();
		return AppHost.shown(home);
	}

	@Test
	public void theSixTilesOpenTheStudentsApprovedEventsOfEachKind() {
		// There are six tiles, but the loop covers five: tile 5 is the gallery, which other tests
		// cover.
		assertEquals(6, ((AdapterView<?>) AppHost.shown(home).findViewById(R.id.eventgrid_view)).getAdapter().getCount());
		String[][] expected = {
				{"Parents Meeting Events", "Parent-Teacher Meeting: Term 1 Results", "Class 5 A Parents Meeting"},
				{"Opinion Poll Events", "Should the school start a swimming club?", "Class 5 A: Extra maths class on Saturdays"},
				{"Special Day Events", "National Mathematics Day", "Class 5 A: Reading Day"},
				{"Field Trip Events", "Visit to the Planetarium", "Class 5 A: Science Museum Visit"},
				{"Celebration Events", "Christmas Celebration", "Class 5 A: Birthdays of the Month"}};
		for (int i = 0; i < expected.length; i++) {
			Activity list = tile(i);
			assertEquals(expected[i][0], text(list, R.id.header_tv));
			assertEquals(List.of(expected[i][1], expected[i][2]), column(list, R.id.eventlist, R.id.eventsubtitle));
			// back(home) returns to the grid so the next tile(i) can find it.
			back(home);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aVoteThatCannotReachTheServerLeavesThePollOpen() throws Exception {
		tile(1);
		Activity poll = tapRow(1);
		// Reads the activity's private progress dialog by field name and shows it, so the test can
		// see the task dismiss it.
		ProgressDialog spinner = ReflectionHelpers.getField(poll, "rejectDialog");
		spinner.show();
		// the reject button's request, sent to a server that is down
		AsyncTask<Void, Void, String> vote = ReflectionHelpers.callConstructor(
				(Class<AsyncTask<Void, Void, String>>) Class.forName(EventDetails.class.getName() + "$LongRunningGetIO"),
				ReflectionHelpers.ClassParameter.from(EventDetails.class, poll),
				ReflectionHelpers.ClassParameter.from(String.class, "http://127.0.0.1:1/schoolapp/Masters/addPollEvent?student_id=1&event_id=9&poll_choice_type_id=2"));
		vote.execute();
		// Runs the request and its result callback on the main looper before the checks.
		AppHost.idle();
		assertFalse(spinner.isShowing());
		assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
		// The dialog is dismissed, the error reaches the user as a toast, and the poll screen
		// stays open.
		assertTrue(AppHost.shown(home) instanceof EventDetails);
	}

	@Test
	public void aPhotoTheServerDoesNotHaveIsNotReportedDownloaded() {
		// Points gallery row 3 at a path the server lacks, then relaunches the app so the list
		// reflects the change.
		AppHost.server("updateRow?table=galleries&id=3&column=file_url&value=gallery/missing.jpg");
		home = AppHost.launch();
		openTab(home, 1);
		Activity photos = annualDayAlbum(tile(5), R.id.galleryPhotos);
		photos.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();
		for (String name : new String[] {"photo1.jpg", "photo2.jpg"})
			assertTrue(name, new File(Environment.getExternalStorageDirectory(), "SchoolApp/downloadedimages/" + name).length() > 0);
		// The other two photos still download. showedToast checks that the failure toast appeared
		// at any point, not only last.
		assertTrue(ShadowToast.showedToast("Download failed"));
	}

	@Test
	public void anEventShowsItsDetails() {
		tile(3);
		Activity details = tapRow(0);
		assertTrue(details instanceof EventDetails);
		assertEquals("Visit to the Planetarium", text(details, R.id.eventName));
		assertEquals("2026-12-16", text(details, R.id.eventTime));
		assertEquals("Birla Planetarium", text(details, R.id.eventVenue));
		assertTrue(text(details, R.id.eventDescription).length() > 0);
		assertEquals(View.GONE, details.findViewById(R.id.accept).getVisibility());
		back(home);
		assertTrue(AppHost.shown(home) instanceof EventList);
	}

	@Test
	public void aVoteReachesTheServerAndTheNextSyncTakesTheButtonsAway() {
		tile(1);
		// Asha has answered the swimming club poll already
		assertEquals(View.GONE, tapRow(0).findViewById(R.id.accept).getVisibility());
		back(home);

		Activity poll = tapRow(1);
		assertEquals("Class 5 A: Extra maths class on Saturdays", text(poll, R.id.eventName));
		assertEquals(View.VISIBLE, poll.findViewById(R.id.reject).getVisibility());
		poll.findViewById(R.id.reject).performClick();
		AppHost.idle();

		String votes = AppHost.server("rows?table=poll_events");
		// The server must now hold a vote row with event 9, student 1 and choice 2.
		assertTrue(votes, votes.contains("\"event_id\":\"9\",\"student_id\":\"1\",\"poll_choice_type_id\":\"2\""));
		assertTrue(AppHost.shown(home) instanceof EventList);
		Activity again = tapRow(1);
		// After the vote the list is shown again, and reopening row 1 shows none of the three vote
		// buttons.
		assertEquals(View.GONE, again.findViewById(R.id.accept).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.reject).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.cantsay).getVisibility());
	}

	@Test
	public void theGalleryListsTheAlbumsAndDownloadsAllPhotosOfOne() {
		Activity albums = tile(5);
		assertEquals("Gallery Groups", text(albums, R.id.header_tv));
		assertEquals(List.of("Sports Meet 2026", "Annual Day 2026"), column(albums, R.id.eventlist, R.id.galleryEventTitle));
		View row = rows(albums, R.id.eventlist).get(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.galleryPhotos).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.galleryVideos).getVisibility());
		assertTrue(((ImageView) row.findViewById(R.id.gallimg)).getDrawable() != null);

		Activity photos = annualDayAlbum(albums, R.id.galleryPhotos);
		assertTrue(photos instanceof MainActivity);
		assertEquals("Photo Gallery", text(photos, R.id.header_tv));
		// The album holds three photos.
		assertEquals(3, ((AdapterView<?>) photos.findViewById(R.id.grid_view)).getAdapter().getCount());
		photos.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();
		for (String name : new String[] {"photo1.jpg", "photo2.jpg", "photo3.jpg"})
			assertTrue(name, new File(Environment.getExternalStorageDirectory(), "SchoolApp/downloadedimages/" + name).length() > 0);
		// After all three files are saved, the last toast reports success.
		assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAlbumWhoseThumbnailIsMissingShowsNoOtherAlbumsPicture() {
		AdapterView<?> list = (AdapterView<?>) tile(5).findViewById(R.id.eventlist);
		list.getAdapter().getView(1, null, list);
		// Row 1 is built first so a picture has been loaded; then photo2.jpg is removed from
		// SchoolApp/gallery before row 0 is built.
		new File(Environment.getExternalStorageDirectory(), "SchoolApp/gallery/photo2.jpg").delete();
		View sportsMeet = list.getAdapter().getView(0, null, list);
		// Row 0 gets a drawable with no bitmap rather than the picture loaded for row 1.
		assertNull(((BitmapDrawable) ((ImageView) sportsMeet.findViewById(R.id.gallimg)).getDrawable()).getBitmap());
	}

	@Test
	public void theFullScreenViewerGoesThroughTheAlbumsPhotos() {
		Activity photos = annualDayAlbum(tile(5), R.id.galleryPhotos);
		((AdapterView<?>) photos.findViewById(R.id.grid_view)).performItemClick(null, 1, 0);
		// Photo 1 was tapped, so the pager opens on item 1 of three.
		Activity viewer = AppHost.next(photos);
		assertTrue(viewer instanceof FullScreenActivity);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		button(viewer, "Next").performClick();
		assertEquals(2, pager.getCurrentItem());
		button(viewer, "Previous").performClick();
		// Next moves from 1 to 2, and two Previous clicks go to 2, 1, 0.
		button(viewer, "Previous").performClick();
		assertEquals(0, pager.getCurrentItem());

		viewer.findViewById(R.id.button_anim).performClick();
		AppHost.idle();
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// button_anim starts a slideshow: after idling the pager is on item 1, and two more
		// seconds on the main looper take it to item 2.
		assertEquals(2, pager.getCurrentItem());

		viewer.findViewById(R.id.btnClose).performClick();
		// Close finishes the viewer.
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aSwipeTurnsTheFullScreenPage() {
		Activity photos = annualDayAlbum(tile(5), R.id.galleryPhotos);
		((AdapterView<?>) photos.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
		ViewPager pager = (ViewPager) AppHost.next(photos).findViewById(R.id.pager);
		int width = pager.getWidth();
		// A positive width shows the pager was laid out, which the touch coordinates depend on.
		assertTrue(width > 0);
		long start = SystemClock.uptimeMillis();
		// Four points from 80% to 20% of the width make a right-to-left drag; with a width of 1080
		// these are x = 864, 648, 432 and 216.
		int[] xs = {width * 4 / 5, width * 3 / 5, width * 2 / 5, width / 5};
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
		for (int i = 1; i < xs.length; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
		// Moves are 10 ms apart and the finger lifts at 40 ms on the last point, fast enough to
		// fling from page 0 to page 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));
		AppHost.idle();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void theVideosOfAnAlbumOpenInAViewer() {
		Activity videos = annualDayAlbum(tile(5), R.id.galleryVideos);
		assertTrue(videos instanceof VideoMainActivity);
		assertEquals(List.of("https://www.youtube.com/watch?v=lbsFXjEmzuU"), column(videos, R.id.eventlist, R.id.eventtitle));
		lastStarted();
		((ListView) videos.findViewById(R.id.eventlist)).performItemClick(null, 0, 0);
		// The tap on the only video row starts a view intent for its link.
		Intent view = lastStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=lbsFXjEmzuU", view.getDataString());
	}

	/** The button showing this text (the viewer's Next and Previous have no id). */
	private static Button button(Activity screen, String label) {
		List<View> views = new ArrayList<View>();
		// Searches breadth first from the decor view: remove(0) takes from the front while
		// children are added at the back.
		views.add(screen.getWindow().getDecorView());
		while (!views.isEmpty()) {
			View view = views.remove(0);
			// The first Button whose text equals the label exactly is returned.
			if (view instanceof Button && ((Button) view).getText().toString().equals(label))
				return (Button) view;
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					views.add(((ViewGroup) view).getChildAt(i));
		}
		// With no match, the error fails the test and names the missing label.
		throw new AssertionError("no button " + label);
	}
}
