/*
 * Lists the classes the logged-in user is linked to at the current location and forwards a tapped
 * class to the next screen. onCreate reads a screen id from the launching intent, loads classes
 * from the local database through a four-table join, and shows them or a disabled placeholder.
 * That id later decides the target of a tap: 3 and 4 open LocSectionsList, and any other value
 * opens LocDiaryList. Going back is handled by the hosting TabGroupActivity.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
import android.database.DatabaseUtils;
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
import com.zensarex.myschool.teacher.ClassAdapter;

import java.util.List;

public class LocClassesActivity extends BaseActivity {
	DataBaseHelper dbhelper;
	ListView portionList;
	TextView portionsText;
	ImageView backarrow;
	TextView header_tv;
	
	String userid;
	String loc_id;
	List<ClassDetails> lpd;
	int id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.portions);
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Grades");
		portionsText=(TextView)findViewById(R.id.portionsText);
		portionsText.setVisibility(View.GONE);
		backarrow=(ImageView)findViewById(R.id.backarrow);
		
		
		// The launching intent must carry extras; a missing "id" reads as 0, which sends taps to
		// LocDiaryList.
		id=getIntent().getExtras().getInt("id");
		
		backarrow.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		    	
		    	// Works only while the activity is hosted inside a TabGroupActivity, since
		    	// getParent() is cast to it.
		    	TabGroupActivity back = (TabGroupActivity)getParent();
				back.backPressed();
				
			}
			
		});
		
		Globals globals = (Globals) getApplication();
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		
		userid= globals.getLoggedInUserId();
		
		loc_id=globals.getLocid();
		// Both ids go through sqlLiteral, so quotes inside them cannot end the literal; a null id
		// becomes NULL, and because = never matches NULL in SQL, no classes are returned.
		lpd = dbhelper.getClasses(
						"SELECT school_classes.class_name,school_classes.id FROM locations INNER JOIN location_class_maps ON location_class_maps.location_id = locations.id INNER JOIN school_classes ON location_class_maps.school_class_id = school_classes.id INNER JOIN users ON users.location_id = locations.id WHERE users.id = "+sqlLiteral(userid)+" AND locations.id ="+sqlLiteral(loc_id));
		
		System.out.println("useridloc:::" + userid);

		portionList = (ListView) findViewById(R.id.portionlist);
		
		if (lpd.size() > 0) {
			
			ClassAdapter adapter = new ClassAdapter(this, R.layout.sylbuslist,
					lpd);
			
			
			portionList.setAdapter(adapter);

	
		} else {
			// With no classes a one-row placeholder is shown and the list is disabled, so the
			// click handler is never reached with an empty lpd.
			String[] values = new String[] { "No Classes are available" };
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, values);
			portionList.setAdapter(adapter);
			
			portionList.setEnabled(false);
			
		}
		
		
		portionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Inside the listener, id is the row-id parameter, so the screen id has to be read
				// as LocClassesActivity.this.id.
				if (LocClassesActivity.this.id == 3) {
					
					ClassDetails rowdata = lpd.get(position);

					Intent gradetime = new Intent(getParent(),
							LocSectionsList.class);
					gradetime.putExtra("ClassData", rowdata);

					gradetime.putExtra("id", LocClassesActivity.this.id);

					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					parentActivity.startChildActivity("DairyCalender",
							gradetime);
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.left_slide_out);

				}
				
				else if (LocClassesActivity.this.id == 4) {
					
					Intent gradetime = new Intent(getParent(),
							LocSectionsList.class);
					ClassDetails rowdata = lpd.get(position);

					gradetime.putExtra("ClassData", rowdata);
					gradetime.putExtra("id", LocClassesActivity.this.id);

					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					parentActivity.startChildActivity("DairyCalender",
							gradetime);
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.left_slide_out);



				} 
				else {

					ClassDetails rowdata = lpd.get(position);

					Intent i = new Intent(getParent(), LocDiaryList.class);
					i.putExtra("ClassData", rowdata);
					// This target receives the screen id under "itemId", not "id".
					i.putExtra("itemId", LocClassesActivity.this.id);

					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					parentActivity.startChildActivity("LocDiaryList", i);

				}
			}

		});
        
	}
	
	/**
	 * Left empty, so the system back key does nothing on this screen and the back arrow is the
	 * only way out.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * Wraps the value in single quotes with inner quotes doubled, as DatabaseUtils.sqlEscapeString
	 * does, so a'b becomes 'a''b'; null maps to the bare keyword NULL.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	

}
