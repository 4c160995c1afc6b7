/*
 * Shows the teacher's event categories as an image grid and opens TeacherEventList for the tapped
 * cell, passing the grid position as its "id" extra. The list is started through the hosting
 * TabGroupActivity, and position 2, the gallery, is opened only when a network connection is
 * active.
 */
package com.zensarex.myschool.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;

public class TeacherEventsActivity extends BaseActivity {

	TextView header_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecevent);
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Events");

		GridView gridView = (GridView) findViewById(R.id.teceventgrid_view);

		// Grid positions must line up with the cases in TeacherEventList: 0 polls, 1 parents
		// meetings, 2 gallery, 3 special days, 4 field trips, 5 celebrations.
		gridView.setAdapter(new TeaEventimgAdapter(this));

		// on clickListener for Teachers
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Position 2 is the gallery, which needs a network connection
				if (position == 2) {
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {

						Intent previewMessage = new Intent(getParent(),
								TeacherEventList.class);
						previewMessage.putExtra("id", position);

						TabGroupActivity obj = (TabGroupActivity) getParent();
						obj.startChildActivity("TeacherEventList",
								previewMessage);
					} else {

						// When offline, only an informational dialog is shown, built on the parent
						// activity, and no screen is started.
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");

						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

									}
								});
						alert.show();
					}
				} else {

					// Every other position opens its list with no connectivity check, as those
					// screens read from the local database.
					Intent previewMessage = new Intent(getParent(),
							TeacherEventList.class);
					previewMessage.putExtra("id", position);

					TabGroupActivity obj = (TabGroupActivity) getParent();
					obj.startChildActivity("TeacherEventList", previewMessage);
				}
			}
		});

	}

	/**
	 * The back key is ignored here; returning is left to the hosting TabGroupActivity.
	 */
	@Override
	public void onBackPressed() {
	}

}
