/*
 * Shows one notification passed in the launching intent as a serialized NotificationsRowItem, with
 * dialogs and back navigation routed through the TabGroupActivity parent. When the intent's
 * eventType is 2, the accept and reject buttons post to the server through LongRunningGetIO. On
 * any non-null reply, the task deletes the local row (accept only), starts a LocalDBUpdater resync
 * and pops two screens. The attachment button opens a file from the SchoolApp folder on external
 * storage as a PDF or an image, after checking that its canonical path stays inside that folder.
 * The progress dialogs are fields so that the task can dismiss whichever ones the clicks created.
 */
package com.zensarex.myschool.loc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LocNotificationDetails extends BaseActivity {
	TextView createNotification, header_tv, circularHeader;
	Button accept, reject, cantsay, attach;
	DataBaseHelper dbhelper;
	ImageView iv;
	Globals globals;
	/**
	 * acceptDialog and rejectDialog stay null until their button is clicked, which is why
	 * onPostExecute null-checks both. progressBar is handed to LocalDBUpdater and never dismissed
	 * in this class.
	 */
	ProgressDialog progressBar, acceptDialog, rejectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_circular);
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Circular Details");
		createNotification = (TextView) findViewById(R.id.createNotification);
		attach = (Button) findViewById(R.id.button1);
		// This helper is shared with the task, which uses it for the local delete and passes it to
		// the updater.
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		globals = (Globals) getApplication();
		createNotification.setVisibility(View.GONE);
		iv = (ImageView) findViewById(R.id.backarrow);

		// The intent must carry a NotificationsRowItem under "notificationData". Every section
		// below dereferences it, so a missing extra ends in a NullPointerException.
		Bundle extras = getIntent().getExtras();
		final NotificationsRowItem data = (NotificationsRowItem) extras
				.getSerializable("notificationData");
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back arrow is the in-screen way out, because onBackPressed here is empty.
				// The cast assumes this activity is hosted in a TabGroupActivity.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		// Accept and reject get listeners and become visible only for eventType 2. For any other
		// value they keep their layout visibility and do nothing.
		if (extras.getInt("eventType") == 2) {
			accept = (Button) findViewById(R.id.accept);
			reject = (Button) findViewById(R.id.reject);
			reject.setVisibility(View.VISIBLE);
			accept.setVisibility(View.VISIBLE);

			accept.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request is sent only when an active network is both available and
					// connected. Otherwise only an alert is shown.
					final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {
						// The dialog is built on the parent activity and is not cancelable, so it
						// stays up until LongRunningGetIO.onPostExecute dismisses it.
						acceptDialog = new ProgressDialog(getParent(),
								ProgressDialog.THEME_HOLO_LIGHT);
						acceptDialog.setMessage("Loading....");
						acceptDialog.setIndeterminate(true);
						acceptDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						acceptDialog.setCancelable(false);
						acceptDialog.show();
						System.out
								.println("http://school-server.example/school/Masters/approveNotifications?user_id="
										+ globals.getLoggedInUserId()
										+ "&notification_id="
										+ data.getNotificationid());
						// The user id and notification id travel in the query string. The "accept"
						// tag makes onPostExecute also delete the local row.
						new LongRunningGetIO(
								"http://school-server.example/school/Masters/approveNotifications?user_id="
										+ globals.getLoggedInUserId()
										+ "&notification_id="
										+ data.getNotificationid(),
								"accept").execute();
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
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
					final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
						// The "reject" tag skips the local delete but still triggers the resync
						// and the two-level back navigation.
						new LongRunningGetIO(
								"http://school-server.example/school/Masters/rejectNotifications?user_id="
										+ globals.getLoggedInUserId()
										+ "&notification_id="
										+ data.getNotificationid(), "reject")
								.execute();
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getParent());
						alert.setTitle("Network error");
						alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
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
		attach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				// The path is external storage plus "/SchoolApp/" plus the attachment name. A name
				// such as "a/../../x.pdf" canonicalizes outside the folder and is rejected by
				// isInsideFolder.
				String filepath = Environment.getExternalStorageDirectory()
						.toString() + "/SchoolApp/" + data.getAttachment();
				File file = new File(filepath);
				File appFolder = new File(Environment
						.getExternalStorageDirectory().toString() + "/SchoolApp");
				System.out.println("pdf link::" + file);
				if (file.exists() && isInsideFolder(appFolder, file)) {
					// The type is the text after the last dot, compared case-insensitively:
					// "notes.v2.PDF" gives "PDF" and takes this branch. A name with no dot is
					// compared whole. An extension other than pdf, jpg, jpeg or png does nothing.
					if (data.getAttachment()
							.split("\\.")[data.getAttachment().split("\\.").length - 1]
							.equalsIgnoreCase("pdf")) {
						// open with an installed PDF viewer
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file),
								"application/pdf");
						// NO_HISTORY keeps the external viewer out of the back stack once the user
						// leaves it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException noAppEx) {
							// fall back to the bundled PDF viewer
							Intent pdfintent = new Intent(
									LocNotificationDetails.this,
									PdfViewingActivity.class);
							// When no installed app handles application/pdf, the bundled
							// PdfViewingActivity receives the file path under the extra key it
							// reads.
							pdfintent
									.putExtra(
											"net.sf.andpdf.extra.PDFFILENAME",
											file.toString());

							startActivity(pdfintent);
						}
					} else if (data.getAttachment()
							.split("\\.")[data.getAttachment().split("\\.").length - 1]
							.equalsIgnoreCase("jpg")
							|| data.getAttachment()
									.split("\\.")[data.getAttachment().split(
											"\\.").length - 1]
									.equalsIgnoreCase("jpeg")
							|| data.getAttachment()
									.split("\\.")[data.getAttachment().split(
											"\\.").length - 1]
									.equalsIgnoreCase("png")) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.fromFile(file), "image/*");
						startActivity(i);
					}
				} else {
					// A missing file and a path outside the app folder both end here with the same
					// "File not found" message.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getParent());
					alert.setTitle("SchoolApp");
					alert.setMessage("File not found");
					alert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					alert.show();
				}
			}
		});
		String event = data.getNotifiCls();
		// The pieces are split on "- ". Pieces 1 and 2 fill notClss and notsecc, so at least three
		// pieces are required or indexing throws. For example, "a- b- c- d@e" gives "b" and "c",
		// and piece 3 is "d@e".
		String[] evntc = event.split("- ");
		TextView view = (TextView) findViewById(R.id.notCls);
		TextView notClss = (TextView) findViewById(R.id.notClss);
		TextView view1 = (TextView) findViewById(R.id.notsec);
		TextView notsecc = (TextView) findViewById(R.id.notsecc);
		TextView notstu = (TextView) findViewById(R.id.notstu);
		TextView notstuu = (TextView) findViewById(R.id.notstuu);
		notstu.setVisibility(View.GONE);
		notstuu.setVisibility(View.GONE);
		notClss.setText(evntc[1]);
		notsecc.setText(evntc[2]);

		TextView eventName = (TextView) findViewById(R.id.teacherName);
		eventName.setText(data.getTeachername());

		TextView eventTime = (TextView) findViewById(R.id.dateValue);
		eventTime.setText(data.getNotification_date());

		TextView eventVenue = (TextView) findViewById(R.id.circularSubject);
		// This local attach TextView shadows the Button field of the same name. The same button is
		// looked up again below as attachment.
		TextView attach = (TextView) findViewById(R.id.textView10);
		Button attachment = (Button) findViewById(R.id.button1);
		TextView sub = (TextView) findViewById(R.id.textView5);
		System.out.println("attachment::" + data.getAttachment());
		System.out.println("getNotification_type_id::"
				+ data.getNotification_type_id());
		// An empty attachment switches the screen to notification mode: the headers change, piece
		// 3 is shown cut at its first "@" ("d@e" becomes "d"), and the subject and attachment
		// controls are hidden. This needs a fourth piece in the split.
		if (data.getAttachment().equals("")) {
			header_tv = (TextView) findViewById(R.id.header_tv);
			circularHeader = (TextView) findViewById(R.id.circularHeader);
			header_tv.setText("Notification Details");
			circularHeader.setText("Message Details");
			notstu.setVisibility(View.VISIBLE);
			notstuu.setVisibility(View.VISIBLE);
			notstuu.setText(evntc[3].split("@")[0]);
			sub.setVisibility(View.GONE);
			eventVenue.setVisibility(View.GONE);
			attach.setVisibility(View.GONE);
			attachment.setVisibility(View.GONE);
		} else if (data.getAttachment().equals("")
				&& data.getNotification_type_id().equals("6")) {
			header_tv = (TextView) findViewById(R.id.header_tv);
			circularHeader = (TextView) findViewById(R.id.circularHeader);
			header_tv.setText("Feedback Details");
			circularHeader.setText("Feedback Details");
			sub.setVisibility(View.GONE);
			eventVenue.setVisibility(View.GONE);
			attach.setVisibility(View.GONE);
			attachment.setVisibility(View.GONE);
		}
		// The subject is set even when its view was hidden above.
		eventVenue.setText(data.getSubject());

		TextView eventDesc = (TextView) findViewById(R.id.circularMessage);
		String msg = data.getMessage();
		// The non-greedy pattern removes each tag on its own and "&nbsp;" is dropped without a
		// space: "<b>Hi</b>&nbsp;all" becomes "Hiall".
		String noHTMLString = msg.replaceAll("\\<.*?>", "").replace("&nbsp;",
				"");
		eventDesc.setText(noHTMLString);
	}

	/**
	 * Sends the request off the UI thread, then handles the reply on the UI thread. name is
	 * "accept" or "reject" and selects the local delete.
	 */
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
		String url, name;

		public LongRunningGetIO(String url, String name) {
			this.url = url;
			this.name = name;
		}

		/**
		 * Reads the entity in 4096-byte chunks until read returns 0 or -1. Each chunk is decoded
		 * with the platform default charset and appended.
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
			System.out.println("service url::" + url);
			// The request is a POST despite the variable name, with no body; all parameters are
			// already in the URL.
			HttpPost httpGet = new HttpPost(url);
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			String text = null;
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
			if (acceptDialog != null)
				acceptDialog.dismiss();
			if (rejectDialog != null)
				rejectDialog.dismiss();
			System.out.println("notification results:" + results);
			String id = null;
			if (results != null) {
				try {
					JSONObject json = new JSONObject(results);
					// The reply's "data" field is taken as the id of the local row to delete. If
					// the reply is not JSON or lacks the field, id stays null and the steps below
					// still run.
					id = json.getString("data");
				} catch (JSONException e) {
				}
				if (name.equals("accept")) {
					System.out.println("in accept");

					// The delete goes through rawQuery with the id bound as a selection argument
					// rather than concatenated into the SQL.
					SQLiteDatabase db = dbhelper.getReadableDatabase();
					Cursor c = db
							.rawQuery("delete from notifications where id = ?",
									new String[] { String.valueOf(id) });

					System.out.println("length" + c.getCount());
				}
				// The resync runs after any non-null reply, accept or reject. The sync date is set
				// before callService, and the spinner is handed to the updater.
				progressBar = new ProgressDialog(getParent());
				progressBar.setCancelable(false);
				progressBar
						.setMessage("Data downloading ...do not close the app");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.show();
				LocalDBUpdater localDbUpdater = new LocalDBUpdater(
						globals.getLoggedInUserId(), globals.getFilesUrl(),
						getBaseContext(), globals, progressBar);
				localDbUpdater.setDBHelper(dbhelper);
				localDbUpdater.setSyncDate();
				localDbUpdater.callService();
				// Calling backPressed twice pops this screen and the one beneath it in the tab
				// group.
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
				back.backPressed();
			} else {
				new AlertDialog.Builder(getParent()).setTitle("Network error")
						.setMessage("Unable to connect to the network. Please check your connection and try again later ")
						.setPositiveButton("Ok", null).show();
			}
		}

	}

	/**
	 * Canonical paths resolve ".", ".." and symlinks. The trailing separator stops a sibling such
	 * as "/SchoolApp2/f" from matching "/SchoolApp". An IOException counts as outside.
	 */
	private boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies until read returns -1, using a 1024-byte buffer. Neither stream is closed here; the
	 * caller owns both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Leaving this override empty swallows the system back key. Users leave only through the back
	 * arrow or the navigation after accept or reject.
	 */
	@Override
	public void onBackPressed() {
	}

}
