/*
 * Shows one event from the intent extra "eventData" and, when eventType is 1, lets the logged-in
 * student answer it as a poll. onCreate finds the student id for the logged-in user in the local
 * students table. It then checks poll_events for an earlier answer, and only when there is none
 * does it show and wire the three choice buttons. Each button checks the network, shows its own
 * spinner and starts LongRunningGetIO with choice id 1, 2 or 3. On a non-null reply the task
 * dismisses the spinners, starts a LocalDBUpdater sync behind a blocking dialog and pops this
 * screen through the parent TabGroupActivity.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class EventDetails extends BaseActivity{

	ImageView iv;
	/**
	 * Copy of the eventType extra; 0 fills every detail view, while any other value hides the date
	 * and "at" labels.
	 */
	int id;
	EventRowItem eventdata;
	/**
	 * The three buttons stay null unless the eventType 1 branch or the parent-name check in
	 * onCreate looks them up.
	 */
	Button accept = null;
	Button reject = null;
	Button cantsay = null;
	/**
	 * The three dialogs are only built for eventType 1, so onPostExecute null-checks each one
	 * before dismissing it.
	 */
	ProgressDialog acceptDialog;
	ProgressDialog rejectDialog;
	ProgressDialog cantsaydialog;
	/**
	 * Id of the last students row whose user_id matches the logged-in user; it goes unquoted into
	 * the poll_events query and into every poll URL.
	 */
	String student_id;
	Globals globals;
	DataBaseHelper dbhelper;
	TextView header_tv;
	/**
	 * Created anew for each successful answer and handed to LocalDBUpdater while its sync runs.
	 */
	ProgressDialog progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_details);

		System.out.println("dsf asdf asdf"+getParent());
		
		globals = ((Globals) getApplication());
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		
		Bundle extras = getIntent().getExtras();
		// The display code below reads this same object again through extras.getSerializable.
		eventdata = (EventRowItem) getIntent().getSerializableExtra("eventData");
		
		// EventList passes its own list index as eventType, and index 1 is its Opinion Poll list,
		// so only that list reaches these controls.
		if(extras.getInt("eventType") == 1){

			accept = (Button)findViewById(R.id.accept);
			reject = (Button)findViewById(R.id.reject);
			cantsay = (Button)findViewById(R.id.cantsay);
			
			reject.setBackgroundResource(R.drawable.deny);
			
			// The dialogs use the parent activity as context because this activity is hosted
			// inside a tab group; the three are configured identically.
			acceptDialog = new ProgressDialog(getParent(),android.app.AlertDialog.THEME_HOLO_LIGHT);
			acceptDialog.setMessage("Loading....");
			acceptDialog.setIndeterminate(true);
			acceptDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			acceptDialog.setCancelable(false);
			
			rejectDialog = new ProgressDialog(getParent(),android.app.AlertDialog.THEME_HOLO_LIGHT);
			rejectDialog.setMessage("Loading....");
			rejectDialog.setIndeterminate(true);
			rejectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			rejectDialog.setCancelable(false);
			
			cantsaydialog = new ProgressDialog(getParent(),android.app.AlertDialog.THEME_HOLO_LIGHT);
			cantsaydialog.setMessage("Loading....");
			cantsaydialog.setIndeterminate(true);
			cantsaydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			cantsaydialog.setCancelable(false);
			
	    	SQLiteDatabase db = dbhelper.getReadableDatabase();
    		// If several rows match, the loop leaves student_id at the last one; if none match, it
    		// stays null and the next query is built with the text null.
    		Cursor cursor = db.rawQuery("SELECT id from students where user_id = "+globals.getLoggedInUserId(), null);
            System.out.println("length" + cursor.getCount());
            Integer i = 0;
            if(cursor.moveToFirst()){
            	do{
            		student_id = cursor.getString(0);
            		i = i+1;
            	}while (cursor.moveToNext());
            }
            cursor.close();
            
    		// Any row for this event and student means the poll was already answered, so the
    		// buttons stay hidden.
    		Cursor pollcursor = db.rawQuery("select * from poll_events where event_id="+eventdata.getEventId()+" and student_id="+student_id, null);
            System.out.println("length" + pollcursor.getCount());
            // poll buttons are only offered when the student has not answered yet
            if(pollcursor.getCount() == 0){
            	cantsay.setVisibility(View.VISIBLE);
            	accept.setVisibility(View.VISIBLE);
            	reject.setVisibility(View.VISIBLE);
            	// All three handlers send the same request and differ only in poll_choice_type_id:
            	// 1 for accept, 2 for reject, 3 for can't say.
            	accept.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				         // A request starts only when there is an active network that is both
				         // available and connected; otherwise an alert with an empty Ok handler
				         // appears and nothing is sent.
				         if (conMgr.getActiveNetworkInfo() != null
				                 && conMgr.getActiveNetworkInfo().isAvailable()
				                 && conMgr.getActiveNetworkInfo().isConnected()) {
				        	// The spinner cannot be cancelled and stays up until onPostExecute
				        	// dismisses it.
				        	acceptDialog.show();
				 			new LongRunningGetIO("http://schoolserver.example/schoolapp/Masters/addPollEvent?student_id="+student_id+"&event_id="+eventdata.getEventId()+"&poll_choice_type_id=1").execute();
				        } else {
				        	AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
				        	alert.setTitle("Network error");
				        	alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
							
							alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});

							alert.show();
				        
				        }
						
					}
				});
            	reject.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						 if (conMgr.getActiveNetworkInfo() != null
						         && conMgr.getActiveNetworkInfo().isAvailable()
						         && conMgr.getActiveNetworkInfo().isConnected()) {
									rejectDialog.show();
									new LongRunningGetIO("http://schoolserver.example/schoolapp/Masters/addPollEvent?student_id="+student_id+"&event_id="+eventdata.getEventId()+"&poll_choice_type_id=2").execute();
						        } else {
							        	AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
							        	alert.setTitle("Network error");
							        	alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
										
										alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int whichButton) {

											}
										});

										alert.show();		
						        
						        }
						
					}
				});
            	cantsay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						 if (conMgr.getActiveNetworkInfo() != null
						         && conMgr.getActiveNetworkInfo().isAvailable()
						         && conMgr.getActiveNetworkInfo().isConnected()) {
									
							cantsaydialog.show();
							new LongRunningGetIO("http://schoolserver.example/schoolapp/Masters/addPollEvent?student_id="+student_id+"&event_id="+eventdata.getEventId()+"&poll_choice_type_id=3").execute();
				        } else {
						        	AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
						        	alert.setTitle("Network error");
						        	alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
									
									alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int whichButton) {

										}
									});

									alert.show();		
					        
					        }
						
					}
				});
            }
			
			
			
		}
		
		// If the parent's toString contains that class name, accept and reject become visible
		// whatever the eventType. This branch attaches no listeners, so they only respond if the
		// eventType 1 branch already wired them.
		if(getParent().toString().contains("com.fenmelin.TabGroupLocActivity")){
			
			accept = (Button)findViewById(R.id.accept);
			reject = (Button)findViewById(R.id.reject);
			
			accept.setVisibility(View.VISIBLE);
			reject.setVisibility(View.VISIBLE);
		}
		
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Event Details");
		
		iv = (ImageView)findViewById(R.id.backarrow);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back navigation goes through the tab group so its child stack is popped; the
				// system back key is ignored by onBackPressed.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
				
			}
		});
		
		id = getIntent().getExtras().getInt("eventType");
		System.out.println("idddddd ::: "+id);
		
		  System.out.println("hai::::"+getIntent().getExtras().getInt("eventType"));

		
		// Type 0 fills all five views. Any other type fills the same views but first hides
		// eventDate and eventat, so the time written into eventDate is not visible.
		if(id == 0){
		
		EventRowItem data = (EventRowItem) extras.getSerializable("eventData");
		
        TextView eventName = (TextView) findViewById(R.id.eventName);
        eventName.setText(data.getEventtitle());
        
        TextView eventTime = (TextView) findViewById(R.id.eventTime);
        eventTime.setText(data.getEventsubtitle());
        
        TextView eventTime1 = (TextView) findViewById(R.id.eventDate);
        eventTime1.setText(data.getEventTime());
        
        TextView eventVenue = (TextView) findViewById(R.id.eventVenue);
        eventVenue.setText(data.getEventVenue());
        
        TextView eventDesc = (TextView) findViewById(R.id.eventDescription);
        eventDesc.setText(data.getEventDescription());
        
		}
		else{
			EventRowItem data = (EventRowItem) extras.getSerializable("eventData");
			
	        TextView eventName = (TextView) findViewById(R.id.eventName);
	        TextView view = (TextView)findViewById(R.id.eventon);
	        TextView evedate = (TextView)findViewById(R.id.eventDate);
	        TextView eveat = (TextView)findViewById(R.id.eventat);
	        
	        evedate.setVisibility(View.INVISIBLE);
	        eveat.setVisibility(View.INVISIBLE);
	        eventName.setText(data.getEventtitle());
	        
	        TextView eventTime = (TextView) findViewById(R.id.eventTime);
	        eventTime.setText(data.getEventsubtitle());
	        
	        TextView eventTime1 = (TextView) findViewById(R.id.eventDate);
	        eventTime1.setText(data.getEventTime());
	        
	        TextView eventVenue = (TextView) findViewById(R.id.eventVenue);
	        eventVenue.setText(data.getEventVenue());
	        
	        TextView eventDesc = (TextView) findViewById(R.id.eventDescription);
	        eventDesc.setText(data.getEventDescription());
		}

	}
	
	/**
	 * The body is empty, so the system back key does nothing. The screen is left through the back
	 * arrow or after a successful answer.
	 */
	@Override
	public void onBackPressed() {

	  // do nothing

		
	}
	/**
	 * Sends one poll answer off the UI thread. doInBackground returns the response body, or null
	 * on any exception, and onPostExecute acts on that on the UI thread.
	 */
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {

		String url;
		public LongRunningGetIO(String url) {
			this.url = url;
		}
		/**
		 * Reads the whole body in 4096-byte chunks until read returns -1, decoding each chunk with
		 * the platform default charset.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity)
				throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			// Starting at 1 only makes the loop run at least once.
			int n = 1;
			while (n > 0) {
				byte[] b = new byte[4096];
				n = in.read(b);
				if (n > 0)
					out.append(new String(b, 0, n));
			}
			return out.toString();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			        HttpClient httpClient = new DefaultHttpClient();
					HttpContext localContext = new BasicHttpContext();
					// A POST with no body: every parameter travels in the query string built by
					// the click handler.
					HttpPost httpGet = new HttpPost(url);
					httpGet.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					HttpResponse response = null;
					try {
						response = httpClient.execute(httpGet, localContext);
						 
						HttpEntity entity = response.getEntity();
						return getASCIIContentFromEntity(entity);
					} catch (Exception e) {
						System.out.println(e.getLocalizedMessage());
						// a failed request returns null, so onPostExecute does not count the vote
						return null;
					}
				
		}

		protected void onPostExecute(String results) {
			
			
			
			System.out.println("results:" + results);
			// The task does not know which button started it, so it dismisses every dialog that
			// was created.
			if(acceptDialog!=null)
			acceptDialog.dismiss();
			if(rejectDialog!=null)
			rejectDialog.dismiss();
			if(cantsaydialog!=null)
			cantsaydialog.dismiss();
			if (results != null) 
			{
				// A second spinner that cannot be cancelled is handed to LocalDBUpdater together
				// with the user id, the files URL and the shared DBHelper. setSyncDate is called
				// before callService.
				progressBar = new ProgressDialog(getParent());
				progressBar.setCancelable(false);
				progressBar.setMessage("Data downloading ...do not close the app");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();
				
		 		LocalDBUpdater localDbUpdater = new LocalDBUpdater(globals.getLoggedInUserId(), globals.getFilesUrl(),getBaseContext(), globals,progressBar);
                localDbUpdater.setDBHelper(dbhelper);
                localDbUpdater.setSyncDate();
                localDbUpdater.callService();	
				
 				// The screen is popped as soon as callService returns.
 				TabGroupActivity back = (TabGroupActivity) getParent();
 				back.backPressed();
				
			}
			else
			{
				// the vote did not reach the server: the screen stays so the user can vote again
				Toast.makeText(getBaseContext(), "Connection refused", Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
	
	}
