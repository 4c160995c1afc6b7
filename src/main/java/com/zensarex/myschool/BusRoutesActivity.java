/*
 * Shows one bus route. onCreate starts a background task that picks a route id, fetches that
 * route's stops from the portal server and, on a Success reply, fills the stop list with a
 * DriverAdapter and adds a circle labelled with the route name in a random colour. The route id
 * comes from the logged-in user's row in the students table unless the intent carries "routeId".
 * The back arrow finishes the screen with a slide animation.
 */
package com.zensarex.myschool;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.driver.DriverAdapter;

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

/**
 * Shows a bus route (its name in a circle) and its stops with their times.
 * Started with a plain startActivity, not as a tab child: by MyKidActivity
 * (bus tile, extra "id") for the student's own route, and by BusRoutesList
 * with the extra "routeId" for the route picked there.
 */
public class BusRoutesActivity extends BaseActivity {

	ListView stoplist;
	ImageView backBtn;
	/**
	 * Written by doInBackground on the worker thread and used only there.
	 */
	String route_id;
	TextView header_tv;
	Globals globals;

	/**
	 * Container that the route circle is added to after a successful load.
	 */
	LinearLayout circleimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showroutelist);
		globals = ((Globals) getApplication());
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Bus Route");

		circleimg = (LinearLayout) findViewById(R.id.rootcircleView);

		stoplist = (ListView) findViewById(R.id.notificationlist);

		backBtn = (ImageView) findViewById(R.id.backarrow);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the slide animation applies to leaving this screen.
				overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
			}

		});

		// One fetch per onCreate; nothing repeats it.
		new LongRunningGetIO().execute();
	}

	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {

		protected String getASCIIContentFromEntity(HttpEntity entity)
				throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			// Starting at 1 makes the loop run at least once; it stops when read returns -1 at end
			// of stream.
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

			// the route of the student shown (a parent may have switched child), as synced
			Cursor cursor = DataBaseHelper.getDBHelper(getBaseContext()).getReadableDatabase()
					.rawQuery("SELECT route_id FROM students WHERE user_id = ?", new String[] { globals.getLoggedInUserId() });
			// With no matching row or a null route_id the id becomes "", and the request is still
			// sent with an empty route_id.
			route_id = cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
			cursor.close();

			// a route picked in BusRoutesList takes precedence
			if (getIntent().getStringExtra("routeId") != null) {
				// Overrides the synced route whenever the extra is present.
				route_id = getIntent().getStringExtra("routeId");
			}

			System.out.println("bus route_id ::: " + route_id);

			String msgurl = "http://school-portal.example/portal/Masters/getRouteStopDetails?route_id="
					+ route_id;

			// Only spaces are escaped; any other character is sent as is.
			String url = msgurl.replaceAll(" ", "%20");

			// The request is a POST with the route id in the query string and no body.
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
				// The exception message becomes the result; onPostExecute ignores a null message
				// and sends any other text to the JSON parser, which ends in the toast branch.
				return e.getLocalizedMessage();
			}

			return text;
		}

		protected void onPostExecute(String results) {

			System.out.println("bus route ::: " + results);

			// A null result leaves the screen empty with no message.
			if (results != null) {

				try {

					JSONObject jsonObj = new JSONObject(results);

					String status = jsonObj.getString("status");

					// Any status other than Success is ignored silently.
					if (status.equalsIgnoreCase("Success")) {

						JSONObject busData = jsonObj.getJSONObject("data");

						JSONObject Busroute = busData.getJSONObject("Route");
						String busroute_name = Busroute.getString("route_name");

						// The whole RouteDetails array goes to DriverAdapter, which builds one row
						// per stop.
						JSONArray stops = busData.getJSONArray("RouteDetails");

						DriverAdapter adapter = new DriverAdapter(
								BusRoutesActivity.this, stops);

						stoplist.setAdapter(adapter);

						int radiusMarge = 200;

						// Each colour channel is rand(2, 255), an int from 2 to 255, so the
						// circle's colour changes on every load.
						CircleDrawing imageView = new CircleDrawing(
								BusRoutesActivity.this,
								(int) Math.floor(rand(2, 255)),
								(int) Math.floor(rand(2, 255)),
								(int) Math.floor(rand(2, 255)), radiusMarge, busroute_name);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						params.gravity = Gravity.CENTER_HORIZONTAL;

						imageView.setLayoutParams(params);

						circleimg.addView(imageView);
					}

				} catch (JSONException e) {
					e.printStackTrace();

					// Any missing key or malformed reply lands here, including a reply whose
					// status is not read.
					Toast toast1 = Toast.makeText(getBaseContext(),
							"Connection refused", Toast.LENGTH_LONG);
					toast1.show();
				}
			}
		}
	}

	private int rand(int lowerBounds, int upperBounds) {
		// Math.random() times (2 - 255) plus 255 gives a value above 2 and at most 255; for
		// example 0.5 gives 255 - 126.5 = 128.5, truncated to 128.
		return (int) (Math.random() * (lowerBounds - upperBounds) + upperBounds);
	}

}
