/*
 * Lists the classes that the logged-in employee teaches and, when one is tapped, opens an
 * assignment screen for that class inside the parent tab group. The class list comes from a join
 * query keyed on the employee id in Globals. The "id" extra on the launching intent selects
 * WeekendAssignment for 0 or HolidayAssignment for 1.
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
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.ClassDetails;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.List;

public class TeacherClassesActivity extends BaseActivity {
	TextView header_tv,portionsText;
	ImageView backarrow;
	ListView portionList;
	DataBaseHelper dbhelper;
	List<ClassDetails> lpd;
	int id;
	Globals globals;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portions);
		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("MY CLASSES");
		globals=(Globals)getApplication();
		portionsText=(TextView)findViewById(R.id.portionsText);
		portionsText.setVisibility(View.GONE);
		backarrow=(ImageView)findViewById(R.id.backarrow);
		// The launching intent must carry extras, or getExtras() returns null; the value selects
		// which screen a tapped class opens.
		id=getIntent().getExtras().getInt("id");
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity back=(TabGroupActivity)getParent();
				back.backPressed();
			}
		});
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		// DISTINCT keeps one row per class, because the joins return a row for every section and
		// subject the employee teaches in that class.
		lpd=dbhelper.getClasses("SELECT DISTINCT school_classes.class_name, school_classes.id "+ 
                                "FROM school_classes "+
                                "INNER JOIN class_section_maps ON class_section_maps.school_class_id = school_classes.id "+
                                "INNER JOIN class_subject_maps ON class_section_maps.id = class_subject_maps.class_section_map_id "+
                                "INNER JOIN employees ON class_subject_maps.employee_id = employees.id "+ 
                                "WHERE employees.id = "+globals.getEmpId());
		// Classes go to R.id.portionlist, while the placeholder goes to R.id.eventlist and that
		// list is disabled; the listener below is attached to whichever list was chosen.
		if(lpd.size()>0)
		{
			portionList=(ListView)findViewById(R.id.portionlist);
			ClassAdapter adapter = new ClassAdapter(this,
				R.layout.sylbuslist,lpd);
			portionList.setAdapter(adapter);
		}
		else
		{
			String[] values = new String[] { "No Classes are available"};
			portionList=(ListView)findViewById(R.id.eventlist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					TeacherClassesActivity.this, R.layout.listwhite, R.id.eventtitle,
					values);
			portionList.setAdapter(adapter);
			portionList.setEnabled(false);
		}
		portionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position, long id) {
			// Both branches pass the chosen ClassDetails and the mode on, under the same tab-group
			// key; any mode other than 0 or 1 makes a tap do nothing.
			if(TeacherClassesActivity.this.id==0)
			{
				ClassDetails rowdata=lpd.get(position);
				Intent i=new Intent(getParent(),WeekendAssignment.class);
				i.putExtra("ClassData", rowdata);
				i.putExtra("id", TeacherClassesActivity.this.id);
				((TabGroupActivity) getParent()).startChildActivity(
						 "TeacherDiaryList", i);
			}
			else if(TeacherClassesActivity.this.id==1)
			{
				ClassDetails rowdata=lpd.get(position);
				Intent i=new Intent(getParent(),HolidayAssignment.class);
				i.putExtra("ClassData", rowdata);
				i.putExtra("id", TeacherClassesActivity.this.id);
				((TabGroupActivity) getParent()).startChildActivity(
						 "TeacherDiaryList", i);
			}
			}
			});
	}
	/**
	 * System back is ignored; the back arrow is the only way out through the tab group.
	 */
	@Override
	public void onBackPressed() {
	}
}
