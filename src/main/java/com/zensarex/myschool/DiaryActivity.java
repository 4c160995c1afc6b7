/*
 * Hosts the "My Diary" grid of six tiles from DairyImageAdapter and routes a tap to the matching
 * child screen inside the parent TabGroupActivity. Position 2 opens TimeTable, position 3 opens
 * TeacherCalendarList, and every other position opens DiaryList. Each launch puts the tapped
 * position in the "id" extra.
 */
package com.zensarex.myschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.teacher.TeacherCalendarList;

public class DiaryActivity extends BaseActivity {
	
	TextView header_tv;
	
	DataBaseHelper dbhelper;
	Globals globals;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary);
		
		 header_tv = (TextView)findViewById(R.id.header_tv);
		 
		 dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
			
			// The cast requires the app's Application class to be Globals. The adapter receives it
			// together with the database helper it needs for the exam tile.
			globals = (Globals)getApplicationContext();
		 
		 header_tv.setText("My Diary");
		 GridView gridView = (GridView) findViewById(R.id.dairygrid_view);
		 gridView.setAdapter(new DairyImageAdapter(this, dbhelper,globals));
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View v,
		 int position, long id) {
			 switch(position) {
			 
			 case 2:
				 	Intent i = new Intent(getParent(), TimeTable.class);
				 	i.putExtra("id", position);
				 	TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			        parentActivity.startChildActivity("TimeTable", i);
			        
			        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);break;
			 
			 case 3:
				 	Intent cal = new Intent(getParent(), TeacherCalendarList.class);
				 	cal.putExtra("id", position);
				 	TabGroupActivity caL = (TabGroupActivity)getParent();
			        // The calendar list is registered under the child id "DairyCalender", although
			        // the started class is TeacherCalendarList.
			        caL.startChildActivity("DairyCalender", cal);
			        
			        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			        
			        break;
			   
			 default:  
				 // The default branch covers tiles 0, 1, 4 and 5. It makes no
				 // overridePendingTransition call, so the default transition applies.
				 Intent previewMessage = new Intent(getParent(), DiaryList.class);
				 previewMessage.putExtra("id", position);
				 TabGroupActivity parentActivity1 = (TabGroupActivity)getParent();
			        parentActivity1.startChildActivity("DiaryList", previewMessage);
			        
				break;
		 }
		 }
		 });
	}
	
	@Override
	public void onBackPressed() {
	    // back key is ignored here
	}

}
