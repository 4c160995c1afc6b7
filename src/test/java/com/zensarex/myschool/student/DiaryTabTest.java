/*
 * Drives the Diary tab (tab index 3) end to end under Robolectric for a parent. Each test starts
 * from a reset server but logs in only through diary(), so a test can change server rows before
 * the app syncs. The tiles are 0 weekly, 1 holiday, 2 timetable, 3 calendar, 4 homework and 5
 * exam, and tests check their lists, detail pages, tables and started intents. File assignments
 * open a View / Email / Print chooser; choose checks all three options, picks one and returns the
 * intent that was started. The bundled-file cases change a home_works row on the server, reach the
 * tab again and return the toast shown after viewing.
 */
package com.zensarex.myschool.student;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.cells;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.comeBack;
import static com.zensarex.myschool.host.Screens.nextStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TableLayout;

import com.zensarex.myschool.CalenderDownloadText;
import com.zensarex.myschool.DailyDetails;
import com.zensarex.myschool.DiaryActivity;
import com.zensarex.myschool.ExamDetails;
import com.zensarex.myschool.HolidayText;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TimeTable;
import com.zensarex.myschool.WeeklyText;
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
import java.util.Arrays;

/**
 * The Diary tab of a parent whose first child is Asha (user 11, Class 5 A), run as a user taps
 * through it, on a phone of today's density (3.0: the text screens loaded nothing but at 1, 1.5
 * and 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DiaryTabTest {

	/**
	 * Set by diary(); viewBundled reads null here as "not logged in yet".
	 */
	Activity home;

	@Before
	public void freshStart() {
		// No login happens here, so tests can edit server rows before diary() triggers the first
		// sync.
		AppHost.server("reset");
	}

	@Test
	public void weeklyAssignmentsListTheClassesWorkAndOpenItsText() {
		Activity list = tapTile(diary(), 0);
		assertEquals("Weekly Assignments", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("Label the parts of a plant", "Essay: My favourite festival",
				"Fractions worksheet: complete all 20 sums"), column(list, R.id.diarylist, R.id.diarydate));
		Activity essay = tap(list, R.id.diarylist, 1, 0);
		assertTrue(essay instanceof WeeklyText);
		assertTrue(page(essay).contains("Write about 150 words on your favourite festival."));
	}

	@Test
	public void holidayAssignmentsListTheClassesWorkAndOpenItsText() {
		Activity list = tapTile(diary(), 1);
		assertEquals("Holiday Assignments", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("Winter project: weather chart", "Winter vacation maths practice"),
				column(list, R.id.diarylist, R.id.diarydate));
		Activity project = tap(list, R.id.diarylist, 0, 0);
		assertTrue(project instanceof HolidayText);
		assertTrue(page(project).contains("Record the weather every day of the vacation"));
	}

	@Test
	public void aFileAssignmentIsViewedEmailedOrPrintedFromTheChooser() throws Exception {
		// the phone has a mail app but no PDF viewer
		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/plain");
		// Registers a mail compose activity that accepts ACTION_SEND for text/plain. Activity
		// checks are then turned on so intents nothing resolves throw, which makes View fall back
		// to the built-in PDF viewer while Email finds the mail app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, send);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity list = tapTile(diary(), 0);

		// Row 2 is the fractions worksheet, a PDF file assignment.
		Intent view = choose(list, 2, "View");
		assertEquals(PdfViewingActivity.class.getName(), view.getComponent().getClassName());
		File worksheet = new File(view.getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
		assertTrue(worksheet.getPath().endsWith("/SchoolApp/added/worksheet.pdf"));
		assertTrue(worksheet.isFile());

		Intent email = choose(list, 2, "Email");
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("SchoolApp", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The email attaches the same synced file as a file URI, so View, Email and Print all use
		// one copy.
		assertEquals(Uri.fromFile(worksheet), email.getParcelableExtra(Intent.EXTRA_STREAM));

		Intent print = choose(list, 2, "Print");
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		// Print goes to the app's own print dialog with the file as data and the PDF type.
		assertEquals(Uri.fromFile(worksheet), print.getData());
		assertEquals("application/pdf", print.getType());
	}

	@Test
	public void aWeeklyOrHolidayFileInTheBundledFilesOpensFromTheirRootAndOneThatCannotBeCopiedIsReported() {
		File copy = new File(Environment.getExternalStorageDirectory(), "SchoolApp/seguisym.ttf");
		// Each entry is {tile, home_works id, title}: the weekly tile with row 1 and the holiday
		// tile with row 4.
		String[][] assignments = { {"0", "1", "Fractions worksheet: complete all 20 sums"}, {"1", "4", "Winter vacation maths practice"} };
		for (String[] assignment : assignments) {
			// The bundled seguisym.ttf copies cleanly, so no toast appears and the copy under
			// SchoolApp is non-empty.
			assertNull(viewBundled(assignment, "seguisym.ttf"));
			assertTrue(copy.length() > 0);
			assertEquals("File not found", viewBundled(assignment, "docs/missing.pdf"));
			copy.delete();
			copy.mkdirs();
			// With a directory in the copy's place, copying fails and "Unable to open the file" is
			// shown.
			assertEquals("Unable to open the file", viewBundled(assignment, "seguisym.ttf"));
			// Removing the directory lets the next assignment's first view copy the file again.
			copy.delete();
		}
	}

	@Test
	public void theTimeTableShowsTheClassesPeriodsByWeekdayWithALegend() {
		Activity timetable = tapTile(diary(), 2);
		assertTrue(timetable instanceof TimeTable);
		TableLayout table = (TableLayout) timetable.findViewById(R.id.stutimetable);
		// One header row plus five period rows.
		assertEquals(6, table.getChildCount());
		assertEquals(Arrays.asList("Period", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), cells(table, 0));
		assertEquals(Arrays.asList("1", "Sci", "Hin", "Soc", "Mat", "Eng", "Sci"), cells(table, 1));
		// Period 5 has no Saturday class, which shows as an empty cell.
		assertEquals(Arrays.asList("5", "Eng", "Sci", "Hin", "Soc", "Mat", ""), cells(table, 5));
		String legend = text(timetable, R.id.subjectDescriptionText);
		for (String subject : new String[] {"Sci = Science", "Hin = Hindi", "Soc = Social Studies", "Mat = Mathematics", "Eng = English"})
			assertTrue(legend, legend.contains(subject));
		// With subjects present, the noSubjects notice stays gone.
		assertEquals(View.GONE, timetable.findViewById(R.id.noSubjects).getVisibility());
	}

	@Test
	public void theCalendarListsTheCampusDocumentsAndOpensTheTextOne() {
		Activity list = tapTile(diary(), 3);
		assertEquals("Calendar", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("Academic Calendar 2026-27", "Holidays in December 2026"),
				column(list, R.id.notificationlist, R.id.seventtitle));
		Activity holidays = tap(list, R.id.notificationlist, 1, 0);
		assertTrue(holidays instanceof CalenderDownloadText);
		assertEquals("Holidays in December 2026", text(holidays, R.id.header_tv));
		assertTrue(page(holidays).contains("24 December to 3 January: Winter vacation"));
	}

	@Test
	public void todaysHomeworkIsWhatTheTeachersGaveOnTheDayOfTheSync() throws Exception {
		// Meera sets today's maths homework on the server
		AppHost.server("updateRow?table=daily_home_works&id=15&column=teacher_comments&value=Exercise%205.4,%20sums%201%20to%208");
		// getJSONObject(14) is the fifteenth entry of the data array, taken as row 15. Its
		// modified_date is what the details screen must show.
		String given = new JSONObject(AppHost.server("rows?table=daily_home_works")).getJSONArray("data").getJSONObject(14).getString("modified_date");

		Activity subjects = tapTile(diary(), 4);
		assertEquals("Homework Subjects", text(subjects, R.id.header_tv));
		// Only the subject whose homework was given on the day of the sync is listed.
		assertEquals(Arrays.asList("Mathematics"), column(subjects, R.id.diarylist, R.id.diarydate));
		Activity homework = tap(subjects, R.id.diarylist, 0, 0);
		assertEquals("Daily Homework", text(homework, R.id.header_tv));
		assertEquals(Arrays.asList("Exercise 5.4, sums 1 to 8"), column(homework, R.id.diarylist, R.id.diarydate));
		Activity details = tap(homework, R.id.diarylist, 0, 0);
		assertTrue(details instanceof DailyDetails);
		assertEquals("Meera", text(details, R.id.teacherName));
		assertEquals(given, text(details, R.id.dateValue));
		assertEquals("Exercise 5.4, sums 1 to 8", text(details, R.id.circularMessage));
	}

	@Test
	public void homeworkHistoryGoesByDateThenSubjectThenHomeworkAndBackAgain() {
		Activity subjects = tapTile(diary(), 4);
		// With no same-day homework, the subjects list holds one placeholder row. That row's text
		// is read from eventtitle, not diarydate.
		assertEquals("No Homeworks were found", column(subjects, R.id.diarylist, R.id.eventtitle).get(0));
		// The iv_home1 icon opens the homework history; after idling, AppHost.shown gives the
		// screen now on top.
		subjects.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();
		Activity dates = AppHost.shown(home);
		assertEquals("Homework Dates", text(dates, R.id.header_tv));
		assertEquals(Arrays.asList("2026-12-12", "2026-12-11", "2026-12-10", "2026-12-09", "2026-12-08"),
				column(dates, R.id.diarylist, R.id.diarydate));
		Activity onThatDay = tap(dates, R.id.diarylist, 0, 0);
		assertEquals(Arrays.asList("Mathematics", "English"), column(onThatDay, R.id.diarylist, R.id.diarydate));
		Activity maths = tap(onThatDay, R.id.diarylist, 0, 0);
		assertEquals(Arrays.asList("Revise fractions for the test", "Learn the table of 13"), column(maths, R.id.diarylist, R.id.diarydate));
		Activity details = tap(maths, R.id.diarylist, 0, 0);
		assertEquals("Revise fractions for the test", text(details, R.id.circularMessage));
		assertEquals("2026-12-12 16:05:00", text(details, R.id.dateValue));

		// Each back returns the very instance shown before, so every level of the drill-down stays
		// on the stack rather than being recreated.
		assertEquals(maths, back(details));
		assertEquals(onThatDay, back(maths));
		assertEquals(dates, back(onThatDay));
		assertEquals(subjects, back(dates));
	}

	@Test
	public void homeworkHistoryListsOnlyDatesWithTheChildsOwnHomework() {
		// Asha's class had no homework on 12 December; Arjun's had
		for (String id : new String[] {"16", "17", "18"})
			AppHost.server("deleteRow?table=daily_home_works&id=" + id);
		Activity subjects = tapTile(diary(), 4);
		subjects.findViewById(R.id.iv_home1).performClick();
		AppHost.idle();
		assertEquals(Arrays.asList("2026-12-11", "2026-12-10", "2026-12-09", "2026-12-08", "2026-12-07"),
				column(AppHost.shown(home), R.id.diarylist, R.id.diarydate));
	}

	@Test
	public void theExamTimeTableListsTheActiveExamAndItsSchedule() {
		Activity list = tapTile(diary(), 5);
		assertEquals("Exam TimeTable", text(list, R.id.header_tv));
		assertEquals(Arrays.asList("Half Yearly Examination"), column(list, R.id.diarylist, R.id.eventsubtitle));
		Activity exam = tap(list, R.id.diarylist, 0, 0);
		assertTrue(exam instanceof ExamDetails);
		assertEquals("Half Yearly Examination", text(exam, R.id.eventName));
		TableLayout schedule = (TableLayout) exam.findViewById(R.id.examtable2);
		// a row and a divider line per subject
		assertEquals(10, schedule.getChildCount());
		assertEquals(Arrays.asList("Mathematics", "2026-12-14", "09:30 - 12:00"), cells(schedule, 0));
		assertEquals(Arrays.asList("Social Studies", "2026-12-18", "09:30 - 12:00"), cells(schedule, 8));
	}

	@Test
	public void theExamTileIsHiddenWhileNoExamIsActive() {
		// Deactivating exam 1 leaves no exam active.
		AppHost.server("updateRow?table=exams&id=1&column=is_active&value=0");
		Activity diary = diary();
		assertTrue(diary instanceof DiaryActivity);
		AdapterView<?> grid = (AdapterView<?>) diary.findViewById(R.id.dairygrid_view);
		assertEquals(View.VISIBLE, grid.getAdapter().getView(4, null, grid).getVisibility());
		// Position 5 still yields a view but it is GONE, so the exam tile is hidden in place while
		// the homework tile beside it stays visible.
		assertEquals(View.GONE, grid.getAdapter().getView(5, null, grid).getVisibility());
	}

	// ------------------------------------------------------------------ helpers

	Activity diary() {
		// Each call logs in again and replaces home.
		home = AppHost.logIn("parent@school.example", "parent123");
		return openTab(home, 3);
	}

	Activity tapTile(Activity screen, int tile) {
		return tap(screen, R.id.dairygrid_view, tile, 0);
	}

	/**
	 * The server points the assignment's file (tile, home_works id, comment) at a bundled one;
	 * after the next sync the user views it. Returns the toast then shown, or null.
	 */
	String viewBundled(String[] assignment, String asset) {
		// assignment[1] picks the home_works row whose file path becomes the asset.
		AppHost.server("updateRow?table=home_works&id=" + assignment[1] + "&column=assignment_details&value=" + asset);
		// The first call logs in; later calls only come back to home, which is enough for the list
		// to reflect the edit.
		if (home == null)
			diary();
		else
			comeBack(home);
		// The Diary tab is reopened from home each time before the tile in assignment[0] is
		// tapped.
		Activity list = tapTile(openTab(home, 3), Integer.parseInt(assignment[0]));
		// Resetting after the list opens keeps toasts shown while opening from counting.
		ShadowToast.reset();
		// The row is found by title, so the same code serves both tiles.
		choose(list, column(list, R.id.diarylist, R.id.diarydate).indexOf(assignment[2]), "View");
		back(list);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a row that offers the View / Email / Print chooser and picks one; returns the intent it started. */
	Intent choose(Activity list, int position, String option) {
		tap(list, R.id.diarylist, position, 0);
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// All three options are checked in order before clicking, so a changed chooser fails here
		// rather than as a wrong intent.
		assertEquals(Arrays.asList("View", "Email", "Print"), Arrays.asList(shadowOf(chooser).getItems()));
		// The click uses the option's index among the items.
		shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(option));
		AppHost.idle();
		return nextStarted();
	}
}
