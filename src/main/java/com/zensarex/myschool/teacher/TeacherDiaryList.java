/*
 * Shows one diary list for a class or section, chosen by the integer "id" extra. Mode 1 lists
 * holiday assignments for the class, 3 lists subjects with daily homework for the section, and 5
 * lists active exams for the section at the current location. Mode 0 immediately opens
 * WeekendAssignment instead. Each list comes from a raw SQL query in DataBaseHelper, and an empty
 * result shows a disabled one-line placeholder. Taps on mode 3 and 5 rows open detail screens
 * through the parent TabGroupActivity, carrying the row item and, for exams, the section id.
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

public class TeacherDiaryList extends BaseActivity {

	public static final Integer rightImage = R.drawable.frontarrow;
	public static final Integer diaryImage = R.drawable.exam_icon;
	/**
	 * Static, so the value set by the most recent onCreate is shared by every reader of
	 * TeacherDiaryList.eventImg in the process.
	 */
	public static Integer eventImg = null;
	ListView diarylist;
	DataBaseHelper dbhelper;
	JSONArray eventsarray;
	JSONObject data;
	ImageView backarrow;
	TextView header_tv;
	Globals globals;
	/**
	 * section_id stays 0 when no SectionData extra is sent, and the section queries then match
	 * class_section_maps id 0.
	 */
	int id,section_id;

