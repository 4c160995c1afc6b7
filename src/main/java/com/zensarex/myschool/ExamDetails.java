/*
 * Shows one exam event. Its title, subtitle and description come from the EventRowItem in the
 * launching intent, and its timetable comes from the local SQLite database. onCreate fills the
 * header views, takes the event id from the item and calls getTimeTable. getTimeTable joins the
 * exam schedule to the logged-in user's class section and appends one TableRow per result row to
 * the examtable layout. Cell padding and text size depend on the screen density. The back arrow
 * returns through the parent TabGroupActivity's backPressed, because this activity's own
 * onBackPressed ignores the key.
 */
package com.zensarex.myschool;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

public class ExamDetails extends BaseActivity{
	TextView header_tv;
	ImageView iv;
	TableLayout examtable;
	String id=null;
	DataBaseHelper dbhelper;
	/**
	 * Read in onCreate before getTimeTable runs, because every table row chooses its layout from
	 * this density.
	 */
	DisplayMetrics metrics;
	
	Globals globals;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained from DataBaseHelper's static factory before any query; getTimeTable opens its
		// readable database from it.
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		setContentView(R.layout.activity_exam_details);
		examtable=(TableLayout)findViewById(R.id.examtable2);
		metrics = getResources().getDisplayMetrics();
		header_tv=(TextView)findViewById(R.id.header_tv);
		// getTimeTable reads the logged-in user id from this application object, so it must be
		// assigned before that call.
		globals=((Globals) getApplication());
		header_tv.setText("Exam Details");
		iv=(ImageView)findViewById(R.id.backarrow);
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The parent must be a TabGroupActivity, or this cast throws ClassCastException.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		// The intent must carry an EventRowItem under "eventData"; with no extras at all, extras
		// is null and the next line throws.
		Bundle extras = getIntent().getExtras();
		EventRowItem data = (EventRowItem) extras.getSerializable("eventData");
		
