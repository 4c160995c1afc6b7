package com.zensarex.myschool;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows circulars when id is 0 or notifications when id is 1. The id is the grid position passed
 * in from NotificationsActivity.
 */
public class NotificationList extends BaseActivity {
	String specialday = "{\"events\":["
			+ "{\"event_id\":\"14\",\"event_name\":\"MT_1\","
			+ "\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\","
			+ "\"event_venue\":\"sampleco\",\"event_type\":\"3\","
			+ "\"event_time\":\"00:00:00\"},"
			+ "{\"event_id\":\"19\",\"event_name\":\"MT_6\","
			+ "\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\","
			+ "\"event_venue\":\"sampleco MT_6\",\"event_type\":\"3\","
			+ "\"event_time\":\"05:12:15\"},"
			+ "{\"event_id\":\"18\",\"event_name\":\"MT_4\","
			+ "\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\","
			+ "\"event_venue\":\"sampleco\",\"event_type\":\"1\","
			+ "\"event_time\":\"14:43:48\",\"teacher\":\"teacherone\",\"subject\":\"circular_teacher_1\",\"message\":"
			+ "\"Test circular_teacher_1\"}" + "]}";
	
	String filedtrip = "{\"events\":["
			+ "{\"event_id\":\"14\",\"event_name\":\"MT_2\","
			+ "\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\","
			+ "\"event_venue\":\"sampleco\",\"event_type\":\"3\","
			+ "\"event_time\":\"00:00:00\"},"
			+ "{\"event_id\":\"19\",\"event_name\":\"MT_6\","
			+ "\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\","
			+ "\"event_venue\":\"sampleco MT_6\",\"event_type\":\"3\","
			+ "\"event_time\":\"05:12:15\"},"
			+ "{\"event_id\":\"18\",\"event_name\":\"MT_4\","
			+ "\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\","
			+ "\"event_venue\":\"sampleco\",\"event_type\":\"1\","
			+ "\"event_time\":\"14:43:48\",\"teacher\":\"teachertwo\",\"subject\":"
			+ "\"null\",\"message\":" + "\"Test circular_teacher_1\"}" + "]}";
	
	public static final Integer rightImage = R.drawable.frontarrow;
	public static Integer eventImg = null;
	JSONObject data;
	JSONArray eventsarray;
	ListView notificationlist;
	List<NotificationsRowItem> rowItems = new ArrayList<NotificationsRowItem>();
	TextView header_tv;
	DataBaseHelper dbhelper;
	Globals globals;
	String userid;
	ImageView backarrow;
	int id;
	JSONObject jsonObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
		
		globals = ((Globals) getApplication());
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		
		userid = globals.getLoggedInUserId();
		Bundle extras = getIntent().getExtras();
		// Only 0 and 1 are handled in onResume; any other value leaves the list without an
		// adapter.
		id = extras.getInt("id");
		header_tv = (TextView) findViewById(R.id.header_tv);
		backarrow = (ImageView) findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});

		notificationlist = (ListView) findViewById(R.id.notificationlist);

		header_tv = (TextView) findViewById(R.id.header_tv);
		
		notificationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				
				// While the placeholder row is shown the list is disabled, which keeps this from
				// indexing an empty rowItems.
				NotificationsRowItem rowdata = rowItems.get(position);
				SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
				// mark the notification as read for this child before opening it
	      	    String selectQuery="update sender_receiver_maps SET view_status='true' where sender_receiver_maps.notification_id = "+rowdata.getNotificationid()+" and sender_receiver_maps.receiverid = ?";
	      	    Cursor cursor = dbassignment.rawQuery(selectQuery, new String[]{userid});
	      	    cursor.moveToLast();
	      	    cursor.close();
				Intent i = new Intent(getParent(),
						NotificationDetails.class);
				// Passed as a Serializable under "notificationData", the key NotificationDetails
				// reads.
				i.putExtra("notificationData", rowItems.get(position));
				((TabGroupActivity) getParent()).startChildActivity(
						"NotificationDetails", i);
			}
		});
		
	}
	
	 @Override
	    public void onBackPressed() {
	        // back key is ignored; navigation goes through the back arrow
	    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is rebuilt on every resume, so new rows appear after returning from the detail
		// screen.
		switch (id) {
		case 0:
			header_tv = (TextView) findViewById(R.id.header_tv);
			header_tv.setText("Circular Notifications");
			// Returns type 5 rows with status_type_id 2 addressed to this user, newest modified
			// first, at most 20. The inner join drops any row whose sender has no employees entry.
			rowItems = dbhelper
					.getCirculars("SELECT notifications.message,notifications.created_date,notifications.notification_type_id,notifications.sender,sender_receiver_maps.senderid,employees.first_name,notifications.subject,notifications.attachment,notifications.id,employees.photo_file_name,employees.gender, notifications.modified_date, sender_receiver_maps.view_status FROM notifications INNER JOIN sender_receiver_maps ON sender_receiver_maps.notification_id = notifications.id AND notifications.sender = sender_receiver_maps.senderid INNER JOIN users ON sender_receiver_maps.receiverid = users.id INNER JOIN employees ON sender_receiver_maps.senderid = employees.user_id WHERE  users.id = '"+ userid+ "' AND notifications.notification_type_id = 5 and notifications.status_type_id=2 ORDER BY notifications.modified_date DESC LIMIT 20");
			if (rowItems.size() > 0) {
				NotificationAdapter adapter = new NotificationAdapter(this,
						R.layout.events_list, rowItems, globals.getFilesUrl());
				notificationlist.setAdapter(adapter);
				notificationlist.setEnabled(true);

			} else {
				// An empty result shows one placeholder text row and disables clicks.
				String[] values = { "No Circulars are available" };
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				notificationlist.setAdapter(adapter);
				notificationlist.setEnabled(false);
			}
			
			break;
		case 1:
			header_tv = (TextView) findViewById(R.id.header_tv);
			header_tv.setText("Notifications");
			// Same query with notification_type_id 1, loaded through getNotifications.
			rowItems = dbhelper.getNotifications("SELECT notifications.message,notifications.created_date,notifications.notification_type_id,notifications.sender,sender_receiver_maps.senderid,employees.first_name,notifications.subject,notifications.attachment,notifications.id,employees.photo_file_name,employees.gender, notifications.modified_date,sender_receiver_maps.view_status FROM notifications INNER JOIN sender_receiver_maps ON sender_receiver_maps.notification_id = notifications.id AND notifications.sender = sender_receiver_maps.senderid INNER JOIN users ON sender_receiver_maps.receiverid = users.id INNER JOIN employees ON sender_receiver_maps.senderid = employees.user_id WHERE  users.id = '"+ userid+ "' AND notifications.notification_type_id = 1 and notifications.status_type_id=2 ORDER BY notifications.modified_date DESC LIMIT 20");
			if (rowItems.size() > 0) {
				NotificationAdapter adapter = new NotificationAdapter(this,
						R.layout.events_list, rowItems, globals.getFilesUrl());
				notificationlist.setAdapter(adapter);
				notificationlist.setEnabled(true);

			} else {
				String[] values = { "No Notifications are available" };
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				notificationlist.setAdapter(adapter);
				notificationlist.setEnabled(false);
			}

			break;

		}
		
	}

}
