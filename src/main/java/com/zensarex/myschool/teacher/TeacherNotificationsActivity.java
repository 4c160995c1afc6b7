/*
 * Shows a grid menu of notification types for a teacher. Tapping an item opens
 * TeacherNotificationList as a child of the hosting TabGroupActivity, passing the tapped position
 * as the "id" extra that selects the list. Position 2, the server-loaded feedback list, first
 * checks the active network and shows an alert when there is none; other positions open directly.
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

public class TeacherNotificationsActivity extends BaseActivity {
	
	TextView header_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecnotifications);
		
		header_tv= (TextView) this.findViewById(R.id.header_tv);
		header_tv.setText("Notifications");
		
		GridView gridView = (GridView) findViewById(R.id.tecnotificationgrid_view);
		gridView.setAdapter(new TeacherNotifiImgAdapter(this));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, 
					View v, int position, long id) {
				
				
				// The feedback list is loaded from the server, so it needs a connection
				if(position == 2){
					ConnectivityManager conMgr =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					 // All three checks must pass: an active network exists, it is available, and
					 // it is connected.
					 if (conMgr.getActiveNetworkInfo() != null
						        && conMgr.getActiveNetworkInfo().isAvailable()
						        && conMgr.getActiveNetworkInfo().isConnected()) 
					   {
					 
					 
					Intent previewMessage = new Intent(
							TeacherNotificationsActivity.this.getParent(), TeacherNotificationList.class);
					// The grid position doubles as the list selector, so the grid order must match
					// the 0/1/2 cases in TeacherNotificationList.
					previewMessage.putExtra("id", position);
					((TabGroupActivity) TeacherNotificationsActivity.this
							.getParent()).startChildActivity(
							"TeacherNotificationList", previewMessage);
					
					}else{
						
						// The dialog is built on the parent activity. The "Ok" button's empty
						// handler just lets the dialog close.
						AlertDialog.Builder alert = new AlertDialog.Builder(TeacherNotificationsActivity.this.getParent());  

						alert.setTitle("Network error");      
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
						alert.show();
					}
				}else{
					Intent previewMessage = new Intent(
							TeacherNotificationsActivity.this.getParent(), TeacherNotificationList.class);
					// Same launch as the feedback branch, without the network check, because these
					// lists come from the local database.
					previewMessage.putExtra("id", position);
					((TabGroupActivity) TeacherNotificationsActivity.this
							.getParent()).startChildActivity(
							"TeacherNotificationList", previewMessage);
				}

			}
		});
		
	}
	/**
	 * Empty, so the system back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
