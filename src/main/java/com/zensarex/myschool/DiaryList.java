/*
 * Builds one diary screen inside a tab-hosted activity group, chosen by the int extra "id": weekly
 * assignments (0), holiday assignments (1), today's homework subjects (4) or the exam timetable
 * (5). onCreate runs one SQL query through DataBaseHelper for that mode and binds the rows to the
 * list, or binds a one-line disabled placeholder when nothing comes back. A single item-click
 * listener then branches on the same mode: it opens exam or homework detail screens, or routes
 * assignment attachments by content type to a browser, a text screen, or a View/Email/Print
 * dialog. That dialog copies bundled assets to external storage before handing them to viewer
 * apps, and uses openInFolder and copyFile for the copy.
 */
package com.zensarex.myschool;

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

import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must run as a child of a TabGroupActivity: the back arrow, the History label, the detail screens
 * and the dialogs all cast or use getParent() for navigation or as their context.
 */
public class DiaryList extends BaseActivity {

	ImageView backarrow;
	TextView header_tv;
	/**
	 * Screen mode read from the launching intent; the item-click listener reads it as
	 * DiaryList.this.id because its own id parameter hides this field.
	 */
	int id;
	/**
	 * Only the list that belongs to the current mode is filled (rowItems for 0 and 1,
	 * dailyRowItems for 4); the other stays null, and the click handler relies on that null to
	 * skip it.
	 */
	List<DiaryRowItem> rowItems,dailyRowItems;
	/**
	 * Filled only in mode 5; stays null in the other modes.
	 */
	List<EventRowItem> examrowItems;
	ListView diarylist;
	DiaryAdapter adapter;
	Globals globals;
	TextView iv_home1;
	EventAdapters eventadapter;
	String userid;
	DataBaseHelper dbhelper;
	JSONObject jsonObj,data;
	JSONArray eventsarray;
	
