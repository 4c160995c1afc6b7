/*
 * Lists the sections of one class and opens a follow-up screen for the section tapped. The class
 * comes from a ClassDetails under "ClassData" (class_id 2 if absent), and the "id" extra picks the
 * follow-up: 3 opens LocGradeTimeTable, 4 or 5 open LocDiaryList, and other values do nothing.
 * Follow-up screens are started as children of the parent TabGroupActivity, which also handles the
 * header's back arrow.
 */
package com.zensarex.myschool.loc;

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
import com.zensarex.myschool.teacher.TeaSectionAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class LocSectionsList extends BaseActivity {

	DataBaseHelper dbhelper;
	ListView sylbuslist;
	List<SectionDetails> lsd;
	/**
	 * Used as the class filter whenever the intent has no "ClassData" entry.
	 */
	int class_id = 2;
	/**
	 * Chooses the follow-up screen in the item click handler; the handler reads it as
	 * LocSectionsList.this.id because its own id parameter hides this field.
	 */
	int id;
	Globals globals;
	TextView sylabusClassHeader, header_tv;
	ImageView backarrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.syllabus);
		System.out.println("in teacher sections list");
		globals = (Globals) getApplication();

		sylabusClassHeader = (TextView) findViewById(R.id.sylabusClassHeader);

		sylabusClassHeader.setVisibility(View.GONE);
		// getInt returns 0 when "id" is missing, and 0 matches none of the click branches.
		id = this.getIntent().getExtras().getInt("id");

		Bundle extras = getIntent().getExtras();
		ClassDetails tec;
		if (extras != null) {
			if (extras.containsKey("ClassData")) {
				tec = (ClassDetails) extras.getSerializable("ClassData");
				class_id = tec.getClassId();
				System.out.println("class id::" + class_id);
			}
		}

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Sections");

		backarrow = (ImageView) findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back navigation goes through the hosting TabGroupActivity; if the parent is not
				// one, the cast throws.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();

			}
		});

		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		// Joins class_section_maps with sections and returns the map id and section name for each
		// section linked to class_id.
		lsd = dbhelper
				.getLocSections("SELECT class_section_maps.id,sections.section_name from class_section_maps,sections where school_class_id = "
						+ class_id
						+ " and sections.id = class_section_maps.section_id");
		if (lsd.size() > 0) {

			sylbuslist = (ListView) findViewById(R.id.sylbuslist);
			 TeaSectionAdapter adapter = new TeaSectionAdapter(this,
					 R.layout.sylbuslist, lsd);
			// The adapter is built from lsd, so a list position is also an index into lsd for the
			// click handler.
			sylbuslist.setAdapter(adapter);
		} else {

			String[] values = new String[] { "No Sections are available" };

			sylbuslist = (ListView) findViewById(R.id.sylbuslist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, values);
			sylbuslist.setAdapter(adapter);
			// The placeholder row is disabled so it cannot be tapped, since lsd is empty and the
			// click handler would have no section to fetch.
			sylbuslist.setEnabled(false);
		}
		sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				SectionDetails rowdata = lsd.get(position);
				if (LocSectionsList.this.id == 3) {
					Intent gradetime = new Intent(getParent(),
							LocGradeTimeTable.class);

					// Both follow-up screens receive the tapped section and the menu id, so
					// LocDiaryList can tell cases 4 and 5 apart.
					gradetime.putExtra("SectionData", rowdata);
					gradetime.putExtra("itemId", LocSectionsList.this.id);

					((TabGroupActivity) getParent()).startChildActivity(
							"LocTimeTable", gradetime);
					LocSectionsList.this.overridePendingTransition(
							R.anim.left_slide_in, R.anim.left_slide_out);
				} 
				else if (LocSectionsList.this.id == 4) {
					Intent gradetime = new Intent(getParent(),
							LocDiaryList.class);

					gradetime.putExtra("SectionData", rowdata);
					gradetime.putExtra("itemId", LocSectionsList.this.id);

					((TabGroupActivity) getParent()).startChildActivity(
							"LocDiaryList", gradetime);
					LocSectionsList.this.overridePendingTransition(
							R.anim.left_slide_in, R.anim.left_slide_out);
				}
				else if (LocSectionsList.this.id == 5) {
					Intent gradetime = new Intent(getParent(),
							LocDiaryList.class);

					gradetime.putExtra("SectionData", rowdata);
					gradetime.putExtra("itemId", LocSectionsList.this.id);

					((TabGroupActivity) getParent()).startChildActivity(
							"LocDiaryList", gradetime);
					LocSectionsList.this.overridePendingTransition(
							R.anim.left_slide_in, R.anim.left_slide_out);
				}
				
			}
		});
	}

	

	/**
	 * Copies until read returns -1, writing only the bytes read each time (at most 1024), so a
	 * short final read adds no stale bytes; it closes neither stream.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	
}
