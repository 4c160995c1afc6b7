/*
 * Lets a driver start and stop live tracking of a bus route, and shows the route as a coloured
 * circle. On creation, one background task fetches the route details, stores the route's end time
 * in globals and in shared preferences, and draws the circle. The start button schedules a timer;
 * while busFlag is true, each tick launches a task that posts the device's last known location.
 * Each reply carries a time that is compared with the stored end time, and once that time is past,
 * the stop button is clicked in code. Stopping posts a stop request, clears busFlag and cancels
 * the timer.
 */
package com.zensarex.myschool.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.CircleDrawing;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverActivity extends Activity {

	Globals globals;
	ImageView startbus, stopbus, imgid;
	/**
	 * Container that receives the circle view built from the route details reply, and also opens
	 * the route stop list when tapped.
	 */
	LinearLayout circle;
	GridView sylbuslist;
	/**
	 * Rewritten by each background task from the "route_id" preference, and then by the globals
	 * driver id whenever that is not null.
	 */
	String route_id;
	SharedPreferences preferences;
	/**
	 * Set true on start and false on stop. Timer ticks and the end-time check both read it, so a
	 * tick that fires after stopping sends nothing and a late reply does not click stop a second
	 * time.
	 */
	AtomicBoolean busFlag;
	/**
	 * A new Timer is created on every start tap and cancelled on stop and in onDestroy. The stop
	 * button is only visible after a start, so this is set whenever stop cancels it.
	 */
	Timer timer;
	TextView header_tv;
	TextView iv_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver);
		busFlag = new AtomicBoolean(true);
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Driver");

		iv_home = (TextView) findViewById(R.id.iv_hometxt);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setText("CHANGEROUTE");
		startbus = (ImageView) findViewById(R.id.startbus);
		stopbus = (ImageView) findViewById(R.id.stopbus);
		new Handler();

		preferences = PreferenceManager.getDefaultSharedPreferences(DriverActivity.this);
		// Read once here and captured by the start listener. The value must be a decimal count of
		// milliseconds, for example "30000" for one post every 30 seconds, and later changes take
		// effect only when the activity is created again.
		String timeinterval = preferences.getString("LIVE_TRACKING_INTERVEL", "");

		startbus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startbus.setVisibility(View.GONE);
				stopbus.setVisibility(View.VISIBLE);
				iv_home.setVisibility(View.GONE);

				// Sends the current location periodically while tracking is active
				busFlag.set(true);
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread; the flag check skips ticks that were
						// still queued when stop was tapped.
						if(busFlag.get())
							new StartGetIO().execute();

					}
				};
				timer = new Timer();
				// The first post happens immediately (delay 0), then one follows per interval,
				// measured from the scheduled start times.
				timer.scheduleAtFixedRate(task,0l,Integer.parseInt(timeinterval));
			}
		});

		stopbus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				stopbus.setVisibility(View.GONE);
				// The stop request goes out before the flag and timer are cleared; its reply only
				// shows a dialog.
				new StopGetIO().execute();
				startbus.setVisibility(View.VISIBLE);
				iv_home.setVisibility(View.VISIBLE);
				busFlag.set(false);
				timer.cancel();

			}
		});

		circle= (LinearLayout) findViewById(R.id.circleView);
		circle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent circlelist = new Intent(DriverActivity.this,RouteDriverList.class);
				startActivity(circlelist);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

			}
		});
		globals = (Globals) getApplication();
		// This label is hidden while tracking runs, so a different route can only be chosen while
		// stopped. DriverBusRoutes then sets the globals driver id that later requests use.
		iv_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(DriverActivity.this, DriverBusRoutes.class);
				startActivity(in);
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});

		// Fetches the route details once per creation; the end time it saves is what StartGetIO
		// later compares against.
		new LongRunningGetIO().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}


	/**
	 * When maxva is above minva, the result lies in [minva, maxva), and the cast truncates toward
	 * zero. The callers here pass (2, 255), making maxva 2 and minva 255, so the value is 255 -
	 * 253 * random, which ranges from 255 down to 2.
	 */
	public int rand(int maxva, int minva){
		return (int)(Math.random()*(maxva-minva)+minva);
	}

	/**
	 * Prefers the GPS provider's cached fix. If there is none, it asks for the best enabled
	 * provider with coarse accuracy and returns that provider's cached fix, which may still be
	 * null. No new fix is requested.
	 */
	private Location getMyLocation(){
		// Get the location manager
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE) ;
		Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(myLocation ==null){
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			String provider = locationManager.getBestProvider(criteria, true);
			myLocation = locationManager.getLastKnownLocation(provider);
		}
		return myLocation;
	}

	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
	    /**
	     * Reads the whole body in 4096-byte chunks until read returns -1, decoding each chunk
	     * separately with the platform default charset.
	     */
	    protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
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
	       	 HttpContext localContext = new BasicHttpContext();
	       	route_id = preferences.getString("route_id","");
		       	System.out.println("prefer_route_id ::: "+route_id);
	       	// The globals driver id, set when a route is chosen in DriverBusRoutes, takes
	       	// precedence over the stored preference.
	       	if (globals.getDriverid() != null){
	       	 route_id = globals.getDriverid();}
	       	 String msgurl = "http://school-server.example/schoolapp/Masters/"
	                  +"getRouteDetails?"
	                  +"route_id="+route_id;
	       	
	       	 System.out.println("drivermap locid ::: "+route_id);
	                  	
	       	 // Only spaces are escaped; every other character of the route id goes into the URL
	       	 // unchanged.
	       	 String url = msgurl.replaceAll(" ", "%20");
	       	 HttpPost httpGet = new HttpPost(url);
	       	 httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");
	       	 String text = null;
	       	 try {
	       		 HttpResponse response = httpClient.execute(httpGet, localContext);
	       		 HttpEntity entity = response.getEntity();
	       		 text = getASCIIContentFromEntity(entity);
	       	 }
	       	 catch (Exception e) {
	       		 System.out.println(e.getLocalizedMessage());
	       		 text = e.getLocalizedMessage();
	       	 }
	       	 return text;
	    	}
	    	
	      
	    	@Override
		  	protected void onPostExecute(String results) {
		    	System.out.println("driverresultslist:" + results);
		  		// A status other than "Success", compared ignoring case, leaves the screen
		  		// unchanged and stores no end time.
		  		if (results!=null) {
		  			try
		  			{
		  				JSONObject jsonObj = new JSONObject(results);
		  				String status = jsonObj.getString("status");
		  				System.out.println("driverresultslist:" + results);
		  				System.out.println("driverstatuslist:" + status);
		  				if(status.equalsIgnoreCase("Success")) {
		  					System.out.println("driverliststatus ::: "+ status);
		  					
		  					JSONObject busData = jsonObj.getJSONObject("data");
		  					String busroute_name = busData.getJSONObject("Route").getString("route_name");
		  					String endtime = busData.getJSONObject("Route").getString("end_time");

		  					System.out.println("busroute_name ::: "+endtime);
		  					
		  					// The end time is kept both in globals and in the "end_time"
		  					// preference, which StartGetIO reads on every reply to decide when to
		  					// stop.
		  					globals.setEndtime(endtime);

		  					SharedPreferences preferences = PreferenceManager.
		  							getDefaultSharedPreferences(DriverActivity.this);
		  					SharedPreferences.Editor editor = preferences.edit();
		  					editor.putString("end_time", globals.getEndtime());
		  					editor.commit();

		  					int minValue = 2;
		  					int maxValue = 255;
		  					// Each colour channel ends up between 2 and 255 (see rand). The circle
		  					// receives a radius of 200 and the route name as its label, and is
		  					// centred horizontally in the circle layout.
		  					int red= (int)Math.floor(rand(minValue, maxValue));
		  					int green = (int)Math.floor(rand(minValue, maxValue));
		  					int blue = (int)Math.floor(rand(minValue, maxValue));
		  					int radius = 200;
		  					CircleDrawing imageView = new CircleDrawing(DriverActivity.this,red, green, blue, radius,busroute_name);

		  					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		  					params.gravity = Gravity.CENTER_HORIZONTAL;
		  					imageView.setLayoutParams(params);
		  					circle.addView(imageView);
		  				}
		  			} catch (JSONException e) {
		  				e.printStackTrace();
		  				Toast toast1 = Toast.makeText(getBaseContext(),"Connection refused", Toast.LENGTH_LONG);
		  				toast1.show();
		  			}
		  		}
		  	}
	}



	private class StartGetIO extends AsyncTask<Void, Void, String> {
	    protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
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
	       	 HttpContext localContext = new BasicHttpContext();
	       	SharedPreferences preferences = PreferenceManager.
			getDefaultSharedPreferences(DriverActivity.this);
        	route_id = preferences.getString("route_id","");
       	if (globals.getDriverid() != null){
       		route_id = globals.getDriverid();}

	       	 // With no last known location, the task returns null and onPostExecute does nothing,
	       	 // so no position is posted on that tick.
	       	 if (getMyLocation() == null)
	       		 return null;

	       	 System.out.println("http://school-server.example/schoolapp/Masters/"
	                  +"setLiveTrackDetails?"
	                  +"route_id="+route_id+"&latitude="+getMyLocation().getLatitude()+"&longitude="+getMyLocation().getLongitude());
	      	 // Each getMyLocation call queries the location manager again. is_firsttime is always
	      	 // 0 for these periodic posts.
	      	 String msgurl = "http://school-server.example/schoolapp/Masters/"
	                  +"setLiveTrackDetails?"
	                  +"route_id="+route_id+"&latitude="+getMyLocation().getLatitude()+"&longitude="+getMyLocation().getLongitude()+"&is_firsttime=0";

	       	 System.out.println("logitude ::: "+getMyLocation().getLongitude());
	                  	
	       	 String url = msgurl.replaceAll(" ", "%20");
	       	 HttpPost httpGet = new HttpPost(url);
	       	 httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");
	       	 String text = null;
	       	 try {
	       		 HttpResponse response = httpClient.execute(httpGet, localContext);
	       		 HttpEntity entity = response.getEntity();
	       		 text = getASCIIContentFromEntity(entity);
	       	 }
	       	 catch (Exception e) {
	       		 System.out.println(e.getLocalizedMessage());
	       		 text = e.getLocalizedMessage();
	       	 }
	       	 return text;
	    	}

		@Override
		@SuppressLint("SimpleDateFormat") protected void onPostExecute(String results) {
			System.out.println("driverstart resultslist :::" + results);
			try
			{
				if (results!=null) {
					JSONObject jsonObj = new JSONObject(results);
					String status = jsonObj.getString("status");
					if(status.equalsIgnoreCase("Success")) {
						// Both times parse as a time of day on the epoch date in UTC, so only
						// hours, minutes and seconds are compared. For example, end_time
						// "08:30:00" gives 30600000 ms and a reply of "08:31:05" gives 30665000
						// ms, which triggers the stop.
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						// Here data must be a plain HH:mm:ss string, unlike the object the other
						// replies carry.
						String busData = jsonObj.getString("data");
						String endtime = PreferenceManager.
								getDefaultSharedPreferences(DriverActivity.this).getString("end_time","");

						Date bustime=null, endTime = null;
						try {
							bustime = sdf.parse(busData);
							endTime = sdf.parse(endtime);
							System.out.println("endTime ::: "+endTime.getTime());
						} catch (ParseException e) {
							e.printStackTrace();
							// An unparseable value, such as an empty end_time when the route
							// details never loaded, ends the check silently and tracking
							// continues.
							return;
						}

						// Stop tracking once the route's end time has passed
						if(busFlag.get() && endTime.getTime() < bustime.getTime()) {
							// performClick runs the stop listener, which sends the stop request,
							// clears the flag and cancels the timer.
							stopbus.performClick();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast toast1 = Toast.makeText(getBaseContext(),"Connection refused", Toast.LENGTH_LONG);
				toast1.show();
			}
		}
	}


	private class StopGetIO extends AsyncTask<Void, Void, String> {
		protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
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
			HttpContext localContext = new BasicHttpContext();
			SharedPreferences preferences = PreferenceManager.
					getDefaultSharedPreferences(DriverActivity.this);
			route_id = preferences.getString("route_id","");
			if (globals.getDriverid() != null){
				route_id = globals.getDriverid();}

			String msgurl = "http://school-server.example/schoolapp/Masters/"
					+"stopLiveTracking?"
					+"route_id="+route_id;

			String url = msgurl.replaceAll(" ", "%20");
			HttpPost httpGet = new HttpPost(url);
			httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");
			String text = null;
			try {
				HttpResponse response = httpClient.execute(httpGet, localContext);
				HttpEntity entity = response.getEntity();
				text = getASCIIContentFromEntity(entity);
			}
			catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
				text = e.getLocalizedMessage();
			}
			return text;
		}

		@Override
		@SuppressLint("SimpleDateFormat") protected void onPostExecute(String results) {
			System.out.println("driverstart resultslist :::" + results);
			if (results!=null) {
				try
				{
					JSONObject jsonObj = new JSONObject(results);
					String status = jsonObj.getString("status");
					if(status.equalsIgnoreCase("Success")) {

						// A success reply whose data is not a JSON object throws here, so the
						// toast appears instead of the dialog.
						JSONObject busData = jsonObj.getJSONObject("data");

						AlertDialog.Builder alert = new AlertDialog.Builder(DriverActivity.this);
						alert.setTitle("SchoolApp");
						alert.setMessage("Live tracking stopped.");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});

						// The dialog's Ok button only dismisses it.
						alert.show();
					}
				} catch (JSONException e) {
				e.printStackTrace();
				Toast toast1 = Toast.makeText(getBaseContext(),"Connection refused", Toast.LENGTH_LONG);
				toast1.show();
			}
		}
	}

	}
}
