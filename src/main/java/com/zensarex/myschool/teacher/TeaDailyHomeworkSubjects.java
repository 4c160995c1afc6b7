/*
 * Lists the daily homework entries for one class-subject mapping. onCreate takes the mapping id
 * from the serialized DiaryRowItem extra and queries the local database through DataBaseHelper. It
 * then fills the list with DiaryAdapter rows, or with one disabled placeholder message when
 * nothing is found. Tapping a row starts DailyDetails as a child of the parent TabGroupActivity,
 * and the back arrow also goes through that parent, so this activity must be hosted by a
 * TabGroupActivity.
 */
package com.zensarex.myschool.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.DailyDetails;
import com.zensarex.myschool.DiaryAdapter;
import com.zensarex.myschool.DiaryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TeaDailyHomeworkSubjects extends BaseActivity {
	DiaryAdapter adapter;
	DataBaseHelper dbhelper;
	ListView diarylist;
	int id;
	List<DiaryRowItem> lsd;
	TextView sylabusClassHeader;
	TextView header_tv;
	ImageView backarrow;
	Globals globals;
	String class_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		System.out.println("teacher classes list");

		globals = (Globals) getApplication();

		Bundle b = getIntent().getExtras();
		id = b.getInt("id");
		System.out.println("id from gridview" + id);

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			if (extra.containsKey("dailyData")) {
				DiaryRowItem m = (DiaryRowItem) extra
						.getSerializable("dailyData");
				class_id = m.getClass_subject_mapsid();
				System.out.println("class id" + class_id);
			}
		}

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Daily Homework");

		backarrow = (ImageView) findViewById(R.id.backarrow);

		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();

			}
		});

		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		// Joins each daily_home_works row to its class_subject_maps row and keeps only those for
		// class_id. The nested SELECT looks up the creator's user_name under the alias first_name,
		// and DISTINCT drops rows whose four selected columns are all equal.
		String sql = "SELECT DISTINCT (SELECT user_name FROM users  WHERE users.id = daily_home_works.created_by) AS first_name, daily_home_works.teacher_comments, daily_home_works.created_date,daily_home_works.created_by FROM daily_home_works INNER JOIN class_subject_maps ON daily_home_works.class_subject_map_id = class_subject_maps.id WHERE class_subject_map_id= "
				+ class_id;
		lsd = dbhelper.getTeaDailysubjects(sql);

		if (lsd.size() > 0) {

			adapter = new DiaryAdapter(this, R.layout.diary_list, lsd);
			diarylist = (ListView) findViewById(R.id.diarylist);

			diarylist.setAdapter(adapter);

		} else {
			String[] values = new String[] { "No Daily Assignments were found" };

			diarylist = (ListView) findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, values);
			diarylist.setAdapter(adapter);
			// Disabling the list stops taps on the placeholder line from reaching the item
			// listener below, which would otherwise index into the empty lsd.
			diarylist.setEnabled(false);
		}

		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// position indexes lsd directly, which matches the rows because the DiaryAdapter
				// was built from this same list.
				DiaryRowItem rowdata = lsd.get(position);
				Intent i = new Intent(TeaDailyHomeworkSubjects.this
						.getParent(), DailyDetails.class);
				i.putExtra("notificationData", rowdata);
				((TabGroupActivity) getParent()).startChildActivity(
						"DailyDetails", i);

				overridePendingTransition(R.anim.left_slide_in,
						R.anim.left_slide_out);

			}

		});

	}

	/**
	 * Left empty, so the system back key does not finish this activity directly; going back is
	 * done through the parent's backPressed, as the arrow does.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Copies in to out in chunks of up to 1024 bytes until read returns -1, writing only the bytes
	 * actually read on each pass; neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

}
