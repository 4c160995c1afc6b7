/*
 * Drives the teacher's My Class tab: its four tiles, the teacher's profile and photo, the syllabus
 * lists and their files, the canteen list and the portions. A test resets the server, may edit
 * rows or the files URL, and then logs in through myClass(), so the screens load the edited state.
 * rows and rowText flatten list rows into text for exact comparison. viewAssets walks a file list
 * through a missing asset, a top-level asset, and that asset's copy path taken by a folder.
 */
package com.zensarex.myschool.teacher;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.choose;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.nextStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.serverRow;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.DownloadText;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The teacher's My Class tab: the grid, the own profile and the syllabus of the taught classes. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMyClassTest {

	Activity home;

	/** Each test is a fresh install: the server's store as loaded. */
	@Before
	public void freshInstall() {
		// Row edits from one test never reach the next.
		AppHost.server("reset");
	}

	private Activity myClass() {
		// Sets home, which back(home) needs. Tab index 0 is the My Class grid.
		home = AppHost.logIn("teacher@school.example", "teacher123");
		return openTab(home, 0);
	}

	private static String rows(Activity screen, int listId) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.append(rowText(list.getAdapter().getView(i, null, (ViewGroup) list))).append('\n');
		return out.toString();
	}

	private static String rowText(View view) {
		// A TextView gives its text and ";". A ViewGroup gives its children depth first. Any other
		// view adds nothing.
		if (view instanceof TextView)
			return ((TextView) view).getText() + ";";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(rowText(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	/**
	 * Views, on a list of files, the row titled missing (its asset is missing), then the one titled
	 * topLevel (its asset lies outside any folder), then that one again with its copy's place taken by
	 * a folder.
	 */
	private static void viewAssets(Activity screen, int listId, String missing, String topLevel) {
		// Titles are read once and rows are tapped by index. A missing title yields -1 and the tap
		// goes to that position.
		List<String> titles = column(screen, listId, R.id.seventtitle);
		tap(screen, listId, titles.indexOf(missing));
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		assertEquals("File not found", ShadowToast.getTextOfLatestToast());
		tap(screen, listId, titles.indexOf(topLevel));
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		File copy = new File(Environment.getExternalStorageDirectory(), "SchoolApp/seguisym.ttf");
		assertTrue(copy.isFile());
		// The copy path must first be a file. Replacing it with a folder makes the third open fail
		// with the "Unable to open the file" toast.
		assertTrue(copy.delete() && copy.mkdir());
		tap(screen, listId, titles.indexOf(topLevel));
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		assertEquals("Unable to open the file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPortionFileMissingOutsideAFolderOrNotWritableIsToldWithoutACrash() {
		// Both edits run before login, so the portion list loads them.
		AppHost.server("updateRow?table=portions&id=1&column=portion_details&value=seguisym.ttf");
		AppHost.server("updateRow?table=portions&id=2&column=portion_details&value=docs/missing.png");
		Activity portions = tap(myClass(), R.id.tecgrid_view, 3);
		viewAssets(portions, R.id.portionlist, "Science", "Mathematics");
	}

	@Test
	public void aSyllabusFileMissingOutsideAFolderOrNotWritableIsToldWithoutACrash() {
		AppHost.server("updateRow?table=class_syllabus&id=1&column=syllabus&value=seguisym.ttf");
		// Row 3 becomes content type "4", so it opens through the chooser like a file.
		AppHost.server("updateRow?table=class_syllabus&id=3&column=content_type_id&value=4");
		AppHost.server("updateRow?table=class_syllabus&id=3&column=syllabus&value=docs/missing.pdf");
		Activity syllabus = tap(tap(myClass(), R.id.tecgrid_view, 1), R.id.sylbuslist, 0);
		viewAssets(syllabus, R.id.sylbuslist, "Reading List for Class 5", "Term 1 Syllabus 2026-27");
	}

	@Test
	public void aPhotoTheServerLacksNamedOutsideAFolderLeavesThePictureEmpty() {
		// A name with no folder that the server has no file for leaves the ImageView with no
		// drawable.
		AppHost.server("updateRow?table=employees&id=1&column=photo_file_name&value=nophoto.gif");
		Activity profile = tap(myClass(), R.id.tecgrid_view, 0);
		assertTrue(profile instanceof TeacherProfile);
		assertEquals(null, ((ImageView) profile.findViewById(R.id.stuImage)).getDrawable());
	}

	@Test
	public void aPhotoAddressThatIsNoUrlShowsTheGenderPicture() {
		Activity grid = myClass();
		((Globals) RuntimeEnvironment.getApplication()).setFilesUrl("");
		Activity profile = tap(grid, R.id.tecgrid_view, 0);
		// Runs pending work before the background is checked.
		AppHost.idle();
		assertEquals(R.drawable.female, shadowOf(profile.findViewById(R.id.stuImage).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theGridOpensTheProfileSyllabusCanteenAndPortionsAndBackReturnsToIt() {
		Activity grid = myClass();
		assertTrue(grid instanceof MyClass);
		// Tiles 0 to 3 open the profile, the syllabus classes, the canteen list and the portions.
		// back must return the grid itself.
		assertEquals(4, ((AdapterView<?>) grid.findViewById(R.id.tecgrid_view)).getAdapter().getCount());
		assertTrue(tap(grid, R.id.tecgrid_view, 0) instanceof TeacherProfile);
		assertTrue(back(home) == grid);
		assertTrue(tap(grid, R.id.tecgrid_view, 1) instanceof TeacherSyllabusList);
		assertTrue(back(home) == grid);
		Activity canteen = tap(grid, R.id.tecgrid_view, 2);
		assertEquals(List.of("Lunch Menu - December 2026", "Snacks Price List"), column(canteen, R.id.portionlist, R.id.seventtitle));
		back(home);
		Activity portions = tap(grid, R.id.tecgrid_view, 3);
		assertTrue(portions instanceof TeaPortionActivity);
		assertEquals(List.of("English", "Science", "Mathematics"), column(portions, R.id.portionlist, R.id.seventtitle));
	}

	@Test
	public void theProfileShowsTheTeachersEmployeeRowAndPhoto() throws Exception {
		JSONObject employee = serverRow("employees", "1");
		Activity profile = tap(myClass(), R.id.tecgrid_view, 0);

		// The name is first and last name joined by two spaces.
		assertEquals(employee.getString("first_name") + "  " + employee.getString("last_name"), text(profile, R.id.teacherName));
		assertEquals(employee.getString("employee_no"), text(profile, R.id.empNumber));
		assertEquals(employee.getString("join_date"), text(profile, R.id.joinDate));
		assertEquals(employee.getString("qualification"), text(profile, R.id.qualification));
		assertEquals(employee.getString("father_name"), text(profile, R.id.fatherName));
		assertEquals(employee.getString("contact_no"), text(profile, R.id.scontact));
		assertEquals(employee.getString("blood_group"), text(profile, R.id.bloodGroup));
		assertEquals(employee.getString("gender"), text(profile, R.id.gender));
		assertEquals(employee.getString("dob"), text(profile, R.id.dob));
		// The photo is copied to SchoolApp/ under photo_file_name and shown as a BitmapDrawable.
		File photo = new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + employee.getString("photo_file_name"));
		assertTrue(photo.isFile());
		assertTrue(((ImageView) profile.findViewById(R.id.stuImage)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void anEmptyFieldHidesItsRowAndNoPhotoShowsTheGenderPicture() {
		// An empty qualification hides its label, its value and the whitetoc view, while other
		// rows such as fatherName stay visible. An empty photo name gives the female background.
		AppHost.server("updateRow?table=employees&id=1&column=qualification&value=");
		AppHost.server("updateRow?table=employees&id=1&column=photo_file_name&value=");
		Activity profile = tap(myClass(), R.id.tecgrid_view, 0);

		assertEquals(View.GONE, profile.findViewById(R.id.qualificationtxt).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.qualification).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.whitetoc).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.fatherName).getVisibility());
		ImageView picture = (ImageView) profile.findViewById(R.id.stuImage);
		assertEquals(R.drawable.female, shadowOf(picture.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theSyllabusListsTheTaughtClassesAndTheItemsOfOne() {
		Activity classes = tap(myClass(), R.id.tecgrid_view, 1);
		assertEquals("Class 5;\nClass 3;\n", rows(classes, R.id.sylbuslist));

		Activity syllabus = tap(classes, R.id.sylbuslist, 0);
		// Three items for the first class. The first class is tapped again after back to reach the
		// second, which has two.
		assertEquals("Term 2 Syllabus 2026-27;\nReading List for Class 5;\nTerm 1 Syllabus 2026-27;\n", rows(syllabus, R.id.sylbuslist));
		assertTrue(back(home) == classes);
		assertEquals("Term 2 Syllabus 2026-27;\nTerm 1 Syllabus 2026-27;\n", rows(tap(classes, R.id.sylbuslist, 1), R.id.sylbuslist));
	}

	@Test
	public void aSyllabusItemOpensAsTextLinkOrFileToViewEmailOrPrint() throws Exception {
		Activity syllabus = tap(tap(myClass(), R.id.tecgrid_view, 1), R.id.sylbuslist, 0);

		// Positions 0, 1 and 2 hold class_syllabus rows 2, 3 and 1, so the list order differs from
		// row id order.
		Activity text = tap(syllabus, R.id.sylbuslist, 0);
		assertTrue(text instanceof DownloadText);
		String html = page(text);
		assertTrue(html, html.contains(serverRow("class_syllabus", "2").getString("syllabus")));
		back(home);

		tap(syllabus, R.id.sylbuslist, 1);
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(serverRow("class_syllabus", "3").getString("syllabus"), link.getDataString());

		tap(syllabus, R.id.sylbuslist, 2);
		// One chooser is kept and used three times on the same file: 0 views it as a PDF, 1 sends
		// it through EXTRA_STREAM, 2 starts PrintDialogActivity with it as data.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		File file = new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + serverRow("class_syllabus", "1").getString("syllabus"));
		choose(chooser, 0);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(file.getPath(), view.getData().getPath());
		assertTrue(file.isFile());
		choose(chooser, 1);
		Intent email = nextStarted();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(file.getPath(), ((android.net.Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		choose(chooser, 2);
		Intent print = nextStarted();
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals(file.getPath(), print.getData().getPath());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void aTextSyllabusShowsOnAnyScreenDensity() throws Exception {
		Activity text = tap(tap(tap(myClass(), R.id.tecgrid_view, 1), R.id.sylbuslist, 0), R.id.sylbuslist, 0);
		assertTrue(page(text).contains(serverRow("class_syllabus", "2").getString("syllabus")));
	}
}
