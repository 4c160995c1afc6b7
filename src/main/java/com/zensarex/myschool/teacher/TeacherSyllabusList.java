/*
 * Lists the grades the logged-in employee teaches, read from the local database. Tapping a grade
 * opens TeaSyllabusActivity with that grade as the ClassData extra. An empty result shows one
 * disabled message row instead.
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
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SyllabusClassDetails;

import java.util.List;

/**
 * List of the grades taught by the teacher
 */

public class TeacherSyllabusList extends BaseActivity
{
	DataBaseHelper dbhelper;
	ListView sylbuslist;
	List<SyllabusClassDetails> details;
	TextView header_tv,sylabusClassHeader;
	ImageView backarrow;
	Globals globals;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syllabus);

				header_tv = (TextView)findViewById(R.id.header_tv);
				sylabusClassHeader = (TextView)findViewById(R.id.sylabusClassHeader);
				sylabusClassHeader.setVisibility(View.GONE);
				header_tv.setText("Grades");
				backarrow = (ImageView)findViewById(R.id.backarrow);
		      	backarrow.setOnClickListener(new View.OnClickListener()
		      	{
		      		@Override
		      		public void onClick(View v) 
		      		{
		      			TabGroupActivity back = (TabGroupActivity)getParent();
		      			back.backPressed();
		      		}
		      	});
				
				globals = (Globals)getApplication();	
		        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		        System.out.println("empid:::"+globals.getEmpId());
		        
		        // The join runs from grade through section maps and subject maps to the employee,
		        // so a grade appears if the employee teaches any subject in any of its sections.
		        // At most 20 grades are listed, newest modified first.
		        details =  dbhelper.getSyllabusClassDetails("SELECT DISTINCT school_classes.id, school_classes.class_name FROM school_classes INNER JOIN class_section_maps ON class_section_maps.school_class_id = school_classes.id INNER JOIN class_subject_maps ON class_section_maps.id = class_subject_maps.class_section_map_id INNER JOIN employees ON class_subject_maps.employee_id = employees.id WHERE employees.id = "+globals.getEmpId()+" ORDER BY school_classes.modified_date DESC LIMIT 20");
		       	System.out.println("globals.getEmpId()syllabus"+globals.getEmpId());
		        
		        sylbuslist = (ListView)findViewById(R.id.sylbuslist);
		        
		        
		        if(details.size()>0){
		        SyllabusClassAdapter adapter = new SyllabusClassAdapter(this,R.layout.sylbuslist,details);
		        sylbuslist.setAdapter(adapter);
		        }
		        else
		        {
		        	String[] values = { "No Classes are available"};
		        	
		        	// Disabling the list stops the message row from reaching the click handler,
		        	// which indexes details.
		        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
		        	sylbuslist.setAdapter(adapter);
		        	sylbuslist.setEnabled(false);
		        	
		        }
		        
		       
		        sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						
						
						SyllabusClassDetails rowdata = details.get(position);
						// The child is started through the parent TabGroupActivity under the
						// "NotificationDetails" tag, so it opens within the same tab.
						Intent i = new Intent(getParent(), TeaSyllabusActivity.class);
						i.putExtra("ClassData", rowdata);
						
						((TabGroupActivity)getParent()).startChildActivity("NotificationDetails", i);
						
						
					}
				});
		       
	}
	
	/**
	 * The system back key does nothing; the header arrow calls the parent's backPressed instead.
	 */
	@Override 
	public void onBackPressed() 
	{
	
	}

}
