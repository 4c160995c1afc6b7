/*
 * Lists the sections of one grade that the logged-in employee teaches, read from the local
 * database. The grade comes from a ClassData extra, and an "id" extra selects which screen a
 * tapped section opens. An id of 2 opens the grade timetable, and 3 or 5 open the diary list. An
 * empty result shows a single disabled message row.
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
import com.zensarex.myschool.db.SectionDetails;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * List of the sections for the  selected grade
 */

public class TeacherSectionsList extends BaseActivity
{
	
	/**
	 * class_id stays 2 when no ClassData extra is passed. id holds the "id" extra that selects the
	 * next screen.
	 */
	int class_id=2,id;
	ListView sylbuslist;
	DataBaseHelper dbhelper;
	TextView header_tv,sylabusClassHeader;
	ImageView backarrow;
	List<SectionDetails> lsd;
	Globals globals;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syllabus);
		System.out.println("in teacher sections list");
		
		globals = (Globals)getApplication();
		sylabusClassHeader = (TextView)findViewById(R.id.sylabusClassHeader);
		sylabusClassHeader.setVisibility(View.GONE);
		// Reads the extras without a null check, before the null test below.
		id = getIntent().getExtras().getInt("id");
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if(extras.containsKey("ClassData"))
			{
				ClassDetails data = (ClassDetails) extras.getSerializable("ClassData");
				class_id = data.getClassId();
				System.out.println("class id::"+class_id);
				
			}
		}
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Sections");
				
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
	
        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
       
     
        // Sections are joined to class_section_maps for the chosen grade and to class_subject_maps
        // for this employee. DISTINCT keeps each section once even when the employee teaches
        // several subjects in it.
        lsd = dbhelper.getTeacherSections("SELECT DISTINCT class_section_maps.id, sections.section_name FROM sections INNER JOIN school_classes ON school_classes.id = "+class_id+" INNER JOIN class_section_maps ON class_section_maps.school_class_id = school_classes.id AND class_section_maps.section_id=sections.id INNER JOIN class_subject_maps ON class_section_maps.id = class_subject_maps.class_section_map_id INNER JOIN employees ON class_subject_maps.employee_id = employees.id WHERE employees.id = "+globals.getEmpId());
     
        sylbuslist = (ListView)findViewById(R.id.sylbuslist);
        
        
        if(lsd.size()>0)
        {
        	TeaSectionAdapter adapter = new TeaSectionAdapter(this,R.layout.sylbuslist,lsd);
        	sylbuslist.setAdapter(adapter);
        }
        else
        {
        	// Disabling the list keeps the placeholder row from reaching the click handler, where
        	// lsd would be empty.
        	String[] values = { "No Sections are available"};
        	
        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
        	sylbuslist.setAdapter(adapter);
        	sylbuslist.setEnabled(false);
        }
        
       
        sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id)
			{
				
				
				// The click parameter named id hides the field, so the field is reached through
				// TeacherSectionsList.this.
				System.out.println("id from sections list"+TeacherSectionsList.this.id);
				
				//id==2 for timetable
				if(TeacherSectionsList.this.id==2){
					
				SectionDetails rowdata = lsd.get(position);
				Intent gradetime = new Intent(getParent(), TeacherGradeTimeTable.class);
				
				gradetime.putExtra("SectionData", rowdata);
				
				((TabGroupActivity)TeacherSectionsList.this.getParent()).startChildActivity("DairyCalender", gradetime);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}
				
				//id==3 for dairy
				else if(TeacherSectionsList.this.id==3){
					
					
					Intent gradetime = new Intent(getParent(), TeacherDiaryList.class);
					SectionDetails rowdata = lsd.get(position);
					
					gradetime.putExtra("SectionData", rowdata);
					gradetime.putExtra("id", TeacherSectionsList.this.id);
					((TabGroupActivity)TeacherSectionsList.this.getParent()).startChildActivity("DairyCalender", gradetime);
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}
				else if(TeacherSectionsList.this.id==5){
					
					
					Intent gradetime = new Intent(getParent(), TeacherDiaryList.class);
					SectionDetails rowdata = lsd.get(position);
					
					gradetime.putExtra("SectionData", rowdata);
					gradetime.putExtra("id", TeacherSectionsList.this.id);
					((TabGroupActivity)TeacherSectionsList.this.getParent()).startChildActivity("DairyCalender", gradetime);
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}
				
			}
		});
     
        
	}
	
	/**
	 * The system back key does nothing; the header arrow navigates back.
	 */
	@Override 
	public void onBackPressed() 
	{
	
	}

	
	/**
	 * Copies in 1024-byte chunks until end of stream and leaves both streams open.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
    {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1)
	    {
	      out.write(buffer, 0, read);
	    }
   }
}
