/*
 * Shows the teacher diary grid built by TeacherDairyImageAdapter and turns a tile tap into a child
 * activity of the parent TabGroupActivity. The tapped position is passed on as the "id" extra.
 * TeacherClassesList and the screens after it use that extra to choose what to show.
 */
package com.zensarex.myschool.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

public class TeacherDiaryActivity extends BaseActivity {

	TextView header_tv;
	DataBaseHelper dbhelper;
	Globals globals;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecdairy);
	   header_tv=(TextView) findViewById(R.id.header_tv);
       dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		header_tv.setText("Diary");
		globals = (Globals) getApplicationContext();
     GridView diary = (GridView) findViewById(R.id.tecdairygrid_view);
	diary.setAdapter(new TeacherDairyImageAdapter(this, dbhelper, globals));
	// Click event for single gridview Item
	diary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			// Positions 2, 3 and 5 open TeacherClassesList with a slide animation, and 4 opens
			// TeacherCalendarList. Positions 0 and 1 fall to default, which opens
			// TeacherClassesList without the animation.
			switch (position) {

			
			case 3:
				Intent daily = new Intent(getParent(), TeacherClassesList.class);
				daily.putExtra("id", position);
				((TabGroupActivity)getParent()).startChildActivity("TeacherClassesActivity",daily);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				break;
			case 5:
				Intent timetable = new Intent(getParent(), TeacherClassesList.class);
				timetable.putExtra("id", position);
				((TabGroupActivity)getParent()).startChildActivity("DairyCalender",timetable);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				break;
			case 2:
				Intent gradetime = new Intent(getParent(), TeacherClassesList.class);
				gradetime.putExtra("id", position);
				((TabGroupActivity)getParent()).startChildActivity("DairyCalender",gradetime);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				break;

			case 4:
				Intent cal = new Intent(getParent(), TeacherCalendarList.class);
				cal.putExtra("id", position);
				((TabGroupActivity)getParent()).startChildActivity("DairyCalender",cal);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				break;
			default:
			    
				Intent previewMessage = new Intent(getParent(), TeacherClassesList.class);
				previewMessage.putExtra("id", position);
				((TabGroupActivity)getParent()).startChildActivity("TeacherClassesActivity",previewMessage);
				break;
			}

	
		}

	});
	}
	
@Override
public void onBackPressed() {
	
	
}
}
