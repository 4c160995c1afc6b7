/*
 * Shows one exam's subject-by-subject timetable for a class section, read from the local SQLite
 * database. onCreate inflates the layout, hides the event time and description views, reads the
 * section id and a serialized DiaryRowItem from the intent extras, and takes the exam id from that
 * item's getDate() value before calling getTimeTable. getTimeTable runs a join query and appends a
 * three-column row (subject, date, time range) plus a one-pixel white divider to the table for
 * each result. Back navigation goes through the header arrow to the parent TabGroupActivity, since
 * the system back key is swallowed.
 */
package com.zensarex.myschool.loc;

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

public class LocExamDetails extends BaseActivity {

	/**
	 * Set in onCreate before getTimeTable runs; getTimeTable opens its readable database from it,
	 * so it must not be called earlier.
	 */
	DataBaseHelper dbhelper;
	TableLayout examtable;
	TextView eventtime, eventdesc, header_tv;
	/**
	 * Its density value chooses which of the four row-styling branches getTimeTable uses.
	 */
	DisplayMetrics metrics;
	Globals globals;
	/**
	 * Bound as a query parameter in getTimeTable, so it is passed as text rather than concatenated
	 * into the SQL.
	 */
	String exam_id;
	/**
	 * Concatenated straight into the SQL in getTimeTable; a missing "sectionid" extra gives 0
	 * here.
	 */
	int section_id;
	ImageView iv;
	String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		setContentView(R.layout.activity_exam_details);
		
		examtable = (TableLayout) findViewById(R.id.examtable2);
		eventtime = (TextView) findViewById(R.id.eventTime);
		eventdesc = (TextView) findViewById(R.id.eventDescription);
		header_tv = (TextView) findViewById(R.id.header_tv);
		metrics = getResources().getDisplayMetrics();
		// Only the exam name and the generated table are meant to show on this screen, so the
		// event time and description views are removed from the layout.
		eventtime.setVisibility(View.GONE);
		eventdesc.setVisibility(View.GONE);
		globals = (Globals) getApplication();
		header_tv.setText("Exam Details");

		iv = (ImageView) findViewById(R.id.backarrow);
		// The cast requires this activity to run inside a TabGroupActivity; otherwise getParent()
		// is null or of another type and the click throws.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});

		// Both "sectionid" and "examData" are expected; a null extras bundle or a missing
		// "examData" item leads to a NullPointerException on the next lines.
		Bundle extras = getIntent().getExtras();
		section_id = extras.getInt("sectionid");
		DiaryRowItem data = (DiaryRowItem) extras.getSerializable("examData");
		
		TextView eventName = (TextView) findViewById(R.id.eventName);
		eventName.setText(data.getCircularTitle());
		// The value from getDate() is used as the exam id that filters the schedule query.
		exam_id = data.getDate();
		System.out.println("exam id::"+exam_id+"section id::"+section_id);
		// Must come after exam_id and section_id are set, because the query reads both fields.
		getTimeTable();
	}
	
	/**
	 * An empty override disables the hardware back key, leaving the header arrow as the only way
	 * out of this screen.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is handled by the back arrow in the header
	}
	
	public void getTimeTable() {
		System.out.println("in time table " + id);

		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		// The logged statement leaves out the is_active filter, the ordering and the limit, so it
		// does not match the query actually executed below.
		System.out.println("SELECT DISTINCT exams.exam_name, subjects.subject_name, exam_schedule_class_subject_maps.exam_date, exam_schedule_class_subject_maps.start_time, exam_schedule_class_subject_maps.end_time FROM exam_schedule_class_subject_maps INNER JOIN exams ON exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id WHERE exam_schedule_class_subject_maps.exam_id ="+exam_id+" AND class_subject_maps.class_section_map_id = "+section_id);
		// Columns come back as 0 exam_name, 1 subject_name, 2 exam_date, 3 start_time, 4 end_time;
		// column 0 is never read. DISTINCT drops identical rows, only active exams are kept, rows
		// are ordered by the exam's modified_date newest first, and at most 20 are returned.
		Cursor cursor= dbassignment.rawQuery("SELECT DISTINCT exams.exam_name, subjects.subject_name, exam_schedule_class_subject_maps.exam_date, exam_schedule_class_subject_maps.start_time, exam_schedule_class_subject_maps.end_time FROM exam_schedule_class_subject_maps INNER JOIN exams ON exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id WHERE exam_schedule_class_subject_maps.exam_id = ? AND class_subject_maps.class_section_map_id = "+section_id+" and exams.is_active=1 " +
				"ORDER BY exams.modified_date DESC LIMIT 20", new String[] { exam_id } );

		// With no matching rows nothing is added to the table, and the cursor is still closed
		// below.
		if(cursor.moveToFirst())
		{
			Integer i = 0 ;
			do
			{
				
				// Exact float equality selects the branch, so densities such as 1.33 or 3.0 fall
				// through to the final else. The four branches build the same three columns and
				// differ only in text size and right padding.
				if (metrics.density == 1.5) {
					System.out.println("subject name1111 = "+cursor.getString(1));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					TextView tv = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					// A width in pixels on the subject column, so long subject names wrap instead
					// of pushing the other columns aside.
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);
					
					System.out.println("date111 = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					// Right padding of 80 pixels pulls the centred date toward the left, leaving
					// room for the time column.
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);

					TextView tv2 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setPadding(5, 5, 5, 5);
					// The first five characters of each time are kept, e.g. "09:30:00" and
					// "12:00:00" give "09:30 - 12:00"; a time shorter than five characters throws
					// StringIndexOutOfBoundsException, and a null one throws NullPointerException.
					tv2.setText(cursor.getString(3).substring(0, 5)
							+ " - " + cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);

					// A one-pixel-high white View serves as the horizontal rule between rows.
					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams params = new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.height = 1;
					v.setLayoutParams(params);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);
					// Each row is added before its divider, so the table alternates row, rule,
					// row, rule, with a rule after the last row too.
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				} else if (metrics.density == 1.0) {
					System.out.println("subject name1111 = "+cursor.getString(1));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					TextView tv = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setTextSize(22);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);

					System.out.println("date111 = "+cursor.getString(2));
					
					TextView tv1 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 120, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextSize(22);
					tv1.setTextColor(Color.WHITE);

					TextView tv2 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setPadding(5, 5, 25, 5);
					tv2.setText(cursor.getString(3).substring(0, 5)
							+ " - " + cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextSize(22);
					tv2.setTextColor(Color.WHITE);

					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams params = new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.height = 1;
					v.setLayoutParams(params);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				} else if (metrics.density == 2.0) {
					System.out.println("subject name1111 = "+cursor.getString(1));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					TextView tv = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);

					System.out.println("date111 = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);

					TextView tv2 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setPadding(5, 5, 10, 5);
					tv2.setText(cursor.getString(3).substring(0, 5)
							+ " - " + cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);

					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams params = new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.height = 1;
					v.setLayoutParams(params);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				} else {
					System.out.println("subject name1111 = "+cursor.getString(1));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					TextView tv = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(1));
					tv.setTextColor(Color.WHITE);

					System.out.println("date111 = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv1.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);

					TextView tv2 = new TextView(getBaseContext());// creating a
																	// dynamic
																	// textview
					tv2.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					tv2.setPadding(5, 5, 15, 5);
					tv2.setText(cursor.getString(3).substring(0, 5)
							+ " - " + cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);

					View v = new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams params = new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.height = 1;
					v.setLayoutParams(params);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				}
			}while(cursor.moveToNext());
		}
		// Closing the cursor here runs whether or not any rows were found.
		cursor.close();
	}

}
