/*
 * Shows one of three teacher lists, chosen by the integer extra "id": circulars (0) and
 * notifications (1) come from the local database, and feedback (2) is fetched over HTTP. onCreate
 * sets the header and adapter for the chosen case, then wires the back arrow and an item-click
 * handler that reads either rowItems or studentData, depending on that same id. For feedback,
 * LongRunningGetIO posts to the server off the main thread, and its onPostExecute fills
 * studentData and sets the list adapter, so feedback rows only exist after that step finishes. An
 * empty result swaps in a one-line placeholder adapter and disables the list.
 */
package com.zensarex.myschool.teacher;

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
import com.zensarex.myschool.db.FeedbackNotificationsDetails;
import com.zensarex.myschool.loc.LocNotificationsAdapter;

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

public class TeacherNotificationList extends BaseActivity{
	public static final Integer rightImage=R.drawable.frontarrow;
	public static Integer eventImg = null;
	
	String user_id;
	JSONObject jsonObj;
	TextView createNotification;
	DataBaseHelper dbhelper;
	ImageView backarrow;
	/**
	 * Rows for cases 0 and 1, replaced by the query result. The click handler indexes this list by
	 * position, so it must be the same list the adapter was given.
	 */
	List<NotificationsRowItem> rowItems= new ArrayList<NotificationsRowItem>();
	List<FeedbackNotificationsDetails> rowItems1= new ArrayList<FeedbackNotificationsDetails>();
	Globals globals;
	ListView notificationlist;
	/**
	 * Feedback entries from the server's "data" array. It stays null until a successful response,
	 * and the click handler indexes it by position when id is 2.
	 */
	JSONArray studentData;
	JSONArray eventsarray;
	/**
	 * Selects the list (0 circulars, 1 notifications, 2 feedback). It is read from the launching
	 * intent and checked again on every item click.
	 */
	int id;
	TextView header_tv;
	JSONObject data;
	// Sample event data
	String specialday="{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_1\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"acme soft\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"}," +
			"{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"acme MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},"
			+ "{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"acme\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"teacherone\","
			+ "\"subject\":\"circular_teacher_1\",\"message\":\"Test circular_teacher_1\"}]}";
	String filedtrip="{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_2\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"acme soft\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"}," +
			"{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"acme MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},"
			+ "{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"acme\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"teachertwo\","
			+ "\"subject\":\"null\",\"message\":\"Test circular_teacher_1\"}]}";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
		header_tv= (TextView) this.findViewById(R.id.header_tv);
		
		
		
		dbhelper =DataBaseHelper.getDBHelper(getBaseContext());
		
		globals= (Globals) getApplication();
		
		notificationlist=(ListView) findViewById(R.id.notificationlist);
    	
        user_id = globals.getLoggedInUserId();
	
		
		// TeacherNotificationsActivity supplies this extra as the tapped grid position. A value
		// other than 0, 1 or 2 matches no case, which leaves the header untouched and the list
		// with no adapter.
		id = getIntent().getExtras().getInt("id");

		switch (id) {
		case 0:

			header_tv.setText("Circular Notifications");
			
			 // Gets the newest 20 notifications of type 5 with status 2 at the user's location,
			 // with the sender's photo, first name and gender joined from employees. The LEFT
			 // OUTER JOIN keeps rows whose sender has no employee record, leaving those columns
			 // null.
			 rowItems= dbhelper.getTeacherNotifications("SELECT " +
						"notifications.message," +
						"notifications.location_id," +
						"notifications.id," +
						"notifications.created_date," +
						"notifications.notification_type_id," +
						"notifications.status_type_id," +
						"notifications.receiver," +
						"notifications.sender," +
						"notifications.subject," +
						"notifications.attachment, " +
						"employees.photo_file_name, " +
						"employees.first_name,"+
						"employees.gender "+
						"FROM notifications LEFT OUTER JOIN employees ON notifications.sender = employees.user_id " +
								"where notifications.location_id="+globals.getLocid()+" and notification_type_id = 5 and notifications.status_type_id = 2 " +
								"ORDER BY notifications.modified_date DESC " +
						"LIMIT 20");

			 
			 
			 
			 if(rowItems.size()>0){
				  
	              notificationlist = (ListView) findViewById(R.id.notificationlist);
	             
	              // Rows are bound with the files URL from Globals, which the adapter receives
	              // alongside the data.
	              LocNotificationsAdapter adapter = new LocNotificationsAdapter(this,R.layout.events_list, rowItems,globals.getFilesUrl());
	             
	              notificationlist.setAdapter(adapter);
	         	
	              
	              
			   }else{
			    	
			    	// Placeholder for an empty query result: a single-string adapter. The list is
			    	// disabled so the click handler is never asked to index the empty rowItems.
			    	String values[]={"No Circulars are available"};
			    	
			    	notificationlist = (ListView) findViewById(R.id.notificationlist);
			    	
			    	
			        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
			          R.layout.listwhite, R.id.eventtitle, values);
			        
			        notificationlist.setAdapter(adapter1);
			        
			        notificationlist.setEnabled(false);
			    	
			    }
			
			break;

		case 1:

			header_tv.setText("Notifications");

			 // Same query as case 0, but for notification type 1.
			 rowItems= dbhelper.getTeacherNotifications("SELECT " +
						"notifications.message," +
						"notifications.location_id," +
						"notifications.id," +
						"notifications.created_date," +
						"notifications.notification_type_id," +
						"notifications.status_type_id," +
						"notifications.receiver," +
						"notifications.sender," +
						"notifications.subject," +
						"notifications.attachment, " +
						"employees.photo_file_name, " +
						"employees.first_name,"+
						"employees.gender "+
						"FROM notifications LEFT OUTER JOIN employees ON notifications.sender = employees.user_id " +
								"where notifications.location_id="+globals.getLocid()+" and notification_type_id = 1 and notifications.status_type_id = 2 " +
								"ORDER BY notifications.modified_date DESC " +
						"LIMIT 20");

			 
			 
			 
			 if(rowItems.size()>0){
				  
	              notificationlist = (ListView) findViewById(R.id.notificationlist);
	             
	              LocNotificationsAdapter adapter = new LocNotificationsAdapter(this,R.layout.events_list, rowItems,globals.getFilesUrl());
	             
	              notificationlist.setAdapter(adapter);
	         	
	              
	              
			   }else{
			    	
			    	// Same placeholder pattern as case 0, with its own text.
			    	String values[]={"No Notifications are available"};
			    	
			    	notificationlist = (ListView) findViewById(R.id.notificationlist);
			    	
			    	
			        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
			          R.layout.listwhite, R.id.eventtitle, values);
			        
			        notificationlist.setAdapter(adapter1);
			        
			        notificationlist.setEnabled(false);
			    	
			    }

			break;

		case 2:

			header_tv.setText("Feedbacks");

			
			// The fetch runs asynchronously. Until onPostExecute sets an adapter, the list shows
			// nothing and studentData remains null.
			new LongRunningGetIO().execute();

			break;

		}
		
		
		backarrow = (ImageView) findViewById(R.id.backarrow);
		// Goes back through the hosting TabGroupActivity, since this activity runs as its child
		// and the system back key is ignored here.
		backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
				
			}
		});
		
		notificationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("position:::::::"+position);
				
				System.out.println("id="+id+"superid="+TeacherNotificationList.this.id);
				
				// The listener's own id parameter shadows the field, so the qualified reference is
				// needed to read which list is showing.
				if(TeacherNotificationList.this.id == 2){
					
					
					Intent i = new Intent(getParent(),TeaFeedBackDetails.class);
			  	
	              
			  	  
			  	  try {
			  		  // The tapped feedback entry is sent as its JSON text under "data". A
			  		  // JSONException only prints its trace, and the detail screen still starts
			  		  // without that extra.
			  		  i.putExtra("data", studentData.getJSONObject(position).toString());
			  	  } catch (JSONException e) {
			  		  e.printStackTrace();
			  	  }
			  	
			  	      
			  	((TabGroupActivity) getParent()).startChildActivity(
	       					"NotificationDetails", i);
				}else{
					// The whole row object is passed as an extra, so NotificationsRowItem must be
					// Parcelable or Serializable for putExtra to accept it.
					NotificationsRowItem rowdata = rowItems.get(position);
		            Intent i = new Intent(getParent(), TeaNotificationDetails.class);
		            i.putExtra("notificationData", rowdata);;
		            
		            ((TabGroupActivity) getParent()).startChildActivity(
	       					"NotificationDetails", i);
				}
				
			}
			
				
	 });
	}
	
	/**
	 * Empty, so the system back key does nothing; leaving goes through the back arrow instead.
	 */
	@Override
	public void onBackPressed() {
		
	}

		    
		    /**
		     * Loads the logged-in user's feedback in doInBackground and binds it on the UI thread
		     * in onPostExecute, which reads and writes the activity's fields.
		     */
		    private class LongRunningGetIO extends AsyncTask<Void, Void, String> {

				
				
				// Reads the whole response body into a string
				protected String getASCIIContentFromEntity(HttpEntity entity)
						throws IllegalStateException, IOException {
					InputStream in = entity.getContent();
					StringBuffer out = new StringBuffer();
					// n starts at 1 only so the loop is entered. read returns -1 at end of stream,
					// and that ends the loop.
					int n = 1;
					while (n > 0) {
						byte[] b = new byte[4096];
						n = in.read(b);
						if (n > 0){
							// Only the n bytes actually read are decoded, using the platform
							// default charset.
							out.append(new String(b, 0, n));
						}
							
						
					}
					return out.toString();
				}
				
				
				
				@Override
				protected String doInBackground(Void... params) {
					
					
					HttpClient httpClient = new DefaultHttpClient();
			    	HttpContext localContext = new BasicHttpContext();
			    	
			    	
			    	
			    	
			    	
			    	System.out.println("11111 ::: "+globals.getLocid());
			    	
			    	String result = null;
			    	
					
			    	// The user id travels in the query string of a POST that has no body.
			    	String msgurl = "http://api.example/portal/Masters/getFeedbacks?user_id="+globals.getLoggedInUserId();
					 
			    	System.out.println("map locid ::: "+globals.getLoggedInUserId());
					 
					 // Spaces are the only characters escaped before the request is built.
					 String url = msgurl.replaceAll(" ", "%20");
	
					 HttpPost httpGet = new HttpPost(url);
					 
					 httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			    	
			    	 try{
			    		 
			    		 HttpResponse response = httpClient.execute(httpGet, localContext);
			    	
			    	
			    	
			    	HttpEntity entity = response.getEntity();
			    	
			    	result = this.getASCIIContentFromEntity(entity);
			    	 }catch (Exception e) {
			    		 	
				    		 System.out.println(e.getLocalizedMessage());
				    		 
				    		 // On any failure, the exception's message becomes the result.
				    		 // onPostExecute then fails to parse it as JSON and shows the toast,
				    		 // or skips everything if the message is null.
				    		 result=e.getLocalizedMessage();
				    		 
						}
			    	 
					return result;
				}
				
				
				
				@Override
				protected void onPostExecute(String results) 
			    {
					
					
					System.out.println("resultslist:"+results);
					if (results!=null) 
			        {

						 try {
					        	JSONObject jsonObj = new JSONObject(results);
								
					        	// A missing "status" key throws JSONException, which is handled by
					        	// the toast below.
					        	String  status   = jsonObj.getString("status");
					        	
					        	System.out.println("resultslist:"+results);
					        	
					        	System.out.println("statuslist:"+status);
								
					        	 if(status.equalsIgnoreCase("Success")){
					        		 System.out.println("liststatusfeedback ::: "+status);
                                 

				                        	// Stored in the field so the item-click handler can
				                        	// pass the tapped entry on.
				                        	studentData = jsonObj.getJSONArray("data");
                                 
                                        // These values are discarded. The reads only require the
                                        // first entry to have every listed key; an empty array or
                                        // a missing key throws into the catch, so the list is
                                        // never bound.
                                        studentData.getJSONObject(0).getString("id");
                                        studentData.getJSONObject(0).getString("message");
                                        studentData.getJSONObject(0).getString("sender");
                                        studentData.getJSONObject(0).getString("subject");
                                        studentData.getJSONObject(0).getString("created_date");
                                        studentData.getJSONObject(0).getString("first_name");
                                        studentData.getJSONObject(0).getString("photo_url");

                                        System.out.println("studentData.length() ::: "+studentData.length());

                                        TeacherFeedBack adapter = new TeacherFeedBack(TeacherNotificationList.this, studentData);
                                        notificationlist.setAdapter(adapter);

	                        
	                        }else{
	                        	
	                        	// Any status other than "Success" (case-insensitive) shows the
	                        	// server's "message" as a disabled single-row list.
	                        	JSONObject jsonObj1 = new JSONObject(results);
								 String  message   = jsonObj1.getString("message");
	                        	
	                        	String values[]={message};
	                        	
	                        	notificationlist = (ListView) findViewById(R.id.notificationlist);
		                    	
		                    	
		                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(TeacherNotificationList.this,R.layout.listwhite, R.id.eventtitle, values);
		                        
		                        notificationlist.setAdapter(adapter1);
		                        
		                        notificationlist.setEnabled(false);
	                        }
	                        

				           
					    } catch (JSONException e) {
					    	
					        e.printStackTrace();
					        // Any JSON failure ends here, including a non-JSON error string
					        // returned by doInBackground.
					        Toast toast1 = Toast.makeText(getBaseContext(),
					                "Connection refused",
					                Toast.LENGTH_LONG);
					        toast1.show();
					    }
			    	
			      }
			    }
		}
}
