/*
 * Shows a teacher the timetable of one exam for one class section. onCreate reads the section id
 * and a DiaryRowItem from the launching intent, shows the item's title, takes the exam id from the
 * item's date field, then calls getTimeTable. getTimeTable joins the exam schedule, exam,
 * class-subject and subject tables from the DataBaseHelper database. For each matching row it
 * appends to examtable a TableRow of subject, date and start–end time, followed by a one-pixel
 * white divider. The row styling is chosen from the screen density, and going back is handed to
 * the parent TabGroupActivity.
 */
package com.zensarex.myschool.teacher;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.DiaryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

public class TeacherExamDetails extends BaseActivity {
	TextView eventtime, eventdesc, header_tv;
	TableLayout examtable;
	/**
	 * Exam whose schedule is listed; set in onCreate by parsing the date field of the passed
	 * DiaryRowItem.
	 */
	int exam_id;
	/**
	 * Class section used to filter the query; Bundle.getInt gives 0 when the "sectionid" extra is
	 * absent.
	 */
	int section_id;
	DataBaseHelper dbhelper;
	/**
	 * Source of the screen density that getTimeTable compares against exactly 1.5, 1 and 2 to pick
	 * a row style.
	 */
	DisplayMetrics metrics;
	ImageView iv;
	String id;
	Globals globals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		setContentView(R.layout.activity_exam_details);
		examtable = (TableLayout) findViewById(R.id.examtable2);
		eventtime = (TextView) findViewById(R.id.eventTime);
		eventdesc = (TextView) findViewById(R.id.eventDescription);
		header_tv = (TextView) findViewById(R.id.header_tv);

		// The time and description fields have no use for an exam, so they are set to GONE and
		// take no space, unlike INVISIBLE.
		eventtime.setVisibility(View.GONE);
		metrics = getResources().getDisplayMetrics();
		eventdesc.setVisibility(View.GONE);

		globals = ((Globals) this.getApplication());

		header_tv.setText("Exam Details");

		iv = (ImageView) findViewById(R.id.backarrow);

		// The on-screen arrow is the way out of this screen: it asks the enclosing
		// TabGroupActivity to go back, so the cast only works while this activity is hosted inside
		// one.
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		Bundle extras = getIntent().getExtras();
		section_id = extras.getInt("sectionid");
		DiaryRowItem data = (DiaryRowItem) extras.getSerializable("examData");

		TextView eventName = (TextView) findViewById(R.id.eventName);
		eventName.setText(data.getCircularTitle());

