/*
 * Lists the subjects that had homework on one chosen date for the logged-in student, reading them
 * from the local database. Tapping a subject opens DailyHomeworkDateSubjects inside the parent
 * TabGroupActivity. The date arrives as the text extra and is also saved in Globals as the home
 * sync date. When the query finds nothing, a single disabled message row is shown.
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

public class HistoryDatesHomework extends BaseActivity {
	ListView diarylist;
	DiaryAdapter adapter;
	List<DiaryRowItem> lsd;
	ImageView backarrow;
	DataBaseHelper dbhelper;
	Globals globals;
	String class_id;
	TextView header_tv,sylabusClassHeader;
	int id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		System.out.println("teacher classes list");
		globals = (Globals) getApplication();
		
		// getExtras() must not be null, so the starting intent needs its extras; a missing id
		// reads as 0.
		id = getIntent().getExtras().getInt("id");

		System.out.println("id from gridview" + id);
		
		String title = (String) getIntent().getExtras().getSerializable("text");
		System.out.println("titletxt ::: " + title);
		
		globals.setHomesyncdate(title);
		
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Homework Subjects");
		
		backarrow = (ImageView) findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});		

		// The query joins students to their class's subject maps and keeps those with a daily
		// homework modified on the chosen day. The user id is inserted unquoted, so a null id
		// becomes user_id = null and matches no rows, and a missing text extra becomes
		// DATE('null').
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		
		// quotes in the date are doubled so they stay inside the SQL literal
		lsd=dbhelper.getDailyDates("SELECT DISTINCT class_subject_maps.id,subjects.subject_name FROM students INNER JOIN class_subject_maps ON students.class_section_map_id = class_subject_maps.class_section_map_id INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id INNER JOIN daily_home_works ON daily_home_works.class_subject_map_id = class_subject_maps.id  WHERE students.user_id = "+globals.getLoggedInUserId()+" and DATE(daily_home_works.modified_date) = DATE('"+String.valueOf(title).replace("'", "''")+"')");
		
		if (lsd.size()>0){
		adapter = new DiaryAdapter(this,R.layout.diary_list, lsd);
		diarylist = (ListView) findViewById(R.id.diarylist);
		diarylist.setAdapter(adapter);
		}
		else {
			String[] values = new String[] { "No Homework Subjects were found"};
			diarylist = (ListView) findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle, values);
			diarylist.setAdapter(adapter);
			// Disabling the list keeps the placeholder row from being tapped, since the click
			// handler reads from lsd, which is empty here.
			diarylist.setEnabled(false);

		}
				
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
					// Positions match lsd because the list adapter was built from lsd in the same
					// order.
					DiaryRowItem rowdata = lsd.get(position);
					Intent i = new Intent(getParent(),
							DailyHomeworkDateSubjects.class);
					i.putExtra("dailyData", rowdata);
					((TabGroupActivity) getParent()).startChildActivity(
							"DailyDetails", i);				

				HistoryDatesHomework.this.overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);

			}

		});

	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; neither stream is closed here,
	 * so the caller owns both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	@Override
	public void onBackPressed() {
		
	}
}
