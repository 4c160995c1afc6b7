/*
 * Lists recent days before the last sync on which the logged-in student's class had homework, and
 * opens a day's history on tap. onCreate asks DataBaseHelper once for up to five distinct dates.
 * It shows them through DiaryAdapter, or as a single disabled placeholder row when none match. It
 * then attaches a click listener that starts HistoryDatesHomework inside the parent
 * TabGroupActivity. The loaded list lsd is shared between the query step and the click handler, so
 * a tap reads the same row the adapter drew.
 */
package com.zensarex.myschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DailyHomeDateSubjects extends BaseActivity {

	TextView sylabusClassHeader;
	
	int id;
	ListView diarylist;
	DiaryAdapter adapter;
	List<DiaryRowItem> lsd;
	String class_id;
	DataBaseHelper dbhelper;
	Globals globals;
	TextView header_tv;
	ImageView backarrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		System.out.println("teacher classes list");
		globals = (Globals) this
		.getApplication();

		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Homework Dates");
		backarrow=(ImageView)findViewById(R.id.backarrow);
		
		backarrow.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   
				   TabGroupActivity back = (TabGroupActivity) getParent();
				   back.backPressed();
				   
			   }
		  });
		

		// The logged-in user id fills the single ? placeholder, while the sync date is spliced
		// directly into the SQL text.
		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
		// The sync date's date part is the text before the first space, so "2020-01-05 10:00"
		// yields "2020-01-05"; only earlier dates with homework for this student qualify, newest
		// first.
		lsd=dbhelper.getStudentDates("SELECT DISTINCT DATE(daily_home_works.modified_date) as md " +
				"FROM daily_home_works " +
				"INNER JOIN class_subject_maps ON daily_home_works.class_subject_map_id = class_subject_maps.id " +
				"INNER JOIN students ON students.class_section_map_id = class_subject_maps.class_section_map_id " +
				"WHERE DATE(daily_home_works.modified_date) <  DATE('"+globals.getSyncdate().split(" ")[0]+"') " +
				"AND students.user_id = ? " +
				"ORDER BY daily_home_works.modified_date DESC LIMIT 5", globals.getLoggedInUserId());
		// With no rows, a plain ArrayAdapter shows one message row. Disabling the list stops item
		// clicks, so the listener below never calls lsd.get on the empty list.
		if(lsd.size()>0){
			adapter = new DiaryAdapter(this,
					R.layout.diary_list, lsd);

			diarylist = (ListView) findViewById(R.id.diarylist);
			diarylist.setAdapter(adapter);		
		}else{
			String[] values = new String[] { 
					"No Homework Dates were found"
			};
			diarylist = (ListView) findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.listwhite,R.id.eventtitle, values);
			diarylist.setAdapter(adapter);		
			diarylist.setEnabled(false);
			}
		
		// The listener is attached after both branches because each branch assigns diarylist.
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent browserIntent = new Intent(getParent(),
						HistoryDatesHomework.class);
				// Only the row's circularTitle travels to the next screen, under the "text" key;
				// the screen is pushed as the child "EventDetails".
				browserIntent.putExtra("text", lsd.get(position).getCircularTitle());
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("EventDetails",
						browserIntent);
				overridePendingTransition(R.anim.left_slide_in,
						R.anim.left_slide_out);
			}

		});

	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	@Override
	public void onBackPressed() {
	    // back key is ignored here
	}
}