String homework1="{\"HomeWork\":[{\"homework_id\":\"4\",\"homework_comments\":\"Weekend Assignment Grade-IKII 15 April '14-21 April '14\",\"assignment_details\":\"http://203.0.113.10:90/school/app/webroot/myschool_files/assignments/PDF_Apr042014_134226.pdf\"},{\"homework_id\":\"4\",\"homework_comments\":\"Weekend Assignment Grade-IKII 15 April '14-21 April '14\",\"assignment_details\":\"http://203.0.113.10:90/school/app/webroot/myschool_files/assignments/PDF_Apr042014_134226.pdf\"}]}";
	List<DiaryRowItem> rowItems,dailyRowItems;
	String homework2="{\"HomeWork\":[{\"homework_id\":\"1\",\"homework_comments\":\"Holiday Home Work for Grade-IKII (2013-2014)\",\"assignment_details\":\"http://203.0.113.10:90/school/app/webroot/myschool_files/assignments/DOCApr042014_132441.doc\"},{\"homework_id\":\"1\",\"homework_comments\":\"Holiday Home Work for Grade-IKII (2013-2014)\",\"assignment_details\":\"http://203.0.113.10:90/school/app/webroot/myschool_files/assignments/DOCApr042014_132441.doc\"}]}";
	JSONObject jsonObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		backarrow = (ImageView) findViewById(R.id.backarrow);
		globals=(Globals)getApplication();
		header_tv=(TextView) findViewById(R.id.header_tv);
		dbhelper= DataBaseHelper.getDBHelper(getBaseContext());
		backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabGroupActivity back=(TabGroupActivity)getParent();
				back.backPressed();
				
			}
			
		});
	
		// Requires a non-null extras bundle; getInt yields 0 if only the key is missing.
		id=getIntent().getExtras().getInt("id");
        // Case 1 dereferences this ClassData, so callers using that mode must send it.
        ClassDetails data= (ClassDetails) getIntent().getExtras().getSerializable("ClassData");
        Bundle extras = getIntent().getExtras();  
		  if(extras !=null){  
		      
		     if (extras.containsKey("SectionData"))
             {
       		  SectionDetails sectiondata= (SectionDetails) extras.getSerializable("SectionData");
       		  section_id=sectiondata.getId();
             }
		  } 
		switch (id) {
		case 1:
			
			eventImg=diaryImage;
			System.out.println("holiday assignments");
			header_tv.setText("Holiday Assignments");	
			 // Holiday assignments have assignment_type 1. The id from ClassData is compared with
			 // home_works.school_class_id. Each assignment is joined with its own section, and
			 // DISTINCT drops the repeats from that section's subject maps.
			 rowItems = dbhelper.getHolidayAssignments("SELECT DISTINCT home_works.created_date,home_works.teacher_comments,home_works.subject_id,home_works.class_section_map_id,class_subject_maps.class_section_map_id FROM home_works INNER JOIN class_section_maps ON class_section_maps.id = home_works.class_section_map_id INNER JOIN class_subject_maps ON class_subject_maps.class_section_map_id = class_section_maps.id INNER JOIN sections ON class_section_maps.section_id = sections.id WHERE home_works.assignment_type = 1 AND home_works.school_class_id = "+data.getClassId());
			if(rowItems.size()>0){
			 diarylist = (ListView) findViewById(R.id.diarylist);
	         DiaryAdapter adapter = new DiaryAdapter(this, R.layout.diary_list, rowItems);
	         diarylist.setAdapter(adapter);
			}else{
				String[] values = new String[] { "No Assignments are available"};
				diarylist = (ListView) findViewById(R.id.diarylist);
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);
			}
			break;
			
		case 0:
			// Mode 0 leaves diarylist null, so the listener setup below is skipped.
			eventImg=diaryImage;
			Intent sylbus = new Intent(getParent(), WeekendAssignment.class);
			((TabGroupActivity)getParent()).startChildActivity("WeekendAssignment",sylbus);
			overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
		    break;
			
		
		case 3:
			eventImg=diaryImage;
			header_tv.setText("Homework Subjects");
			// Selects this section's subjects that have at least one daily_home_works row through
			// their class_subject_maps entry, returning the map id with each subject name.
			dailyRowItems = dbhelper.getTeaDailyAssignments("SELECT DISTINCT subjects.subject_name, class_subject_maps.id FROM class_subject_maps INNER JOIN subjects ON class_subject_maps.subject_id = subjects.id INNER JOIN daily_home_works ON daily_home_works.class_subject_map_id = class_subject_maps.id WHERE class_subject_maps.class_section_map_id = "+section_id);
			if(dailyRowItems.size()>0){
			 diarylist = (ListView) findViewById(R.id.diarylist);
	         DiaryAdapter adapter = new DiaryAdapter(this, R.layout.diary_list, dailyRowItems);
	         diarylist.setAdapter(adapter);
			}else{
				
				
				String[] values = new String[] { "No Homeworks were found"};
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);	
			}
			break;
			case 5:
				
				eventImg=diaryImage;
				System.out.println("Teacher exams");
				header_tv.setText("Exams list");
				System.out.println("section_id::::"+section_id);
				System.out.println("vgswgdsbg:::"+globals.getLocid());
				
				 // Joins exams to their scheduled subject maps and keeps those that belong to this
				 // section, are active, and are at the current location. DISTINCT leaves one row
				 // per exam and section.
				 rowItems = dbhelper.getTeacherExamList("SELECT DISTINCT exams.exam_name, exam_schedule_class_subject_maps.exam_id, class_subject_maps.class_section_map_id FROM exams INNER JOIN exam_schedule_class_subject_maps ON exam_schedule_class_subject_maps.exam_id = exams.id INNER JOIN class_subject_maps ON class_subject_maps.id = exam_schedule_class_subject_maps.class_subject_map_id INNER JOIN class_section_maps ON class_section_maps.id = class_subject_maps.class_section_map_id WHERE  class_section_maps.id ="+section_id +" and exams.is_active=1 and exams.location_id="+globals.getLocid());
				if(rowItems.size()>0){
					 diarylist = (ListView) findViewById(R.id.diarylist);
			         DiaryAdapter adapter = new DiaryAdapter(this, R.layout.diary_list, rowItems);
			         diarylist.setAdapter(adapter);
					}else{
						String[] values = new String[] { "No Exams List is available"};
						diarylist = (ListView) findViewById(R.id.diarylist);
						
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
						diarylist.setAdapter(adapter);
						diarylist.setEnabled(false);
					}
		

		// Case 5 runs on into this default, which ends the switch.
		default:
			break;
		}
		System.out.println("set adapter");
		// No list is shown for the other modes
		if (diarylist == null) {
			return;
		}
         diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     		@Override
     		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     			DiaryRowItem dailydata = null;
     			// Only mode 3 fills dailyRowItems, so in modes 1 and 5 dailydata stays null and is
     			// not used.
     			if(dailyRowItems!=null){
     				 dailydata=dailyRowItems.get(position); 
     			}
     			
     			// Mode 3 rows open the homework for that subject, and mode 5 rows open
     			// TeacherExamDetails with the section id. Mode 1 rows are assignments, not exams,
     			// and open nothing here.
     			if(TeacherDiaryList.this.id==3){
     				Intent i = new Intent(getParent(), TeaDailyHomeworkSubjects.class);
     				i.putExtra("dailyData", dailydata);
     				((TabGroupActivity) getParent()).startChildActivity("EventDetails", i);
     			}else if(TeacherDiaryList.this.id==5){
     			
     			// rowItems holds the exam rows in this mode. Positions always match rows, because
     			// the placeholder list is disabled and never delivers clicks.
     			DiaryRowItem rowdata=rowItems.get(position);
     			System.out.println("exam id::");
     			Intent i = new Intent(getParent(), TeacherExamDetails.class);
     			i.putExtra("examData", rowdata);
     			// The section id comes from this activity's own extras and is 0 if none came in.
     			i.putExtra("sectionid", TeacherDiaryList.this.section_id);
     			((TabGroupActivity) getParent()).startChildActivity("ExamDetails", i);
     		}
     		}
     			
     		});
		
		

	}
}