		// The exam id arrives as text in the item's date field, so it must be a plain decimal
		// integer such as "12"; anything else makes parseInt throw before the table is built.
		exam_id = Integer.parseInt(data.getDate());
		System.out.println("exam id::" + exam_id + "section id::" + section_id);
		// Runs last because it reads examtable and metrics, which are both set above.
		getTimeTable();
	}

	/**
	 * Left empty so the hardware back key does nothing on this screen; leaving goes through the
	 * back arrow instead.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Only appends rows and never clears examtable, so each call adds its results under whatever
	 * the table already holds.
	 */
	public void getTimeTable() {
		System.out.println("in time table " + id);
		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		System.out
				.println("SELECT DISTINCT exams.exam_name, subjects.subject_name, exam_schedule_class_subject_maps.exam_date, exam_schedule_class_subject_maps.start_time, exam_schedule_class_subject_maps.end_time FROM exam_schedule_class_subject_maps INNER JOIN exams ON exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id WHERE exam_schedule_class_subject_maps.exam_id ="
						+ exam_id
						+ " AND class_subject_maps.class_section_map_id ="
						+ section_id);
		// Columns come back as 0 exam_name, 1 subject_name, 2 exam_date, 3 start_time and 4
		// end_time. DISTINCT collapses identical rows produced by the joins, and both ids are ints
		// built into the SQL text, so no selection arguments are passed.
		Cursor cursor = dbassignment
				.rawQuery(
						"SELECT DISTINCT exams.exam_name, subjects.subject_name, exam_schedule_class_subject_maps.exam_date, exam_schedule_class_subject_maps.start_time, exam_schedule_class_subject_maps.end_time FROM exam_schedule_class_subject_maps INNER JOIN exams ON exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id WHERE exam_schedule_class_subject_maps.exam_id ="
								+ exam_id
								+ " AND class_subject_maps.class_section_map_id ="
								+ section_id, null);
		System.out.println("cursor.count ::::" + cursor.getCount());
		// moveToFirst is false for an empty result, so no rows or dividers are added and the table
		// keeps only its layout content.
		if (cursor.moveToFirst()) {
			System.out.println("cursor.getString(0) ::::" + cursor.getString(1));
			Integer i = 0;
			do {
				// This is an exact float comparison, so a density such as 3.0 or 1.33 matches none
				// of the three tests and falls through to the final else style.
				if (metrics.density == 1.5) // hdpi
				{
					System.out.println("metrics1.5 ::: " + metrics);

					System.out.println("subject name = " + cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tr.setPadding(10, 10, 10, 10);
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					// setWidth is in pixels, so the subject column is 50 px wide at every density.
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = " + cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					// The right padding pulls the centred date away from the time column. It is 80
					// here and in the density 2 and default branches, and 120 at density 1.
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 19, 5);
					StringBuilder sb2 = new StringBuilder();
					// Keeps the first five characters of each time, so stored values such as
					// "09:30:00" and "11:00:00" show as "09:30 - 11:00". A null value, or one
					// shorter than five characters, throws.
					sb2.append(cursor.getString(3).substring(0, 5))
							.append(" - ").append(cursor.getString(4).subSequence(0, 5));
					tv2.setText(sb2.toString());
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);
					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					// A one-pixel-high white View, added to the table right after each row, draws
					// the divider between entries.
					TableRow.LayoutParams param = new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					param.height = 1;
					v.setLayoutParams(param);
					// The order of the children fixes the columns: subject first, then date, then
					// time.
					tr.addView(tv);
					 tr.addView(tv1);
					tr.addView(tv2);

					examtable.addView(tr);
					examtable.addView(v);
					i = i + 1;
				} else if (metrics.density == 1) {
					System.out.println("subject name = " + cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tr.setPadding(10, 10, 10, 10);
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setTextSize(22.0f);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = " + cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 120, 0);
					tv1.setText(cursor.getString(2));
					tv1.setTextSize(22.0f);
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 25, 5);
					StringBuilder sb2 = new StringBuilder();
					sb2.append(cursor.getString(3).substring(0, 5))
							.append(" - ").append(cursor.getString(4).subSequence(0, 5));
					tv2.setText(sb2.toString());
					tv2.setTextSize(22.0f);
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);
					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					param.height = 1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);
					examtable.addView(tr);
					examtable.addView(v);
					i = i + 1;

				}

				else if (metrics.density == 2) {
					System.out.println("subject name = " + cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tr.setPadding(10, 10, 10, 10);
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = " + cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 5, 5);
					StringBuilder sb2 = new StringBuilder();
					sb2.append(cursor.getString(3).substring(0, 5))
							.append(" - ").append(cursor.getString(4).subSequence(0, 5));
					tv2.setText(sb2.toString());
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);
					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					param.height = 1;
					v.setLayoutParams(param);
					tr.addView(tv);
					 tr.addView(tv1);
					tr.addView(tv2);

					examtable.addView(tr);
					examtable.addView(v);
					i = i + 1;
				} else {
					System.out.println("subject name = " + cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tr.setPadding(10, 10, 10, 10);
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = " + cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 15, 5);
					StringBuilder sb2 = new StringBuilder();
					sb2.append(cursor.getString(3).substring(0, 5))
							.append(" - ").append(cursor.getString(4).subSequence(0, 5));
					tv2.setText(sb2.toString());
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);
					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT);
					param.height = 1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);

					examtable.addView(tr);
					examtable.addView(v);
					i = i + 1;
				}

			} while (cursor.moveToNext());
		}
		// Reached on both the empty and the non-empty path, so the cursor is closed in either
		// case.
		cursor.close();
	}
}
