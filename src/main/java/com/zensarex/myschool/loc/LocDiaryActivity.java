/*
 * Shows the About grid and opens a child screen inside the hosting TabGroupActivity for the tapped
 * tile. Tiles 0 to 5 each open a fixed screen and pass their own position as "id", while tiles 6
 * to 9 all open LocClassesActivity and translate the position through CLASS_SCREENS, so that
 * screen receives 0, 1, 3 or 4. The tile order comes from LocDairyImageAdapter, so adding,
 * removing or reordering tiles there means updating this switch to match.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.Achievments;
import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.DirectorDesk;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.Newsletters;
import com.zensarex.myschool.R;
import com.zensarex.myschool.SchoolProfile;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SchoolProfilDetails;
import com.zensarex.myschool.teacher.TeacherCalendarList;

public class LocDiaryActivity extends BaseActivity {

	

	String resultlink;
	String newletterlink;
	SchoolProfilDetails details;
	TextView header_tv;
	DataBaseHelper dbhelper;
	Globals globals;
	/**
	 * The "id" LocClassesActivity takes for the class tiles 6 to 9: 0 weekly and 1 holiday
	 * assignments, 3 the time table and 4 the exams of a section.
	 */
	private static final int[] CLASS_SCREENS = { 0, 1, 3, 4 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecdairy);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("About");
		globals = ((Globals) getApplication());
		GridView gridView = (GridView) findViewById(R.id.tecdairygrid_view);
		// The adapter receives the database helper and globals, so both must be assigned before
		// this line, as the lines above do.
		gridView.setAdapter(new LocDairyImageAdapter(this,dbhelper,globals));

		
		/**
		 * On Click event for Single Gridview Item
		 * */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The position picks both the target screen and, for tiles 6 and above, the index into
			// CLASS_SCREENS.
			public void onItemClick(AdapterView<?> parent, View v,
        			int position, long id) {
			
				
				switch (position) {
				
				case 0:
				
					Intent previewMessage = new Intent(getParent(),
							SchoolProfile.class);
					previewMessage.putExtra("id", position);
					TabGroupActivity parentActivity1 = (TabGroupActivity)getParent();
					parentActivity1.startChildActivity("SchoolProfile", previewMessage);

					break;
					
				case 1:

					Intent previewMessage1 = new Intent(getParent(),
							Newsletters.class);
					previewMessage1.putExtra("id", position);
					TabGroupActivity parentActivity = (TabGroupActivity)getParent();
					// The tag "SchoolProfile" is passed here and also for the Achievments and
					// DirectorDesk screens in cases 2 and 4.
					parentActivity.startChildActivity("SchoolProfile", previewMessage1);

					break;
					
				
				case 2:

					Intent previewMessage2 = new Intent(getParent(),
							Achievments.class);
					previewMessage2.putExtra("id", position);
					TabGroupActivity parentActivity5 = (TabGroupActivity)getParent();
					parentActivity5.startChildActivity("SchoolProfile", previewMessage2);

					break;
				
					
				case 3:
					// Opens TeacherCalendarList with id 3 and a left slide transition.
					Intent cal = new Intent(getParent(), TeacherCalendarList.class);
					cal.putExtra("id", position);
					TabGroupActivity parentActivity3 = (TabGroupActivity)getParent();
					parentActivity3.startChildActivity("DairyCalender", cal);
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.left_slide_out);
					break;
					
				// Cases 4 and 5 both open DirectorDesk; they differ in the id passed (4 or 5), the
				// tag, and the slide animation that only case 5 adds.
				case 4:

					Intent previewMessage3 = new Intent(getParent(),
							DirectorDesk.class);
					previewMessage3.putExtra("id", position);
					TabGroupActivity parentActivity4 = (TabGroupActivity)getParent();
					parentActivity4.startChildActivity("SchoolProfile", previewMessage3);

					break;
					
				case 5:
					
					Intent director = new Intent(getParent(), DirectorDesk.class);
					director.putExtra("id", position);
					TabGroupActivity parentActivity6 = (TabGroupActivity)getParent();
					parentActivity6.startChildActivity("examtimetableclasses", director);
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

					break;
					
				
				// Tile 9 maps to CLASS_SCREENS[3] = 4 and differs from the default branch only in
				// its tag and the slide animation.
				case 9:

					Intent timetable = new Intent(getParent(), LocClassesActivity.class);
					timetable.putExtra("id", CLASS_SCREENS[position - 6]);
					TabGroupActivity parentActivity2 = (TabGroupActivity)getParent();
					parentActivity2.startChildActivity("examtimetableclasses", timetable);
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

					break;
					
				// Handles tiles 6 to 8, giving ids 0, 1 and 3; for example tile 7 maps to
				// CLASS_SCREENS[1] = 1. The grid must have no more than ten tiles, since any
				// higher position would index past the four entries.
				default:

					Intent previewMessage12 = new Intent(getParent(),
							LocClassesActivity.class);
					previewMessage12.putExtra("id", CLASS_SCREENS[position - 6]);
					TabGroupActivity parentActivity8 = (TabGroupActivity)getParent();
					parentActivity8.startChildActivity("LocClassesActivity", previewMessage12);

					break;
					
				}
				
			}

		});


		
	}

}
