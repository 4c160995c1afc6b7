/*
 * Lists up to 20 weekly assignments for one class from the local database and opens the attachment
 * of a tapped row according to its content type. Type "1" opens the attachment as a URL, and type
 * "2" shows its text in WeeklyText inside the parent tab group. Other types get a View/Email/Print
 * dialog. For View, types "3" and "4" are shown with a PDF or image viewer: bundled assets are
 * first copied to external storage under SchoolApp, and other attachments are read directly from
 * that folder. Navigation back goes through the parent TabGroupActivity, because the back key is
 * ignored here.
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
import com.zensarex.myschool.DiaryAdapter;
import com.zensarex.myschool.DiaryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.WeeklyText;
import com.zensarex.myschool.db.ClassDetails;
import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class WeekendAssignment extends BaseActivity{
	
	ListView diarylist;
	Globals globals;
	DataBaseHelper dbhelper;
	List<DiaryRowItem> rowItems;
	DiaryRowItem details;
	DiaryAdapter adapter;
	ImageView backarrow;
	
	int class_id;
	
	TextView header_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);

		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Weekly Assignments");
		
		backarrow=(ImageView)findViewById(R.id.backarrow);
		 
		backarrow.setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {
	                // The activity runs inside a TabGroupActivity, so back navigation is handed to
	                // that parent rather than to this activity's own back handling.
	                TabGroupActivity  back = (TabGroupActivity)getParent();
	                back.backPressed();
	            }
	        });
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("ClassData")) {
				// The class is passed as a serialized ClassDetails under "ClassData". Only its
				// class id is used for the query below.
				ClassDetails data = (ClassDetails) extras.getSerializable("ClassData");
				class_id=data.getClassId();
		
			}
		}
		 globals = (Globals) this.getApplication(); 
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		// class_id stays 0 when no ClassData extra was passed. Only assignment_type 2 rows are
		// read, newest modified first, capped at 20, with duplicates over the selected columns
		// removed.
		rowItems=dbhelper.getTeacherWeeklyAssignments("SELECT DISTINCT home_works.created_date,home_works.teacher_comments,home_works.class_section_map_id,home_works.assignment_details,home_works.school_class_id,home_works.assignment_type,home_works.content_type_id " +
				"FROM home_works " +
				"WHERE home_works.school_class_id="+class_id+" and home_works.assignment_type=2 " +
				"ORDER BY home_works.modified_date DESC LIMIT 20"); 
		System.out.println("globals.getEmpId()"+"syllabus" +globals.getEmpId());
		
		// With no rows, a single placeholder line is shown and the list is disabled, so the click
		// handler below never indexes into an empty rowItems.
		if (rowItems.size()>0) {
			diarylist = (ListView) findViewById(R.id.diarylist);
			DiaryAdapter adapter = new DiaryAdapter(
					this, R.layout.diary_list, rowItems);
			diarylist.setAdapter(adapter);
		} else {
			final String[] values = new String[] { "No Assignments are available" };
			diarylist = (ListView) findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.listwhite, R.id.eventtitle, values);

			// Assign adapter to ListView
			diarylist.setAdapter(adapter);

			diarylist.setEnabled(false);
		}
		
		diarylist
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				final CharSequence[] options = { "View",
						"Email", "Print" };
						// Content types are compared as strings. "1" treats the attachment as a
						// URI for ACTION_VIEW, and "2" passes it as text to WeeklyText, started as
						// a child of the tab group.
						if(rowItems.get(position).getContenttypeid().equals("1")){
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getAttachment()));
							startActivity(browserIntent);
						}else if(rowItems.get(position).getContenttypeid().equals("2")){
							Intent browserIntent = new Intent(getParent(),
									WeeklyText.class);
							browserIntent.putExtra("text", rowItems.get(position).getAttachment());
							((TabGroupActivity)getParent()).startChildActivity(
									"EventDetails", browserIntent);
							overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
						}
						else{
				// The dialog is built on the parent activity, because this activity is hosted
				// inside a tab group.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());

				builder.setTitle("Choose");
				builder.setCancelable(true);
				builder.setItems(options,
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									int item) {
								if (options[item].equals("View")) {
									InputStream myInput = null;
									OutputStream myOutput = null;
									// View acts only for content types "3" and "4"; for any other
									// type this choice does nothing.
									if((rowItems.get(position).getContenttypeid().equals("4"))||rowItems.get(position).getContenttypeid().equals("3")){
									final AssetManager assetManager = getAssets();

									// attachments without "add" are bundled assets, copied out to external storage first
									if (!rowItems.get(position).getAttachment().contains("add")) {
										// If the asset cannot be opened, the user sees a toast and
										// nothing is written.
										try {
											myInput = assetManager.open(rowItems.get(position).getAttachment());
											System.out.println("position::::"+rowItems.get(position).getAttachment());
										} catch (IOException e2) {
											e2.printStackTrace();
											Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
											return;
										}
										String root = Environment.getExternalStorageDirectory()
												.toString();
										
										System.out.println("MAIN PATH"+root+"/SchoolApp/"+rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1));
										// The asset path is split at its last "/":
										// "docs/week1/a.pdf" gives directory SchoolApp/docs/week1
										// and file name a.pdf; a path without "/" gives SchoolApp.
										File myDir = new File(root + "/SchoolApp/"+rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf("/")+1));
										// Creates the SchoolApp subfolders for the asset path, so
										// the FileOutputStream below has a directory to write
										// into.
										myDir.mkdirs();
										System.out.println("FILENAME"+rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length()));
										File file = new File(myDir,
												rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf("/")+1,rowItems.get(position).getAttachment().length()));
										System.out.println("file.exists()::"+file.exists());
										
										try {
											// Opening the stream replaces any earlier copy, so the
											// asset is copied again on every View.
											myOutput = new FileOutputStream(file);
										  System.out.println("myOutput:::"+myOutput);
										} catch (FileNotFoundException e1) {
											System.out.println(1);
											e1.printStackTrace();
											// The input stream is closed before returning, because
											// the copy will not run.
											try { myInput.close(); } catch (IOException e) { }
											Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
											return;
										}
										try {
											// An IOException during the copy is only printed. The
											// viewer step below still runs whenever the file
											// exists.
											copyFile(myInput, myOutput);
											myInput.close();							
											System.out.println(2);
											myOutput.flush();
											myOutput.close();

										} catch (IOException e) {
											e.printStackTrace();
										}
										System.out.println("pdf link::"+file);
										if (file.exists()) {
											// The extension is the text after the last ".",
											// compared without case. "notes.v2.PDF" gives "PDF",
											// which matches; a name without a dot is compared as a
											// whole.
											if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("pdf"))
											{
											Intent intent = new Intent(Intent.ACTION_VIEW);
									        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
									        // Grants the receiving viewer read access to the file
									        // URI.
									        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									        try {
									            startActivity(intent);
									        } 
									        catch(ActivityNotFoundException e) {
									            // No Activity found to handle Intent
									        	Intent pdfintent = new Intent(
														WeekendAssignment.this,
														PdfViewingActivity.class);
												// When no installed app handles PDFs, the in-app
												// PdfViewingActivity is started with the file path
												// as an extra.
												pdfintent
														.putExtra(
																"net.sf.andpdf.extra.PDFFILENAME",
																file.toString());
												startActivity(pdfintent);
									            
									        }
											}
											else if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpg")||rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpeg")||rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("png"))
											{
												// jpg, jpeg and png open in any image viewer. Any
												// other extension falls through, so nothing opens.
												Intent i = new Intent(
														android.content.Intent.ACTION_VIEW);
												i.setDataAndType(
														Uri.fromFile(file),
														"image/*");
												startActivity(i);
											}

										}
									} else {
										// Attachments containing "add" are not copied. They must
										// already exist under SchoolApp, for example "add/x.pdf"
										// at <external storage>/SchoolApp/add/x.pdf.
										String filepath = Environment.getExternalStorageDirectory()
												.toString()+"/SchoolApp/"+rowItems.get(position).getAttachment();
										 File other_file = new File(filepath);
										 System.out.println("other_file.exists()::::"+other_file.exists());
											if(other_file.exists()){
											if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("pdf"))
											{
											Intent intent = new Intent(Intent.ACTION_VIEW);
									        intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
									        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									        try {
									            startActivity(intent);
									        } 
									        catch(ActivityNotFoundException e) {
									            // No Activity found to handle Intent
									        	Intent pdfintent = new Intent(
														WeekendAssignment.this,
														PdfViewingActivity.class);
												pdfintent
														.putExtra(
																"net.sf.andpdf.extra.PDFFILENAME",
																other_file.toString());
												startActivity(pdfintent);
									            
									        }
											}
											else if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpg")||rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpeg")||rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("png"))
											{
												Intent i = new Intent(
														android.content.Intent.ACTION_VIEW);
												i.setDataAndType(
														Uri.fromFile(other_file),
														"image/*");
												startActivity(i);
											}
											}else{
												// Shown when that file is missing; its Ok button
												// only closes the alert.
												AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
												alert.setTitle("SchoolApp");
												alert.setMessage("File not found");
												alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
												// Canceled.
												
												}
												});
												      alert.show();
												
											
											}
									}
									}

								} else if (options[item]
										.equals("Email")) {

									Intent intent;
									File dir1 = Environment
											.getExternalStorageDirectory();
									// The attachment is looked up under SchoolApp without checking
									// that it exists or what its content type is.
									File file = new File(dir1.toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());

									

									intent = new Intent(
											Intent.ACTION_SEND, Uri
													.parse("mailto:"));
									intent.setType("text/plain");
									intent.putExtra(
											Intent.EXTRA_SUBJECT,
											"SchoolApp");
									intent.putExtra(
											Intent.EXTRA_TEXT, "");
									intent.putExtra(
											Intent.EXTRA_STREAM,
											Uri.fromFile(file));
									// The send intent has a fixed subject and an empty body. It
									// attaches the file URI, and it is started with
									// FLAG_ACTIVITY_NEW_TASK.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);

								} else if (options[item]
										.equals("Print")) {

									File dir1 = Environment
											.getExternalStorageDirectory();
									// Every attachment is sent to PrintDialogActivity as
									// application/pdf, whatever its real type.
									File file = new File(dir1.toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());

									Intent printIntent = new Intent(
											getApplicationContext(),
											PrintDialogActivity.class);
									String docMimeType = "application/pdf";
									Uri docUri = Uri.fromFile(file);
									printIntent.setDataAndType(docUri,
											docMimeType);
									startActivity(printIntent);

								} else if (options[item]
										.equals("Cancel")) {
									dialog.dismiss();
								}
							}

							
						});
				 // The dialog is shown by posting to the UI thread from the item-click handler.
				 runOnUiThread(new Runnable() {
					    public void run() {
					      builder.show();
					    }
					});
						}

			}
		});
	}
	
	/**
	 * Empty, so the device back key does nothing on this screen; the back arrow is the way out.
	 */
	@Override 
    public void onBackPressed() {     
    
    }
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. A 2500-byte asset is written as 1024, 1024
	 * and 452 bytes. Neither stream is closed here; the caller closes them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{	
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
