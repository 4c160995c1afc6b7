/*
 * Drives the teacher's Events tab: the category tiles and their event lists, an event's details, a
 * poll's pie chart, and the gallery's albums, photos and videos. Each test starts from a reset
 * server with the teacher logged in and the Events grid open, both kept in fields. Expected values
 * come from the server's rows, filtered by a local serverRows and ordered as the screens are
 * expected to order them. back(home) checks which screen returns after each visit.
 */
package com.zensarex.myschool.teacher;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.nextStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zensarex.myschool.FullScreenActivity;
import com.zensarex.myschool.MainActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.VideoMainActivity;
import com.zensarex.myschool.host.AppHost;
import com.zensarex.myschool.host.Screens;
import com.zensarex.myschool.loc.LocPieChartBuilder;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The teacher's Events tab: the six category tiles, event lists and details, poll results, gallery. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEventsTest {

	Activity home;
	Activity grid;

	/** A fresh install (the server's store as loaded) and the teacher on the Events tab. */
	@Before
	public void teacherOpensEvents() {
		// The reset runs before login, so the screens are built from the server's store as loaded.
		// Tab index 1 is the Events grid.
		AppHost.server("reset");
		home = AppHost.logIn("teacher@school.example", "teacher123");
		grid = openTab(home, 1);
	}

	/**
	 * Shadows the static import with a filter on one column. optString gives "" for a missing
	 * column, so a row without it matches only when value is "".
	 */
	private static List<JSONObject> serverRows(String table, String column, String value) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : Screens.serverRows(table))
			if (row.optString(column).equals(value))
				found.add(row);
		return found;
	}

	/** The names of the teacher's location's approved events of one type, latest start first. */
	private static List<String> approvedEvents(String type) throws Exception {
		List<JSONObject> events = new ArrayList<JSONObject>();
		// Keeps events with status_type_id "2" and location_id "1". start_date is compared as a
		// string and the order reversed, so the largest value is first.
		for (JSONObject event : serverRows("events", "event_type_id", type))
			if (event.getString("status_type_id").equals("2") && event.getString("location_id").equals("1"))
				events.add(event);
		events.sort(Comparator.comparing((JSONObject event) -> event.optString("start_date")).reversed());
		List<String> names = new ArrayList<String>();
		for (JSONObject event : events)
			names.add(event.getString("event_name"));
		return names;
	}

	@Test
	public void eachCategoryTileListsItsApprovedEventsAndBackReturnsToTheTiles() throws Exception {
		assertTrue(grid instanceof TeacherEventsActivity);
		assertEquals(6, ((AdapterView<?>) grid.findViewById(R.id.teceventgrid_view)).getAdapter().getCount());
		// Each entry is a tile position, the event_type_id it lists, and its header. Position 2 is
		// left out here because it opens the gallery.
		String[][] tiles = { { "0", "5", "Opinion Poll Events" }, { "1", "3", "Parents Meeting Events" },
				{ "3", "1", "Special Day Events" }, { "4", "2", "Field Trip Events" }, { "5", "6", "Celebration Events" } };
		for (String[] tile : tiles) {
			Activity list = tap(grid, R.id.teceventgrid_view, Integer.parseInt(tile[0]));
			assertEquals(tile[2], text(list, R.id.header_tv));
			// The header is the failure message, and the names must match the approvedEvents order
			// exactly.
			assertEquals(tile[2], approvedEvents(tile[1]), column(list, R.id.eventlist, R.id.eventsubtitle));
			// back must return the same grid instance before the next tile is tapped.
			assertTrue(back(home) == grid);
		}
	}

	@Test
	public void anEventsDetailsShowItsDayVenueClassAndSection() throws Exception {
		JSONObject meeting = serverRows("events", "event_name", "Class 5 A Parents Meeting").get(0);
		Activity list = tap(grid, R.id.teceventgrid_view, 1);
		// The row position is taken from the expected order, so this relies on the list ordering
		// checked in the tile test.
		Activity details = tap(list, R.id.eventlist, approvedEvents("3").indexOf("Class 5 A Parents Meeting"));

		assertTrue(details instanceof TeacherEventDetail);
		assertEquals(meeting.getString("event_name"), text(details, R.id.eventName));
		assertEquals(meeting.getString("start_date"), text(details, R.id.eventTime));
		assertEquals(meeting.getString("event_time"), text(details, R.id.eventDate));
		assertEquals(meeting.getString("venue"), text(details, R.id.eventVenue));
		assertEquals(meeting.getString("event_description"), text(details, R.id.eventDescription));
		// The class and section of the meeting show as "5" and "A".
		assertEquals("5", text(details, R.id.textView4));
		assertEquals("A", text(details, R.id.eventclss));
		assertEquals(View.GONE, details.findViewById(R.id.accept).getVisibility());
		assertTrue(back(home) == list);
	}

	@Test
	public void aPollShowsItsVotesAsAPieChart() throws Exception {
		JSONObject poll = serverRows("events", "event_name", approvedEvents("5").get(0)).get(0);
		// Counts are indexed by poll_choice_type_id, and slot 0 is never read. A choice id above 3
		// would throw.
		int[] votes = new int[4];
		for (JSONObject vote : serverRows("poll_events", "event_id", poll.getString("id")))
			votes[vote.getInt("poll_choice_type_id")]++;

		// Row 0 of tile 0 is the first name in approvedEvents("5"), the poll read above.
		Activity chart = tap(tap(grid, R.id.teceventgrid_view, 0), R.id.eventlist, 0);
		assertTrue(chart instanceof LocPieChartBuilder);
		assertEquals(poll.getString("event_name"), text(chart, R.id.eventName));
		GraphicalView pie = (GraphicalView) ((LinearLayout) chart.findViewById(R.id.chart)).getChildAt(0);
		// The chart shows no text views, so the series is read from the view's private mDataset
		// field.
		CategorySeries slices = ReflectionHelpers.getField(pie, "mDataset");
		assertEquals(3, slices.getItemCount());
		// Each label carries its count as a double, e.g. 4 votes gives "Accept 4.0". Categories 0
		// to 2 are accept, deny and can't say.
		assertEquals("Accept " + (double) votes[1], slices.getCategory(0));
		assertEquals("Deny " + (double) votes[2], slices.getCategory(1));
		assertEquals("Can't Say " + (double) votes[3], slices.getCategory(2));
		assertEquals(votes[1], slices.getValue(0), 0);
	}

	@Test
	public void anAlbumShowsItsPhotosFullScreenAndDownloadsThem() throws Exception {
		Activity albums = tap(grid, R.id.teceventgrid_view, 2);
		List<JSONObject> groups = serverRows("gallery_groups", "location_id", "1");
		// Albums of location "1" are compared by modified_date as strings, largest first, which is
		// the order the list must show.
		groups.sort(Comparator.comparing((JSONObject group) -> group.optString("modified_date")).reversed());
		assertEquals(2, groups.size());
		assertEquals(groups.get(0).getString("name"), column(albums, R.id.eventlist, R.id.galleryEventTitle).get(0));
		assertEquals(groups.get(1).getString("name"), column(albums, R.id.eventlist, R.id.galleryEventTitle).get(1));
		int photos = 0;
		// The second album's photo count counts only IMAGE rows. The thumbnail grid and the pager
		// must both hold exactly this many.
		for (JSONObject item : serverRows("galleries", "gallery_group_id", groups.get(1).getString("id")))
			if (item.getString("file_type").equals("IMAGE"))
				photos++;

		Activity album = tap(albums, R.id.eventlist, 1);
		assertTrue(album instanceof MainActivity);
		AdapterView<?> thumbnails = (AdapterView<?>) album.findViewById(R.id.grid_view);
		assertEquals(photos, thumbnails.getAdapter().getCount());
		// A click on thumbnail 1 must open the full-screen pager already on item 1.
		thumbnails.performItemClick(thumbnails.getAdapter().getView(1, null, (ViewGroup) thumbnails), 1, 1);
		Activity full = AppHost.next(album);
		assertTrue(full instanceof FullScreenActivity);
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		assertEquals(photos, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		album.findViewById(R.id.iv_home1).performClick();
		// Runs the queued download work before the toast and the folder are checked.
		AppHost.idle();
		assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
		// The folder is expected to hold only this album's images.
		assertEquals(photos, new File(Environment.getExternalStorageDirectory(), "SchoolApp/downloadedimages").list().length);
		assertTrue(back(home) == albums);
	}

	@Test
	public void anAlbumsVideosOpenInAPlayer() throws Exception {
		Activity albums = tap(grid, R.id.teceventgrid_view, 2);
		AdapterView<?> list = (AdapterView<?>) albums.findViewById(R.id.eventlist);
		// The videos button sits inside the row view that the adapter builds for position 1, and
		// gallery group "1" is expected to be behind it.
		list.getAdapter().getView(1, null, (ViewGroup) list).findViewById(R.id.galleryVideos).performClick();
		AppHost.idle();
		Activity videos = AppHost.shown(home);
		assertTrue(videos instanceof VideoMainActivity);
		String url = "";
		// url ends as the last VIDEO row's file_url. The list must then hold just that one entry,
		// and tapping it views that URL.
		for (JSONObject item : serverRows("galleries", "gallery_group_id", "1"))
			if (item.getString("file_type").equals("VIDEO"))
				url = item.getString("file_url");
		assertEquals("[" + url + "]", column(videos, R.id.eventlist, R.id.eventtitle).toString());

		tap(videos, R.id.eventlist, 0);
		Intent player = nextStarted();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals(url, player.getDataString());
		assertTrue(back(home) == albums);
	}

	@Test
	public void theGalleryNeedsTheNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, tapping the gallery tile leaves the grid on top and shows an
		// alert titled "Network error".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(tap(grid, R.id.teceventgrid_view, 2) == grid);
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
