/*
 * Drives the teacher's Diary tab through its screens and checks each one against the server's rows
 * for the logged-in teacher. A test resets the server, can edit rows, and then logs in through
 * diary(), so the screens load the edited data. Expected lists are read from the server before or
 * alongside the taps, then compared with the texts the screens show. Screens pushed under one
 * child id are walked back with back(home), which returns the screen that should then be on top.
 * File rows go through a chooser, and the copy under SchoolApp/ on external storage is checked.
 */
package com.zensarex.myschool.teacher;

import static com.zensarex.myschool.host.Screens.back;
import static com.zensarex.myschool.host.Screens.choose;
import static com.zensarex.myschool.host.Screens.column;
import static com.zensarex.myschool.host.Screens.nextStarted;
import static com.zensarex.myschool.host.Screens.openTab;
import static com.zensarex.myschool.host.Screens.page;
import static com.zensarex.myschool.host.Screens.serverRow;
import static com.zensarex.myschool.host.Screens.serverRows;
import static com.zensarex.myschool.host.Screens.tap;
import static com.zensarex.myschool.host.Screens.text;
import static com.zensarex.myschool.host.Screens.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.CalenderDownloadText;
import com.zensarex.myschool.DailyDetails;
import com.zensarex.myschool.R;
import com.zensarex.myschool.WeeklyText;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The teacher's Diary tab: assignments, timetable, daily homework and exams of the taught classes
 * and sections (several of these screens are pushed under one child id), and the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDiaryTest {

	/**
	 * Set by diary(), so each test must call it before back(home), which uses it to find the
	 * screen now on top.
	 */
	Activity home;

	/** A fresh install: the server's store as loaded. */
	@Before
	public void freshInstall() {
		// Runs before each test, so row edits made by one test never reach the next.
		AppHost.server("reset");
	}

	private Activity diary() {
		// Assigns home as a side effect. Tab index 3 is the Diary grid that every test here starts
		// from.
		home = AppHost.logIn("teacher@school.example", "teacher123");
		return openTab(home, 3);
	}

	/** Taps the row of a list that shows this text. */
	private Activity tapShowing(Activity screen, int listId, int viewId, String shown) {
		// column gives one text per row, read from viewId. indexOf is -1 when no row shows the
		// text, and the assert then fails with that text as its message instead of tapping row -1.
		int position = column(screen, listId, viewId).indexOf(shown);
		assertTrue(shown, position >= 0);
		return tap(screen, listId, position);
	}

	/**
	 * Views, on a list of files, a row whose asset is missing, then one whose asset lies outside any
	 * folder, then that one again with its copy's place taken by a folder.
	 */
	private void viewAssets(Activity screen, int listId, int viewId, String missing, String topLevel) {
		// The three steps must run in this order. The second step leaves the downloaded copy that
		// the third step turns into a folder, and the third expects the open to fail on that
		// folder.
		tapShowing(screen, listId, viewId, missing);
		// Option 0 of the chooser is the one that fetches the file and opens it.
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		assertEquals("File not found", ShadowToast.getTextOfLatestToast());
		tapShowing(screen, listId, viewId, topLevel);
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		// A name with no folder part is copied straight into SchoolApp/, so its copy sits at this
		// path.
		File copy = new File(Environment.getExternalStorageDirectory(), "SchoolApp/seguisym.ttf");
		assertTrue(copy.isFile());
		// The && runs mkdir only if delete succeeded, so the same path becomes a folder and the
		// next open has nowhere to write the file.
		assertTrue(copy.delete() && copy.mkdir());
		tapShowing(screen, listId, viewId, topLevel);
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		assertEquals("Unable to open the file", ShadowToast.getTextOfLatestToast());
	}

	/** The texts of a table, one string per row (its separator lines left out), cells separated by "|". */
	private static List<String> table(Activity screen, int tableId) {
		TableLayout table = (TableLayout) screen.findViewById(tableId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Children that are not TableRows are the separator lines, and they add no string.
			if (!(table.getChildAt(i) instanceof TableRow))
				continue;
			TableRow row = (TableRow) table.getChildAt(i);
			StringBuilder cells = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++)
				cells.append(j == 0 ? "" : "|").append(((TextView) row.getChildAt(j)).getText());
			rows.add(cells.toString());
		}
		return rows;
	}

	/** The server's home works of a class and assignment type, latest change first. */
	private static List<JSONObject> homeWorks(String classId, String type) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		// Keeps only the rows whose school_class_id and assignment_type both equal the given ids.
		// The ids are compared as strings.
		for (JSONObject row : serverRows("home_works"))
			if (row.getString("school_class_id").equals(classId) && row.getString("assignment_type").equals(type))
				found.add(row);
		// modified_date is compared as a string and the order is then reversed, so the largest
		// value comes first. A row with no modified_date gives "" from optString and ends up last.
		found.sort(Comparator.comparing((JSONObject row) -> row.optString("modified_date")).reversed());
		return found;
	}

	@Test
	public void theWeeklyAssignmentsOfATaughtClassOpenTheirText() throws Exception {
		Activity classes = tap(diary(), R.id.tecdairygrid_view, 0);
		List<String> taught = column(classes, R.id.sylbuslist, R.id.seventtitle);
		// The teacher's taught classes, checked only as a set of two.
		assertEquals(2, taught.size());
		assertTrue(taught.contains("Class 5") && taught.contains("Class 3"));

		// The expected list is read before the tap. The later assertEquals compares lists, so the
		// screen must show these comments in exactly this order.
		List<JSONObject> weekly = homeWorks("2", "2");
		Activity assignments = tapShowing(classes, R.id.sylbuslist, R.id.seventtitle, "Class 5");
		assertEquals("Weekly Assignments", text(assignments, R.id.header_tv));
		assertEquals(values(weekly, "teacher_comments"), column(assignments, R.id.diarylist, R.id.diarydate));

		// The test expects the row whose content_type_id is "2" to open WeeklyText, with its
		// assignment_details in the page.
		JSONObject essay = weekly.get(values(weekly, "content_type_id").indexOf("2"));
		Activity shown = tapShowing(assignments, R.id.diarylist, R.id.diarydate, essay.getString("teacher_comments"));
		assertTrue(shown instanceof WeeklyText);
		assertTrue(page(shown).contains(essay.getString("assignment_details")));
	}

	@Test
	public void theHolidayAssignmentsOfAClassOpenAsLinkOrFile() throws Exception {
		// Tile 1 lists the same classes, this time leading to the holiday assignments.
		Activity classes = tap(diary(), R.id.tecdairygrid_view, 1);
		List<JSONObject> classThree = homeWorks("1", "1");
		Activity assignments = tapShowing(classes, R.id.sylbuslist, R.id.seventtitle, "Class 3");
		assertEquals("Holiday Assignments", text(assignments, R.id.header_tv));
		assertEquals(values(classThree, "teacher_comments"), column(assignments, R.id.diarylist, R.id.diarydate));
		// Taps by position. The row whose content_type_id is "1" must start an intent whose data
		// string is its assignment_details.
		tap(assignments, R.id.diarylist, values(classThree, "content_type_id").indexOf("1"));
		assertEquals(classThree.get(values(classThree, "content_type_id").indexOf("1")).getString("assignment_details"), nextStarted().getDataString());

		// The assignments screen was pushed under the same child id, so one back returns the
		// classes list itself, not a new instance.
		assertTrue(back(home) == classes);
		List<JSONObject> classFive = homeWorks("2", "1");
		assignments = tapShowing(classes, R.id.sylbuslist, R.id.seventtitle, "Class 5");
		assertEquals(values(classFive, "teacher_comments"), column(assignments, R.id.diarylist, R.id.diarydate));
		// The content_type_id "4" row goes through the chooser. It must be downloaded to
		// SchoolApp/ under its assignment_details name and then viewed as a PDF by that path.
		JSONObject worksheet = classFive.get(values(classFive, "content_type_id").indexOf("4"));
		tapShowing(assignments, R.id.diarylist, R.id.diarydate, worksheet.getString("teacher_comments"));
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		Intent view = nextStarted();
		File file = new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + worksheet.getString("assignment_details"));
		assertTrue(file.isFile());
		assertEquals("application/pdf", view.getType());
		assertEquals(file.getPath(), view.getData().getPath());
	}

	@Test
	public void anAssignmentFileMissingOutsideAFolderOrNotWritableIsToldWithoutACrash() throws Exception {
		// These edits point home_works rows at a name outside any folder or at a missing path
		// under docs/, and row 5 becomes content type "4", a file row. They run before diary() so
		// the lists load the edited rows.
		AppHost.server("updateRow?table=home_works&id=4&column=assignment_details&value=seguisym.ttf");
		AppHost.server("updateRow?table=home_works&id=5&column=content_type_id&value=4");
		AppHost.server("updateRow?table=home_works&id=5&column=assignment_details&value=docs/missing.pdf");
		AppHost.server("updateRow?table=home_works&id=1&column=assignment_details&value=seguisym.ttf");
		AppHost.server("updateRow?table=home_works&id=3&column=assignment_details&value=docs/missing.pdf");
		Activity grid = diary();
		Activity holiday = tapShowing(tap(grid, R.id.tecdairygrid_view, 1), R.id.sylbuslist, R.id.seventtitle, "Class 5");
		viewAssets(holiday, R.id.diarylist, R.id.diarydate, "Winter project: weather chart", "Winter vacation maths practice");

		// Two backs: from the holiday assignments to the classes list, then to the grid.
		back(home);
		assertTrue(back(home) == grid);
		// viewAssets left an empty folder at the copy's path. Deleting it lets the weekly pass
		// download a fresh file, which its copy.isFile() check requires.
		new File(Environment.getExternalStorageDirectory(), "SchoolApp/seguisym.ttf").delete();
		Activity weekly = tapShowing(tap(grid, R.id.tecdairygrid_view, 0), R.id.sylbuslist, R.id.seventtitle, "Class 5");
		viewAssets(weekly, R.id.diarylist, R.id.diarydate, "Label the parts of a plant", "Fractions worksheet: complete all 20 sums");
	}

	@Test
	public void aCalendarFileMissingOutsideAFolderOrNotWritableIsToldWithoutACrash() throws Exception {
		// The same three-case setup as the assignment test, applied to the calendars table that
		// tile 4 lists.
		AppHost.server("updateRow?table=calenders&id=1&column=calender_details&value=seguisym.ttf");
		AppHost.server("updateRow?table=calenders&id=2&column=content_type_id&value=4");
		AppHost.server("updateRow?table=calenders&id=2&column=calender_details&value=docs/missing.pdf");
		Activity calendar = tap(diary(), R.id.tecdairygrid_view, 4);
		viewAssets(calendar, R.id.notificationlist, R.id.seventtitle, "Holidays in December 2026", "Academic Calendar 2026-27");
	}

	@Test
	public void aSectionsTimetableShowsEachPeriodsSubjectByWeekday() throws Exception {
		// Tile 2 leads to the taught classes and then, for Class 5, to its sections.
		Activity sections = tapShowing(tap(diary(), R.id.tecdairygrid_view, 2), R.id.sylbuslist, R.id.seventtitle, "Class 5");
		assertEquals("[A, B]", column(sections, R.id.sylbuslist, R.id.seventtitle).toString());
		Activity timetable = tapShowing(sections, R.id.sylbuslist, R.id.seventtitle, "A");
		assertTrue(timetable instanceof TeacherGradeTimeTable);
		// Section A is expected to show the grid that timetableOf builds for class_section_map_id
		// "1". The comparison is row by row and in order.
		assertEquals(timetableOf("1"), table(timetable, R.id.stutimetable));
		// The legend beneath the table spells out the three-letter cell texts.
		assertTrue(text(timetable, R.id.subjectDescriptionText).contains("Mat = Mathematics"));
	}

	/** The rows the timetable of a class section should show, from the server's grade_time_table. */
	private static List<String> timetableOf(String classSectionMapId) throws Exception {
		// Cells are indexed directly by period and weekday_id, and row 0 and column 0 are never
		// read. A period of 10 or more, or a weekday_id of 7 or more, throws
		// ArrayIndexOutOfBoundsException.
		String[][] cells = new String[10][7];
		int periods = 0;
		for (JSONObject slot : serverRows("grade_time_table")) {
			if (!slot.getString("class_section_map_id").equals(classSectionMapId))
				continue;
			int period = slot.getInt("period");
			// The highest period seen sets how many rows follow the header. A period with no slots
			// still gets a row of empty cells.
			periods = Math.max(periods, period);
			// The first three letters of the subject name, e.g. "Mathematics" gives "Mat". A name
			// shorter than three characters would throw.
			cells[period][slot.getInt("weekday_id")] = serverRow("subjects", slot.getString("subject_id")).getString("subject_name").substring(0, 3);
		}
		List<String> rows = new ArrayList<String>();
		rows.add("Period|Mon|Tue|Wed|Thu|Fri|Sat");
		for (int period = 1; period <= periods; period++) {
			StringBuilder row = new StringBuilder(String.valueOf(period));
			// Weekdays 1 to 6 fill the Mon to Sat columns. A slot with Mathematics only on weekday
			// 1 in period 2 gives "2|Mat|||||".
			for (int day = 1; day <= 6; day++)
				row.append('|').append(cells[period][day] == null ? "" : cells[period][day]);
			rows.add(row.toString());
		}
		return rows;
	}

	@Test
	public void backWalksTheScreensPushedUnderOneIdAndAnotherSectionShowsItsOwnTimetable() throws Exception {
		Activity grid = diary();
		Activity classes = tap(grid, R.id.tecdairygrid_view, 2);
		Activity sections = tapShowing(classes, R.id.sylbuslist, R.id.seventtitle, "Class 5");
		tapShowing(sections, R.id.sylbuslist, R.id.seventtitle, "A");

		// Each back pops exactly one of the screens pushed under the tab's child id: first the
		// timetable, then the sections.
		assertTrue(back(home) == sections);
		assertTrue(back(home) == classes);
		Activity otherSections = tapShowing(classes, R.id.sylbuslist, R.id.seventtitle, "Class 3");
		// Choosing another class builds a new sections screen and does not reuse the one already
		// popped.
		assertTrue(otherSections != sections);
		Activity timetable = tapShowing(otherSections, R.id.sylbuslist, R.id.seventtitle, "B");
		// Section B of Class 3 is expected to match class_section_map_id "2".
		assertEquals(timetableOf("2"), table(timetable, R.id.stutimetable));
		assertTrue(back(home) == otherSections);
		assertTrue(back(home) == classes);
		assertTrue(back(home) == grid);
	}

	@Test
	public void aSectionsDailyHomeworkListsBySubjectWithItsDetails() throws Exception {
		// Tile 3, then Class 5, then section A, leads to the subjects that have daily homework.
		Activity subjects = tapShowing(tapShowing(tap(diary(), R.id.tecdairygrid_view, 3), R.id.sylbuslist, R.id.seventtitle, "Class 5"),
				R.id.sylbuslist, R.id.seventtitle, "A");
		assertEquals("Homework Subjects", text(subjects, R.id.header_tv));
		List<String> withHomework = new ArrayList<String>();
		// Each daily homework is joined through class_subject_maps to its subject name, keeping
		// only section map "1". A subject is added once, however many homeworks it has.
		for (JSONObject work : serverRows("daily_home_works")) {
			String map = work.getString("class_subject_map_id");
			String subject = serverRow("subjects", serverRow("class_subject_maps", map).getString("subject_id")).getString("subject_name");
			if (serverRow("class_subject_maps", map).getString("class_section_map_id").equals("1") && !withHomework.contains(subject))
				withHomework.add(subject);
		}
		List<String> shownSubjects = column(subjects, R.id.diarylist, R.id.diarydate);
		// Size plus containsAll checks the set of subjects but not their order.
		assertEquals(withHomework.size(), shownSubjects.size());
		assertTrue(shownSubjects.containsAll(withHomework));

		// The rows of class_subject_map_id "1", which the test expects the Mathematics row to
		// list.
		List<JSONObject> maths = new ArrayList<JSONObject>();
		for (JSONObject work : serverRows("daily_home_works"))
			if (work.getString("class_subject_map_id").equals("1"))
				maths.add(work);
		Activity homework = tapShowing(subjects, R.id.diarylist, R.id.diarydate, "Mathematics");
		List<String> comments = column(homework, R.id.diarylist, R.id.diarydate);
		assertEquals(maths.size(), comments.size());
		assertTrue(comments.containsAll(values(maths, "teacher_comments")));

		// Finds the server row behind the first shown comment, so the details can be checked
		// against its creator.
		JSONObject first = maths.get(values(maths, "teacher_comments").indexOf(comments.get(0)));
		Activity details = tap(homework, R.id.diarylist, 0);
		assertTrue(details instanceof DailyDetails);
		// created_by is looked up in users, and that user's user_name must appear as the teacher
		// name.
		assertEquals(serverRow("users", first.getString("created_by")).getString("user_name"), text(details, R.id.teacherName));
		assertEquals(first.getString("teacher_comments"), text(details, R.id.circularMessage));
	}

	@Test
	public void theCalendarDocumentsOpenAsTextOrFile() throws Exception {
		Activity calendar = tap(diary(), R.id.tecdairygrid_view, 4);
		List<JSONObject> documents = new ArrayList<JSONObject>();
		// Only location "1" documents are kept, in server order, and the screen must show their
		// titles in that same order.
		for (JSONObject row : serverRows("calenders"))
			if (row.getString("location_id").equals("1"))
				documents.add(row);
		assertEquals(values(documents, "title"), column(calendar, R.id.notificationlist, R.id.seventtitle));

		// The content_type_id "2" document must open CalenderDownloadText with its title as the
		// header and its calender_details in the page.
		JSONObject text = documents.get(values(documents, "content_type_id").indexOf("2"));
		Activity shown = tapShowing(calendar, R.id.notificationlist, R.id.seventtitle, text.getString("title"));
		assertTrue(shown instanceof CalenderDownloadText);
		assertEquals(text.getString("title"), text(shown, R.id.header_tv));
		assertTrue(page(shown).contains(text.getString("calender_details")));
		assertTrue(back(home) == calendar);

		// The content_type_id "4" document is downloaded under its calender_details name and
		// viewed by that path.
		JSONObject pdf = documents.get(values(documents, "content_type_id").indexOf("4"));
		tapShowing(calendar, R.id.notificationlist, R.id.seventtitle, pdf.getString("title"));
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		File file = new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + pdf.getString("calender_details"));
		assertTrue(file.isFile());
		assertEquals(file.getPath(), nextStarted().getData().getPath());
	}

	@Test
	public void anActiveExamsTimetableListsTheSectionsSubjects() throws Exception {
		Activity grid = diary();
		// The grid adapter builds the view for position 5, the exams tile, and it must be visible
		// while exam 1 is active.
		assertEquals(View.VISIBLE, ((AdapterView<?>) grid.findViewById(R.id.tecdairygrid_view)).getAdapter()
				.getView(5, null, (ViewGroup) grid.findViewById(R.id.tecdairygrid_view)).getVisibility());
		Activity exams = tapShowing(tapShowing(tap(grid, R.id.tecdairygrid_view, 5), R.id.sylbuslist, R.id.seventtitle, "Class 5"),
				R.id.sylbuslist, R.id.seventtitle, "A");
		// Only exam "1" is listed for section A.
		assertEquals("[" + serverRow("exams", "1").getString("exam_name") + "]", column(exams, R.id.diarylist, R.id.diarydate).toString());

		Activity schedule = tap(exams, R.id.diarylist, 0);
		assertTrue(schedule instanceof TeacherExamDetails);
		List<String> expected = new ArrayList<String>();
		for (JSONObject exam : serverRows("exam_schedule_class_subject_maps")) {
			String map = exam.getString("class_subject_map_id");
			// Keeps exam "1" slots whose subject map belongs to section map "1". start_time
			// "09:00:00" is cut by substring(0, 5) to "09:00", giving rows like
			// "Mathematics|<date>|09:00 - 10:30".
			if (exam.getString("exam_id").equals("1") && serverRow("class_subject_maps", map).getString("class_section_map_id").equals("1"))
				expected.add(serverRow("subjects", serverRow("class_subject_maps", map).getString("subject_id")).getString("subject_name") + "|"
						+ exam.getString("exam_date") + "|" + exam.getString("start_time").substring(0, 5) + " - "
						+ exam.getString("end_time").substring(0, 5));
		}
		List<String> shown = table(schedule, R.id.examtable2);
		// containsAll plus equal sizes checks the rows as a set. The table's order is not checked.
		assertTrue(shown.toString(), shown.containsAll(expected));
		assertEquals(expected.size(), shown.size());
	}

	@Test
	public void theExamTileHidesWhenNoExamIsActive() {
		// The edit runs before diary(), so the grid is built with no active exam.
		AppHost.server("updateRow?table=exams&id=1&column=is_active&value=0");
		Activity grid = diary();
		AdapterView<?> tiles = (AdapterView<?>) grid.findViewById(R.id.tecdairygrid_view);
		// The exams tile is GONE, while the calendar tile next to it stays visible.
		assertEquals(View.GONE, tiles.getAdapter().getView(5, null, (ViewGroup) tiles).getVisibility());
		assertEquals(View.VISIBLE, tiles.getAdapter().getView(4, null, (ViewGroup) tiles).getVisibility());
	}
}
