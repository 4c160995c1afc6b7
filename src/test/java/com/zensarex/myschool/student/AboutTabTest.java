/*
 * Drives the About tab end to end under Robolectric, the way a parent taps through it. Before each
 * test the server is reset, the parent logs in and tab 4 opens. Each test then taps a grid tile (0
 * profile, 1 newsletters, 2 achievements, 3 director's desk, 4 video) and checks headers, row
 * texts, page content or the intent that was started. File rows go through the View chooser, and
 * the resulting path must end under SchoolApp and exist as a file. The bundled-file cases edit a
 * server row, come back home so the list reflects the edit, view the row and return the toast that
 * followed.
 */
package com.zensarex.myschool.student;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.comeBack;
import static com.zensarex.myschool.host.Screens.nextStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zensarex.myschool.AchievmentDownloadText;
import com.zensarex.myschool.DirectorsDetails;
import com.zensarex.myschool.NewsLettersDetails;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.SchoolProfile;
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

import java.io.File;
import java.util.Arrays;

/**
 * The About tab of a parent at the Main Campus, run as a user taps through it, on a phone of
 * today's density (3.0: the text screens loaded nothing but at 1, 1.5 and 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AboutTabTest {

	/**
	 * The logged-in home screen; viewBundled comes back to it after each server edit.
	 */
	Activity home;
	/**
	 * The About screen opened before each test; tapTile always taps the grid of this instance.
	 */
	Activity about;

	@Before
	public void parentOpensTheAboutTab() {
		// Resetting first undoes row edits that earlier tests made on the server, such as those
		// made through viewBundled.
		AppHost.server("reset");
		home = AppHost.logIn("parent@school.example", "parent123");
		about = openTab(home, 4);
	}

	@Test
	public void theGridShowsFiveTilesAndTheFirstOpensTheSchoolProfile() {
		assertEquals("About", text(about, R.id.header_tv));
		AdapterView<?> grid = (AdapterView<?>) about.findViewById(R.id.aboutgrid_view);
		assertEquals(5, grid.getAdapter().getCount());
		// Each tile is built with a null convertView, so the adapter inflates a fresh view for
		// every one of the five positions and each must carry its own drawable.
		for (int i = 0; i < 5; i++)
			assertNotNull(((ImageView) grid.getAdapter().getView(i, null, grid)).getDrawable());

		Activity profile = tapTile(0);
		assertTrue(profile instanceof SchoolProfile);
		assertEquals("School Profile", text(profile, R.id.header_tv));
		// page returns the profile's loaded content, which must include the school's heading
		// markup.
		assertTrue(page(profile).contains("<h2>Green Valley Public School</h2>"));
	}

	@Test
	public void aDirectorsMessageWithoutAPhotoShowsNoOtherMessagesPhoto() {
		// Blanks the photo URL of director row 2 directly in the app's local database, so the
		// second list row has no picture to load.
		DataBaseHelper.getDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("update director_desks set photo_url = '' where id = 2");
		AdapterView<?> rows = (AdapterView<?>) tapTile(3).findViewById(R.id.portionlist);
		ImageView first = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.studentImage);
		ImageView second = (ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.studentImage);
		assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
		// The first row still gets a bitmap while the second has none, so the adapter must not
		// carry the first row's picture over to a row without a photo.
		assertNull(((BitmapDrawable) second.getDrawable()).getBitmap());
	}

	@Test
	public void newslettersListTheCampusIssuesAndOpenTextOrPdf() {
		Activity list = tapTile(1);
		assertEquals("Newsletters", text(list, R.id.header_tv));
		// The newest issue comes first, so row 0 is November and row 1 is October.
		assertEquals(Arrays.asList("School Newsletter - November 2026", "School Newsletter - October 2026"),
				column(list, R.id.portionlist, R.id.seventtitle));

		Activity october = tapRow(list, 1);
		assertTrue(october instanceof NewsLettersDetails);
		assertEquals("School Newsletter - October 2026", text(october, R.id.header_tv));
		assertTrue(page(october).contains("October highlights"));

		// From here startActivity throws when no activity resolves the intent, as on a phone
		// without a PDF viewer, so viewing a PDF falls back to the app's own viewer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent november = view(back(october), 0);
		assertEquals(PdfViewingActivity.class.getName(), november.getComponent().getClassName());
		// The built-in viewer gets the file path as a string extra, not as intent data.
		assertSyncedFile("added/newsletter.pdf", november.getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
	}

	@Test
	public void aNewsletterInTheBundledFilesOpensFromTheirRootAndOneThatCannotBeCopiedIsReported() {
		// Tile 1 lists the newsletters table, whose news column holds the row's file name.
		assertBundledFilesAreHandled(1, "newsletters", "news", "School Newsletter - November 2026", "docs/missing.pdf");
	}

	@Test
	public void achievementsListTheCampusOnesAndOpenImageLinkOrText() {
		Activity list = tapTile(2);
		assertEquals("School Achievements", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("Inter-school Science Quiz: First Prize", "State Chess Championship: Silver Medal",
				"Annual Sports Meet 2026 Results"), column(list, R.id.portionlist, R.id.seventtitle));

		Intent trophy = view(list, 0);
		assertEquals(Intent.ACTION_VIEW, trophy.getAction());
		assertEquals("image/*", trophy.getType());
		// Activity checks are off in this test, so the outside image viewer is the one started,
		// and it receives the synced file as its data URI.
		assertSyncedFile("added/trophy.png", trophy.getData().getPath());

		tapRow(list, 1);
		// The link row starts its intent without the chooser, so nextStarted reads it straight
		// after the tap.
		Intent chess = nextStarted();
		assertEquals(Intent.ACTION_VIEW, chess.getAction());
		assertEquals(Uri.parse("https://www.example.org/news/chess-2026"), chess.getData());

		Activity sports = tapRow(list, 2);
		assertTrue(sports instanceof AchievmentDownloadText);
		assertEquals("Annual Sports Meet 2026 Results", text(sports, R.id.header_tv));
		assertTrue(page(sports).contains("Blue House won the overall trophy."));
	}

	@Test
	public void anAchievementInTheBundledFilesOpensFromTheirRootAndOneThatCannotBeCopiedIsReported() {
		// The table and column names are passed exactly as the server spells them.
		assertBundledFilesAreHandled(2, "acheivements", "acheivement", "Inter-school Science Quiz: First Prize", "docs/missing.png");
	}

	@Test
	public void theDirectorsDeskShowsTheMessagesAndOpensTextOrPdf() {
		Activity list = tapTile(3);
		assertEquals("Director's Desk", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("A message from the Director for the new term", "Director's letter on the academic year 2026-27"),
				column(list, R.id.portionlist, R.id.notificationtitle));
		assertEquals(Arrays.asList("Dr. Anand Sharma", "Dr. Anand Sharma"), column(list, R.id.portionlist, R.id.notificationsubtitle));
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.portionlist);
		// The first director row shows an image in its rightImage view.
		assertNotNull(((ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.rightImage)).getDrawable());

		Activity message = tapRow(list, 0);
		assertTrue(message instanceof DirectorsDetails);
		assertEquals("Dr. Anand Sharma", text(message, R.id.header_tv));
		assertTrue(page(message).contains("Welcome to the second term."));

		// a PDF viewer on the phone opens the letter; without one the built-in viewer does
		list = back(message);
		tapRow(list, 1);
		Intent viewer = nextStarted();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// Activity checks are still off at this point, so the outside PDF viewer's intent is
		// started with the file URI and the PDF type.
		assertSyncedFile("added/letter.pdf", viewer.getData().getPath());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The same row is tapped again with checks on; now nothing resolves the outside intent,
		// and the built-in viewer opens the same synced file.
		tapRow(list, 1);
		Intent builtIn = nextStarted();
		assertEquals(PdfViewingActivity.class.getName(), builtIn.getComponent().getClassName());
		assertSyncedFile("added/letter.pdf", builtIn.getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
	}

	@Test
	public void theVideoTileOpensTheSchoolVideo() {
		// The video tile starts a view intent directly; no screen of the app is shown for it.
		tapTile(4);
		Intent video = nextStarted();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(Uri.parse("https://www.youtube.com/watch?v=lbsFXjEmzuU&feature=youtu.be"), video.getData());
	}

	// ------------------------------------------------------------------ helpers

	Activity tapTile(int tile) {
		return tap(about, R.id.aboutgrid_view, tile, 0);
	}

	Activity tapRow(Activity list, int position) {
		// Every list opened from this grid keeps its rows in portionlist.
		return tap(list, R.id.portionlist, position, 0);
	}

	/** Taps a row that offers the View / Email / Print chooser and picks View; returns the intent it started. */
	Intent view(Activity list, int position) {
		tapRow(list, position);
		// The chooser is taken as the most recent dialog, so it must be the one this tap just
		// showed; checking that item 0 is View guards against clicking some other dialog.
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("View", shadowOf(chooser).getItems()[0]);
		shadowOf(chooser).clickOnItem(0);
		// Lets the work queued by the click run before the started intent is read.
		AppHost.idle();
		return nextStarted();
	}

	/**
	 * Row 1 of the table, titled so on the tile's list, viewed as a bundled file at the assets'
	 * root (copied to SchoolApp), as a missing one, and with a folder where its copy goes.
	 */
	void assertBundledFilesAreHandled(int tile, String table, String column, String title, String missing) {
		// A first view with the bundled seguisym.ttf shows no toast and leaves a non-empty copy at
		// SchoolApp/seguisym.ttf.
		assertNull(viewBundled(tile, table, "1", column, title, "seguisym.ttf"));
		File copy = new File(Environment.getExternalStorageDirectory(), "SchoolApp/seguisym.ttf");
		assertTrue(copy.length() > 0);
		// A path that is not among the bundled files yields the "File not found" toast.
		assertEquals("File not found", viewBundled(tile, table, "1", column, title, missing));
		copy.delete();
		copy.mkdirs();
		// Replacing the copy with a directory of the same name makes the copy step fail, and the
		// screen reports "Unable to open the file" instead.
		assertEquals("Unable to open the file", viewBundled(tile, table, "1", column, title, "seguisym.ttf"));
	}

	/**
	 * The server points the row's file at a bundled one; after the next sync the user views it.
	 * Returns the toast then shown, or null.
	 */
	String viewBundled(int tile, String table, String id, String column, String title, String asset) {
		// Sets the given column of row id in the server table to the asset path.
		AppHost.server("updateRow?table=" + table + "&id=" + id + "&column=" + column + "&value=" + asset);
		// Coming back to home happens before the tile is tapped, so the list reads the row as the
		// server now has it.
		comeBack(home);
		// Clearing the toasts here means a null return says this view showed none.
		ShadowToast.reset();
		Activity list = tapTile(tile);
		// The row is found by its title in seventtitle; if the title were absent, indexOf would
		// give -1.
		view(list, column(list, R.id.portionlist, R.id.seventtitle).indexOf(title));
		// Leaves the list before returning, so the next call can open the tile afresh.
		back(list);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The file is the synced copy of the server's file under SchoolApp. */
	static void assertSyncedFile(String value, String path) {
		// The path is the failure message, so a mismatch shows the actual location. endsWith pins
		// both the SchoolApp folder and the server's relative file name.
		assertTrue(path, path.endsWith("/SchoolApp/" + value));
		assertTrue(path, new File(path).isFile());
	}
}