		TextView eventName=(TextView)findViewById(R.id.eventName);
		eventName.setText(data.getEventtitle());
		// This event id is the exam_id that the timetable query filters on.
		id=data.getEventId();
		System.out.println("id ="+id);
		TextView eventTime=(TextView)findViewById(R.id.eventTime);
		eventTime.setText(data.getEventsubtitle());
		getTimeTable(id);
		TextView eventDesc=(TextView)findViewById(R.id.eventDescription);
		eventDesc.setText(data.getEventDescription());	
		
	}
	/**
	 * Selects schedule rows whose student is the current user (globals.getLoggedInUserId()) and whose
	 * exam_id matches id. Column indexes used below: 2 exam_date, 3 start_time, 4 end_time, 9
	 * subject_name.
	 */
	public void getTimeTable(String id){
		System.out.println("in time table "+id);
		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		// Joins each schedule row to its exam, to its class subject, to that subject's class
		// section, to the students in that section, and to the subject name. The WHERE clause
		// keeps only rows for the current user and the given exam. Both values are bound to the ?
		// placeholders as strings.
		Cursor cursor= dbassignment.rawQuery("SELECT "+
		"exam_schedule_class_subject_maps.class_subject_map_id, exams.exam_name, exam_schedule_class_subject_maps.exam_date, exam_schedule_class_subject_maps.start_time, exam_schedule_class_subject_maps.end_time,exam_schedule_class_subject_maps.exam_id,"+
		"students.user_id,class_subject_maps.class_section_map_id,class_subject_maps.subject_id,subjects.subject_name"+
		" FROM exam_schedule_class_subject_maps INNER JOIN exams ON exams.id = exam_schedule_class_subject_maps.exam_id "+
		"INNER JOIN class_subject_maps ON exam_schedule_class_subject_maps.class_subject_map_id = class_subject_maps.id "+
		"INNER JOIN class_section_maps ON class_subject_maps.class_section_map_id = class_section_maps.id "+
		"INNER JOIN students ON students.class_section_map_id = class_section_maps.id "+
		"INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id WHERE students.user_id = ? and exam_schedule_class_subject_maps.exam_id = ?",
		new String[]{String.valueOf(globals.getLoggedInUserId()), String.valueOf(id)});
		// Counts the rows appended to the table.
		Integer i=0;
		// An empty result skips the loop, so examtable keeps only the children its layout
		// declares.
		if(cursor.moveToFirst()){
			do{
				// row layout is tuned per screen density
				if (metrics.density == 1.5) {
					// Logs column 0, which is class_subject_map_id.
					System.out.println("subject name = "+cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					// setWidth fixes the subject cell at 50 pixels.
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					
					tv.setText(cursor.getString(9));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					// Right padding on the centred date pushes its text left, away from the
					// right-aligned time cell.
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					
					
									
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 5, 5);
					// Keeps the first five characters of each time. For example, start "09:30:00"
					// and end "11:00:00" give "09:30 - 11:00". Both values must be non-null and at
					// least five characters long, or substring/subSequence throws.
					tv2.setText(cursor.getString(3).substring(0, 5) + " - "+cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);				
					// A white View added after each row serves as its divider, so the table's
					// children alternate between row and divider.
					View v= new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					// LayoutParams height is in pixels, so the divider is one pixel thick at every
					// density.
					param.height=1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);			
					
					// The row goes in before its divider, so the line sits under it.
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				}else if (metrics.density == 1.0) {
					System.out.println("subject name = "+cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					// setTextSize(float) takes sp, so all three cells are 22 sp at this density;
					// the other branches keep the default size.
					tv.setTextSize(22);
					tv.setText(cursor.getString(9));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					// This branch uses a right padding of 120 on the date and 25 on the time cell,
					// instead of the 80 and 5 used in the 1.5 branch.
					tv1.setPadding(0, 0, 120, 0);
					tv1.setText(cursor.getString(2));
					tv1.setTextSize(22);
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					
					
									
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 25, 5);
					tv2.setText(cursor.getString(3).substring(0, 5) + " - "+cursor.getString(4).subSequence(0, 5));
					tv2.setTextSize(22);
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);				
					View v= new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					param.height=1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);			
					
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				}else if (metrics.density == 2.0) {
					System.out.println("subject name = "+cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(9));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					
					
									
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					tv2.setPadding(5, 5, 5, 5);
					tv2.setText(cursor.getString(3).substring(0, 5) + " - "+cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);				
					View v= new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					param.height=1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);			
					
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				}else{
					System.out.println("subject name = "+cursor.getString(0));
					TableRow tr = new TableRow(getBaseContext());
					tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					
					TextView tv = new TextView(getBaseContext());
					tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
					tv.setWidth(50);
					tv.setPadding(5, 5, 5, 5);
					tv.setText(cursor.getString(9));
					tv.setTextColor(Color.WHITE);
					System.out.println("date = "+cursor.getString(2));
					TextView tv1 = new TextView(getBaseContext());
					tv1.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					tv1.setPadding(0, 0, 80, 0);
					tv1.setText(cursor.getString(2));
					tv1.setGravity(Gravity.CENTER);
					tv1.setTextColor(Color.WHITE);
					
					
									
					TextView tv2 = new TextView(getBaseContext());
					tv2.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					// Only the time cell's right padding, 15, differs from the 1.5 branch.
					tv2.setPadding(5, 5, 15, 5);
					tv2.setText(cursor.getString(3).substring(0, 5) + " - "+cursor.getString(4).subSequence(0, 5));
					tv2.setGravity(Gravity.RIGHT);
					tv2.setTextColor(Color.WHITE);				
					View v= new View(getBaseContext());
					v.setBackgroundColor(Color.WHITE);
					TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					param.height=1;
					v.setLayoutParams(param);
					tr.addView(tv);
					tr.addView(tv1);
					tr.addView(tv2);			
					
					examtable.addView(tr);
					examtable.addView(v);
					i++;
				}
				
			}while(cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * Ignores the back key, so the user leaves this screen through the back arrow and the parent's
	 * backPressed.
	 */
	public void onBackPressed(){
		return;
	}
}
