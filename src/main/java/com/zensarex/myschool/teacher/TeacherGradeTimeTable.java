/*
 * Shows one class section's weekly timetable as a grid of three-letter subject abbreviations, with
 * a colour-coded legend below it that maps each abbreviation to its full subject name. onCreate
 * reads the section id from the intent. getTimeTableDetails then calls getSubjectArray, which
 * queries the timetable, fills a [period][weekday] grid, and builds the subject list and the
 * abbreviation-to-index map. getTimeTableDetails draws the table from that grid.
 * getSubjectBackground turns a subject's index into a colour, which it leaves in a field for the
 * caller to read right away. getSubjects reads the same subject list to write the legend, so it
 * only makes sense after getTimeTableDetails has run and found entries.
 */
package com.zensarex.myschool.teacher;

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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SectionDetails;
import com.zensarex.myschool.db.TimeTableDetails;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherGradeTimeTable extends BaseActivity {

	/**
	 * Colour set by getSubjectBackground when its flag is true. Callers read it on the very next
	 * statement, so each lookup overwrites the previous one.
	 */
	private int background;

	/**
	 * String form of the same colour resource, set by getSubjectBackground when its flag is false.
	 * getFinalValue reads it.
	 */
	private String textBackground;

	String weekday;

	private SQLiteDatabase dbassignment;
	DataBaseHelper dbhelper;
	TableRow tr, tr1;
	LinearLayout subjects;
	TextView[] array = new TextView[3];

	TableLayout t2;

	TextView peroid, peroid1, peroid2, peroid3, peroid4, peroid5;

	String userid;
	String description;
	ImageView backBtn;
	TextView subjectDescriptionText, header_tv, noSubjectsTxt;
	String[] result;
	TableLayout.LayoutParams tableLayoutParams;
	TableLayout tl;
	TimeTableDetails details;
	List<TimeTableDetails> tablelist;
	/**
	 * Stays 0 when the intent carries no SectionData extra. It is concatenated straight into both
	 * timetable queries.
	 */
	int section_id;

	/**
	 * Keys are abbreviations: the first three characters of a name, or the whole name when it has
	 * two characters or fewer. Values are the subject's position in subjetsFromDB. If two subjects
	 * share the same first three letters, the later one's index overwrites the earlier one.
	 */
	HashMap<String, Integer> subjectsList = new HashMap<String, Integer>();
	/**
	 * Stays null until getSubjectArray reads at least one timetable row. It then holds the
	 * distinct full subject names in the order they first appear, sorted by period.
	 */
	ArrayList<String> subjetsFromDB = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Time Table");
		subjectDescriptionText = (TextView) findViewById(R.id.subjectDescriptionText);
		noSubjectsTxt = (TextView) findViewById(R.id.noSubjects);
		subjectDescriptionText.setTextColor(Color.BLACK);

		DisplayMetrics metrics;
		metrics = getResources().getDisplayMetrics();
		Bundle extras = getIntent().getExtras();
		// With no extras, or no SectionData key, the queries run for section 0.
		if (extras != null) {
			if (extras.containsKey("SectionData")) {
				SectionDetails data = (SectionDetails) extras
						.getSerializable("SectionData");
				section_id = data.getId();
				System.out.println("section_id::" + section_id);
			}
		}
		System.out.println("metrics ::: " + metrics.density);
		backBtn = (ImageView) findViewById(R.id.backarrow);

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(getParent().toString());
				// The cast requires this activity to be hosted inside a TabGroupActivity. Back
				// navigation is delegated to that parent.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		tl = (TableLayout) findViewById(R.id.stutimetable);
		tableLayoutParams = new TableLayout.LayoutParams();

		// This must run before the size check below, because getSubjectArray, called inside it, is
		// what fills subjetsFromDB.
		getTimeTableDetails();
		if (subjetsFromDB != null && subjetsFromDB.size() > 0) {

			getSubjects();
		}
	}

	/**
	 * Builds the timetable grid. Rows run from a header row 0 up to the highest period stored for
	 * the section. Columns are a "Period" label column plus one column per row of the weekdays
	 * table. When no timetable entries exist, it only shows the no-subjects text.
	 */
	public void getTimeTableDetails() {

		dbassignment = dbhelper.getReadableDatabase();
		Globals g = (Globals) getApplication();
		userid = g.getLoggedInUserId();

		Cursor cur = dbassignment
				.rawQuery(
						"SELECT max(period) FROM grade_time_table,subjects where grade_time_table.subject_id=subjects.id and class_section_map_id="+section_id,
						null);
		// An aggregate query returns exactly one row, so moving to the last row positions the
		// cursor on that result.
		cur.moveToLast();
		int maxPeriod = cur.getInt(0);
		System.out.println("max period ::"+maxPeriod);
		cur.close();
		System.out
				.println("select grade_time_table.weekday_id,grade_time_table.period,grade_time_table.subject_id"
						+ ",subjects.subject_name from grade_time_table,subjects where grade_time_table.subject_id=subjects.id"
						+ " and class_section_map_id="
						+ section_id
						+ " ORDER by period ASC");

		// Called before the weekdays cursor is opened. Its side effect of filling subjetsFromDB
		// decides which branch runs below.
		String[][] subjectArray = getSubjectArray();

		Cursor cursor = dbassignment.rawQuery("SELECT * from weekdays", null);

		System.out.println("count ::: " + cursor.getCount());

		cursor.moveToFirst();

		System.out
				.println("SELECT weekday_id,period,subject_id,subjects.subject_name FROM grade_time_table,subjects WHERE class_section_map_id = (SELECT class_section_map_id FROM students WHERE user_id = "
						+ userid + ") and subject_id = +subjects.id");

		System.out.println("subjectArray :: " + subjectArray);

		if (subjetsFromDB != null && subjetsFromDB.size() > 0) {
			new TextView(this).setGravity(Gravity.CENTER);

			// Row 0 holds the weekday headers, column 0 the period numbers
			for (int i = 0; i <= maxPeriod; i++) {
				// One TableRow per period index. For example, a maxPeriod of 6 gives 7 rows: the
				// header row plus periods 1 to 6.
				tr = new TableRow(this);
				TextView t3v = new TextView(this);
				if (i == 0) {
					t3v.setText("Period");
				} else {

					t3v.setText("" + i);
				}
				LayoutParams p1 = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				p1.setMargins(1, 1, 1, 1);
				t3v.setPadding(0, 15, 0, 15);
				t3v.setLayoutParams(p1);
				t3v.setBackgroundColor(Color.WHITE);
				tr.addView(t3v);
				t3v.setGravity(Gravity.CENTER);
				tr.setGravity(Gravity.CENTER);

				// Column x is used directly as the weekday index into subjectArray. This lines up
				// with the weekday_id values that getSubjectArray stored.
				for (int x = 1; x <= cursor.getCount(); x++) {
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1.0f));
					TextView tv = new TextView(this);
					tv.setGravity(Gravity.CENTER);
					System.out.println("Subject Name ::: " + subjectArray[i][x]);
					if (i == 0) {
						// Only row 0 reads and advances the weekdays cursor. It uses the first
						// three characters of the third column, so a value of "Monday" becomes
						// "Mon". Later rows never touch the cursor again.
						tv.setText(cursor.getString(2).substring(0, 3));
						tv.setBackgroundColor(Color.WHITE);
						cursor.moveToNext();
					} else {
						if (subjectArray[i][x] != null) {
							tv.setText(subjectArray[i][x]);
							// Sets the background field as a side effect, and the next statement
							// reads it. The grid cell holds the abbreviation, which is exactly the
							// key format subjectsList uses.
							getSubjectBackground(subjectArray[i][x], true);
							tv.setBackgroundColor(background);

						} else {
							tv.setText("");
							// A packed ARGB colour for empty slots.
							tv.setBackgroundColor(0xffb29982);
						}

					}

					LayoutParams p2 = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					p2.setMargins(1, 1, 1, 1);
					tv.setPadding(0, 15, 0, 15);
					tv.setLayoutParams(p2);
					tr.addView(tv);

				}
				// Each row spans the table width, and its cells share space through the weight
				// given to the period label.
				tl.addView(tr, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));

			}

			cursor.close();

		} else {

			noSubjectsTxt.setVisibility(TextView.VISIBLE);
		}

	}

	/**
	 * Returns a grid indexed [period][weekday_id] holding subject abbreviations. Cells with no
	 * entry stay null. While scanning the rows it also fills subjetsFromDB and subjectsList.
	 */
	private String[][] getSubjectArray() {
		// Indexed as [period][weekday]
		int dimension[] = { 20, 7 };
		// Creates a String[20][7] whose cells all start as null. Stored period values must
		// therefore lie in 0–19 and weekday ids in 0–6.
		String subjectArray[][] = (String[][]) Array.newInstance(String.class,
				dimension);

		Cursor cur = dbassignment
				.rawQuery(
						"select grade_time_table.weekday_id,grade_time_table.period,grade_time_table.subject_id"
								+ ",subjects.subject_name from grade_time_table,subjects where grade_time_table.subject_id=subjects.id"
								+ " and class_section_map_id="
								+ section_id
								+ " ORDER by period ASC", null);
		System.out.println("time table count::" + cur.getCount());
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				int week;
				int period;
				do {
					week = cur.getInt(0);
					period = cur.getInt(1);
					System.out.println("Week&Periods :: " + week + " - "
							+ period);
					System.out.println("subject fullname: " + cur.getString(3));
					String fullname = cur.getString(3);

					System.out.println("subject fullname: " + fullname.length());
					String subjectFullName = "";
					// Shortens the name for the grid cell: "Mathematics" becomes "Mat", while a
					// two-letter name such as "PE" stays as it is.
					if (fullname.length() > 2) {
						subjectFullName = fullname
								.substring(0, 3);
					} else {

						subjectFullName = fullname;
					}
					System.out.println("subjectShortName: " + subjectFullName);
					// If two rows share the same period and weekday, the later row overwrites the
					// earlier one.
					subjectArray[period][week] = subjectFullName;
					if (subjetsFromDB == null) {
						subjetsFromDB = new ArrayList<String>();
					}
					// The contains check keeps each full name only once, at its first position.
					// That position later determines the subject's colour.
					if (!subjetsFromDB.contains(cur.getString(3))) {
						subjetsFromDB.add(cur.getString(3));
					}

				} while (cur.moveToNext());
				// Maps each abbreviation to its list index. For example, ["English", "Maths"]
				// gives {"Eng": 0, "Mat": 1}, which getSubjectBackground turns into peachpuff and
				// green.
				for (String subName : subjetsFromDB) {
					String subjectFullName = "";
					if (subName.length() > 2) {
						subjectFullName = subName.substring(0, 3);
					} else {
						subjectFullName = subName;
					}
					subjectsList.put(subjectFullName, subjetsFromDB.indexOf(subName));

				}

			}
		}
		cur.close();

		return subjectArray;
	}

	/**
	 * subName must already be a key of subjectsList, because the Integer it maps to is unboxed by
	 * the switch. Indexes 0–20 pick a colour resource, and some colours repeat (for example 6 and
	 * 14). Larger indexes fall through to wheat. The flag chooses whether the result goes to
	 * background as an int colour or to textBackground as a string.
	 */
	private void getSubjectBackground(String subName, boolean isTabLavel) {
		System.out.println("subject in switch case: " + subName);

		Resources resources = this.getApplicationContext().getResources();
		switch (subjectsList.get(subName)) {
		case 0:
			if (isTabLavel) {
				background = resources.getColor(R.color.peachpuff);
			} else {
				textBackground = resources.getString(R.color.peachpuff);
			}
			break;
		case 1:
			if (isTabLavel) {
				background = resources.getColor(R.color.green);
			} else {
				textBackground = resources.getString(R.color.green);
			}
			break;
		case 2:
			if (isTabLavel) {
				background = resources.getColor(R.color.blue);
			} else {
				textBackground = resources.getString(R.color.blue);
			}
			break;
		case 3:
			if (isTabLavel) {
				background = resources.getColor(R.color.purple);
			} else {
				textBackground = resources.getString(R.color.purple);
			}
			break;
		case 4:
			if (isTabLavel) {
				background = resources.getColor(R.color.cyan);
			} else {
				textBackground = resources.getString(R.color.cyan);
			}
			break;
		case 5:
			if (isTabLavel) {
				background = resources.getColor(R.color.yellow);
			} else {
				textBackground = resources.getString(R.color.yellow);
			}
			break;
		case 6:
			if (isTabLavel) {
				background = resources.getColor(R.color.lightskyblue);
			} else {
				textBackground = resources.getString(R.color.lightskyblue);
			}
			break;
		case 7:
			if (isTabLavel) {
				background = resources.getColor(R.color.orange);
			} else {
				textBackground = resources.getString(R.color.orange);
			}
			break;
		case 8:
			if (isTabLavel) {
				background = resources.getColor(R.color.crimson);
			} else {
				textBackground = resources.getString(R.color.crimson);
			}
			break;
		case 9:
			if (isTabLavel) {
				background = resources.getColor(R.color.wheat);
			} else {
				textBackground = resources.getString(R.color.wheat);
			}
			break;
		case 10:
			if (isTabLavel) {
				background = resources.getColor(R.color.khaki);
			} else {
				textBackground = resources.getString(R.color.khaki);
			}
			break;
		case 11:
			if (isTabLavel) {
				background = resources.getColor(R.color.thistle);
			} else {
				textBackground = resources.getString(R.color.thistle);
			}
			break;
		case 12:
			if (isTabLavel) {
				background = resources.getColor(R.color.aqua);
			} else {
				textBackground = resources.getString(R.color.aqua);
			}
			break;
		case 13:
			if (isTabLavel) {
				background = resources.getColor(R.color.chartreuse);
			} else {
				textBackground = resources.getString(R.color.chartreuse);
			}
			break;
		case 14:
			if (isTabLavel) {
				background = resources.getColor(R.color.lightskyblue);
			} else {
				textBackground = resources.getString(R.color.lightskyblue);
			}
			break;
		case 15:
			if (isTabLavel) {
				background = resources.getColor(R.color.wheat);
			} else {
				textBackground = resources.getString(R.color.wheat);
			}
			break;
		case 16:
			if (isTabLavel) {
				background = resources.getColor(R.color.coral);
			} else {
				textBackground = resources.getString(R.color.coral);
			}
			break;
		case 17:
			if (isTabLavel) {
				background = resources.getColor(R.color.lemonchiffon);
			} else {
				textBackground = resources.getString(R.color.lemonchiffon);
			}
			break;
		case 18:
			if (isTabLavel) {
				background = resources.getColor(R.color.khaki);
			} else {
				textBackground = resources.getString(R.color.khaki);
			}
			break;
		case 19:
			if (isTabLavel) {
				background = resources.getColor(R.color.cornsilk);
			} else {
				textBackground = resources.getString(R.color.cornsilk);
			}
			break;
		case 20:
			if (isTabLavel) {
				background = resources.getColor(R.color.peachpuff);
			} else {
				textBackground = resources.getString(R.color.peachpuff);
			}
			break;
		default:
			if (isTabLavel) {
				background = resources.getColor(R.color.wheat);
			} else {
				textBackground = resources.getString(R.color.wheat);
			}
		}

	}

	/**
	 * Appends one coloured entry per subject to subjectDescriptionText, in the form "  Mat =
	 * Mathematics  ". Each entry gets black text on the subject's grid colour.
	 */
	public void getSubjects() {

		StringBuffer text = new StringBuffer();
		int count = 0;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 30, 0, 0);
		subjectDescriptionText.setLayoutParams(params);

		System.out.println("subjetsFromDB ::: "+subjetsFromDB);

		for (String subName : subjetsFromDB) {
			System.out.println(subName);
			if (subName.length() > 2) {
				description = "  "
						+ subName.substring(0, 3) + " = "
						+ subName + "  ";
			} else {
				description = "  " + subName + " = "
						+ subName + "  ";
			}

			// No separator goes before the first entry. A blank-line break comes before every
			// even-numbered entry, which puts two entries on each line. Before odd entries,
			// tablets use two tabs when the name is longer than 7 characters and three tabs
			// otherwise. Phones move a long name onto its own line and use three tabs otherwise.
			if (count != 0) {
				if (isTablet()) {
					if (count % 2 == 0) {

						subjectDescriptionText.append("\n\n");
					} else  {
						if(subName.length() >7){
							subjectDescriptionText.append("\t\t");
						}else{
							subjectDescriptionText.append("\t\t\t");
						}

					}
				}else{
					if (count % 2 == 0) {

						subjectDescriptionText.append("\n\n");
					} else if(subName.length() >7 && !isTablet()){

						subjectDescriptionText.append("\n\n");
					}else{
						subjectDescriptionText.append("\t\t\t");
					}
				}
			}
			System.out.println("sublen ::: " + subName.length());
			// count only increases for non-empty names, so empty names do not change the separator
			// pattern. An empty name hides the whole legend view, even if earlier entries were
			// appended.
			if (subName.length() > 2) {
				subjectDescriptionText.setVisibility(TextView.VISIBLE);
				System.out.println("sublen if ::: " + subName.length());
				// Looks the colour up by abbreviation, so each legend entry's colour matches its
				// cells in the grid.
				getSubjectBackground(subName.substring(0, 3), true);
				Spannable wordtoSpan = new SpannableString(description);
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				subjectDescriptionText.append(wordtoSpan);
				count = count + 1;
			} else if (subName.length() > 0) {
				subjectDescriptionText.setVisibility(TextView.VISIBLE);
				System.out.println("sublen elseif ::: " + subName.length());
				getSubjectBackground(subName, true);
				Spannable wordtoSpan = new SpannableString(description);
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new BackgroundColorSpan(background), 0,
						description.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				subjectDescriptionText.append(wordtoSpan);
				count = count + 1;
			} else {
				System.out.println("sublen else ::: " + subName.length());
				subjectDescriptionText.setVisibility(TextView.GONE);
			}

		}
		System.out.println(text.toString());

	}

	public int[] getIndexes(String text) {

		int[] seIndex = new int[2];
		return seIndex;
	}

	/**
	 * Builds an HTML paragraph whose background hex value is textBackground with its first three
	 * characters removed. The flag only decides whether " = " follows the name. subName needs at
	 * least three characters for the substring call to succeed.
	 */
	private String getFinalValue(String subName, boolean isTabLevel) {
		String finalText;
		getSubjectBackground(subName.substring(0, 3), false);
		if (isTabLevel) {
			finalText = "<p style=\"color: #ffffff; background-color: #"
					+ textBackground.substring(3) + "\">" + subName + " = </p>";
		} else {
			finalText = "<p style=\"color: #ffffff; background-color: #"
					+ textBackground.substring(3) + "\">" + subName + "</p>";
		}
		return finalText;

	}

	/**
	 * Masks out the screen-size bits of screenLayout. Both large and xlarge screens count as
	 * tablets.
	 */
	public boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

//implements override method onBackPressed
@Override
public void onBackPressed() {
}

}
