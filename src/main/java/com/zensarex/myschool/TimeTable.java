/*
 * Builds a student's weekly timetable screen from the local SQLite database: a grid with one row
 * per period and one column per weekday, plus a colour legend below it. onCreate looks up the
 * views, then getTimeTableDetails reads the highest period and the weekday names and calls
 * getSubjectArray. That method fills a period-by-weekday grid of three-letter subject names and,
 * as a side effect, the distinct subject list and the name-to-index map. getSubjectBackground
 * turns that index into a colour and leaves it in the background field for the caller to read.
 * getSubjects then writes one coloured legend entry per subject, so it must run after the grid is
 * built.
 */
package com.zensarex.myschool;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.TimeTableDetails;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeTable extends BaseActivity {

	TextView header_tv;
	TableLayout tl;

	TableRow tr;

	TableRow tr1;
	TextView peroid, peroid1, peroid2, peroid3, peroid4, peroid5;
	TableLayout.LayoutParams tableLayoutParams;
	String userid;
	/**
	 * Opened in getTimeTableDetails and reused by getSubjectArray, so it must be set before
	 * getSubjectArray runs.
	 */
	private SQLiteDatabase dbassignment;
	DataBaseHelper dbhelper;
	TableLayout t2;
	String weekday;
	List<TimeTableDetails> tablelist;
	TimeTableDetails details;
	String[] result;
	/**
	 * Colour resource in string form, set by getSubjectBackground when isBackground is false and
	 * read by getFinalValue.
	 */
	private String textBackground;
	/**
	 * Colour int set by getSubjectBackground when isBackground is true; callers read it right
	 * after that call.
	 */
	private int background;
	LinearLayout subjects;
	TextView subjectDescriptionText;
	TextView[] array = new TextView[3];
	TextView noSubjectsTxt;

	ImageView backBtn;

	String description;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Time Table");
		subjectDescriptionText = (TextView) findViewById(R.id.subjectDescriptionText);
		subjectDescriptionText.setTextColor(Color.BLACK);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		System.out.println("metrics ::: " + metrics.density);
		noSubjectsTxt = (TextView) findViewById(R.id.noSubjects);
		backBtn = (ImageView) findViewById(R.id.backarrow);

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println(getParent().toString());
				// The back arrow hands navigation to the enclosing TabGroupActivity, so this
				// activity must be hosted as its child.
				TabGroupActivity back = ((TabGroupActivity) getParent());
				back.backPressed();

			}
		});

		tl = (TableLayout) findViewById(R.id.stutimetable);
		tableLayoutParams = new TableLayout.LayoutParams();
		getTimeTableDetails();
		// subjetsFromDB stays null when the student has no timetable rows; getSubjects iterates
		// it, so it runs only when there are entries.
		if (subjetsFromDB != null && subjetsFromDB.size() > 0) {
			getSubjects();
		}

	}

	/**
	 * Maps each three-letter short name to the position of its full subject name in subjetsFromDB;
	 * if two subjects share their first three letters, the later one's position wins.
	 */
	HashMap<String, Integer> subjectsList = new HashMap<String, Integer>();
	/**
	 * Distinct full subject names in first-seen order, which follows period order; stays null
	 * until getSubjectArray reads a row.
	 */
	ArrayList<String> subjetsFromDB = null;

	public void getTimeTableDetails() {

		dbassignment = dbhelper.getReadableDatabase();

		Globals globals = ((Globals) getApplication());
		userid = globals.getLoggedInUserId();

		// An aggregate query returns one row, so moveToLast lands on it; maxPeriod sets how many
		// period rows the grid gets, for the class section of the logged-in user.
		Cursor mycursor = dbassignment
				.rawQuery(
						"SELECT max(period) FROM grade_time_table WHERE class_section_map_id = (SELECT class_section_map_id FROM students WHERE user_id = "
								+ userid + ")", null);
		mycursor.moveToLast();
		int maxPeriod = mycursor.getInt(0);
		System.out.println("max period ::" + maxPeriod);
		mycursor.close();
		// One header column per weekdays row; column 2 is cut to three letters, so each name there
		// needs at least three characters.
		Cursor cursor = dbassignment.rawQuery("SELECT * from weekdays", null);
		System.out.println("count ::: " + cursor.getCount());
		cursor.moveToFirst();

		System.out
				.println("SELECT weekday_id,period,subject_id,subjects.subject_name FROM grade_time_table,subjects WHERE class_section_map_id = (SELECT class_section_map_id FROM students WHERE user_id = "
						+ userid + ") and subject_id = subjects.id");

		// Must run before the check below, since this call is what fills subjetsFromDB.
		String[][] subjectArray = getSubjectArray();
		if (subjetsFromDB != null && subjetsFromDB.size() > 0) {
			TextView subjectTextView = new TextView(this);
			subjectTextView.setGravity(Gravity.CENTER);
			// Row 0 is the header and rows 1 to maxPeriod are periods; with maxPeriod 6 and five
			// weekdays the grid is 7 rows of 6 cells, the first cell of each row being its label.
			for (int i = 0; i <= (maxPeriod); i++) {
				tr = new TableRow(this);
				subjectTextView = new TextView(this);
				if (i == 0) {
					subjectTextView.setText("Period");
				} else {
					subjectTextView.setText(i + "");
				}

				TableRow.LayoutParams params = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				params.setMargins(1, 1, 1, 1);

				subjectTextView.setPadding(0, 15, 0, 15);
				subjectTextView.setLayoutParams(params);

				subjectTextView.setBackgroundColor(Color.WHITE);
				tr.addView(subjectTextView);

				subjectTextView.setGravity(Gravity.CENTER);

				tr.setGravity(Gravity.CENTER);
				// j is both the weekdays cursor position in the header and the weekday_id index
				// into subjectArray, so header column j matches data column j only when weekday
				// ids run 1 to count in the weekdays table's row order.
				for (int j = 1; j <= cursor.getCount(); j++) {
					tr.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
							1.0f));
					TextView rowTextView = new TextView(this);

					rowTextView.setGravity(Gravity.CENTER);
					System.out.println("Subject Name ::: "
							+ subjectArray[i][j]);
					if (i == 0) {
						// header row: abbreviated weekday names
						rowTextView
								.setText(cursor.getString(2).substring(0, 3));
						rowTextView.setBackgroundColor(Color.WHITE);
						// Advanced only in the header row; by the end of row 0 the cursor has
						// passed every weekday, and later rows do not read it.
						cursor.moveToNext();
					} else {
						if (subjectArray[i][j] != null) {
							rowTextView.setText(subjectArray[i][j]);
							// Sets the background field from the subject's colour index, which the
							// next line reads.
							getSubjectBackground(subjectArray[i][j], true);
							rowTextView.setBackgroundColor(background);
						} else {
							rowTextView.setText("");
							// Free periods get one fixed fill colour instead of a subject colour.
							rowTextView.setBackgroundColor(0xffb29982);
						}
					}

					TableRow.LayoutParams lp1 = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp1.setMargins(1, 1, 1, 1);

					rowTextView.setPadding(0, 15, 0, 15);
					rowTextView.setLayoutParams(lp1);
					tr.addView(rowTextView);

				}
				tl.addView(tr, new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			cursor.close();
		} else {
			noSubjectsTxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns a [period][weekday] grid of subject short names, indexed directly by the stored
	 * period and weekday_id, so both must stay below 20 and 7. Array.newInstance with sizes {20,
	 * 7} builds the same grid as new String[20][7]; unset slots stay null, which the table shows
	 * as a free period. While reading it also fills subjetsFromDB and subjectsList.
	 */
	private String[][] getSubjectArray() {
		int arraySize[] = { 20, 7 };
		String[][] weekPeriodSubjects = (String[][]) Array.newInstance(
				String.class, arraySize);
		Cursor mycursor = dbassignment
				.rawQuery(
						"SELECT weekday_id,period,subject_id,subjects.subject_name FROM grade_time_table,subjects WHERE class_section_map_id = (SELECT class_section_map_id FROM students WHERE user_id = "
								+ userid
								+ ") and subject_id = subjects.id ORDER by period ASC",
						null);
		System.out.println("time table count::" + mycursor.getCount());
		int weekdayId;
		int periodId;
		String subjectShortName;
		if (mycursor.getCount() > 0 && mycursor.moveToFirst()) {
			do {
				weekdayId = mycursor.getInt(0);
				periodId = mycursor.getInt(1);
				System.out.println("Week&Periods :: " + weekdayId + " - "
						+ periodId);
				subjectShortName = mycursor.getString(3);
				System.out.println("subject fullname: "
						+ subjectShortName.length());
				// Names longer than two characters are cut to three: "Mathematics" becomes "Mat",
				// while "PE" stays "PE".
				if (subjectShortName.length() > 2)
					subjectShortName = subjectShortName.substring(0, 3);
				System.out.println("subjectShortName: " + subjectShortName);
				weekPeriodSubjects[periodId][weekdayId] = subjectShortName;
				// Created lazily, so it stays null when the query returns no rows, which callers
				// test for.
				if (subjetsFromDB == null) {
					subjetsFromDB = new ArrayList<String>();
				}
				// Full names are kept, once each; the short form is derived again below when
				// building subjectsList.
				if (!subjetsFromDB.contains(mycursor.getString(3))) {
					subjetsFromDB.add(mycursor.getString(3));
				}
			} while (mycursor.moveToNext());
			// map each short name to its subject's position, which picks its colour
			for (String sub : subjetsFromDB) {
				subjectsList.put(
						sub.length() > 2 ? sub.substring(0, 3) : sub,
						subjetsFromDB.indexOf(sub));
			}
		}
		mycursor.close();
		return weekPeriodSubjects;
	}

	/**
	 * Writes its result to a field instead of returning it: background as a colour int when
	 * isBackground is true, and textBackground as the colour resource's string form otherwise.
	 * subjectName must already be a key in subjectsList, as every short name stored by
	 * getSubjectArray is. Indices 0 to 20 pick fixed colours, some repeated (peachpuff at 0 and
	 * 20, lightskyblue at 6 and 14, khaki at 10 and 18, wheat at 9, 15 and default). Any higher
	 * index gets wheat.
	 */
	private void getSubjectBackground(String subjectName, boolean isBackground) {
		System.out.println("subject in switch case: " + subjectName);
		System.out.println("if :::: " + subjectName);
		Resources res = getApplicationContext().getResources();
		switch (subjectsList.get(subjectName)) {
		case 0:
			if (isBackground)
				background = res.getColor(R.color.peachpuff);
			else
				textBackground = res.getString(R.color.peachpuff);
			break;

		case 1:
			if (isBackground)
				background = res.getColor(R.color.green);
			else
				textBackground = res.getString(R.color.green);
			break;
		case 2:
			if (isBackground)
				background = res.getColor(R.color.blue);
			else
				textBackground = res.getString(R.color.blue);
			break;
		case 3:
			if (isBackground)
				background = res.getColor(R.color.purple);
			else
				textBackground = res.getString(R.color.purple);
			break;
		case 4:
			if (isBackground)
				background = res.getColor(R.color.cyan);
			else
				textBackground = res.getString(R.color.cyan);
			break;
		case 5:
			if (isBackground)
				background = res.getColor(R.color.yellow);
			else
				textBackground = res.getString(R.color.yellow);
			break;
		case 6:
			if (isBackground)
				background = res.getColor(R.color.lightskyblue);
			else
				textBackground = res.getString(R.color.lightskyblue);
			break;
		case 7:
			if (isBackground)
				background = res.getColor(R.color.orange);
			else
				textBackground = res.getString(R.color.orange);
			break;
		case 8:
			if (isBackground)
				background = res.getColor(R.color.crimson);
			else
				textBackground = res.getString(R.color.crimson);
			break;
		case 9:
			if (isBackground)
				background = res.getColor(R.color.wheat);
			else
				textBackground = res.getString(R.color.wheat);
			break;
		case 10:
			if (isBackground)
				background = res.getColor(R.color.khaki);
			else
				textBackground = res.getString(R.color.khaki);
			break;
		case 11:
			if (isBackground)
				background = res.getColor(R.color.thistle);
			else
				textBackground = res.getString(R.color.thistle);
			break;
		case 12:
			if (isBackground)
				background = res.getColor(R.color.aqua);
			else
				textBackground = res.getString(R.color.aqua);
			break;
		case 13:
			if (isBackground)
				background = res.getColor(R.color.chartreuse);
			else
				textBackground = res.getString(R.color.chartreuse);
			break;
		case 14:
			if (isBackground)
				background = res.getColor(R.color.lightskyblue);
			else
				textBackground = res.getString(R.color.lightskyblue);
			break;
		case 15:
			if (isBackground)
				background = res.getColor(R.color.wheat);
			else
				textBackground = res.getString(R.color.wheat);
			break;
		case 16:
			if (isBackground)
				background = res.getColor(R.color.coral);
			else
				textBackground = res.getString(R.color.coral);
			break;
		case 17:
			if (isBackground)
				background = res.getColor(R.color.lemonchiffon);
			else
				textBackground = res.getString(R.color.lemonchiffon);
			break;
		case 18:
			if (isBackground)
				background = res.getColor(R.color.khaki);
			else
				textBackground = res.getString(R.color.khaki);
			break;
		case 19:
			if (isBackground)
				background = res.getColor(R.color.cornsilk);
			else
				textBackground = res.getString(R.color.cornsilk);
			break;
		case 20:
			if (isBackground)
				background = res.getColor(R.color.peachpuff);
			else
				textBackground = res.getString(R.color.peachpuff);
			break;
		default:
			if (isBackground)
				background = res.getColor(R.color.wheat);
			else
				textBackground = res.getString(R.color.wheat);
			break;
		}
	}

	/**
	 * Appends one legend entry such as "  Mat = Mathematics  " per subject, black text on that
	 * subject's grid colour. Entries go two per line: a blank line precedes each even-numbered
	 * entry after the first, and a tab gap precedes each odd one, except on phones, where a name
	 * over seven characters starts a new line instead. On a phone, Maths, English and Science give
	 * "Mat = Maths", then tabs and "Eng = English" (seven characters), then a blank line and "Sci
	 * = Science".
	 */
	public void getSubjects() {
		StringBuffer content = new StringBuffer();
		int count = 0;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin separates the legend from the grid above it.
		params.setMargins(0, 30, 0, 0);
		subjectDescriptionText.setLayoutParams(params);
		for (String sub : subjetsFromDB) {
			System.out.println(sub);
			if (sub.length() > 2)
				description = "  " + sub.substring(0, 3) + " = " + sub + "  ";
			else
				description = "  " + sub + " = " + sub + "  ";

			// count grows only when an entry is appended, so empty names do not shift the
			// two-per-line pattern.
			if (count != 0) {
				if (isTablet()) {
					if (count % 2 == 0) {
						subjectDescriptionText.append("\n\n");
					} else {
						if (sub.length() > 7) {
							subjectDescriptionText.append("\t\t");
						} else {
							subjectDescriptionText.append("\t\t\t");
						}
					}
				} else {
					if (count % 2 == 0) {
						subjectDescriptionText.append("\n\n");
					} else {
						if (sub.length() > 7 && !isTablet()) {
							subjectDescriptionText.append("\n\n");
						} else {
							subjectDescriptionText.append("\t\t\t");
						}
					}
				}
			}
			System.out.println("sublen ::: " + sub.length());
			if (sub.length() > 2) {
				subjectDescriptionText.setVisibility(View.VISIBLE);
				System.out.println("sublen if ::: " + sub.length());
				// Short names are the map keys, so the lookup uses the same three-character cut
				// that getSubjectArray applied.
				getSubjectBackground(sub.substring(0, 3), true);
				Spannable wordtoSpan = new SpannableString(description);

				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				subjectDescriptionText.append(wordtoSpan);
				count++;
			} else if (sub.length() > 0) {
				subjectDescriptionText.setVisibility(View.VISIBLE);
				System.out.println("sublen elseif ::: " + sub.length());
				getSubjectBackground(sub, true);
				Spannable wordtoSpan = new SpannableString(description);

				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				subjectDescriptionText.append(wordtoSpan);
				count++;
			} else {
				System.out.println("sublen else ::: " + sub.length());
				// An empty name hides the legend view; a later non-empty name sets it visible
				// again.
				subjectDescriptionText.setVisibility(View.GONE);
			}
		}
		System.out.println(content.toString());
	}

	/**
	 * Both returned entries are 0, whatever text holds.
	 */
	public int[] getIndexes(String text) {
		int[] seIndex = new int[2];
		return seIndex;
	}

	/**
	 * Builds an HTML paragraph showing sub in white on its subject colour; sub needs at least
	 * three characters for the lookup. substring(3) drops the first three characters of the colour
	 * string, which for the form #AARRGGBB leaves the six RGB digits, so #ff00ff00 becomes 00ff00.
	 * With isAbbr, " = " follows the name.
	 */
	private String getFinalValue(String sub, boolean isAbbr) {
		String finalText;
		getSubjectBackground(sub.substring(0, 3), false);
		if (isAbbr)
			finalText = "<p style=\"color: #ffffff; background-color: #"
					+ textBackground.substring(3) + "\">" + sub + " = " + "</p>";
		else
			finalText = "<p style=\"color: #ffffff; background-color: #"
					+ textBackground.substring(3) + "\">" + sub + "</p>";
		return finalText;
	}

	public boolean isTablet() {
		// True for large and xlarge screens, since the masked size bits are compared against LARGE
		// with >=.
		return ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * The system back key has no effect here; leaving goes through the back arrow instead.
	 */
	@Override
	public void onBackPressed() {

	}

}
