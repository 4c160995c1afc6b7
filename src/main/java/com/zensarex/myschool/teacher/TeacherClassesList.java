/*
 * Lists up to 20 classes that the logged-in employee teaches, reads them from the local database,
 * and opens the next screen for a tapped class based on the integer "id" extra passed in by the
 * caller. Ids 2, 3 and 5 go on to TeacherSectionsList, carrying the class and the same id. Id 0
 * opens WeekendAssignment and id 1 opens HolidayAssignment. All navigation goes through the parent
 * TabGroupActivity. The class list that onCreate fills is read later by the item click listener.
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TeacherClassesList extends BaseActivity{
  ImageView backarrow;
  /**
   * Set only when the intent carries a ClassData extra; otherwise it stays 0.
   */
  int class_id;
  /**
   * Mode selector taken from the "id" extra. The item click listener reads it as
   * TeacherClassesList.this.id because that listener's own parameter is also named id.
   */
  int id;
  ListView sylbuslist;
  TextView header_tv,sylabusClassHeader;
  List<ClassDetails> lsd;
  DataBaseHelper dbhelper;
  Globals globals;

  @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.syllabus);
    System.out.println("teacher classes list");
    sylabusClassHeader=(TextView) findViewById(R.id.sylabusClassHeader);
    sylabusClassHeader.setVisibility(View.GONE);
    globals=(Globals)getApplication();
    // getInt returns 0 when the key is absent, and 0 selects the WeekendAssignment route in the
    // click listener.
    id=getIntent().getExtras().getInt("id");
    System.out.println("id from gridview"+id);
    Bundle extras = getIntent().getExtras();  
	  if(extras !=null){  
		  
	    if (extras.containsKey("ClassData"))
        {
		  ClassDetails data= (ClassDetails) extras.getSerializable("ClassData");
		  class_id=data.getClassId();
		  System.out.println("class id"+class_id);
	    }
	  } 
    header_tv=(TextView) findViewById(R.id.header_tv);
    header_tv.setText("Grades");
    
    backarrow = (ImageView) findViewById(R.id.backarrow);
    // The back arrow hands navigation to the parent. The cast requires this activity to be hosted
    // inside a TabGroupActivity.
    backarrow.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			TabGroupActivity back=(TabGroupActivity)getParent();
			back.backPressed();
			
		}
		
	});

    dbhelper= DataBaseHelper.getDBHelper(getBaseContext());
    // Joins classes to sections, subject maps and employees, so only classes where this employee
    // teaches at least one subject appear. DISTINCT collapses the one row per section and subject
    // into one row per class, ordered newest modified_date first and capped at 20.
    lsd=dbhelper.getTeacherClasses("SELECT DISTINCT school_classes.id, school_classes.class_name FROM school_classes INNER JOIN class_section_maps ON class_section_maps.school_class_id = school_classes.id INNER JOIN class_subject_maps ON class_section_maps.id = class_subject_maps.class_section_map_id INNER JOIN employees ON class_subject_maps.employee_id = employees.id WHERE employees.id ="+globals.getEmpId()+" ORDER BY school_classes.modified_date DESC LIMIT 20");
    sylbuslist=(ListView) findViewById(R.id.sylbuslist);
    // With no rows, a one-item placeholder adapter is shown and the list is disabled. This keeps
    // taps from reaching the listener below, which indexes lsd by position.
    if(lsd.size()>0){
    	 TeaClassesAdapter adapter = new TeaClassesAdapter(this, R.layout.sylbuslist, lsd);
    sylbuslist.setAdapter(adapter);
    }else{
    	String[] values = new String[] { "No Classes are available"};
     	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
      	sylbuslist.setAdapter(adapter);
      	sylbuslist.setEnabled(false);
    	
    }
    
    sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	@Override
		 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// Ids 2, 3 and 5 all send the tapped class plus the unchanged id to TeacherSectionsList.
    	// For example, id 5 from the diary grid's exam tile arrives here and goes on as 5.
    	if(TeacherClassesList.this.id==2){
    		ClassDetails rowdata=lsd.get(position);   
    	    Intent gradetime = new Intent(getParent(), TeacherSectionsList.class);
    	    gradetime.putExtra("ClassData", rowdata);
    	    gradetime.putExtra("id", TeacherClassesList.this.id);
    	    ((TabGroupActivity) getParent()).startChildActivity("DairyCalender", gradetime);
    	    overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out); 
    	}else if(TeacherClassesList.this.id==3){
    		
		    Intent gradetime = new Intent(getParent(), TeacherSectionsList.class);
		    ClassDetails rowdata=lsd.get(position);
		    gradetime.putExtra("ClassData", rowdata);
		    gradetime.putExtra("id", TeacherClassesList.this.id);
		    ((TabGroupActivity) getParent()).startChildActivity("DairyCalender", gradetime);
		    overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
		    
    		
    	}else if(TeacherClassesList.this.id==5){
    		Intent gradetime = new Intent(getParent(), TeacherSectionsList.class);
    		ClassDetails rowdata=lsd.get(position);
    	    gradetime.putExtra("ClassData", rowdata);
    	    gradetime.putExtra("id", TeacherClassesList.this.id);
    	    ((TabGroupActivity) getParent()).startChildActivity("DairyCalender", gradetime);
    	    overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    	 
    	}else{
    		ClassDetails rowdata=lsd.get(position);
    	    if(TeacherClassesList.this.id==0){
    		Intent i = new Intent(getParent(), WeekendAssignment.class);
    		
    		i.putExtra("ClassData", rowdata);
    	    ((TabGroupActivity) getParent()).startChildActivity("TeacherDiaryList", i);
    	    }else if(TeacherClassesList.this.id==1){
    	    	Intent i = new Intent(getParent(), HolidayAssignment.class);
        		i.putExtra("ClassData", rowdata);
        	    ((TabGroupActivity) getParent()).startChildActivity("TeacherDiaryList", i);	
    	    }
    	}
          
         
	  }});
   
  }
	/**
	 * Copies in to out in 1024-byte chunks until read returns -1. Neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		  byte[] buffer = new byte[1024];
		  int read;
		  while((read = in.read(buffer)) != -1){
		    out.write(buffer, 0, read);
		  }
		}
	
	/**
	 * Left empty without calling super, so the system back key does not finish this activity; the
	 * way out is the back arrow.
	 */
	@Override
	public void onBackPressed() {
		
		
	}
}
