/*
 * Shows the stops of one bus route: onCreate wires the back arrow and starts a background task,
 * which posts to the portal's route-stop endpoint and returns the raw response text. Back on the
 * UI thread the task parses that text and, on a "Success" status, fills the list with the
 * RouteDetails array through DriverAdapter and adds a circle labelled with the route name. The
 * route id comes from the default shared preferences unless the globals hold a driver id, which
 * then replaces it.
 */
package com.zensarex.myschool.driver;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.CircleDrawing;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;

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

public class RouteDriverList extends BaseActivity{
	
	ListView notificationlist;
	ImageView backBtn;
	String route_id;
	SharedPreferences preferences;
	TextView iv_home;
	TextView header_tv;
	Globals globals; 

	LinearLayout circleimg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showroutelist);
		globals = ((Globals) getApplication());
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Stop List");
		
		circleimg = (LinearLayout)findViewById(R.id.rootcircleView);
		
		notificationlist=(ListView)findViewById(R.id.notificationlist);
		
		
		backBtn=(ImageView)findViewById(R.id.backarrow);
	        backBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					finish();
					overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
				}
	        	
	        });
	        
	        // The request runs off the main thread; its result reaches the views only through
	        // onPostExecute.
	        new LongRunningGetIO().execute();
	}
	
	
	
	
	private class LongRunningGetIO extends
			AsyncTask<Void, Void, String> {

		/**
		 * Reads the body in 4096-byte chunks until read returns -1; n starts at 1 only so the loop
		 * is entered, and each chunk is decoded with the platform default charset.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity)
				throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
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
			
			String text = null;
			
			
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RouteDriverList.this);
			// Stored in the activity's field from the background thread; an empty string is used
			// when no id was saved.
			route_id = preferences.getString("route_id", "");
			System.out.println("Driver_route_id ::: " + route_id);
			
			// the driver id from the globals takes precedence over the stored route id
			if (globals.getDriverid() != null) {

				route_id = globals.getDriverid();
				
			}

			String msgurl = "http://school-portal.example/portal/Masters/getRouteStopDetails?route_id="
					+route_id;

			 System.out.println("driver ::: "+ route_id);

			// Only spaces are encoded, as %20; any other character in route_id goes into the URL
			// unchanged.
			String url = msgurl.replaceAll(" ", "%20");

			// Sent as a POST with a form content type and no body; the id travels in the query
			// string.
			HttpPost httpGet = new HttpPost(url);
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");

			try {
				HttpResponse response = httpClient.execute(httpGet,
						localContext);
				HttpEntity entity = response.getEntity();
				text = getASCIIContentFromEntity(entity);
				
				

			} catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
				// The exception message is returned in place of a body, so onPostExecute fails to
				// parse it as JSON and shows the "Connection refused" toast; a null message makes
				// results null and nothing is shown.
				return e.getLocalizedMessage();
			}

			return text;

		}

		protected void onPostExecute(String results) {

			
			 System.out.println("driver ::: "+ results);
			
			if (results != null) {

				try {
					
					JSONObject jsonObj = new JSONObject(results);

					String status = jsonObj.getString("status");
					System.out.println("driver:"+results);
					System.out.println("driver:"+status);

					// Any other status leaves the list and the circle area unchanged, with no
					// message.
					if (status.equalsIgnoreCase("Success")) {

						
						 System.out.println("driver ::: "+ status);
						
						JSONObject busData = jsonObj.getJSONObject("data");
						
						
						JSONObject Busroute = busData.getJSONObject("Route");
						String busroute_name = Busroute.getString("route_name");
						
						
						JSONArray stops = busData.getJSONArray("RouteDetails");

						// A missing "data", "Route" or "RouteDetails" key, or a wrong type, throws
						// before this point and ends in the toast.
						DriverAdapter adapter = new DriverAdapter(
								RouteDriverList.this, stops);

						notificationlist.setAdapter(adapter);
						
						
						int radiusMarge =  200;

                        
						
						// The route circle has a fixed radius of 200 and a random color, each
						// channel from 2 to 255.
						CircleDrawing	imageView = new CircleDrawing(
								RouteDriverList.this,
									(int) Math.floor(rand(2, 255)),
										(int) Math.floor(rand(2, 255)),
											(int) Math.floor(rand(2, 255)), radiusMarge,busroute_name);

								
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									    LinearLayout.LayoutParams.WRAP_CONTENT,
									    LinearLayout.LayoutParams.WRAP_CONTENT);

										 
								params.gravity = Gravity.CENTER_HORIZONTAL;
								
								
								 imageView.setLayoutParams(params);
								 	
								 		// Added to the rootcircleView layout, centered
								 		// horizontally.
								 		circleimg.addView(imageView);
						
						
					}

				} catch (JSONException e) {
					e.printStackTrace();

					Toast toast1 = Toast.makeText(getBaseContext(),
							"Connection refused", Toast.LENGTH_LONG);
					toast1.show();
				}

			}

		}

	}
	
	
	/**
	 * Same helper as in the adapters: lowerBounds to upperBounds inclusive.
	 */
	public int rand(int lowerBounds, int upperBounds) {
		return (int) (Math.random() * (lowerBounds - upperBounds) + upperBounds);

	}
	
	
	
	
	

}
