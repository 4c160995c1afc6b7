/*
 * Lists the calendar entries stored in the local database for the current location and opens the
 * tapped entry according to its content id. onCreate loads the rows with a query built from the
 * location id in Globals, binds them to a custom adapter or to a single disabled placeholder row,
 * then installs one click handler. Content id "1" opens the details as a URI, "2" hands the text
 * and title to a screen in the parent tab group, and any other id shows a View/Email/Print
 * chooser. For ids "3" and "4", View opens a file under SchoolApp on external storage, first
 * copying it there from the bundled assets via copyFile when needed, and picks a viewer by file
 * extension.
 */
package com.zensarex.myschool.teacher;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.CalenderDownloadText;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherCalendarList extends BaseActivity {

	ListView notificationlist;
	/**
	 * Replaced in onCreate by the database result; the click handler indexes this list by list
	 * position, so a row's position must match its index here.
	 */
	List<TeaCalItem> rowItems = new ArrayList<TeaCalItem>();
	TextView createNotification,header_tv;
	ImageView backarrow;
	DataBaseHelper dbhelper;
	public static final Integer rightImage = R.drawable.frontarrow;
	public static final Integer[] eventImage = { R.drawable.specialday_icon,R.drawable.poll_icon,
		   R.drawable.meeting_icon, R.drawable.exam_icon,R.drawable.celebration,R.drawable.fieldtrip_icon};
	public static Integer eventImg=null;
	JSONArray eventsarray;
	JSONObject data,jsonObj;
	int id;
	Globals globals;
	String specialday = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_1\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"sample venue\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"sample MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"sample\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"userone\",\"subject\":\"circular_teacher_1\",\"message\":\"Test circular_teacher_1\"}]}";
	String filedtrip = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_2\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"sample venue\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"sample MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"sample\",\"event_type\":\"1\",\"event_time\":\"14:43:48\",\"teacher\":\"usertwo\",\"subject\":\"null\",\"message\":\"Test circular_teacher_1\"}]}";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);

		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		globals=(Globals)getApplication();
		// Each calendar row for the current location, taken from the calenders table; the location
		// id is joined straight into the SQL text.
		rowItems = dbhelper.getCalendarItems("SELECT * FROM calenders where location_id="+globals.getLocid());

		header_tv=(TextView)findViewById(R.id.header_tv);

		backarrow=(ImageView)findViewById(R.id.backarrow);
		createNotification=(TextView)findViewById(R.id.createNotification);

		createNotification.setVisibility(View.GONE);
		
		// The back arrow hands navigation to the hosting TabGroupActivity; the cast needs this
		// activity to run inside one.
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity back=(TabGroupActivity)getParent();
				back.backPressed();
			}
		});
		notificationlist=(ListView)findViewById(R.id.notificationlist);

		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Calendar");
		System.out.println("rowItems.size():::"+rowItems.size());
		// With no rows, a one-line placeholder is shown and the list is disabled, so the click
		// handler below, which reads rowItems by position, is not reached while rowItems is empty.
		if(rowItems.size()>0)
		{
			TeacherCalendarAdapter adapter = new TeacherCalendarAdapter(this,
					R.layout.sylbuslist, rowItems);
			notificationlist.setAdapter(adapter);
		}
		
		else
		{
			String[] values = new String[] { "No Calendar were found at this time" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					TeacherCalendarList.this, R.layout.listwhite, R.id.eventtitle,
					values);
			notificationlist.setAdapter(adapter);
			notificationlist.setEnabled(false);
		}
		notificationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view,
					final int position, long id) {
				final CharSequence[] options = {"View","Email","Print"};
				// Content id "1" treats the details as a URI and lets any app that handles
				// ACTION_VIEW open it; this activity then goes to the background.
				if(rowItems.get(position).getContentid().equals("1")){

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getCalendarDetails()));
					startActivity(browserIntent);//actvity goes to background

				}
				else if(rowItems.get(position).getContentid().equals("2")){
					// Content id "2" shows the details as text, started through the tab group
					// under the key "EventDetails" so it stays inside the current tab.
					Intent browserIntent = new Intent(getParent(),CalenderDownloadText.class);
					browserIntent.putExtra("text", rowItems.get(position).getCalendarDetails());
					browserIntent.putExtra("title", rowItems.get(position).getTitle());
					((TabGroupActivity) getParent()).startChildActivity(
							"EventDetails", browserIntent);
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.left_slide_out);

				}
				else
				{
					// Every other content id gets a chooser; the builder, like the other dialogs
					// here, is created on the parent activity.
					final AlertDialog.Builder build = new AlertDialog.Builder(
							getParent());
					build.setTitle("Choose");
					build.setCancelable(true);
					
					build.setItems(options, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int item) {
							if (options[item].equals("View")) {
								System.out.println("cal::: "+rowItems.get(position).getContentid());
								System.out.println("cal111::: "+rowItems.get(position).getCalendarDetails());
								// View does something only for content ids "4" and "3"; for other
								// ids the choice closes the dialog with no effect.
								if(rowItems.get(position).getContentid().equals("4") || rowItems.get(position).getContentid().equals("3")){
									System.out.println("position::::"+rowItems.get(position).getCalendarDetails());
									InputStream myInput = null;
									AssetManager assetManager = getAssets();


									OutputStream myOutput = null;
									// Details containing "add" anywhere are taken as a path
									// relative to SchoolApp; for example "add/term.pdf" resolves
									// to SchoolApp/add/term.pdf on external storage and is opened
									// only if it already exists there.
									if(rowItems.get(position).getCalendarDetails().contains("add")){

										String filepath=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getCalendarDetails();
										File	other_file=new File(filepath);

										System.out.println("other_file.exists()::::"+other_file.exists());
										if(other_file.exists()){

											// The extension is the text after the last "."; for
											// "add/Term.PDF" the last split element is "PDF",
											// which matches ignoring case. Extensions other than
											// pdf, jpg, jpeg and png open nothing.
											if(rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("pdf")){


												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
												// NO_HISTORY keeps the external viewer out of the
												// back stack once the user leaves it.
												intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

												try{
													startActivity(intent);
												}catch(ActivityNotFoundException e){

													// No installed app handles application/pdf, so the
													// file path is passed to the in-app PDF viewer
													// instead.
													Intent pdfintent=new Intent(TeacherCalendarList.this,PdfViewingActivity.class);
													pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
													startActivity(pdfintent);

												}
											}else if(rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("jpg") || 
													rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("jpeg") ||
													rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("png")
													){

												Intent i = new Intent(Intent.ACTION_VIEW);
												i.setDataAndType(Uri.fromFile(other_file), "image/*");
												startActivity(i);
											}


										}else{
											// The file is missing on storage; the OK button only
											// closes the alert.
											AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
											alert.setTitle("SchoolApp");
											alert.setMessage("File not found");
											alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
												}
											});
											alert.show();
										}
									}
									else{
										// Details without "add" name a bundled asset; if it cannot
										// be opened, a toast is shown and onClick returns before
										// anything is written.
										try {
											myInput = assetManager.open(rowItems.get(position).getCalendarDetails());
											System.out.println("position::::"+rowItems.get(position).getCalendarDetails());
										} catch (IOException e) {
											e.printStackTrace();
											Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
											return;
										}
										String root = Environment.getExternalStorageDirectory().toString();
										System.out.println("MAIN PATH"+root+"/SchoolApp/"+ rowItems.get(position).getCalendarDetails().substring(0,rowItems.get(position).getCalendarDetails().lastIndexOf("/")+1));
										// The asset path is mirrored under SchoolApp. For example,
										// "cal/term.pdf" becomes directory SchoolApp/cal with file
										// term.pdf. A path without a "/" is copied to SchoolApp
										// itself.
										File myDir = new File(root+"/SchoolApp/" + rowItems.get(position).getCalendarDetails().substring(0,rowItems.get(position).getCalendarDetails().lastIndexOf("/")+1));    
										// The result of mkdirs is ignored; it also returns false
										// when the directory already exists, which is the normal
										// case on a second View.
										myDir.mkdirs();
										System.out.println("FILENAME"+rowItems.get(position).getCalendarDetails().substring(rowItems.get(position).getCalendarDetails().lastIndexOf("/")+1,rowItems.get(position).getCalendarDetails().length()));
										// The file name is the text after the last "/";
										// "cal/term.pdf" gives "term.pdf", and a path with no "/"
										// keeps its whole name.
										File file = new File (myDir, rowItems.get(position).getCalendarDetails().substring(rowItems.get(position).getCalendarDetails().lastIndexOf("/")+1,rowItems.get(position).getCalendarDetails().length()));
										System.out.println("file.exists()::"+file.exists());
										try {
											// FileOutputStream truncates an existing file, so the
											// asset is copied again on every View.
											myOutput = new FileOutputStream(file);
											System.out.println("myOutput:::"+myOutput);
										} catch (FileNotFoundException e1) {
											System.out.println(1);
											e1.printStackTrace();
											// The asset stream is closed here because the copy
											// below will not run.
											try { myInput.close(); } catch (IOException e2) { }
											Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
											return;
										}
										try {
											// If copying throws, the stack trace is printed and
											// the code still goes on to the existence check and
											// viewer launch below.
											copyFile(myInput, myOutput);
											myInput.close();
											System.out.println(2);
											myOutput.flush();
											myOutput.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
										System.out.println("pdf link::"+file);
										// Same extension-based choice of viewer as for the "add"
										// files, now applied to the freshly copied file.
										if(file.exists()){

											if(rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("pdf")){


												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setDataAndType(Uri.fromFile(file), "application/pdf");
												intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

												try{
													startActivity(intent);
												}catch(ActivityNotFoundException e){

													Intent pdfintent=new Intent(TeacherCalendarList.this,PdfViewingActivity.class);
													pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
													startActivity(pdfintent);

												}
											}else if(rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("jpg") || 
													rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("jpeg") ||
													rowItems.get(position).getCalendarDetails().split("\\.")[rowItems.get(position).getCalendarDetails().split("\\.").length-1].equalsIgnoreCase("png")
													){

												Intent i = new Intent(Intent.ACTION_VIEW);
												i.setDataAndType(Uri.fromFile(file), "image/*");
												startActivity(i);
											}


										}



									}
								}
							} else if (options[item].equals("Email")) {
								// Email always attaches the file at SchoolApp plus the details,
								// whatever the content id and whether or not the file exists;
								// NEW_TASK starts the mail app in its own task.
								String filepaths=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getCalendarDetails();
								File	attachment=new File(filepaths);

								Intent	intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");
								intent.putExtra(Intent.EXTRA_TEXT, "");
								intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(attachment));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);

							} 
							else if (options[item].equals("Print")) {
								String filepaths=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getCalendarDetails();
								File	attachment=new File(filepaths);
								// Print always sends the file as application/pdf to
								// PrintDialogActivity, whatever its extension.
								Intent printIntent = new Intent(getApplicationContext(), PrintDialogActivity.class);
								String docMimeType = "application/pdf";
								Uri docUri = Uri.fromFile(attachment);
								printIntent.setDataAndType(docUri, docMimeType);
								startActivity(printIntent);

							} 
							else if (options[item].equals("Cancel")) {
								dialog.dismiss();
							}

						}

					});

					// onItemClick already runs on the UI thread, so runOnUiThread shows the dialog
					// at once rather than queuing it.
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {

							build.show();

						}
					});


				}
				
			}
		});
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024, 1024
	 * and 452 bytes. It closes neither stream, so the caller owns both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
			while((read = in.read(buffer)) != -1){
			  out.write(buffer, 0, read);
			}
	}
	


	/**
	 * System back is ignored here; leaving this screen goes only through the back arrow and the
	 * tab group's backPressed.
	 */
	@Override
	public void onBackPressed() {

	}
	
}
