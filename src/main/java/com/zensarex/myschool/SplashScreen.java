/*
 * Decides where the app opens after a two-second splash. onCreate posts a delayed task to the main
 * thread. When it runs, a user with the "isLoggedIn" preference has their saved ids and settings
 * copied into the shared Globals application object. The setIntervalTime task then asks the server
 * for route and module flags, the user-type id picks the home activity, and the local database
 * sync starts. Anyone else goes to MyschoolMainActivity. Every path ends with finish(), so the
 * splash is not kept on the back stack.
 */
package com.zensarex.myschool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;
import com.zensarex.myschool.driver.DriverActivity;
import com.zensarex.myschool.loc.LocTabActivity;
import com.zensarex.myschool.teacher.TeacherTabActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;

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

public class SplashScreen extends BaseActivity{
		// Splash screen timer
		private static int SPLASH_TIME_OUT = 2000;
		/**
		 * Filled from saved preferences inside the delayed runnable; they are not read back
		 * anywhere else in this class.
		 */
		String username,pass,user_id,user_type;
		String device_type;
		DataBaseHelper dbhelper;
		Globals globals;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.splash);
			// Globals is the application object, so values set on it here are seen by whichever
			// activity is started next.
			globals=(Globals)getApplication();
	        ((Globals)getApplication()).
		            getTracker(Globals.TrackerName.APP_TRACKER);
			
	        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
			this.getWindow().setFlags(
				        WindowManager.LayoutParams.FLAG_FULLSCREEN,
				        WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// A Handler made on the UI thread posts to the main looper, so run() may start
			// activities and call finish() directly.
			new Handler().postDelayed(new Runnable() {	 
				/*
				 * Showing splash screen with a timer. This will be useful when you
				 * want to show case your app logo / company
				 */
						
				@Override
				public void run() {

					
					// This method will be executed once the timer is over
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					// Uses the current content of device_type as the preference key and falls back
					// to "Android" when nothing is stored under it; the result is copied into
					// Globals.
					device_type=sharedPrefs.getString(device_type, "Android");
					System.out.println("device_type143"+device_type);
					globals.setDevicetype(device_type);
					System.out.println("device_type12345"+globals.getDevicetype());

					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
					boolean isvalid = pref.getBoolean("isvalid",false);
					System.out.println("shared pref"+isvalid);
					 // user prefernces
			    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				if(preferences.getBoolean("isLoggedIn",false) ){
					System.out.println("in shared preferences if");
					username  = preferences.getString("email","");
					device_type = sharedPrefs.getString(device_type, "Android");
					System.out.println("devicetype1233"+device_type);
					user_id = preferences.getString("userid","");
					globals.setUserId(user_id);
					System.out.println("offuserid:::"+user_id);
					globals.setDevicetype(device_type);
					pass = preferences.getString("password","");
					user_type = preferences.getString("usertype","");
					System.out.println("user_type:::"+user_type);
					
					System.out.println("username:::"+username);
					System.out.println("userid::"+user_id);
					
					// Copies every value the home activities need from preferences into Globals.
					// It comes before the user-type check below, which reads the id restored here.
					if(preferences.getString("user_type", "")!=null)
					{
						try {
							// The "user" preference is expected to hold a JSON array; if it does
							// not parse, the stack trace is printed and the rest of the restore
							// still runs.
							globals.setUser(new JSONArray(preferences.getString("user","")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						globals.setLocid(preferences.getString("location_id", ""));
						globals.setUserTypeId(preferences.getString("user_type_id", ""));
						globals.setEmpId(preferences.getString("employee_id", ""));
						globals.setUserId(preferences.getString("userid", ""));
						globals.setFilesUrl(preferences.getString("filesurl", ""));
						// asks for the route once the user's ids are in Globals
						new setIntervalTime().execute();
						// The user-type id picks the home screen: "3" opens the student tabs, "2"
						// and "6" through "13" the teacher tabs, "4" LocTabActivity and "5"
						// DriverActivity. Any other value, for example "1" or "", starts nothing
						// here, but the splash still finishes.
						if(globals.getUserTypeId().equals("3"))
						{
							Intent i = new Intent(SplashScreen.this,StudentTabActivity.class);
				        	
							 startActivity(i);
					        	
					        	overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
							
						}
						else if(globals.getUserTypeId().equals("2")||globals.getUserTypeId().equals("6")||globals.getUserTypeId().equals("7")||
								globals.getUserTypeId().equals("8")||globals.getUserTypeId().equals("9")||
								globals.getUserTypeId().equals("10")||globals.getUserTypeId().equals("11")||
								globals.getUserTypeId().equals("12")||globals.getUserTypeId().equals("13"))
						{
							Intent i = new Intent(SplashScreen.this,TeacherTabActivity.class);
				        	
						        	startActivity(i);
								        	
								 overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
								    
							
							}
						
						else if(globals.getUserTypeId().equals("4"))
						{
								Intent i = new Intent(SplashScreen.this,LocTabActivity.class);
					        	
							    startActivity(i);
					        	overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
						}

					
					else if(globals.getUserTypeId().equals("5")){

						Intent i = new Intent(SplashScreen.this,DriverActivity.class);
			        	
						startActivity(i);
				        	
			        	overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
			        	
					
					}
					}LocalDBUpdater localDbUpdater;
					// Runs for every logged-in user, whichever branch was taken above; setSyncDate
					// is called before callService.
					localDbUpdater = new LocalDBUpdater(globals.getLoggedInUserId(),globals.getFilesUrl(),getBaseContext(),globals);
					localDbUpdater.setDBHelper(dbhelper);
					localDbUpdater.setSyncDate();
					localDbUpdater.callService();
					}else{
						// A user without the "isLoggedIn" flag skips all restoring and syncing and
						// goes straight to the main activity.
						Intent i = new Intent(SplashScreen.this, MyschoolMainActivity.class);
				        startActivity(i);
				    }
					
					// close splash activity
					finish();
				}
			}, SPLASH_TIME_OUT);
		}

		@Override
		protected void onResume() {
			
			super.onResume();
			System.out.println("TrackerName.APP_TRACKER in splash screen ::: "+Globals.TrackerName.APP_TRACKER);
			// Creates a tracker for a fixed property id and sends one app-view hit with screen
			// name "SchoolApp" each time the splash resumes.
			Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
			System.out.println("sending hitsSPLASH");
			t.setScreenName("SchoolApp");
			t.send(new HitBuilders.AppViewBuilder().build());
			
		}
		/**
		 * Returns null for every tracker id; onCreate gets its tracker from Globals instead.
		 */
		synchronized public Tracker getTracker(Globals.TrackerName trackerId) {
			return null;
		}
		/**
		 * Fetches route information for the restored user off the UI thread and stores the reply
		 * in Globals and preferences.
		 */
		private class setIntervalTime extends AsyncTask<Void, Void,String>{
			
			/**
			 * Reads the body in 4096-byte chunks until read returns zero or -1; a 5000-byte body
			 * is read as 4096 bytes, then 904, then the loop ends. Each chunk is decoded with the
			 * platform default charset.
			 */
			protected String getASCIIContentFromEntity(HttpEntity entity) 
		            throws IllegalStateException, IOException {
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
			protected String doInBackground(Void... params) {
				HttpClient httpClient = new DefaultHttpClient();

		        // creating context
		        HttpContext localContext = new BasicHttpContext();
		        
		        // creating post
		        String route_url="http://school-api.example/school/Masters/getRouteInfo?user_type_id="+globals.getUserTypeId()+"&user_id="+globals.getLoggedInUserId()+"";
				route_url=route_url.replaceAll(" ", "%20");
				HttpPost httpPost = new HttpPost(route_url);
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		        String text;

		        try 
		        {
		            // getting server response
					HttpResponse response = httpClient.execute(httpPost, localContext);

		            // getting response into string
		            HttpEntity entity = response.getEntity();
		            text = getASCIIContentFromEntity(entity);
		        } 
		        catch (Exception e) 
		        {               
		            System.out.println(e.getLocalizedMessage());
		            // On any failure the exception's message is returned in place of a body.
		            // onPostExecute then fails to parse it as JSON and updates nothing, or skips
		            // it altogether if the message is null.
		            text =  e.getLocalizedMessage();
		        }
		        return text;
			}
			@Override
            protected void onPostExecute(String results) {
				        	
	            System.out.println("map usertypeid resultslist:"+results);
	            if (results!=null){
	            	 	            
	            	 JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(results);
					
	            String status = jsonObj.getString("status");
            	System.out.println("map usertypeid ::: statuslist:"+status);
            	
            	 // Only a "Success" status is handled. The data object must hold all four keys;
            	 // they are read before any setter runs, so one missing key throws JSONException
            	 // and leaves Globals unchanged.
            	 if(status.equalsIgnoreCase("Success")) {
            		 JSONObject busrouteData = jsonObj.getJSONObject("data");
                 String routeava = busrouteData.getString("IS_BUS_ROUTE_AVAILABLE");
                 String trackava = busrouteData.getString("IS_BUS_TRACKING_AVAILABLE");
                 String feeava = busrouteData.getString("IS_FEE_MODULE_AVAILABLE");
                 System.out.println("routeava visiiblityyu::"+routeava);
                 String busrouteid = busrouteData.getString("route_id");
             
         		globals.setRouteid(busrouteid);
         		globals.setFeeava(feeava);
        		globals.setRouteava(routeava);
        		globals.setTrackava(trackava);
         		System.out.println("map usertypeid ::: rootid ::: "+busrouteid);
         		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("route_id", globals.getRouteid());
				// commit writes synchronously, so the route id is saved before the log line below
				// runs.
				editor.commit(); 
				System.out.println("global routeid ::: "+globals.getRouteid());
                }
            	 
            	 
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }
		}}
		@Override
	    protected void onStart() {
	        // The start is reported before super.onStart and the stop before super.onStop, so
	        // Google Analytics can time the activity's visible period.
	        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	        System.out.println("starting google analytics");
	       super.onStart();
	    }

	    @Override
	    protected void onStop() {
	        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	        System.out.println("stopping google analytics");
	        super.onStop();
	    }
		

	

	}