	String homework1="{\"HomeWork\":[{\"homework_id\":\"4\",\"homework_comments\":\"Weekend Assignment Grade-IKII 15 April '14-21 April '14\",\"assignment_details\":\"http://203.0.113.10:90/schoolportal/app/webroot/myschool_files/assignments/PDF_Apr042014_134226.pdf\"},{\"homework_id\":\"4\",\"homework_comments\":\"Weekend Assignment Grade-IKII 15 April '14-21 April '14\",\"assignment_details\":\"http://203.0.113.10:90/schoolportal/app/webroot/myschool_files/assignments/PDF_Apr042014_134226.pdf\"}]}";
	String homework2="{\"HomeWork\":[{\"homework_id\":\"1\",\"homework_comments\":\"Holiday Home Work for Grade-IKII (2013-2014)\",\"assignment_details\":\"http://203.0.113.10:90/schoolportal/app/webroot/myschool_files/assignments/DOCApr042014_132441.doc\"},{\"homework_id\":\"1\",\"homework_comments\":\"Holiday Home Work for Grade-IKII (2013-2014)\",\"assignment_details\":\"http://203.0.113.10:90/schoolportal/app/webroot/myschool_files/assignments/DOCApr042014_132441.doc\"}]}";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		backarrow=(ImageView)findViewById(R.id.backarrow);
		header_tv=(TextView)findViewById(R.id.header_tv);
		// The cast requires the application class declared for this app to be Globals; it supplies
		// the logged-in user id and the last sync date.
		globals = ((Globals) getApplication());
		iv_home1 = (TextView)findViewById(R.id.iv_home1);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext()); 
		// Read once here and spliced into the mode 0 and 1 queries; modes 4 and 5 call
		// getLoggedInUserId() again instead.
		userid= globals.getLoggedInUserId();

		// The arrow delegates back navigation to the hosting TabGroupActivity, since onBackPressed
		// below does not go back.
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TabGroupActivity back =(TabGroupActivity )getParent();
				back.backPressed();

			}
		});





		// Precondition: the intent must carry extras with an int "id"; getExtras() returns null
		// for an intent with no extras, and that would throw here.
		id=getIntent().getExtras().getInt("id");
		// Only 0, 1, 4 and 5 set up the list; any other value leaves diarylist unassigned before
		// the click listener is attached below.
		switch (id) {

		case 0:
			header_tv.setText("Weekly Assignments");
		
			// Returns at most 20 homework rows of assignment_type 2 for the logged-in student's
			// class, newest modified first, with the created date, comment, attachment and content
			// type id that the click handler later routes on.
			rowItems = dbhelper.getWeeklyAssignments("SELECT home_works.created_date,home_works.teacher_comments,home_works.assignment_details,home_works.content_type_id FROM home_works INNER JOIN students ON class_section_maps.id = students.class_section_map_id  and class_section_maps.school_class_id=home_works.school_class_id INNER JOIN class_section_maps ON students.class_section_map_id =  class_section_maps.id   WHERE students.user_id='"+userid+"' and home_works.assignment_type=2 ORDER BY home_works.modified_date DESC LIMIT 20"); 

			// An empty result swaps in a plain ArrayAdapter holding one message row, so the list
			// never shows blank.
			if(rowItems.size()>0){
				adapter = new DiaryAdapter(this, R.layout.diary_list, rowItems);
				diarylist = (ListView) findViewById(R.id.diarylist);
				diarylist.setAdapter(adapter);
			}else{
				 String[] values={"No Assignments are available"};
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.listwhite, R.id.eventtitle, values);
				diarylist.setAdapter(adapter);
				// Disabling the list marks the placeholder row as not selectable, because no row
				// item stands behind it.
				diarylist.setEnabled(false);
			}
			break;

		case 1:

			header_tv.setText("Holiday Assignments");
		
					// Same query as mode 0 except assignment_type 1 and the getHolidayAssignments
					// mapper.
					rowItems = dbhelper.getHolidayAssignments("SELECT home_works.created_date,home_works.teacher_comments,home_works.assignment_details,home_works.content_type_id FROM home_works INNER JOIN students ON class_section_maps.id = students.class_section_map_id  and class_section_maps.school_class_id=home_works.school_class_id INNER JOIN class_section_maps ON students.class_section_map_id =  class_section_maps.id   WHERE students.user_id='"+userid+"' and home_works.assignment_type=1 ORDER BY home_works.modified_date DESC LIMIT 20"); 
				
				if(rowItems.size()>0){
					adapter = new DiaryAdapter(this, R.layout.diary_list, rowItems);
					diarylist = (ListView) findViewById(R.id.diarylist);
					diarylist.setAdapter(adapter);
				}else{
					String[] values={"No Assignments are available"};
					diarylist = (ListView) findViewById(R.id.diarylist);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
							R.layout.listwhite, R.id.eventtitle, values);
					diarylist.setAdapter(adapter);

					diarylist.setEnabled(false);
				}
			

			break;
			
		case 4:
			header_tv.setText("Homework Subjects");
			 // Logs the query text; the statement that actually runs is built again just below.
			 System.out.println("SELECT DISTINCT class_subject_maps.id,subjects.subject_name FROM students INNER JOIN class_subject_maps ON students."
						+ "class_section_map_id = class_subject_maps.class_section_map_id INNER JOIN subjects ON class_subject_maps.subject_id"
						+ " = subjects.id INNER JOIN daily_home_works ON daily_home_works.class_subject_map_id = class_subject_maps.id  WHERE students.user_id = "
						+ globals.getLoggedInUserId() + " and DATE(daily_home_works.modified_date) = DATE('"+globals.getSyncdate().split(" ")[0]+"')");
				
				 // Lists the distinct subjects that have daily homework last modified on the
				 // calendar day of the last sync. The sync date string is cut at its first space,
				 // so only the part before the space goes into DATE(), dropping any time of day.
				 dailyRowItems = dbhelper.getDailyAssignments("SELECT DISTINCT class_subject_maps.id,subjects.subject_name FROM students INNER JOIN class_subject_maps ON students."
						+ "class_section_map_id = class_subject_maps.class_section_map_id INNER JOIN subjects ON class_subject_maps.subject_id"
						+ " = subjects.id INNER JOIN daily_home_works ON daily_home_works.class_subject_map_id = class_subject_maps.id  WHERE students.user_id = "
						+ globals.getLoggedInUserId() + " and DATE(daily_home_works.modified_date) = "
						+ "DATE('"+globals.getSyncdate().split(" ")[0]+"')");
				// Only this mode shows the History label; its click listener is attached later for
				// every mode and opens DailyHomeDateSubjects.
				iv_home1.setVisibility(View.VISIBLE);
				iv_home1.setText("History");
				
				if (dailyRowItems.size() > 0) {
					adapter = new DiaryAdapter(this, R.layout.diary_list,
							dailyRowItems);
					diarylist = (ListView) findViewById(R.id.diarylist);
					diarylist.setAdapter(adapter);
				} else {
					 String[] values1= { "No Homeworks were found" };
					diarylist = (ListView) findViewById(R.id.diarylist);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							this, R.layout.listwhite, R.id.eventtitle, values1);
					diarylist.setAdapter(adapter);
					diarylist.setEnabled(false);
				}
			
			break;
		case 5:
			header_tv.setText("Exam TimeTable");
			System.out.println("SELECT DISTINCT exams.exam_name, exam_schedule_class_subject_maps.exam_id, class_subject_maps.class_section_map_id FROM exam_schedule_class_subject_maps INNER JOIN exams ON" +
					" exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON exam_schedule_class_subject_maps.class_subject_map_id = "
					+ "class_subject_maps.id INNER JOIN class_section_maps ON class_subject_maps.class_section_map_id = class_section_maps.id INNER JOIN students ON "
					+ "students.class_section_map_id = class_section_maps.id WHERE students.user_id = " + globals.getLoggedInUserId()
					+ " GROUP BY exam_schedule_class_subject_maps.exam_id");
			// One row per exam for the student's class section, grouped by exam_id; the statement
			// that runs also selects exams.is_active, which the logged text above does not.
			examrowItems = dbhelper.getExamTimeTable("SELECT DISTINCT exams.exam_name, exam_schedule_class_subject_maps.exam_id, class_subject_maps.class_section_map_id,exams.is_active FROM exam_schedule_class_subject_maps INNER JOIN exams ON" +
					" exams.id = exam_schedule_class_subject_maps.exam_id INNER JOIN class_subject_maps ON exam_schedule_class_subject_maps.class_subject_map_id = "
					+ "class_subject_maps.id INNER JOIN class_section_maps ON class_subject_maps.class_section_map_id = class_section_maps.id INNER JOIN students ON "
					+ "students.class_section_map_id = class_section_maps.id WHERE students.user_id = " + globals.getLoggedInUserId()
					+ " GROUP BY exam_schedule_class_subject_maps.exam_id");

			System.out.println("examsizeeeeeeeeee" + examrowItems.size());
			if (examrowItems.size() > 0) {
				// EventAdapters is also handed the database helper.
				eventadapter = new EventAdapters(this, R.layout.diary_list,
						examrowItems,dbhelper);
				diarylist = (ListView) findViewById(R.id.diarylist);
				diarylist.setAdapter(eventadapter);
			} else {
				 String[] values1= { "No Exam TimeTable is available" };
				diarylist = (ListView) findViewById(R.id.diarylist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this, R.layout.listwhite, R.id.eventtitle, values1);
				diarylist.setAdapter(adapter);
				diarylist.setEnabled(false);
			}
			break;
		default:
			break;
		}
		
		// Starts the date-wise homework history as a child activity of the tab group rather than
		// with a plain startActivity.
		iv_home1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getParent(),DailyHomeDateSubjects.class);
				
											
				((TabGroupActivity)getParent()).startChildActivity("EventDetails", i);
				
			}
		});

		System.out.println("set adapter");
		// Click position indexes straight into the list loaded for the current mode; placeholder
		// lists were disabled above.
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				System.out.println("id="+id+"superid="+DiaryList.this.id);
				EventRowItem rowdata=null;
				DiaryRowItem dailydata=null;
				// Each non-null list is read at the clicked position, so the row item for the
				// active mode is picked up without checking the mode first.
				if(rowItems!=null){
					DiaryRowItem item =rowItems.get(position);
				}
				if(examrowItems!=null){
					 rowdata = examrowItems.get(position);
				}
				 if(dailyRowItems!=null){
					dailydata = dailyRowItems.get(position);
				}
				
				// The exam row is passed as the "eventData" extra, which requires EventRowItem to
				// be serializable or parcelable for putExtra to accept it.
				if(DiaryList.this.id==5){
					Intent i=new Intent(getParent(),ExamDetails.class);
					
					i.putExtra("eventData", rowdata);
					
					
					((TabGroupActivity)getParent()).startChildActivity("EventDetails", i);
					
					
				}else if(DiaryList.this.id==4) {
					
					// The clicked subject row goes to DailyHomeworkSubjects as the "dailyData"
					// extra, again through the tab group so it stays inside the tab.
					Intent i=new Intent(getParent(),DailyHomeworkSubjects.class);
					i.putExtra("dailyData", dailydata);
					((TabGroupActivity)getParent()).startChildActivity("EventDetails", i);
					
					
				}else if(DiaryList.this.id==0){
					// Content type "1" treats the attachment as a URL and hands it to whatever app
					// handles ACTION_VIEW for it.
					if(rowItems.get(position).getContenttypeid().equals("1")){
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getAttachment()));
						startActivity(browserIntent);
					}
					else if(rowItems.get(position).getContenttypeid().equals("2")){
						// Content type "2" treats the attachment field as the text itself and
						// shows it in WeeklyText inside the tab group.
						Intent browserIntent = new Intent(getParent(), WeeklyText.class);
						browserIntent.putExtra("text", rowItems.get(position).getAttachment());
						((TabGroupActivity)getParent()).startChildActivity("EventDetails", browserIntent);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					}
					else{
						// Any other content type gets a choice dialog; the dialog uses the parent
						// activity as its context, the same host that runs the child screens.
						final CharSequence[] options = {"View", "Email","Print"};
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle("Choose");
						builder.setCancelable(true);
						builder.setItems(options, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (options[item].equals("View")){
									System.out.println("type id::::"+(rowItems.get(position).getContenttypeid()));
									// View acts only on content types "3" and "4"; for any other
									// type, picking View does nothing.
									if(rowItems.get(position).getContenttypeid().equals("4")||rowItems.get(position).getContenttypeid().equals("3")){
										System.out.println("position::::"+(rowItems.get(position).getAttachment()));
										InputStream myInput = null;
										OutputStream myOutput = null;
										
										AssetManager assetManager = getAssets();
										// Attachments whose name contains "add" are read directly
										// from external storage; all others are treated as paths
										// inside the app's bundled assets.
										if(!(rowItems.get(position).getAttachment().contains("add"))){
											try {
												// If the asset path does not exist, open throws, a
												// toast reports it and nothing else runs.
												myInput =  assetManager.open(rowItems.get(position).getAttachment());
												System.out.println("position::::"+(rowItems.get(position).getAttachment()));
											} catch (IOException e) {
												e.printStackTrace();
												Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
												return;
											}
										
											String root = Environment.getExternalStorageDirectory().toString();
											System.out.println("MAIN PATH" + root + "/SchoolApp/"+(rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1)).toString());
											// The asset's folder part is recreated under SchoolApp
											// on external storage; for "docs/a.pdf",
											// lastIndexOf("/") is 4, substring(0,5) is "docs/",
											// giving root/SchoolApp/docs/. With no slash,
											// lastIndexOf is -1 and the folder part is empty.
											File myDir =  new File( root  + "/SchoolApp/"+(rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1)).toString());
											myDir.mkdirs();			
											System.out.println("FILENAME"+(rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length())).toString());
											// The file name is everything after the last slash:
											// "a.pdf" for "docs/a.pdf", or the whole attachment
											// when it has no slash.
											File file = new File (myDir, (rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length())).toString());
											System.out.println("file.exists()::"+file.exists());
										// copy the bundled asset to external storage so other apps can open it
										try {
											// openInFolder refuses any target outside
											// root/SchoolApp; on refusal the already opened asset
											// stream is closed, a toast is shown and the handler
											// returns.
											myOutput=openInFolder(new File(root, "SchoolApp"), file);
											System.out.println("myOutput:::"+myOutput);
										} catch (FileNotFoundException e) {
											System.out.println(1);
											e.printStackTrace();
											try { myInput.close(); } catch (IOException e1) { }
											Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
											return;
										}
										try {
											// copyFile leaves both streams open, so they are
											// closed here after the copy; a failure is only
											// printed, and the exists check below still decides
											// whether a viewer opens.
											copyFile(myInput,myOutput);
											
											myInput.close();
											System.out.println(2);
											myOutput.flush();
											myOutput.close();
										} catch (IOException e) { 
											e.printStackTrace();
										}
											System.out.println("pdf link::"+file);
											// Nothing opens unless the target file is present
											// after the copy.
											if(file.exists()){ 
												String fileName = rowItems.get(position).getAttachment();
												// The extension is the last piece after splitting on
												// dots: "a.b.PDF" gives "PDF", which matches pdf
												// ignoring case. A name without a dot yields the
												// whole name, which matches no branch, so nothing
												// opens.
												String extension = fileName.split("\\.")[fileName.split("\\.").length-1];
												if(extension.equalsIgnoreCase("pdf"))
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													// The PDF goes to an external viewer by file URI
													// with NO_HISTORY; if no app handles
													// application/pdf, PdfViewingActivity is started
													// with the path in its own extra.
													intent.setDataAndType(Uri.fromFile(file), "application/pdf"); 
													intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
													try {
														startActivity(intent);
													} catch (ActivityNotFoundException e) {
														Intent pdfintent = new Intent(DiaryList.this, PdfViewingActivity.class);
														pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
														startActivity(pdfintent);
													} 
												}else if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png"))
												{
													// jpg, jpeg and png open with any image viewer;
													// other extensions are silently ignored.
													Intent i = new Intent(android.content.Intent.ACTION_VIEW);
													i.setDataAndType(Uri.fromFile((file)), "image/*");
													startActivity(i);
												}
											}
										}else{// attachments containing "add" are expected under /SchoolApp/ on external storage
											// The path is the external storage root plus SchoolApp
											// plus the full attachment string, with no copy step
											// in this branch.
											String filepath1=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment();
												File other_file = new File(filepath1);
												System.out.println("other_file.exists()::::"+other_file.exists());
												if(other_file.exists()){
													String fileName = rowItems.get(position).getAttachment();
													String extension = fileName.split("\\.")[fileName.split("\\.").length-1];
												if(extension.equalsIgnoreCase("pdf"))
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
													intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
													try {
														startActivity(intent);
													} catch (ActivityNotFoundException e) {
														Intent pdfintent = new Intent(DiaryList.this, PdfViewingActivity.class);
														pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
														startActivity(pdfintent);
													} 
												}else if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png"))
												{
													Intent i = new Intent(android.content.Intent.ACTION_VIEW);
													i.setDataAndType(Uri.fromFile((other_file)), "image/*");
													startActivity(i);
												 }}
												else{
													// Shown when the expected file is absent; the Ok
													// button only closes the dialog.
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
									}
								}
								else if (options[item].equals("Email")){

									// Email and Print build the same SchoolApp path for every
									// content type without checking that the file exists, so they
									// rely on an earlier View or another source having placed it
									// there.
									File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
									// The mail app is chosen by ACTION_SEND with text/plain, the
									// subject fixed to "SchoolApp" and the file attached as a
									// stream extra; NEW_TASK is added to the flags.
									Intent emailIntent = new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));
									emailIntent.setType("text/plain");
									emailIntent.putExtra(Intent.EXTRA_SUBJECT,"SchoolApp");
									emailIntent.putExtra(Intent.EXTRA_TEXT, "");
									emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
									emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(emailIntent);
								}
								else if (options[item].equals("Print")) {

										// Print always declares application/pdf and hands the file
										// URI to PrintDialogActivity, whatever the real file type
										// is.
										File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
										Intent printIntent = new Intent(getApplicationContext(), PrintDialogActivity.class);
										String docMimeType = "application/pdf";
										Uri docUri = Uri.fromFile(attachment);
										printIntent.setDataAndType(docUri, docMimeType);
										startActivity(printIntent);

								}else if (options[item].equals("Cancel")) {
									dialog.dismiss();
								}
							}
						});
						// Item clicks already arrive on the UI thread, so runOnUiThread runs the
						// show call at once rather than queueing it.
						Runnable r = new Runnable(){
							public void run() {
								builder.show();
							}
						};
						runOnUiThread(r);
					}
				}
				else if(DiaryList.this.id==1){
					// Holiday mode repeats the weekly routing step for step; the only difference
					// is that content type "2" opens HolidayText.
					if(rowItems.get(position).getContenttypeid().equals("1")){
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getAttachment()));
						startActivity(browserIntent);
					}
					else if(rowItems.get(position).getContenttypeid().equals("2")){
						Intent browserIntent = new Intent(getParent(), HolidayText.class);
						browserIntent.putExtra("text", rowItems.get(position).getAttachment());
						((TabGroupActivity)getParent()).startChildActivity("EventDetails", browserIntent);
						overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					}
					else{
						// Same View/Email/Print dialog as weekly mode, with the same rules for
						// asset copying, the "add" check and extension matching.
						final CharSequence[] options = {"View", "Email","Print"};
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle("Choose");
						builder.setCancelable(true);
						builder.setItems(options, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (options[item].equals("View")){
									System.out.println("type id::::"+(rowItems.get(position).getContenttypeid()));
									if(rowItems.get(position).getContenttypeid().equals("4")||rowItems.get(position).getContenttypeid().equals("3")){
										System.out.println("position::::"+(rowItems.get(position).getAttachment()));
										InputStream myInput = null;
										OutputStream myOutput = null;
										
										AssetManager assetManager = getAssets();
										// Names containing "add" skip the asset copy and are
										// looked up under SchoolApp on external storage.
										if(!(rowItems.get(position).getAttachment().contains("add"))){
											try {
												myInput =  assetManager.open(rowItems.get(position).getAttachment());
												System.out.println("position::::"+(rowItems.get(position).getAttachment()));
											} catch (IOException e) {
												e.printStackTrace();
												Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
												return;
											}
										
											String root = Environment.getExternalStorageDirectory().toString();
											System.out.println("MAIN PATH" + root + "/SchoolApp/"+(rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1)).toString());
											File myDir =  new File( root  + "/SchoolApp/"+(rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1)).toString());
											myDir.mkdirs();			
											System.out.println("FILENAME"+(rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length())).toString());
											File file = new File (myDir, (rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length())).toString());
											System.out.println("file.exists()::"+file.exists());
										// copy the bundled asset to external storage so other apps can open it
										try {
											// Same containment check as in weekly mode: a target
											// outside root/SchoolApp closes the asset stream,
											// shows a toast and returns.
											myOutput=openInFolder(new File(root, "SchoolApp"), file);
											System.out.println("myOutput:::"+myOutput);
										} catch (FileNotFoundException e) {
											System.out.println(1);
											e.printStackTrace();
											try { myInput.close(); } catch (IOException e1) { }
											Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
											return;
										}
										try {
											copyFile(myInput,myOutput);
											
											myInput.close();
											System.out.println(2);
											myOutput.flush();
											myOutput.close();
										} catch (IOException e) { 
											e.printStackTrace();
										}
											System.out.println("pdf link::"+file);
											if(file.exists()){ 
												String fileName = rowItems.get(position).getAttachment();
												String extension = fileName.split("\\.")[fileName.split("\\.").length-1];
												if(extension.equalsIgnoreCase("pdf"))
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Uri.fromFile(file), "application/pdf"); 
													intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
													try {
														startActivity(intent);
													} catch (ActivityNotFoundException e) {
														Intent pdfintent = new Intent(DiaryList.this, PdfViewingActivity.class);
														pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
														startActivity(pdfintent);
													} 
												}else if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png"))
												{
													Intent i = new Intent(android.content.Intent.ACTION_VIEW);
													i.setDataAndType(Uri.fromFile((file)), "image/*");
													startActivity(i);
												}
											}
										}else{// attachments containing "add" are expected under /SchoolApp/ on external storage
											// Same external-storage lookup as in weekly mode; a
											// missing file brings up the "File not found" alert.
											String filepath1=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment();
												File other_file = new File(filepath1);
												System.out.println("other_file.exists()::::"+other_file.exists());
												if(other_file.exists()){
													String fileName = rowItems.get(position).getAttachment();
													String extension = fileName.split("\\.")[fileName.split("\\.").length-1];
												if(extension.equalsIgnoreCase("pdf"))
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
													intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
													try {
														startActivity(intent);
													} catch (ActivityNotFoundException e) {
														Intent pdfintent = new Intent(DiaryList.this, PdfViewingActivity.class);
														pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
														startActivity(pdfintent);
													} 
												}else if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png"))
												{
													Intent i = new Intent(android.content.Intent.ACTION_VIEW);
													i.setDataAndType(Uri.fromFile((other_file)), "image/*");
													startActivity(i);
												 }}
												else{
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
									}
								}
								else if (options[item].equals("Email")){

									File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
									Intent emailIntent = new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));
									emailIntent.setType("text/plain");
									emailIntent.putExtra(Intent.EXTRA_SUBJECT,"SchoolApp");
									emailIntent.putExtra(Intent.EXTRA_TEXT, "");
									emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
									emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(emailIntent);
								}
								else if (options[item].equals("Print")) {

										File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
										Intent printIntent = new Intent(getApplicationContext(), PrintDialogActivity.class);
										String docMimeType = "application/pdf";
										Uri docUri = Uri.fromFile(attachment);
										printIntent.setDataAndType(docUri, docMimeType);
										startActivity(printIntent);

								}else if (options[item].equals("Cancel")) {
									dialog.dismiss();
								}
							}
						});
						Runnable r = new Runnable(){
							public void run() {
								builder.show();
							}
						};
						runOnUiThread(r);
					}
				}
			}
			});
	}
	/**
	 * Opens file for writing only if its canonical path lies strictly inside folder, so ".."
	 * segments or symlinks that resolve elsewhere are refused; a refusal surfaces as
	 * FileNotFoundException, which callers already handle.
	 */
	private FileOutputStream openInFolder(File folder, File file) throws FileNotFoundException {
		boolean inside;
		try {
			// The separator is added so that a sibling such as root/SchoolAppX is not taken as
			// inside root/SchoolApp, and the folder itself is not taken as a file inside it. For
			// example, root/SchoolApp/../x.pdf resolves to root/x.pdf and fails the check.
			inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			// Paths that cannot be resolved are treated as outside, so they are refused too.
			inside = false;
		}
		if (!inside) {
			throw new FileNotFoundException(file.getPath());
		}
		return new FileOutputStream(file);
	}
	/**
	 * Copies in 1024-byte chunks until end of stream; it neither flushes nor closes either stream,
	 * which the callers do.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// read returns -1 only at end of stream; the count it returns can be less than 1024, so
		// only that many bytes are written.
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}
	/**
	 * Does not call super, so the hardware back key only logs and stays on this screen; leaving it
	 * relies on the back arrow, which calls the tab group's backPressed.
	 */
	@Override
	public void onBackPressed()
	{
		System.out.println("diary list on back key");
		
	}

}
