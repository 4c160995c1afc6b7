package com.zensarex.myschool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hub grid: positions 0 and 1 open NotificationList with the position as "id", and position 2
 * opens FeedbackActivity.
 */
public class NotificationsActivity extends BaseActivity {
	JSONObject data = null;
	public static final Integer[] eventImage = { R.drawable.specialday_icon,
			R.drawable.poll_icon, R.drawable.meeting_icon,
			R.drawable.exam_icon, R.drawable.celebration,
			R.drawable.fieldtrip_icon };
	public static final Integer rightImage = R.drawable.frontarrow;
	public static Integer eventImg = null;

	JSONArray eventsarray;
	AlertDialog alertDialogStores;
	ProgressDialog mProgressDialog;
	ListView notificationlist;
	List<EventRowItem> rowItems;
	TextView header_tv;
	DataBaseHelper dbhelper;
	Globals globals;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Notifications");
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		globals = ((Globals) getApplicationContext());
		
		

		gridView = (GridView) findViewById(R.id.notificationgrid_view);

		// Instance of ImageAdapter Class
		gridView.setAdapter(new NotificationImageAdapter(this,dbhelper,globals));

		/**
		 * On Click event for Single Gridview Item
		 * */
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				switch(position)
				{
				case 2:
					// feedback needs a network connection
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

					// getActiveNetworkInfo returns null when no network is active, so that check
					// must come first.
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {

			
					
					Intent fedback=new Intent(getParent(),FeedbackActivity.class);
					// FeedbackActivity always receives id 2 here.
					fedback.putExtra("id", position);
					((TabGroupActivity)getParent()).startChildActivity("FeedbackActivity", fedback);

					overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);		    	
					}
					else
					{
						AlertDialog.Builder alert= new AlertDialog.Builder(getParent());
						alert.setTitle("Network Error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
						alert.show();
					}
			
					break;
				default:
					Intent previewMessage = new Intent(getParent(),
							NotificationList.class);
					// The position doubles as the list id, so the grid order must match the cases
					// in NotificationList.onResume.
					previewMessage.putExtra("id", position);
					((TabGroupActivity) getParent()).startChildActivity(
							"NotificationList", previewMessage);
				
				}
			
			}
		});

	}
	
	@Override
	public void onBackPressed() {
	    // back key is ignored; navigation goes through the tab group
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("notifications on resume");
		// A fresh adapter on each resume reruns the badge queries, so counts reflect rows marked
		// read in NotificationList.
		gridView.setAdapter(new NotificationImageAdapter(this,dbhelper,globals));
	}

	

}
