/*
 * Shows the notification menu grid, reusing the teacher notification icon adapter, and opens a
 * notification list inside the hosting tab group for the tapped item, passing its position as
 * "id". Only the item at position 2 needs a live network: it checks connectivity first and shows
 * an error dialog instead when offline. The device back key is ignored.
 */
package com.zensarex.myschool.loc;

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
import com.zensarex.myschool.teacher.TeacherNotifiImgAdapter;

public class LocNotifActivity extends BaseActivity {

	TextView header_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tecnotifications);

		header_tv=(TextView)findViewById(R.id.header_tv);      
		header_tv.setText("Notifications");      

		/** Grid view for the icon images and text*/
		GridView gridView = (GridView) findViewById(R.id.tecnotificationgrid_view);
		gridView.setAdapter(new TeacherNotifiImgAdapter(this));

		/** On click event for single gridview Item */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Only position 2 checks connectivity; every other position opens the list
				// straight away.
				if(position==2){
					ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns null when no network is active, so the null
					// test must come first; the network must also be available and connected.
					if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
						Intent previewMessage = new Intent(getParent(), LocNotifList.class);
						previewMessage.putExtra("id", position);
						TabGroupActivity tabActivity=(TabGroupActivity)getParent();
						// The child is registered under the tag TeacherNotificationList in both
						// branches, while the class it starts is LocNotifList.
						tabActivity.startChildActivity("TeacherNotificationList", previewMessage);
					}
					else
					{
						// The dialog is built on the hosting tab activity returned by getParent;
						// its Ok button only closes it.
						AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						alert.show();
					}
				}
				else{
					Intent previewMessage = new Intent(getParent(), LocNotifList.class);
					previewMessage.putExtra("id", position);
					TabGroupActivity tabActivity=(TabGroupActivity)getParent();
					tabActivity.startChildActivity("TeacherNotificationList", previewMessage);			
				}

			}

		});

	}
	/**
	 * Empty, so the device back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {


	}
}
