/*
 * Lists the bus routes for the logged-in user's location in a grid and opens the selected route.
 * onCreate wires the back arrow and the grid click handler, then starts LongRunningGetIO, which
 * posts to the routes endpoint off the main thread and returns the raw response text.
 * onPostExecute parses that text, keeps the data array in studentData and hands it to
 * BusRoutesAdapter. A later grid click reads the same array by position and passes the route's id
 * to BusRoutesActivity as the routeId extra.
 */
package com.zensarex.myschool;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SyllabusDetails;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

public class BusRoutesList extends BaseActivity{
	GridView sylbuslist;
	DataBaseHelper dbhelper;
	Button download;
	ImageView backarrow;
	TextView sylabusClassHeader;
	List<SyllabusDetails> lsd;
	String userid, busroute;
	TextView header_tv;
	public Context context;
	Globals globals;
	/**
	 * Route array from the last successful response. It is filled in onPostExecute and read by the
	 * click listener by position, so the adapter's row order has to match the array order.
	 */
	JSONArray studentData;
	JSONObject busroutedata;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_view);
		header_tv =(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Bus Routes");
		download = (Button)findViewById(R.id.download);
		// The shared grid layout's download button is hidden on this screen.
		download.setVisibility(View.GONE);
		backarrow =(ImageView)findViewById(R.id.backarrow);
		// Closes the screen and plays the right-slide animation. overridePendingTransition is
		// called after finish so that the animation applies to this exit.
		backarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("1111111111111111111");
				finish();
				overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
				
			}
		});
		globals = (Globals) getApplication();
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		userid = globals.getLoggedInUserId();
		sylbuslist=(GridView)findViewById(R.id.grid_view);
		// The grid has no rows until onPostExecute sets the adapter, so studentData is already
		// assigned when a click arrives. If parsing fails, the exception is printed and
		// BusRoutesActivity still starts, but without a routeId extra.
		sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		    	Intent bus = new Intent(BusRoutesList.this , BusRoutesActivity.class);
		      try {
					// Route holds JSON text rather than a nested object, so it is parsed a second
					// time to reach its id.
					busroute = studentData.getJSONObject(position).getString("Route");
					busroutedata = new JSONObject(busroute);
					System.out.println("rootid ::: "+busroutedata.getString("id"));
					bus.putExtra("routeId", busroutedata.getString("id"));
					System.out.println("iddddddd::: "+busroutedata.getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		      	startActivity(bus);
		      	overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
		    }
		});
		// The grid stays empty until the task delivers its result to onPostExecute.
		new LongRunningGetIO().execute();
	}
	@Override
	public void onBackPressed() {
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read.
	 * Neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while ((read = in.read(buffer)) != -1) {
	      out.write(buffer, 0, read);
	    }
	}
	
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
		/**
		 * Reads the whole entity body in 4096-byte chunks and decodes each chunk with the platform
		 * default charset. The loop ends as soon as read returns -1 or 0.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity)throws IllegalStateException, IOException {


			// Get Contents from http response entity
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
			// Create Request to server and get response

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			
			// Execute HTTP Post Request
			System.out.println("11111 ::: " +globals.getLocid());
			
		      	
		      // The location id from Globals is appended as a query parameter. Afterwards spaces
		      // in the whole URL are replaced with %20, which is the only escaping applied.
		      String msgurl = "http://school-server.example/school/Masters/getAllRoutes?location_id="+globals.getLocid();
		      System.out.println("map locid ::: " +globals.getLocid());
		      String url = msgurl.replaceAll(" ", "%20");
		     
				HttpPost httpGet = new HttpPost(url);
				 httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");
	
			// On any exception the error message itself becomes the result. That text is not JSON,
			// so onPostExecute falls into its JSONException branch and shows the toast; a null
			// message makes onPostExecute do nothing.
			String text = null;
			try
			{
			
				HttpResponse response = httpClient.execute(httpGet, localContext);
				final HttpEntity entity = response.getEntity();
				
				text = getASCIIContentFromEntity(entity);

				} catch (Exception e) {
					System.out.println(e.getLocalizedMessage());
					text= e.getLocalizedMessage();
				}
				return text;	
		}

		@Override
		protected void onPostExecute(String results) {
			
			System.out.println("resultslist:"+results);
			if (results != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(results);
					String status = jsonObj.getString("status");
					System.out.println("resultslist:"+results);
					System.out.println("statuslist:"+status);
					// Any other status leaves the grid empty and shows no message.
					if(status.equalsIgnoreCase("Success")){
						System.out.println("liststatus ::: "+status);
						studentData = jsonObj.getJSONArray("data");
						// Reading the first route's id up front means an empty data array throws
						// JSONException. That leads to the toast rather than an empty grid.
						busroute = studentData.getJSONObject(0).getString("Route");
						busroutedata = new JSONObject(busroute);
						System.out.println("rootid ::: "+busroutedata.getString("id"));
						System.out.println("studentData.length() ::: "+studentData.length());
						
						BusRoutesAdapter adapter = new BusRoutesAdapter(BusRoutesList.this,studentData);
						sylbuslist.setAdapter(adapter);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Toast toast1 = Toast.makeText(getBaseContext(), "Connection refused", Toast.LENGTH_LONG);
					toast1.show();
				}
			}
		}
	}



}
