/*
 * Shows the details of one event from the intent's "eventData" extra, inside a tab-group parent
 * activity that hosts its dialogs and handles its back navigation. When the "eventType" extra is
 * 1, it looks up the logged-in user's student id in the local SQLite database and checks
 * poll_events for a reply to this event. With no reply on record, it wires three buttons that post
 * poll choice 1, 2 or 3 to the school server through LongRunningGetIO. A non-null server reply
 * closes the spinners, starts a LocalDBUpdater refresh of the local database and returns to the
 * previous tab-group screen. Because getParent() is used for the dialogs and the parent check, a
 * null parent throws.
 */
package com.zensarex.myschool.teacher;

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

/**
 * The fields are shared between onCreate, the click listeners and the async task.
 */
public class TeacherEventDetail extends BaseActivity {
	ImageView iv;
	int id;
	TextView header_tv;
	Button accept, reject, cantsay;
	DataBaseHelper dbhelper;
	/**
	 * Read from the "eventData" extra; its event id goes into the poll lookup and into all three
	 * request URLs.
	 */
	EventRowItem eventdata;
	/**
	 * Created anew for each successful reply and handed to LocalDBUpdater; nothing in this class
	 * dismisses it.
	 */
	ProgressDialog progressBar;
	/**
	 * Like rejectDialog and cantsaydialog, this is created only when eventType is 1 and stays null
	 * otherwise, so onPostExecute checks each one for null.
	 */
	ProgressDialog acceptDialog;
	ProgressDialog rejectDialog;
	ProgressDialog cantsaydialog;
	Globals globals;
	/**
	 * Set by the students query in onCreate and sent with every poll request.
	 */
	String student_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_details);
		System.out.println("dsf asdf asdf" + this.getParent());
		globals = ((Globals) getApplication());

		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

		Bundle extras = getIntent().getExtras();
		// The same extra is read again later as data, so it must hold an EventRowItem or the cast
		// throws.
		eventdata = (EventRowItem) getIntent().getSerializableExtra("eventData");
		// A missing extras bundle throws here, since extras is dereferenced without a check.
		if (extras.getInt("eventType") == 1) {
			accept = (Button) findViewById(R.id.accept);
			reject = (Button) findViewById(R.id.reject);
			cantsay = (Button) findViewById(R.id.cantsay);
			reject.setBackgroundResource(R.drawable.deny);
			// Built on the parent activity, as are the alerts below, because this activity runs
			// inside a tab group.
			acceptDialog = new ProgressDialog(this.getParent(), AlertDialog.THEME_HOLO_LIGHT);
			acceptDialog.setMessage("Loading....");
			acceptDialog.setIndeterminate(true);
			acceptDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			acceptDialog.setCancelable(false);
			rejectDialog = new ProgressDialog(this.getParent(), AlertDialog.THEME_HOLO_LIGHT);
			rejectDialog.setMessage("Loading....");
			rejectDialog.setIndeterminate(true);
			rejectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			rejectDialog.setCancelable(false);
			cantsaydialog = new ProgressDialog(this.getParent(), AlertDialog.THEME_HOLO_LIGHT);
			cantsaydialog.setMessage("Loading....");
			cantsaydialog.setIndeterminate(true);
			cantsaydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			cantsaydialog.setCancelable(false);
			SQLiteDatabase db=dbhelper.getReadableDatabase();
			// The logged-in user id is joined straight into the SQL text.
			Cursor cursor = db.rawQuery("SELECT id from students where user_id = " + globals.getLoggedInUserId(), null);
			System.out.println("length" + cursor.getCount());
			// If several rows match, student_id ends at the last row's id. If none match, it keeps
			// its earlier value, which is null on a fresh activity.
			if (cursor.moveToFirst()) {
				Integer i = 0;
				do {
					student_id = cursor.getString(0);
					i++;
				} while (cursor.moveToNext());
			}
			cursor.close();
			// A matching row means a reply is already stored, so the button setup below is skipped
			// and the buttons keep their layout visibility.
			Cursor pollcursor = db.rawQuery("select * from poll_events where event_id=" + eventdata.getEventId() + " and student_id=" + student_id, null);
			System.out.println("length" + pollcursor.getCount());
			// With no stored reply, the three buttons are hidden but still get listeners. The
			// parent check further down can make accept and reject visible again.
			if (pollcursor.getCount() == 0) {
				cantsay.setVisibility(View.GONE);
				accept.setVisibility(View.GONE);
				reject.setVisibility(View.GONE);
				accept.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

						// All three checks are needed, since getActiveNetworkInfo returns null
						// when there is no default network.
						if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
							acceptDialog.show();
							// Accept sends choice 1, reject sends 2 and cantsay sends 3. All three
							// go through the same task class.
							new LongRunningGetIO("http://school-server.example/portal/Masters/addPollEvent?student_id=" + student_id + "&event_id=" + eventdata.getEventId() + "&poll_choice_type_id=1").execute();
						} else {
							// The Ok handler is empty, so tapping it only closes the alert.
							AlertDialog.Builder alert = new AlertDialog.Builder(TeacherEventDetail.this.getParent());
							alert.setTitle("Network error");
							alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
							alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

								}
							});
							alert.show();
						}
					}
				});
				reject.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

						if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
							rejectDialog.show();
							new LongRunningGetIO("http://school-server.example/portal/Masters/addPollEvent?student_id=" + student_id + "&event_id=" + eventdata.getEventId() + "&poll_choice_type_id=2").execute();
						} else {
							AlertDialog.Builder alert = new AlertDialog.Builder(TeacherEventDetail.this.getParent());
							alert.setTitle("Network error");
							alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
							alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

								}
							});
							alert.show();
						}
					}
				});
				cantsay.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

						if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
							cantsaydialog.show();
							new LongRunningGetIO("http://school-server.example/portal/Masters/addPollEvent?student_id=" + student_id + "&event_id=" + eventdata.getEventId() + "&poll_choice_type_id=3").execute();
						} else {
							AlertDialog.Builder alert = new AlertDialog.Builder(TeacherEventDetail.this.getParent());
							alert.setTitle("Network error");
							alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
							alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

								}
							});
							alert.show();
						}
					}
				});
			}
		}
		// The string form of an object starts with its class name. When the parent matches, accept
		// and reject are shown even if the eventType block hid them or never ran.
		if (this.getParent().toString().contains("com.fenmelin.TabGroupLocActivity")) {

			accept = (Button) findViewById(R.id.accept);
			reject = (Button) findViewById(R.id.reject);
			accept.setVisibility(View.VISIBLE);
			reject.setVisibility(View.VISIBLE);

		}

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Event Details");

		iv = (ImageView) findViewById(R.id.backarrow);
		iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Back navigation goes through the tab group's own handler because onBackPressed
				// below is empty.
				TabGroupActivity back = (TabGroupActivity) TeacherEventDetail.this.getParent();
				back.backPressed();
			}
		});

		// This is the same eventType value checked earlier. Here it picks which set of detail
		// fields is filled.
		id = getIntent().getExtras().getInt("eventType");

		System.out.println("hai::::" + getIntent().getExtras().getInt("eventType"));
		if (id == 1) {
			EventRowItem data = (EventRowItem) extras.getSerializable("eventData");
			TextView eventName = (TextView) findViewById(R.id.eventName);
			eventName.setText(data.getEventtitle());
			TextView eventTime = (TextView) findViewById(R.id.eventTime);
			eventTime.setText(data.getEventsubtitle());
			TextView eventTime1 = (TextView) findViewById(R.id.eventDate);
			System.out.println("time::::" + data.getEventTime());
			String event = data.getEventClass();
			// Splitting on dash-space needs at least three parts: index 1 is the class and index 2
			// the section. For "Event- 5- B" this gives [Event, 5, B]; fewer parts throw
			// ArrayIndexOutOfBoundsException.
			String[] evntc = event.split("- ");
			TextView evntcls = (TextView) findViewById(R.id.textView4);
			TextView evntcl = (TextView) findViewById(R.id.MediaText);
			TextView evntcll = (TextView) findViewById(R.id.eventcls);
			evntcl.setVisibility(View.VISIBLE);
			evntcll.setVisibility(View.VISIBLE);
			evntcls.setVisibility(View.VISIBLE);
			evntcls.setText(evntc[1]);
			TextView evntsec = (TextView) findViewById(R.id.eventclss);
			evntsec.setVisibility(View.VISIBLE);
			evntsec.setText(evntc[2]);

			eventTime1.setText(data.getEventTime());
			TextView eventVenue = (TextView) findViewById(R.id.eventVenue);
			eventVenue.setText(data.getEventVenue());
			TextView eventDesc = (TextView) findViewById(R.id.eventDescription);
			eventDesc.setText(data.getEventDescription());
		} else {
			EventRowItem data = (EventRowItem) extras.getSerializable("eventData");
			TextView eventName = (TextView) findViewById(R.id.eventName);
			TextView view = (TextView) findViewById(R.id.eventon);
			TextView evedate = (TextView) findViewById(R.id.eventDate);

			TextView eveat = (TextView) findViewById(R.id.eventat);
			String event = data.getEventClass();
			String[] evntc = event.split("- ");
			TextView evntcls = (TextView) findViewById(R.id.textView4);
			TextView evntcl = (TextView) findViewById(R.id.MediaText);
			TextView evntcll = (TextView) findViewById(R.id.eventcls);

			evntcl.setVisibility(View.VISIBLE);
			evntcll.setVisibility(View.VISIBLE);
			evntcls.setVisibility(View.VISIBLE);
			evntcls.setText(evntc[1]);
			TextView evntsec = (TextView) findViewById(R.id.eventclss);
			evntsec.setVisibility(View.VISIBLE);
			evntsec.setText(evntc[2]);

			// For other event types the date and its label are hidden, although the date text is
			// still set below.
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
	 * The empty body swallows the system back key, so only the header arrow navigates back.
	 */
	@Override
	public void onBackPressed() {
	}

	// Posts the poll choice and refreshes the local database when a reply arrives
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {

		String url;

		public LongRunningGetIO(String url) {
			this.url = url;
		}

		/**
		 * Reads until read returns -1 or 0, decoding each chunk of up to 4096 bytes with the
		 * platform default charset and appending it.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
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
			// The request is a POST with no body; every parameter travels in the URL query string.
			HttpPost httpGet = new HttpPost(url);
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
			String text = null;
			try {
				HttpResponse response = httpClient.execute(httpGet, localContext);
				HttpEntity entity = response.getEntity();
				text = getASCIIContentFromEntity(entity);

			} catch (Exception e) {
				// Any failure, whether connection, protocol or read, becomes null, which
				// onPostExecute reports as a refused connection.
				System.out.println(e.getLocalizedMessage());
				return null;
			}
			return text;
		}

		@Override
		protected void onPostExecute(String results) {

			System.out.println("results:" + results);
			// Any reply moves on to the refresh. A failed request (null) closes the spinner and
			// shows "Connection refused", leaving the screen open.
			// The task does not record which button started it, so all three dialogs are
			// dismissed. Each one is null unless eventType was 1.
			if (acceptDialog != null)
				acceptDialog.dismiss();
			if (rejectDialog != null)
				rejectDialog.dismiss();
			if (cantsaydialog != null)
				cantsaydialog.dismiss();
			if (results != null) {

				// A separate spinner for the database refresh, passed to the updater below.
				progressBar = new ProgressDialog(TeacherEventDetail.this.getParent());
				progressBar.setCancelable(false);
				progressBar.setMessage("Data downloading ...do not close the app");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();
				LocalDBUpdater localDbUpdater = new LocalDBUpdater(globals.getLoggedInUserId(), globals.getFilesUrl(), getBaseContext(), globals, progressBar);
				// The helper and sync date are both set before callService starts the refresh.
				localDbUpdater.setDBHelper(dbhelper);
				localDbUpdater.setSyncDate();
				localDbUpdater.callService();
				// Leaves this screen right after starting the refresh, while the refresh dialog
				// stays on the parent.
				TabGroupActivity back = (TabGroupActivity) TeacherEventDetail.this.getParent();
				back.backPressed();

			} else {
				Toast.makeText(getBaseContext(), "Connection refused", Toast.LENGTH_LONG).show();
			}
		}
	}
}
