/*
 * Shows the logged-in parent's students as a list and opens the student screen for the one tapped.
 * onCreate reads the user list from the shared Globals application object and the userIds JSON
 * array from the launching intent. It hands that array, the database helper and the files base URL
 * to StudentsProfilesAdapter, which builds one row per element. A tap stores the chosen user and
 * location ids in Globals before StudentTabActivity starts. onDestroy cancels any registration
 * task and unregisters the push-message receiver.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SiblingDetails;
import com.google.android.gcm.GCMRegistrar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StudentsProfiles extends Activity implements  
AdapterView.OnItemClickListener  {
	
	 public static final String[] title = new String[] { "Dishonored", "Creed3", 
		 "Hitman","Zensarex"};
	 TextView studentname,studentdob;
	 Globals globals;
	 String userid;
	 String device_type,uuid;
	 DataBaseHelper dbhelper;
	 SiblingDetails details;
	 JSONArray userids,userdata;
	public static final String[] subtitle = new String[] { "Island", "England", 
		 "japan","India" };
	
	 public static final Integer[] mainimageId = new Integer[]{R.drawable.about,R.drawable.aboutactive};
	 public static final Integer[] fbimage = new Integer[]{R.drawable.right_arrow,R.drawable.right_arrow};
	 Bitmap bmp=null;
	  URL url=null;
	  TextView header_tv;
	  ImageView iv_home;
	  AsyncTask<Void, Void, Void> mRegisterTask;
	    List<StudentsProfilesRowItem> rowItems;
	    ListView profilelist;
	    
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.studentprofilelist);
	        header_tv=(TextView)findViewById(R.id.header_tv);
	        iv_home=(ImageView)findViewById(R.id.iv_home);
	        globals = ((Globals) getApplication());
	         // userdata is a JSON array of user objects that onItemClick indexes by list position,
	         // so its order must match the rows the adapter builds from userids.
	         userdata=globals.getUserList();
	        
	        header_tv.setText("Students");
	        iv_home.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
	    
	        
	        rowItems = new ArrayList<StudentsProfilesRowItem>();
	        
	        dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
	        globals = ((Globals) getApplication());
	        userid=globals.getLoggedInUserId();
	        String query="SELECT photo_url,first_name,dob from STUDENT_PERSONAL_DETAILS INNER JOIN STUDENTS ON STUDENTS.ID = STUDENT_PERSONAL_DETAILS.student_id INNER JOIN USERS ON USERS.ID = STUDENTS.USER_ID where USERS.ID='"+userid+"'";
	        details=dbhelper.getSiblingDetails(query);
	         studentname=(TextView)findViewById(R.id.studentname);
	         studentdob=(TextView)findViewById(R.id.studentdob);
	         try {
				// The userIds extra must be a JSON array string whose elements are objects
				// carrying user_id. A malformed string is only logged, which leaves userids unset.
				userids=new JSONArray(getIntent().getExtras().getString("userIds"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        // The loop bound is mainimageId.length, which is two, so only the first two titles and
	        // subtitles are read. fbimage must be at least as long as mainimageId, or indexing it
	        // throws.
	        for (int i = 0; i < mainimageId.length; i++) {
	        	StudentsProfilesRowItem item = new StudentsProfilesRowItem( mainimageId[i], 
	        			fbimage[i], title[i],
	        			subtitle[i]);
	            rowItems.add(item);
	        }
	       
	        profilelist = (ListView) findViewById(R.id.stuprofilelist);
	        // Row count and row data come from userids, not from rowItems. getFilesUrl supplies
	        // the base that each stored photo path is appended to.
	        StudentsProfilesAdapter adapter = new StudentsProfilesAdapter(this,
	                R.layout.studentsiblings, userids,dbhelper,getBaseContext(),globals.getFilesUrl(),globals);

	        profilelist.setAdapter(adapter);
	        System.out.println("adapter:::::::"+adapter.toString());
	        profilelist.setOnItemClickListener(this);
	       
	    }
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	            long id) {
	    	
	    	// id is always 0 because the adapter's getItemId returns 0, so only position
	    	// identifies the tapped row.
	    	System.out.println("id:::"+id);
	    	System.out.println("position:::"+position);
	    	try {
				// The ids go into Globals rather than into the intent, which carries only the
				// position. A missing key throws JSONException, which is logged, and the next
				// screen still opens.
				globals.setUserId(userdata.getJSONObject(position).getString("user_id"));
				globals.setLocid(userdata.getJSONObject(position).getString("location_id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	Intent locTypeIntent = new Intent(StudentsProfiles.this,StudentTabActivity.class);
	    	locTypeIntent.putExtra("position", position);
			StudentsProfiles.this.startActivity(locTypeIntent);
			// The slide animations apply only because this call comes directly after
			// startActivity.
			StudentsProfiles.this.overridePendingTransition(
					R.anim.left_slide_in, R.anim.left_slide_out);
	    }
	  
	
	    /**
	     * Leaving out super keeps the back key from closing this screen.
	     */
	    @Override
	    public void onBackPressed() {
	        // Do nothing   
	    }

	  
	    @Override
	    protected void onDestroy() {
	        // Cancels a pending registration task and interrupts it if it is already running.
	        if (mRegisterTask != null) {
	            mRegisterTask.cancel(true);
	        }
	        
	        // unregisterReceiver throws IllegalArgumentException when the receiver is not
	        // registered. Catching it here lets super.onDestroy still run.
	        try { 
	            unregisterReceiver(mHandleMessageReceiver);
	            GCMRegistrar.onDestroy(this);
	            
	        } catch (Exception e) {
	            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
	        }
	        super.onDestroy();
	    }
	    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {

	            // getExtras returns null for an intent without extras, so the broadcast must carry
	            // a bundle with a message string.
	            String newMessage = intent.getExtras().getString("message");

	            // Waking up mobile if it is sleeping
	            WakeLocker.acquire(getApplicationContext());

	            // Showing received message
	            Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();

	            // Releasing wake lock
	            WakeLocker.release();
	        }
	    };
	}
