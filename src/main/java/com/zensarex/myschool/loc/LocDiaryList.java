/*
 * Lists homework or exam records from the local database, with the list chosen by the integer
 * "itemId" intent extra. Mode 0 shows weekly assignments and mode 1 shows holiday assignments,
 * both filtered by class. Mode 4 shows exams, filtered by section. Each query is also limited to
 * the location id held in Globals. Matching rows are shown through DiaryAdapter; an empty result
 * is shown as a single disabled message row. Tapping a row does something only in exam mode, where
 * LocExamDetails is pushed onto the parent TabGroupActivity.
 */
package com.zensarex.myschool.loc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.DiaryAdapter;
import com.zensarex.myschool.DiaryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.ClassDetails;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SectionDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocDiaryList extends BaseActivity {
	ListView diarylist;
	TextView header_tv;
	List<DiaryRowItem> rowItems;
	ImageView backarrow;
	/**
	 * id selects the list mode (0, 1 or 4). calss_id is the class filter for modes 0 and 1 and
	 * stays 0 unless a "ClassData" extra supplies it.
	 */
	int id,calss_id;
	
	JSONArray eventsarray;
	JSONObject jsonObj;
	JSONObject data;
	DataBaseHelper dbhelper;
	Globals globals;
 /**
  * Section filter for mode 4; it is set only from a "SectionData" extra and otherwise stays 0.
  */
 int section_id;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_diary_list);

		backarrow = (ImageView) findViewById(R.id.backarrow);
		header_tv = (TextView) findViewById(R.id.header_tv);
		globals = (Globals) getApplication();
		dbhelper = DataBaseHelper.getDBHelper(this.getBaseContext());

		backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This screen runs inside a TabGroupActivity, so back navigation goes through the
				// parent's backPressed instead of this activity.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});

		this.id = (getIntent().getExtras().getInt("itemId"));
		

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// "SectionData" is checked first, so when both extras are present only section_id is
			// filled and calss_id keeps its default 0.
			if (extras.containsKey("SectionData")) {
				SectionDetails sectiondata = (SectionDetails) extras
						.getSerializable("SectionData");
				this.section_id = sectiondata.getId();
			}
			else if (extras.containsKey("ClassData")) {
				ClassDetails data = ((ClassDetails) getIntent().getExtras()
						.getSerializable("ClassData"));
				this.calss_id = data.getClassId();
			} 
		}
		// The modes differ only in header text, query and empty message, and each one assigns
		// diarylist before the click listener below is attached.
		switch (id) {
		
		case 0:
			System.out.println("weekly assignments");
			header_tv.setText("Weekly Assignments");
			
			// assignment_type 2 is paired with the weekly header and type 1 with the holiday
			// header. The two joins keep only homework whose class is mapped to the current
			// location, and at most 20 rows come back.
			rowItems = dbhelper.getLocWeeklyAssignments("SELECT home_works.created_date,home_works.teacher_comments,home_works.subject_id,home_works.class_section_map_id,"
							+ "home_works.assignment_details,"
							+ "home_works.id,home_works.assignment_type,home_works.school_class_id,"
							+ "home_works.content_type_id "
							+ "FROM home_works INNER JOIN class_section_maps ON home_works.class_section_map_id = class_section_maps.id "
							+ "INNER JOIN location_class_maps ON home_works.school_class_id = location_class_maps.school_class_id "
							+ "WHERE home_works.assignment_type = 2 AND location_class_maps.location_id = "+globals.getLocid()+" AND home_works.school_class_id = "+calss_id+" "
							+ "LIMIT 20");
			
		
			if (rowItems.size() > 0) 
			{
				diarylist = (ListView) findViewById(R.id.diarylist);
				DiaryAdapter adapter = new DiaryAdapter(this,
						R.layout.diary_list, rowItems);
				diarylist.setAdapter(adapter);
			} else 
			{
				// With no rows, a one-element array feeds a plain ArrayAdapter, and the list is
				// disabled so the message does not act as a tappable entry.
				String[] values = new String[] { "No Weekly Assignments are available" };
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);
			}
			break;
			
		case 1:
			System.out.println("holiday assignments");
			header_tv.setText("Holiday Assignments");
			
			rowItems = dbhelper.getLocHolidayAssignments("SELECT home_works.created_date,home_works.teacher_comments,home_works.subject_id,home_works.class_section_map_id,"
							+ "home_works.assignment_details,"
							+ "home_works.id,home_works.assignment_type,home_works.school_class_id,"
							+ "home_works.content_type_id "
							+ "FROM home_works INNER JOIN class_section_maps ON home_works.class_section_map_id = class_section_maps.id "
							+ "INNER JOIN location_class_maps ON home_works.school_class_id = location_class_maps.school_class_id "
							+ "WHERE home_works.assignment_type = 1 AND location_class_maps.location_id = "+globals.getLocid()+" AND home_works.school_class_id = "+calss_id+" "
							+ "LIMIT 20");
			
			if (rowItems.size() > 0) {
				diarylist = (ListView) findViewById(R.id.diarylist);
				DiaryAdapter adapter = new DiaryAdapter(this,
						R.layout.diary_list, rowItems);
				diarylist.setAdapter(adapter);
			} else {
				String[] values = new String[] { "No Holiday Assignments are available" };
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);
			}
			break;
			
		case 4:
			System.out.println("hod exam list");
			header_tv.setText("Exams List");
			// The printed query lacks the exams.is_active=1 condition that the executed query
			// below adds.
			System.out.println("SELECT DISTINCT exams.exam_name, exam_schedule_class_subject_maps.exam_id, "
							+ "class_subject_maps.class_section_map_id "
							+ "FROM exams "
							+ "INNER JOIN exam_schedule_class_subject_maps ON exam_schedule_class_subject_maps.exam_id = exams.id "
							+ "INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id "
							+ "INNER JOIN class_section_maps ON class_section_maps.id = class_subject_maps.class_section_map_id "
							+ "WHERE  class_section_maps.id = " + section_id +" and exams.location_id="+globals.getLocid());
			
			// The join through exam_schedule_class_subject_maps gives one row per mapped subject,
			// so DISTINCT keeps one row per exam for this section. Only active exams at the
			// current location are included.
			rowItems = dbhelper.getLocExamList(
					"SELECT DISTINCT exams.exam_name, exam_schedule_class_subject_maps.exam_id, "
							+ "class_subject_maps.class_section_map_id "
							+ "FROM exams "
							+ "INNER JOIN exam_schedule_class_subject_maps ON exam_schedule_class_subject_maps.exam_id = exams.id "
							+ "INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id "
							+ "INNER JOIN class_section_maps ON class_section_maps.id = class_subject_maps.class_section_map_id "
							+ "WHERE  class_section_maps.id = " + section_id +" and "
							+"exams.is_active=1 and exams.location_id="+globals.getLocid());
			
			if (rowItems.size() > 0) {
				diarylist = (ListView) findViewById(R.id.diarylist);
				DiaryAdapter adapter = new DiaryAdapter(this,
						R.layout.diary_list, rowItems);
				diarylist.setAdapter(adapter);
			} else {
				String[] values = new String[] { "No Examslist is available" };
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);
			}
			break;
			
		}
		
		System.out.println("set adapter");
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The handler's own id parameter shadows the field, so the mode must be read
				// through LocDiaryList.this.id; only mode 4 navigates.
				if(LocDiaryList.this.id==4)
				{
				// position indexes rowItems directly, which works because the DiaryAdapter was
				// built from this same list.
				DiaryRowItem rowdata = rowItems.get(position);

				// The intent is built on the parent's context and started through
				// startChildActivity under the "LocExamDetails" key, so the details screen opens
				// inside the same tab group.
				Intent i = new Intent(getParent(), LocExamDetails.class);
				i.putExtra("examData", rowdata);
				i.putExtra("sectionid", section_id);
				((TabGroupActivity) getParent()).startChildActivity(
						"LocExamDetails", i);
			}
			}
		});

	}

}
