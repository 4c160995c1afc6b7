/*
 * Shows one of three lists, chosen by the integer "id" extra: 0 lists circulars and 1 lists
 * notifications, both read from the local database, and 2 lists feedbacks fetched over HTTP. For 0
 * and 1 the rows come synchronously from dbhelper queries. An empty result becomes a single
 * disabled message row. For 2, LongRunningGetIO posts the logged-in user's id on a background
 * thread and fills the list in onPostExecute, either with a TeacherFeedBack adapter or with the
 * server's message. Tapping a row opens a details child activity through the parent
 * TabGroupActivity, passing either the feedback JSON object at that position or the
 * NotificationsRowItem.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.teacher.TeaFeedBackDetails;
import com.zensarex.myschool.teacher.TeaNotificationDetails;
import com.zensarex.myschool.teacher.TeacherFeedBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocNotifList extends BaseActivity{
	
	 ListView notificationlist;
	 Globals globals;
	 DataBaseHelper dbhelper;
	 public static final Integer rightImage = R.drawable.frontarrow;
	 TextView header_tv;
	 TextView createNotification;
	 ImageView backarrow;
	 String loc_id;
	 /**
	  * Selects which list is shown. The item click listener reads it as LocNotifList.this.id
	  * because that listener's own id parameter, the row id, shadows this field.
	  */
	 int id;
	 JSONObject jsonObj,data;
	 /**
	  * studentData is set only when the feedback request reports success. Its indexes match the
	  * rows of the TeacherFeedBack adapter built from it.
	  */
	 JSONArray studentData,eventsarray;
	 String specialday = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_1\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"acme labs\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"acme MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"acme\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"teacherone\",\"subject\":\"circular_teacher_1\",\"message\":\"Test circular_teacher_1\"}]}";
	 String filedtrip = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_2\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"acme labs\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"acme MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"acme\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"teachertwo\",\"subject\":\"null\",\"message\":\"Test circular_teacher_1\"}]}";
	 
	 /**
	  * Cases 0 and 1 copy the first and second entries into eventImg.
	  */
	 public static final Integer[] eventImage = {R.drawable.specialday_icon,R.drawable.poll_icon,R.drawable.meeting_icon,
		 		R.drawable.exam_icon,R.drawable.celebration,R.drawable.fieldtrip_icon};
	 /**
	  * Being static, eventImg is shared by every instance of this activity and keeps the value set
	  * by the last case 0 or 1, and stays null until one runs.
	  */
	 public static Integer eventImg = null;
	 /**
	  * Cases 0 and 1 replace this with the query result. For case 2 it stays empty, and the
	  * feedback rows live in studentData instead.
	  */
	 List<NotificationsRowItem> rowItems = new ArrayList<NotificationsRowItem>();
     
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        globals = ((Globals)getApplication());
        dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
        	    
        // getInt yields 0 when the key is absent, which shows the circulars list. getExtras
        // returns null when the intent carries no extras at all, so the starting intent must have
        // a bundle.
        id = getIntent().getExtras().getInt("id");
	    
        notificationlist = (ListView) findViewById(R.id.notificationlist);
	    header_tv=(TextView) findViewById(R.id.header_tv);
		
		// loc_id is only printed (case 1), and the queries below do not filter by it.
		loc_id = globals.getLocid();
		
		switch(id)
	      {
			
			 case 0:
				header_tv = (TextView) findViewById(R.id.header_tv);
			    header_tv.setText("Circular Notifications");
			    eventImg = eventImage[0];
			    
				// Selects type-5 notifications with status_type_id 2, newest modified_date first,
				// at most 20. The LEFT OUTER JOIN keeps notifications whose sender has no
				// employees row, with first_name, photo_file_name and gender coming back null.
				rowItems = dbhelper.getLocCirculars("SELECT employees.first_name,notifications.subject,notifications.id,notifications.message,notifications.attachment,notifications.created_date,notifications.notification_type_id,notifications.sender,notifications.status_type_id,notifications.receiver, employees.photo_file_name, employees.gender, notifications.modified_date, notifications.receiver FROM notifications LEFT OUTER JOIN employees ON notifications.sender = employees.user_id where notification_type_id = 5 and notifications.status_type_id = 2 ORDER BY notifications.modified_date DESC LIMIT 20");
				
				System.out.println("rowItems.size()::"+rowItems.size());
				
				// With zero rows a one-string ArrayAdapter shows the placeholder text instead of
				// an empty list.
				if(rowItems.size() > 0){
				notificationlist = (ListView) findViewById(R.id.notificationlist);
			    LocNotificationsAdapter adapter = new LocNotificationsAdapter(this,R.layout.events_list, rowItems, globals.getFilesUrl());
			    notificationlist.setAdapter(adapter);
			    
			      }else{
			    	  
			    	  System.out.println("rowItems.size()1111::"+rowItems.size());
			    	  
			   		  String[] values = new String[]{"No Circulars are available"};	
			   		  notificationlist = (ListView) findViewById(R.id.notificationlist);
			          ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite, R.id.eventtitle, values);
			          notificationlist.setAdapter(adapter);
			          // Disabling the list keeps the placeholder row from reaching the click
			          // listener, which would otherwise call rowItems.get(0) on an empty list.
			          notificationlist.setEnabled(false);
			      }
			      break;
			 case 1:
				 header_tv = (TextView) findViewById(R.id.header_tv);
				 header_tv.setText("Notifications");
				 eventImg = eventImage[1];
				 System.out.println("loc_id::"+loc_id);
				 // Same query as the circulars case except notification_type_id = 1.
				 rowItems = dbhelper.getLocNotifications("SELECT employees.first_name,notifications.subject,notifications.id,notifications.message,notifications.attachment,notifications.created_date,notifications.notification_type_id,notifications.sender,notifications.status_type_id,notifications.receiver, employees.photo_file_name, employees.gender, notifications.modified_date, notifications.receiver FROM notifications LEFT OUTER JOIN employees ON notifications.sender = employees.user_id where notification_type_id = 1 and notifications.status_type_id = 2 ORDER BY notifications.modified_date DESC LIMIT 20");
				 
				 if(rowItems.size() > 0){
						notificationlist = (ListView) findViewById(R.id.notificationlist);
						LocNotificationsAdapter adapter = new LocNotificationsAdapter(this,R.layout.events_list, rowItems, globals.getFilesUrl());
					    notificationlist.setAdapter(adapter);
					    
					      
				    }else{
					  String[] values = new String[]{"No Notifications are available"};	
			   		  notificationlist = (ListView) findViewById(R.id.notificationlist);
				      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite, R.id.eventtitle, values);
				      notificationlist.setAdapter(adapter);
				      notificationlist.setEnabled(false);
				     }
				 break;
			 case 2:
				 header_tv.setText("Feedbacks");
				 // The list gets no adapter until onPostExecute runs. Any id other than 0, 1 or 2
				 // leaves the list empty and the header text unchanged.
				 new LongRunningGetIO().execute();
				 break;
	  }
		 
		header_tv = (TextView) findViewById(R.id.header_tv);
		
		
		backarrow=(ImageView)findViewById(R.id.backarrow);
		// The cast requires this activity to be hosted inside a TabGroupActivity, which handles
		// the back navigation.
		backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				TabGroupActivity back=(TabGroupActivity)getParent();	
				back.backPressed();	
			}
		});
		
		
		// Registered after the switch so it covers all three cases. The feedback task later swaps
		// only the adapter on the same ListView, so the listener stays attached.
		notificationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
	          public void onItemClick(AdapterView<?> parent,final View view, int position, long id) 
	          {
	        	  if(LocNotifList.this.id == 2){
	        		  Intent i = new Intent(LocNotifList.this.getParent(), TeaFeedBackDetails.class);
	        		  try {
						// If the JSON lookup fails the exception is logged and the details screen
						// still opens, without a "data" extra.
						i.putExtra("data", studentData.getJSONObject(position).toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
	        		 ((TabGroupActivity)LocNotifList.this.getParent()).startChildActivity("NotificationDetails", i);
	        	  }else{
	        		  // rowItems is the list the adapter was built from, so the clicked position
	        		  // indexes the same row.
	        		  NotificationsRowItem rowdata = rowItems.get(position);
					  Intent i = new Intent(LocNotifList.this.getParent(), TeaNotificationDetails.class);
					  i.putExtra("notificationData", rowdata);
					  ((TabGroupActivity)getParent()).startChildActivity("NotificationDetails", i);
	        	  }
	        	 
            }
        });
	}
	
	@Override
	public void onBackPressed() {
		// The hardware back key is ignored here; the back arrow navigates instead.
	}
	
	/**
	 * doInBackground performs the request off the main thread, and onPostExecute then updates the
	 * list on the main thread.
	 */
	private class LongRunningGetIO extends AsyncTask <Void, Void, String>
     {
			
			/**
			 * Reads the body in 4096-byte chunks until read returns -1, decoding each chunk
			 * separately with the platform default charset.
			 */
			protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException 
			{
	            InputStream in = entity.getContent();
	            StringBuffer out = new StringBuffer();
	            int n = 1;
	            while (n>0) {
	                byte[] b = new byte[4096];
	                n =  in.read(b);
	                if (n>0) out.append(new String(b, 0, n));
	            }
	            return out.toString();
	        }

			@Override
			protected String doInBackground(Void... params) 
			{
				HttpClient httpClient = new DefaultHttpClient();
		        HttpContext localContext = new BasicHttpContext();
		        System.out.println("11111 ::: "+globals.getLocid());
				String msgurl = "http://feedback-host.example/portal/Masters/getFeedbacks?user_id="+globals.getLoggedInUserId();
				System.out.println("map locid ::: "+globals.getLoggedInUserId());
	        	String url = msgurl.replaceAll(" ", "%20");
	        	// The request is a POST with no body, and its header declares a form-encoded type.
	        	HttpPost httpGet = new HttpPost(url);
	        	
	        	httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
	 
	            String text = null;
	            try {
	                HttpResponse response = httpClient.execute(httpGet, localContext);
	                HttpEntity entity = response.getEntity();
	                text = getASCIIContentFromEntity(entity);
	            } catch (Exception e) {
	            	System.out.println(e.getLocalizedMessage());
	           	    text = e.getLocalizedMessage(); 
	            }
	            return text;
			}
			
			protected void onPostExecute(String results) 
            {
	            	System.out.println("resultslist:"+results);
	            	// A null result, such as an exception without a message, leaves the list empty
	            	// and shows nothing.
	            	if (results!=null)
	            	{
	            		try
					      {
	            		    JSONObject jsonObj = new JSONObject(results);
	            		    // A missing "status" key throws JSONException and goes to the toast
	            		    // branch.
	            		    String status = jsonObj.getString("status");
	            		    System.out.println("resultslist:"+results);
	            		    System.out.println("statuslist:"+status);
	            			String message;
							if(status.equalsIgnoreCase("Success"))
            			     {
							  System.out.println("liststatusfeedback ::: "+status);
		                	  studentData = jsonObj.getJSONArray("data"); 
		                	  // The fields of the first element are read but not used. An empty
		                	  // "data" array or a missing key throws here, so such a response ends
		                	  // in the toast instead of a list.
		                	  JSONObject atobj = studentData.getJSONObject(0);
		                	  String notificationid=atobj.getString("id");
		                	  String msg=atobj.getString("message");
		                	  String sender=atobj.getString("sender");
		                	  String subject=atobj.getString("subject");
		                	  String created_date=atobj.getString("created_date");
		                	  String send_name=atobj.getString("first_name");
		                	  String send_img=atobj.getString("photo_url");
	                	
		                	  System.out.println("studentData.length() ::: "+studentData.length());
		                	  TeacherFeedBack adapter = new TeacherFeedBack(LocNotifList.this, studentData);
		                      notificationlist.setAdapter(adapter);
	                      }else{
			                	 // The text is parsed again only to read "message", which becomes
			                	 // the single disabled row.
			                	 JSONObject jsonObj1 = new JSONObject(results);
            		             message = jsonObj1.getString("message");
	               		         String[] values = new String[]{message};	
	               		         notificationlist = (ListView) findViewById(R.id.notificationlist);
	               		         ArrayAdapter<String> adapter = new ArrayAdapter<String>(LocNotifList.this,R.layout.listwhite, R.id.eventtitle, values);
	               		         notificationlist.setAdapter(adapter);
	               			     notificationlist.setEnabled(false);
	                      }
					      } catch (JSONException e)
					      { 
	                		  e.printStackTrace();
	                		  // Every JSON error, including a malformed success response, shows
	                		  // the same text whatever the cause.
	                		  Toast toast1 = Toast.makeText(getBaseContext(), "Connection refused", Toast.LENGTH_LONG);

	      					  toast1.show();
					      }
	            	}
	            	
            }

	
}
	
  }
