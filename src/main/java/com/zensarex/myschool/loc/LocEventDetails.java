/*
 * Shows one event passed in the intent extras, and for eventType 2 also offers accept and reject
 * buttons that send the decision to the server. The "eventName" extra picks one of three layouts
 * ("parents", "fieldtrip" or any other value); they differ in which date views stay visible. Each
 * button checks connectivity, shows a blocking spinner and runs LongRunningGetIO. When the task
 * finishes, onPostExecute dismisses the spinner and, on accept, deletes the local event row whose
 * id the server returned. It then starts a LocalDBUpdater resync and steps back twice in the
 * parent TabGroupActivity. The hardware back button does nothing, so navigation goes only through
 * the on-screen arrow.
 */
package com.zensarex.myschool.loc;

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

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.EventRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class LocEventDetails extends BaseActivity {

	TextView header_tv;
	ImageView iv;
	String eventName;
	EventRowItem eventdata;
	Button accept;
	Button reject, cantsay;
	/**
	 * acceptDialog and rejectDialog cover the server request and are created only when their
	 * button is tapped, so either may still be null. progressBar covers the resync that follows a
	 * response.
	 */
	ProgressDialog progressBar, acceptDialog, rejectDialog;

	DataBaseHelper dbhelper;
	Globals globals;
	String student_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_details);
		System.out.println("dsf asdf asdf" + this.getParent());
		globals = ((Globals) getApplication());
		dbhelper = DataBaseHelper.getDBHelper(this.getBaseContext());

		Bundle extras = getIntent().getExtras();
		this.eventName = extras.getString("eventName");
		eventdata = (EventRowItem) getIntent().getSerializableExtra(
				"eventData");
		
		// Only eventType 2 makes the accept and reject buttons visible and wires them up; for
		// other types they keep the layout's visibility.
		if (extras.getInt("eventType") == 2) {
			accept = (Button) findViewById(R.id.accept);
			reject = (Button) findViewById(R.id.reject);
			reject.setVisibility(View.VISIBLE);
			accept.setVisibility(View.VISIBLE);
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The request is sent only if network info exists and is both available and
					// connected; otherwise an alert is shown and nothing is sent.
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {
						// The parent is used as the dialog context because this activity is hosted
						// in a TabGroupActivity. The dialog cannot be cancelled, so it stays up
						// until onPostExecute dismisses it.
						acceptDialog = new ProgressDialog(getParent(),
								ProgressDialog.THEME_HOLO_LIGHT);
						acceptDialog.setMessage("Loading....");
						acceptDialog.setIndeterminate(true);
						acceptDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						acceptDialog.setCancelable(false);
						acceptDialog.show();

						// The user id and event id travel in the query string. The tag "accept"
						// tells onPostExecute to delete the local event row before resyncing.
						new LongRunningGetIO("http://school-server.example/portal/Masters/approveEvent?user_id="
								+ globals.getLoggedInUserId() + "&event_id="
								+ eventdata.getEventId(), "accept")
								.execute();
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						// The empty listener means "Ok" only closes the alert.
						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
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
						rejectDialog = new ProgressDialog(getParent(),
								ProgressDialog.THEME_HOLO_LIGHT);
						rejectDialog.setMessage("Loading....");
						rejectDialog.setIndeterminate(true);
						rejectDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						rejectDialog.setCancelable(false);
						rejectDialog.show();

						// With the "reject" tag, onPostExecute skips the local delete and only
						// resyncs.
						new LongRunningGetIO("http://school-server.example/portal/Masters/rejectEvent?user_id="
								+ globals.getLoggedInUserId() + "&event_id="
								+ eventdata.getEventId(), "reject")
								.execute();
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								});
						alert.show();
					}

				}
			});
		}

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Event Details");
		iv = (ImageView) findViewById(R.id.backarrow);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();

			}
		});

		System.out.println("field ::: " + extras.getInt("eventType"));
		System.out.println("eventName ::: " + this.eventName);
		
		// "parents" keeps the date and "at" views visible. The other two branches hide them.
		if(this.eventName.equals("parents"))
		{
			EventRowItem data = ((EventRowItem) extras.getSerializable("eventData"));
			TextView eventName = (TextView) findViewById(R.id.eventName);
			eventName.setText(data.getEventtitle());
			
			String event=data.getEventClass();
			// The event class text must contain at least two "- " separators; part 1 is shown as
			// the class and part 2 as the section. For example, "A- 5- B" splits into ["A", "5",
			// "B"].
			String[] evntc=event.split("- ");
			
			TextView evntcls= (TextView) findViewById(R.id.textView4);
			TextView evntcl= (TextView) findViewById(R.id.MediaText);
			TextView evntcll= (TextView) findViewById(R.id.eventcls);
			evntcl.setVisibility(View.VISIBLE);
			evntcll.setVisibility(View.VISIBLE);
			evntcls.setVisibility(View.VISIBLE);
			evntcls.setText(evntc[1]);
			TextView evntsec= (TextView) findViewById(R.id.eventclss);
			evntsec.setVisibility(View.VISIBLE);
			evntsec.setText(evntc[2]);
			

			TextView eventTime = (TextView) findViewById(R.id.eventTime);
			eventTime.setText(data.getEventsubtitle());

			TextView eventDate = (TextView) findViewById(R.id.eventDate);
			eventDate.setText(data.getEventTime());

			TextView eventVenue = (TextView) findViewById(R.id.eventVenue);
			eventVenue.setText(data.getEventVenue());

			TextView eventDesc = (TextView) findViewById(R.id.eventDescription);
			eventDesc.setText(data.getEventDescription());
			
		}
		else if(this.eventName.equals("fieldtrip"))
		{
			EventRowItem data = ((EventRowItem) extras.getSerializable("eventData"));
			TextView eventName = (TextView) findViewById(R.id.eventName);
			TextView view=(TextView) findViewById(R.id.eventon);
			TextView eveat=(TextView) findViewById(R.id.eventat);
			
			String event=data.getEventClass();
			String[] evntc=event.split("- ");
			
			TextView evntcls= (TextView) findViewById(R.id.textView4);
			TextView evntcl= (TextView) findViewById(R.id.MediaText);
			TextView evntcll= (TextView) findViewById(R.id.eventcls);
			evntcl.setVisibility(View.VISIBLE);
			evntcll.setVisibility(View.VISIBLE);
			evntcls.setVisibility(View.VISIBLE);
			evntcls.setText(evntc[1]);
			TextView evntsec= (TextView) findViewById(R.id.eventclss);
			evntsec.setVisibility(View.VISIBLE);
			evntsec.setText(evntc[2]);
			
			// Field trips hide the date view and the "at" label, although text is still written
			// into the date view below.
			TextView evedate=(TextView) findViewById(R.id.eventDate);
			evedate.setVisibility(View.GONE);
			eveat.setVisibility(View.GONE);
			
			eventName.setText(data.getEventtitle());

			TextView eventTime = (TextView) findViewById(R.id.eventTime);
			eventTime.setText(data.getEventsubtitle());

			// eventTime1 looks up the same eventDate view that was hidden above.
			TextView eventTime1 = (TextView) findViewById(R.id.eventDate);
			eventTime1.setText(data.getEventTime());

			TextView eventVenue = (TextView) findViewById(R.id.eventVenue);
			eventVenue.setText(data.getEventVenue());

			TextView eventDesc = (TextView) findViewById(R.id.eventDescription);
			eventDesc.setText(data.getEventDescription());
		}
		else
		{
			EventRowItem data = ((EventRowItem) extras.getSerializable("eventData"));
			TextView eventName = (TextView) findViewById(R.id.eventName);
			TextView view=(TextView) findViewById(R.id.eventon);
			TextView eveat=(TextView) findViewById(R.id.eventat);
			TextView evedate=(TextView) findViewById(R.id.eventDate);
			// For other event types only the date view is hidden here, and the "at" label is
			// hidden further down.
			evedate.setVisibility(View.GONE);
			
			String event=data.getEventClass();
			String[] evntc=event.split("- ");
			
			TextView evntcls= (TextView) findViewById(R.id.textView4);
			TextView evntcl= (TextView) findViewById(R.id.MediaText);
			TextView evntcll= (TextView) findViewById(R.id.eventcls);
			evntcl.setVisibility(View.VISIBLE);
			evntcll.setVisibility(View.VISIBLE);
			evntcls.setVisibility(View.VISIBLE);
			evntcls.setText(evntc[1]);
			TextView evntsec= (TextView) findViewById(R.id.eventclss);
			evntsec.setVisibility(View.VISIBLE);
			evntsec.setText(evntc[2]);
			
			eveat.setVisibility(View.GONE);
			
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
	 * The empty override swallows the hardware back key, leaving the back arrow as the way out.
	 */
	@Override
	public void onBackPressed() 
	{
		//Disable the Hard back Button
		
	}

	// start the service call
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
		/**
		 * url already carries the query parameters. name is the "accept" or "reject" tag that
		 * onPostExecute branches on.
		 */
		String url;
		String name;

		public LongRunningGetIO(String url, String name) {
			this.url = url;
			this.name = name;
		}

		/**
		 * Reads the whole body in 4096-byte chunks until read returns no bytes, decoding each
		 * chunk separately with the platform default charset.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity)
				throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			// n starts at 1 only so the loop body runs at least once.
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
			String text = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// A POST with a form content type is sent but no body is set, so all parameters go in
			// the URL.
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
				return null;
			}
			return text;

		}

		@Override
		protected void onPostExecute(String results) {
			// Both dialogs are checked because the task does not record which button started it.
			if (acceptDialog != null) {
				acceptDialog.dismiss();
			}
			if (rejectDialog != null) {
				rejectDialog.dismiss();
			}
			System.out.println("results:" + results);

			if (results != null) {
				JSONObject o = null;
				String id = null;
				try {
					// The response is expected to be a JSON object whose "data" value is an event
					// id. If parsing fails, id stays null and String.valueOf binds the text "null"
					// in the delete below.
					o = new JSONObject(results);
					id = o.getString("data");
				} catch (JSONException e1) {

				}

				if (name.equals("accept")) {
					SQLiteDatabase db = dbhelper.getReadableDatabase();
					// The id is passed as a bound ? argument rather than concatenated into the
					// SQL.
					Cursor cursor = db.rawQuery(
							"delete from events where id = ?",
							new String[] { String.valueOf(id) });
					System.out.println("length" + cursor.getCount());

				}

				// A new non-cancelable spinner on the parent is shown and handed to LocalDBUpdater
				// for the resync.
				progressBar = new ProgressDialog(getParent());
				progressBar.setCancelable(false);
				progressBar
						.setMessage("Data downloading ...do not close the app");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();

				LocalDBUpdater localDbUpdater = new LocalDBUpdater(
						globals.getLoggedInUserId(), globals.getFilesUrl(),
						getBaseContext(), globals, progressBar);

				// The updater receives the shared database helper and a sync date before
				// callService starts the download.
				localDbUpdater.setDBHelper(dbhelper);
				localDbUpdater.setSyncDate();
				localDbUpdater.callService();

				// backPressed is called twice on the parent group, for two back steps after the
				// decision.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
				back.backPressed();

			} else {
				// A null result means the request failed, so there is no resync and the screen
				// stays open.
				new AlertDialog.Builder(getParent()).setTitle("Network error")
						.setMessage("Unable to connect to the network. Please check your connection and try again later ")
						.setPositiveButton("Ok", null).show();
			}

		}
	}

}
