/*
 * Shows the homework for one class-subject on the day held as the home sync date, and opens a
 * chosen entry in DailyDetails. onCreate pulls the selector from the "dailyData" extra into
 * class_id. It then queries homework rows joined to their author in employees, matching that id
 * and the calendar day of modified_date, up to twenty rows newest first. Results go to
 * DiaryAdapter, or to a disabled one-line message when empty.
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

public class DailyHomeworkDateSubjects extends BaseActivity {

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
		// getExtras() is dereferenced before the null check below, so the intent must carry
		// extras; an absent "id" key reads as 0.
		id = getIntent().getExtras().getInt("id");
		System.out.println("id from gridview" + id);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("dailyData")) {
			DiaryRowItem data = (DiaryRowItem) extras.getSerializable("dailyData");
			// class_id takes the row's date field here, and that value is spliced unquoted into
			// the query as the class_subject_map_id to match.
			class_id= data.getDate();
			System.out.println("class id ::: "+class_id);
		}
		String title = (String)extras.getSerializable("text");
		System.out.println("titletxt ::: "+title);
		
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Daily Homework");
		backarrow=(ImageView)findViewById(R.id.backarrow);
		
		backarrow.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   
				   TabGroupActivity back = (TabGroupActivity) getParent();
				   back.backPressed();
				   
			   }
		  });

		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
		// The whole getHomesyncdate() string goes inside DATE(), with no split at a space. If
		// "dailyData" was absent, class_id is null and the SQL reads "= null", which matches no
		// row, so the empty-list branch runs.
		lsd=dbhelper.getDailyhomesubjects("SELECT DISTINCT (SELECT user_name FROM users " +
				" WHERE users.id = daily_home_works.created_by) AS userName,employees.first_name, " +
				"daily_home_works.teacher_comments, daily_home_works.assignment_details, daily_home_works.modified_date " +
				"FROM daily_home_works " +
				"INNER JOIN employees ON daily_home_works.created_by =  employees.user_id " +
				"WHERE daily_home_works.class_subject_map_id = "+class_id+" and DATE(daily_home_works.modified_date) = DATE('"+
				globals.getHomesyncdate()+"') ORDER BY daily_home_works.modified_date DESC LIMIT 20");
		if(lsd.size()>0){
			adapter = new DiaryAdapter(this,
					R.layout.diary_list, lsd);

			diarylist = (ListView) findViewById(R.id.diarylist);
			diarylist.setAdapter(adapter);		
		}else{
			String[] values = new String[] { 
					"No Daily Assignments were found"
			};
			diarylist = (ListView) findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.listwhite,R.id.eventtitle, values);
			diarylist.setAdapter(adapter);		
			// A disabled list ignores item clicks, keeping lsd.get away from the empty list.
			diarylist.setEnabled(false);
			}
		
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
				DiaryRowItem rowdata = lsd.get(position);
				Intent i = new Intent(getParent(),
						DailyDetails.class);
				// The whole DiaryRowItem travels as a Serializable extra under "notificationData",
				// the key DailyDetails reads.
				i.putExtra("notificationData", rowdata);
				TabGroupActivity parentActivity = (TabGroupActivity )getParent();
				parentActivity.startChildActivity("DailyDetails", i);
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
