/*
 * Marks a student's attendance on a month calendar and counts present and absent days for the
 * month currently shown. getAttendance reads every attendance row for the logged-in user from the
 * local database and calls setEvent once per row. setEvent inserts a coloured one-day event
 * through CalendarProvider and, by reading the calendar header, bumps the present or absent
 * counter. Changing month clears all inserted events, resets the counters, moves the calendar and
 * reloads. Because setEvent reads the header, the calendar must already show the target month
 * before getAttendance runs.
 */
package com.zensarex.myschool;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.extendedcalendarview.CalendarProvider;
import com.zensarex.extendedcalendarview.ExtendedCalendarView;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalenderTest extends BaseActivity  {

	 private ExtendedCalendarView extendedCalendar;
	
	private ImageView previous;
	private ImageView next;
	TextView header_tv, presenttxt, absenttxt;
	/**
	 * Maps month names as they appear in the calendar header to zero-based Calendar month numbers.
	 * January maps to 0, and setEvent adds 1 to compare with the one-based month stored in the
	 * database.
	 */
	HashMap<String, String> months = new HashMap<String, String>();
	DataBaseHelper dbhelper;
	Globals globals;
	ImageView backarrow;
	TextView textView1,textView2 ;
	String userid;
	int precount = 0;
	int abstCount = 0;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.calender);
	        
	        months.put("January", "0");
	        months.put("February", "1");
	        months.put("March", "2");
	        months.put("April", "3");
	        months.put("May", "4");
	        months.put("June", "5");
	        months.put("July", "6");
	        months.put("August", "7");
	        months.put("September", "8");
	        months.put("October", "9");
	        months.put("November", "10");
	        months.put("December", "11");
	        months.put("Undecimber", "12");
	        header_tv = (TextView) findViewById(R.id.header_tv);
	        header_tv.setText("Attendance");
	        TextView view = (TextView) findViewById(R.id.textView2);
	        absenttxt = (TextView) findViewById(R.id.absenttxt);
	        presenttxt = (TextView) findViewById(R.id.presenttxt);
	        textView1 = (TextView) findViewById(R.id.textView1);
	        textView2 = (TextView) findViewById(R.id.textView2);
	        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
	        backarrow = (ImageView) findViewById(R.id.backarrow);

	        backarrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 TabGroupActivity parentActivity = ((TabGroupActivity) CalenderTest.this.getParent());
				     parentActivity.backPressed();
				}
	        	
	        });
	       	extendedCalendar = (ExtendedCalendarView) findViewById(R.id.calendar);
	       	// Every event this screen inserts has the event value Abscent, whatever its status.
	       	// This selection therefore removes all of them before the calendar is redrawn.
	       	String selection = "event=?";
	       	String[] args ={"Abscent"};
	       	getContentResolver().delete(CalendarProvider.CONTENT_URI, selection, args);
	       	extendedCalendar.refreshCalendar();

	        previous = (ImageView) extendedCalendar.findViewById(1);
	        // The order of steps matters. The counters are zeroed and the old events removed, then
	        // the calendar moves so its header shows the new month, and only then does
	        // getAttendance count against that header.
	        previous.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					abstCount =0;
					precount = 0;
					getContentResolver().delete(CalendarProvider.CONTENT_URI, selection, args);
					extendedCalendar.onClick(previous);
					getAttendance();

				}
			});
	        
	    	next = (ImageView) extendedCalendar.findViewById(3);
	    	next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					abstCount = 0;
					precount = 0;
					getContentResolver().delete(CalendarProvider.CONTENT_URI, selection, args);
					extendedCalendar.onClick(next);
					getAttendance();
				}
			});
	    	
	    	getAttendance();
	    }

		public void setEvent(String status, int year, int month, int date){
	    // month label in the calendar header
	    TextView monthView = (TextView) extendedCalendar.findViewById(2);
	    
	    // The header text is split on whitespace: the first token is the month name and the second
	    // the year. A header starting with March therefore gives month index 2, compared as month
	    // 3.
	    String monthFromCalender = monthView.getText().toString().trim().split("\\s")[0].trim();
	    // only the days of the shown month of the shown year are counted
	    boolean shownMonth = year == Integer.parseInt(monthView.getText().toString().trim().split("\\s+")[1])
	    		&& month == Integer.parseInt(months.get(monthFromCalender)) + 1;
	    
	    ContentValues values = new ContentValues();
	    System.out.println("monthFromCalender: "+ monthFromCalender);
	    System.out.println(months.get(monthFromCalender));
	    System.out.println("month index: "+Integer.parseInt(months.get(monthFromCalender)));
	    values.put("description","Abscent on this date");
	    values.put("location", "SchoolApp");
	    values.put("event", "Abscent");
	    // Status 0 gets colour 1 and counts as absent, 1 gets colour 5 and counts as present, and
	    // H gets colour 2 without being counted. Any other status is stored with no colour value.
	    // Every row gets an event, but only days in the header's month and year are counted.
	    if (status.equals("0")){
	    	values.put("color", 1);
	    	if(shownMonth) {
	    		abstCount += 1;
	    		}
	    	
	    }else if (status.equals("1")){
	    	values.put("color", 5);
	    	if(shownMonth) {
	    		precount += 1;	
	    		}
	    	
	    }else  if (status.equals("H")){
	    	values.put("color", 2);
	    }
	    
	    Calendar cal = Calendar.getInstance();
	    // Calendar months are zero-based, so database month 3 becomes index 2, and the hour and
	    // minute are set to zero.
	    cal.set(year,month -1,date,0,0);
	    values.put("start", cal.getTimeInMillis());
	    TimeZone tz = TimeZone.getDefault();
	    // The Julian day uses the default time zone's offset in seconds, so the event falls on the
	    // local day. Start and end are the same instant, which makes it a one-day event.
	    int endDayJulian = Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis())));
	    values.put("start_day", endDayJulian);
	    values.put("end", cal.getTimeInMillis());
	    values.put("end_day", endDayJulian);

	    getContentResolver().insert(CalendarProvider.CONTENT_URI, values);

	  }
	
		/**
		 * Empty override, so the system back key is ignored and the back arrow is the way out.
		 */
		@Override
	public void onBackPressed() {
		}

	public void getAttendance(){
		int counter = 0;
		globals = (Globals) getApplication();
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
	    userid = globals.getLoggedInUserId();
	    System.out.println("useridattendence"+userid);
		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		
		// The subquery picks the student whose user_id is the logged-in user, and every attendance
		// row of that student is returned.
		Cursor cursor = dbassignment.rawQuery("SELECT attendances.day, attendances.status, attendances.reason FROM attendances WHERE student_id = (SELECT id FROM students WHERE user_id = ?)", new String[]{String.valueOf(userid)});
	    
	    if (cursor.moveToFirst()) {
	        do {
				// Status is upper-cased so that a lower-case h matches H. The day column is split
				// on '-' into year, month and day, so it must hold three numeric parts in that
				// order.
				setEvent(cursor.getString(1).toUpperCase(),
						Integer.parseInt(cursor.getString(0).split("-")[0]),
						Integer.parseInt(cursor.getString(0).split("-")[1]),
						Integer.parseInt(cursor.getString(0).split("-")[2]));
				counter++;
	        } while (cursor.moveToNext());
	    }
		// The counts are shown only after all rows are processed. This method does not reset them,
		// so callers zero them first, as the previous and next handlers do.
		presenttxt.setText(""+precount);
		absenttxt.setText(""+abstCount);
		cursor.close();
	    
	}
	

	
	

}
