/*
 * Drives a parent's My Kid tab under Robolectric, tapping the grid's tiles and the lists they
 * open, and checks each screen against the stub server's data after a reset. Each test can change
 * server rows through AppHost.server before logging in, or the local database after it, so the
 * screens then show that data. The home field ties the helpers together: tile and tilesShown read
 * the grid from the screen home shows, tapRow and choose act on the screen a tile returned, and
 * dialogs, toasts and started intents are read back through Robolectric's shadows. Files the app
 * copies or downloads are checked under a SchoolApp folder on external storage.
 */
package com.zensarex.myschool.student;

import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.lastStarted;
import static com.zensarex.myschool.host.Screens.logInAfresh;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.extendedcalendarview.CalendarProvider;
import com.zensarex.myschool.BusRoutesActivity;
import com.zensarex.myschool.CalenderTest;
import com.zensarex.myschool.CanteenDownloadtxt;
import com.zensarex.myschool.DownloadText;
import com.zensarex.myschool.FeesActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.StudentProfile;
import com.zensarex.myschool.StudentTabActivity;
import com.zensarex.myschool.StudentsProfiles;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The My Kid tab of a parent (children Asha, user 11, and Arjun, user 12), on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class MyKidTest {

	/**
	 * Screen from the latest login or child switch; tile and tilesShown read the grid from
	 * whatever it shows, so a test must log in before calling them.
	 */
	private Activity home;

	@Before
	public void freshInstall() {
		// The reset runs before every test, so rows one test changes on the server never reach the
		// next.
		AppHost.server("reset");
	}


	private void logIn() {
		// Tests that change server rows call this again after the change, so the app reads the new
		// values.
		home = logInAfresh("parent@school.example", "parent123");
	}

	/** Taps a tile of the My Kid grid; returns the screen it opens. */
	private Activity tile(int position) {
		Activity kid = AppHost.shown(home);
		AdapterView<?> grid = (AdapterView<?>) kid.findViewById(R.id.grid_view);
		// The tapped view comes from getChildAt, so the position must be one the grid has laid
		// out; a missing child passes null.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		AppHost.idle();
		// Only tile 5, the bus route, is read as the next screen started from the grid; every
		// other tile's screen is read from what home shows, so a new tile that starts its own
		// activity needs this check widened.
		return position == 5 ? AppHost.next(kid) : AppHost.shown(home);
	}

	private static Activity tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// No row view is passed, so a click listener that reads the clicked view would get null
		// here.
		list.performItemClick(null, position, 0);
		AppHost.idle();
		// A screen with no parent is returned as it is; one hosted inside another is replaced by
		// what that host now shows, e.g. the text screen a syllabus row opens.
		return screen.getParent() == null ? screen : AppHost.shown(screen.getParent());
	}

	/** Picks an entry of the content viewer's "Choose" dialog. */
	private static Intent choose(String option) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails at once when the latest dialog is some other dialog, so an earlier tap must have
		// opened the viewer's choice dialog.
		assertEquals("Choose", shadowOf(dialog).getTitle().toString());
		List<String> items = new ArrayList<String>();
		for (CharSequence item : shadowOf(dialog).getItems())
			items.add(item.toString());
		// An option the dialog does not offer gives indexOf -1, which is then passed on to
		// clickOnItem as is.
		shadowOf(dialog).clickOnItem(items.indexOf(option));
		AppHost.idle();
		// The started intent is returned so callers can check its type and file path; callers that
		// only watch toasts ignore it.
		return lastStarted();
	}

	private static File sdcard(String path) {
		// Paths are relative to Robolectric's external storage folder, e.g.
		// SchoolApp/photos/girl.jpeg.
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	@Test
	public void theGridShowsItsTilesAndHidesCanteenBusAndPortionsWhereTheSchoolHasNone() {
		logIn();
		// All seven tiles are visible with the reset data: profile, syllabus, attendance, canteen,
		// fees, bus and portions, in grid order.
		assertEquals(List.of(true, true, true, true, true, true, true), tilesShown());

		// The two location flags and the three inactive portions hide tiles 3, 5 and 6 once the
		// parent logs in again.
		AppHost.server("updateRow?table=locations&id=1&column=is_canteenmenu_available&value=no");
		AppHost.server("updateRow?table=locations&id=1&column=is_bus_route_available&value=no");
		for (String portion : new String[] {"1", "2", "3"})
			AppHost.server("updateRow?table=portions&id=" + portion + "&column=is_active&value=0");
		logIn();
		assertEquals(List.of(true, true, true, false, true, false, false), tilesShown());
	}

	@Test
	public void aBundledFileMissingAtTheAssetRootOrNotWritableIsHandledOnEachList() {
		logIn();
		// The local database is edited after login, so the changed rows reach the lists without a
		// server round trip.
		SQLiteDatabase db = DataBaseHelper.getDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// the first row of each list names a file at the asset root, the second a missing asset
		db.execSQL("update canteen_menus set content_type_id = 3, menu_details = 'seguisym.ttf' where id = 1");
		db.execSQL("update canteen_menus set content_type_id = 3, menu_details = 'menus/missing.pdf' where id = 2");
		db.execSQL("update portions set content_type_id = 3, portion_details = 'seguisym.ttf' where id = 3");
		db.execSQL("update portions set content_type_id = 3, portion_details = 'menus/missing.pdf' where id = 2");
		db.execSQL("update class_syllabus set content_type_id = 4, syllabus = 'seguisym.ttf' where id = 2");
		db.execSQL("update class_syllabus set content_type_id = 4, syllabus = 'menus/missing.pdf' where id = 3");
		// Where the app is expected to copy the asset named in each list's first row.
		File copy = sdcard("SchoolApp/seguisym.ttf");
		// Each pair is a tile position and the list it opens; tiles 3 and 6 share the portion list
		// layout.
		for (int[] list : new int[][] {{3, R.id.portionlist}, {6, R.id.portionlist}, {1, R.id.sylbuslist}}) {
			Activity screen = tile(list[0]);
			tapRow(screen, list[1], 1);
			choose("View");
			// Row 1 names an asset that does not exist, so viewing it shows this toast and copies
			// nothing.
			assertEquals("File not found", ShadowToast.getTextOfLatestToast());
			tapRow(screen, list[1], 0);
			choose("View");
			// Row 0 names a file at the asset root; viewing it copies it out to external storage.
			assertTrue(copy.isFile());
			// a folder where the copy goes: the file cannot be written
			copy.delete();
			copy.mkdirs();
			tapRow(screen, list[1], 0);
			choose("View");
			assertEquals("Unable to open the file", ShadowToast.getTextOfLatestToast());
			// The folder is removed again so the next list starts with no copy and no folder in
			// the way.
			copy.delete();
			// Back to the grid, so the next pass through the loop can tap its tile.
			screen.findViewById(R.id.backarrow).performClick();
			AppHost.idle();
		}
	}

	private List<Boolean> tilesShown() {
		AdapterView<?> grid = (AdapterView<?>) AppHost.shown(home).findViewById(R.id.grid_view);
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			shown.add(grid.getAdapter().getView(i, null, grid).getVisibility() == View.VISIBLE);
		return shown;
	}

	@Test
	public void theProfileShowsTheStudentAndHisParentsWithTheirPhotos() {
		// An empty photo_url for the father's row makes the profile fall back to a placeholder
		// image.
		AppHost.server("updateRow?table=kid_parents&id=1&column=photo_url&value=");
		logIn();
		Activity profile = tile(0);
		assertTrue(profile instanceof StudentProfile);
		assertEquals("Asha Devi Kumar", text(profile, R.id.studentName));
		assertEquals("Class 5", text(profile, R.id.grade));
		assertEquals("ADM-1001", text(profile, R.id.admNumber));
		assertEquals("T1234567", text(profile, R.id.passportNo));
		// The student's photo was downloaded and kept on external storage before being shown.
		assertTrue(sdcard("SchoolApp/photos/girl.jpeg").isFile());
		assertTrue(((android.widget.ImageView) profile.findViewById(R.id.stuImage)).getDrawable() != null);

		// Each tab click swaps the visible layout and the header text without leaving the screen.
		profile.findViewById(R.id.fatherTab).performClick();
		assertEquals("Father Profile", text(profile, R.id.header_tv));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.father_layout).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.student_layout).getVisibility());
		assertEquals("Ravi Kumar", text(profile, R.id.fatherName));
		assertEquals("Engineer", text(profile, R.id.foccupation));
		// no photo of the father: the placeholder is a man's, though the student is a girl
		assertEquals(R.drawable.male, shadowOf(profile.findViewById(R.id.fatherImage).getBackground()).getCreatedFromResId());

		profile.findViewById(R.id.motherTab).performClick();
		assertEquals("Mother Profile", text(profile, R.id.header_tv));
		assertEquals("Lakshmi Kumar", text(profile, R.id.motherName));
		assertEquals("Doctor", text(profile, R.id.moccupation));
		assertTrue(sdcard("SchoolApp/photos/woman.jpg").isFile());
	}

	@Test
	public void aStudentPhotoThatCannotBeFetchedOrSavedLeavesNoEmptyCopyBehind() throws Exception {
		logIn();
		Globals globals = (Globals) RuntimeEnvironment.getApplication();
		// The current files URL is kept so it can be put back for the second half.
		String files = globals.getFilesUrl();
		sdcard("SchoolApp/photos/girl.jpeg").delete();
		// With the files URL pointing where the photo cannot be fetched, the profile opens and
		// closes without writing an empty file.
		globals.setFilesUrl("http://school-server.example/no-files/");
		tile(0).findViewById(R.id.backarrow).performClick();
		AppHost.idle();
		assertFalse(sdcard("SchoolApp/photos/girl.jpeg").exists());

		// a file where the photos folder goes: the photo is fetched but cannot be saved
		for (File photo : sdcard("SchoolApp/photos").listFiles())
			photo.delete();
		// A plain file now stands in place of the photos folder, so the photo downloads but has
		// nowhere to be written.
		sdcard("SchoolApp/photos").delete();
		sdcard("SchoolApp/photos").createNewFile();
		globals.setFilesUrl(files);
		tile(0);
		AppHost.idle();
		// The file in place of the folder is left untouched, and opening the profile throws
		// nothing.
		assertTrue(sdcard("SchoolApp/photos").isFile());
	}

	@Test
	public void aParentSwitchesToTheOtherChildAndTheTilesShowThatChild() {
		// The second child is put on route 2 so the bus list later shows that route's stops.
		AppHost.server("updateRow?table=students&id=2&column=route_id&value=2");
		// The mother's photo is cleared for the second child's parent row, so the placeholder
		// shows.
		AppHost.server("updateRow?table=kid_parents&id=4&column=photo_url&value=");
		logIn();
		Activity kid = AppHost.shown(home);
		kid.findViewById(R.id.iv_home).performClick();
		Activity children = AppHost.next(kid);
		assertTrue(children instanceof StudentsProfiles);
		assertEquals(List.of("Asha", "Arjun"), column(children, R.id.stuprofilelist, R.id.studentname));
		assertEquals(List.of("2015-04-12", "2018-09-03"), column(children, R.id.stuprofilelist, R.id.studentdob));

		((ListView) children.findViewById(R.id.stuprofilelist)).performItemClick(null, 1, 0);
		home = AppHost.next(children);
		assertTrue(home instanceof StudentTabActivity);
		Activity profile = tile(0);
		assertEquals("Arjun", text(profile, R.id.firstName));
		// no photo of the mother: the placeholder is a woman's, though the student is a boy
		assertEquals(R.drawable.female, shadowOf(profile.findViewById(R.id.motherImage).getBackground()).getCreatedFromResId());
		profile.findViewById(R.id.backarrow).performClick();

		// Route 2's stops, in the order the bus list shows them.
		Activity bus = tile(5);
		assertEquals(List.of("Chetpet Lake", "Harrington Road", "Sterling Road", "Main Campus"),
				column(bus, R.id.notificationlist, R.id.rootname));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void theSyllabusListsTheClassSyllabiAndOpensEachKind() {
		logIn();
		Activity syllabus = tile(1);
		assertEquals(List.of("Term 2 Syllabus 2026-27", "Reading List for Class 5", "Term 1 Syllabus 2026-27"),
				column(syllabus, R.id.sylbuslist, R.id.seventtitle));

		// Row 0 is a text syllabus, so the tap opens a screen that shows the text itself.
		Activity text = tapRow(syllabus, R.id.sylbuslist, 0);
		assertTrue(text instanceof DownloadText);
		assertEquals("Syllabus", text(text, R.id.header_tv));
		assertTrue(page(text).contains("Science: light, sound, our environment"));
		text.findViewById(R.id.backarrow).performClick();

		lastStarted();
		tapRow(syllabus, R.id.sylbuslist, 1);
		// Row 1 is a link, so the tap hands the address to a view intent instead of opening a
		// screen of the app.
		Intent link = lastStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.example.org/reading-list/class-5", link.getDataString());

		tapRow(syllabus, R.id.sylbuslist, 2);
		// Row 2 is a PDF, so it is downloaded under SchoolApp/added and opened through the View
		// entry of the choice dialog.
		Intent pdf = choose("View");
		assertEquals("application/pdf", pdf.getType());
		assertEquals(sdcard("SchoolApp/added/syllabus.pdf").getPath(), pdf.getData().getPath());
		assertTrue(sdcard("SchoolApp/added/syllabus.pdf").isFile());
	}

	@Test
	public void theAttendanceCalendarShowsEachMonthsDaysAndCounts() {
		logIn();
		Activity calendar = tile(2);
		assertTrue(calendar instanceof CalenderTest);
		// Counted before any month change, so the last assertion can show that changing months
		// adds no calendar events.
		int days = attendanceEvents(calendar);
		showMonth(calendar, "November 2026");
		assertEquals("21", text(calendar, R.id.presenttxt));
		assertEquals("1", text(calendar, R.id.absenttxt));
		// The absent day has a red cell, a present day green, another day blue and a day without
		// an entry no colour.
		assertEquals(Color.RED, dayColor(calendar, "18"));
		assertEquals(Color.rgb(0, 160, 0), dayColor(calendar, "17"));
		assertEquals(Color.BLUE, dayColor(calendar, "9"));
		assertEquals(0, dayColor(calendar, "8"));

		showMonth(calendar, "December 2026");
		assertEquals("9", text(calendar, R.id.presenttxt));
		assertEquals("1", text(calendar, R.id.absenttxt));
		assertEquals(Color.RED, dayColor(calendar, "3"));
		assertEquals(days, attendanceEvents(calendar));
	}

	@Test
	public void theAttendanceCountsKeepToTheShownYear() {
		// Moving one attendance row of that month to the year before leaves one fewer present day
		// in it.
		AppHost.server("updateRow?table=attendances&id=2&column=day&value=2025-11-03");
		logIn();
		Activity calendar = tile(2);
		showMonth(calendar, "November 2026");
		// 20 present days instead of the 21 seen in the other test, since only days in the shown
		// year are counted.
		assertEquals("20", text(calendar, R.id.presenttxt));
		// The earlier year's same month shows just the moved day: 1 present, 0 absent.
		showMonth(calendar, "November 2025");
		assertEquals("1", text(calendar, R.id.presenttxt));
		assertEquals("0", text(calendar, R.id.absenttxt));
	}

	/** Taps the calendar's previous or next arrow until it shows the month ("November 2026"). */
	private static void showMonth(Activity calendar, String month) {
		// English month names match the strings the tests pass, whatever the default locale is.
		SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
		View view = calendar.findViewById(R.id.calendar);
		// At most 60 taps, about five years, before the search gives up.
		for (int i = 0; i < 60; i++) {
			// View id 2 inside the calendar holds the month and year currently shown.
			String shown = ((TextView) view.findViewById(2)).getText().toString();
			if (shown.equals(month))
				return;
			try {
				// When the shown month is before the target, the view with id 3 is tapped,
				// otherwise the one with id 1, so each tap moves one month toward the target.
				view.findViewById(format.parse(shown).before(format.parse(month)) ? 3 : 1).performClick();
			} catch (java.text.ParseException e) {
				throw new IllegalStateException(e);
			}
			AppHost.idle();
		}
		// Reached only if the calendar never shows the month in 60 taps, e.g. when a tap does not
		// change the month.
		throw new AssertionError("the calendar never showed " + month);
	}

	/** The attendance days the calendar screen has put into the calendar's provider. */
	private static int attendanceEvents(Activity calendar) {
		// Rows whose event is "Abscent" are counted.
		Cursor events = calendar.getContentResolver().query(CalendarProvider.CONTENT_URI, null, "event=?", new String[] { "Abscent" }, null);
		try {
			return events.getCount();
		} finally {
			// The cursor is closed even when getCount throws.
			events.close();
		}
	}

	/** The background colour of the day's cell in the calendar grid, 0 when it has none. */
	private static int dayColor(Activity calendar, String day) {
		// Child 2 of the calendar view holds the rows of weeks; each row holds one TextView per
		// day.
		ViewGroup weeks = (ViewGroup) ((ViewGroup) calendar.findViewById(R.id.calendar)).getChildAt(2);
		for (int w = 0; w < weeks.getChildCount(); w++) {
			ViewGroup week = (ViewGroup) weeks.getChildAt(w);
			for (int d = 0; d < week.getChildCount(); d++) {
				TextView cell = (TextView) week.getChildAt(d);
				// The first cell whose text is the day wins; a background that is not a plain
				// colour reads as 0.
				if (cell.getText().toString().equals(day))
					return cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0;
			}
		}
		throw new AssertionError("no day " + day);
	}

	@Test
	public void theCanteenListsTheSchoolsMenusAndOpensThem() {
		logIn();
		Activity canteen = tile(3);
		assertEquals("Canteen List", text(canteen, R.id.header_tv));
		// Only the school's two canteen menus are listed, in this order.
		assertEquals(List.of("Lunch Menu - December 2026", "Snacks Price List"), column(canteen, R.id.portionlist, R.id.seventtitle));

		// Row 1 is a text menu and opens in the canteen's own text screen, with the menu's title
		// as its header.
		Activity text = tapRow(canteen, R.id.portionlist, 1);
		assertTrue(text instanceof CanteenDownloadtxt);
		assertEquals("Snacks Price List", text(text, R.id.header_tv));
		assertTrue(page(text).contains("Vegetable biryani: Rs 50"));
		text.findViewById(R.id.backarrow).performClick();

		tapRow(canteen, R.id.portionlist, 0);
		Intent image = choose("View");
		assertEquals("image/*", image.getType());
		assertEquals(sdcard("SchoolApp/added/menu.jpg").getPath(), image.getData().getPath());
	}

	@Test
	public void theFeesTileShowsTheFeesScreen() {
		logIn();
		Activity fees = tile(4);
		assertTrue(fees instanceof FeesActivity);
		assertEquals("Fees Details", text(fees, R.id.header_tv));
	}

	@Test
	public void theBusRouteShowsTheStudentsRouteAndItsStops() {
		logIn();
		Activity bus = tile(5);
		assertTrue(bus instanceof BusRoutesActivity);
		assertEquals(List.of("Anna Nagar West Depot", "Anna Nagar Tower Park", "Kilpauk Garden Road", "Egmore Station", "Main Campus"),
				column(bus, R.id.notificationlist, R.id.rootname));
		assertEquals(List.of("1", "2", "3", "4", "5"), column(bus, R.id.notificationlist, R.id.rootno));
		assertEquals("07:25:00", column(bus, R.id.notificationlist, R.id.roottime).get(2));
		// The route's name is read by reflection from the first child of the circle view, through
		// a field named text.
		View circle = ((ViewGroup) bus.findViewById(R.id.rootcircleView)).getChildAt(0);
		assertEquals("Route 1", ReflectionHelpers.getField(circle, "text"));
	}

	@Test
	public void thePortionsListTheActiveOnesAndOpenTheirText() {
		// Portion 3 is turned into a text portion with this text, so tapping it opens the text
		// screen.
		AppHost.server("updateRow?table=portions&id=3&column=content_type_id&value=2");
		// %20 in the query arrives as spaces, as the page assertion below shows.
		AppHost.server("updateRow?table=portions&id=3&column=portion_details&value=English:%20chapters%201%20to%204");
		logIn();
		Activity portions = tile(6);
		// Only the active portions are listed, the edited one first.
		assertEquals(List.of("English", "Science", "Mathematics"), column(portions, R.id.portionlist, R.id.seventtitle));

		Activity text = tapRow(portions, R.id.portionlist, 0);
		assertTrue(text instanceof DownloadText);
		assertEquals("Portions", text(text, R.id.header_tv));
		assertTrue(page(text).contains("English: chapters 1 to 4"));
	}
}
