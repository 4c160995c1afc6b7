/*
 * Lists the teacher's holiday assignments for one class from the local home_works table and opens
 * each one according to its content type. onCreate takes the class id from the "ClassData" extra
 * and runs the query through DataBaseHelper. The rows are then bound to a DiaryAdapter, or a
 * single disabled placeholder row is shown instead. A tap opens type "1" as a URI and type "2" in
 * a text screen. Any other type gets a View/Email/Print dialog that works with files under
 * SchoolApp on external storage. The back arrow, the text screen and the dialogs all go through
 * getParent(), so the activity must run as a child of a TabGroupActivity.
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
import com.zensarex.myschool.HolidayText;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.ClassDetails;
import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class HolidayAssignment extends BaseActivity 
{
	
	   
	   ImageView backarrow;
	   ListView diarylist;
	   DataBaseHelper dbhelper;
	   Globals globals;
	   /**
	    * The click handler indexes this list by list position, so it must hold exactly the rows
	    * given to the DiaryAdapter.
	    */
	   List<DiaryRowItem> rowItems;
		DiaryRowItem details;
		DiaryAdapter adapter;
		TextView header_tv;
		int class_id;
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_list);
		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Holiday Assignments");
		backarrow=(ImageView)findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back navigation goes to the hosting tab group; the cast throws
				// ClassCastException if the parent is not a TabGroupActivity.
				TabGroupActivity back =(TabGroupActivity) HolidayAssignment.this.getParent();
				back.backPressed();
				
			}
		});	
		// If there are no extras or no "ClassData", class_id stays 0 and the query filters on
		// school_class_id=0.
		Bundle extras = getIntent().getExtras();
		if(extras!= null)
		{
			if (extras.containsKey("ClassData")) 
			{
				// The extra must deserialize to a ClassDetails; only its class id is kept.
				ClassDetails data=(ClassDetails) extras.getSerializable("ClassData");
				class_id=data.getClassId();
				
			}
		}
		    
		globals=(Globals)getApplication();
		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
		// class_id is an int, so joining it into the SQL text yields only digits.
		// assignment_type=1 selects holiday assignments.
		rowItems=dbhelper.getTeacherHolidayAssignments("SELECT DISTINCT home_works.created_date,home_works.teacher_comments,home_works.class_section_map_id,home_works.assignment_details,home_works.school_class_id,home_works.assignment_type,home_works.content_type_id FROM home_works WHERE home_works.school_class_id="+class_id+" and home_works.assignment_type=1 ORDER BY home_works.modified_date DESC LIMIT 20");
		
		System.out.println("globals.getEmpId()syllabus"+globals.getEmpId());
		// A non-empty result is shown with the diary_list row layout; an empty result falls
		// through to the single message row below.
		if(rowItems.size()>0)
		{
		diarylist=(ListView)findViewById(R.id.diarylist);
		DiaryAdapter adapter = new DiaryAdapter(HolidayAssignment.this, R.layout.diary_list, rowItems);
		diarylist.setAdapter(adapter);
		}
		else
		{
			String[] values = new String[] { "No Assignments are available" };
			diarylist=(ListView)findViewById(R.id.diarylist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
			diarylist.setAdapter(adapter);
			// rowItems is empty on this path, so the message row has no assignment behind it and
			// the list is disabled rather than left clickable.
			diarylist.setEnabled(false);
		}
		diarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// The dialog branches compare the chosen label with these exact strings, so a
				// label and its equals check must change together.
				final CharSequence[] options = {"View", "Email", "Print" };
				// For type "1" the attachment field holds a URI, which goes to whichever app
				// handles ACTION_VIEW for it.
				if((rowItems.get(position).getContenttypeid().equals("1")))
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getAttachment()));
		    		startActivity(browserIntent);
				}
				else if((rowItems.get(position).getContenttypeid().equals("2")))
				{
					// For type "2" the attachment field holds the text itself; HolidayText opens
					// inside the tab group under the id "EventDetails".
					Intent browserIntent = new Intent(getParent(),HolidayText.class);
					browserIntent.putExtra("text",rowItems.get(position).getAttachment());
					((TabGroupActivity) getParent())
					.startChildActivity("EventDetails",
							browserIntent);
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.left_slide_out);
				}
				else
				{
				// Every other content type gets the chooser, built on the parent activity's
				// context.
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		    	builder.setTitle("Choose");
		    	builder.setCancelable(true);
				builder.setItems(options, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int item) {
				        if (options[item].equals("View")) {
				        	// View acts only for types "3" and "4"; for any other type this choice
				        	// does nothing.
				        	if((rowItems.get(position).getContenttypeid().equals("4")) || (rowItems.get(position).getContenttypeid().equals("3")) )
							{
				        		InputStream in = null;
								OutputStream out = null;
				        		AssetManager assetManager = getAssets();
				        		// An attachment path without "add" names a packaged asset. It is
				        		// copied to the same relative path under SchoolApp and opened from
				        		// that copy.
				        		if(!rowItems.get(position).getAttachment().contains("add"))
								{
									try  
									{	   
										in = assetManager.open(rowItems.get(position).getAttachment());
										System.out.println("position::::"+rowItems.get(position).getAttachment());
									} catch (IOException e1)
									{
										e1.printStackTrace();
										Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
										return;
									}
									String root = Environment.getExternalStorageDirectory().toString();
									System.out.println("MAIN PATH"+root+"/SchoolApp/"+rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf('/')+1));
									// This is the directory part up to and including the last '/'.
									// For "docs/hw1.pdf" it gives "docs/", so the folder is
									// root/SchoolApp/docs/. A name with no '/' gives an empty
									// string, and the file goes straight into SchoolApp.
									File myDir = new File(root + "/SchoolApp/"+rowItems.get(position).getAttachment().substring(0,rowItems.get(position).getAttachment().lastIndexOf('/')+1));
									myDir.mkdirs();
							    	System.out.println("FILENAME"+rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf('/')+1,rowItems.get(position).getAttachment().length()));
							    	// The name after the last '/', e.g. "hw1.pdf".
							    	File file = new File(myDir, rowItems.get(position).getAttachment().substring(rowItems.get(position).getAttachment().lastIndexOf('/')+1,rowItems.get(position).getAttachment().length()));
							    	System.out.println("file.exists()::"+file.exists());
							    	try 
							    	{
										// FileOutputStream creates or truncates the file; if it
										// cannot be opened, the asset stream is closed and the
										// handler returns.
										out = new FileOutputStream(file);
								    	System.out.println("myOutput:::"+out);

									} 
							    	catch (FileNotFoundException e2) {
										 System.out.println(1);
										e2.printStackTrace();
										try { in.close(); } catch (IOException e1) { }
										Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
										return;
									}
									
									// An IOException during the copy is only logged, and control
									// still goes on to the existence check below.
									try {
										copyFile(in, out);
									       in.close();
									       System.out.println(2);
									       
									       out.flush();
										out.close();
									} catch (IOException e2)
									{
										 e2.printStackTrace();
									}
									System.out.println("pdf link::"+file);
									
								if(file.exists()) 
								{ 
										// The extension is the last piece of a split on '.',
										// compared ignoring case: "hw1.PDF" gives "PDF" and
										// matches. Files that are not pdf, jpg, jpeg or png open
										// nothing.
										if (rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length - 1].equalsIgnoreCase("pdf"))
										{
									   
									    Intent intent = new Intent(Intent.ACTION_VIEW);
									    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
									    // NO_HISTORY keeps the external viewer out of the activity
									    // history once the user leaves it.
									    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									    try
									    {
									    	startActivity(intent);

									    	
									    }   
									            catch(ActivityNotFoundException e) //if no Activity, ActivityNotFoundException
									            { 
									    		// This runs when no installed app takes the PDF
									    		// intent; the in-app PdfViewingActivity receives the
									    		// file path as a string extra.
									    		Intent pdfintent = new Intent(HolidayAssignment.this, PdfViewingActivity.class); 
									    		pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
									    		startActivity(pdfintent);
									            }  
										}
										else if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpg")|| rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpeg")|| rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("png"))
										{
											Intent i = new Intent(Intent.ACTION_VIEW);
											i.setDataAndType(Uri.fromFile(file), "image/*");
											startActivity(i);
										}
							}   
								}
				        		else
				        		{
				        		// Attachments containing "add" are looked up directly at
				        		// SchoolApp/<attachment> with no asset copy. A missing file gives
				        		// a "File not found" dialog.
				        		String filepath=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment();
				        		File other_file = new File(filepath);
				        		System.out.println("other_file.exists()::::" + other_file.exists());
				        		
				        		if(other_file.exists()) 
				        		{
				        			   if (rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length- 1].equalsIgnoreCase("pdf")) 
				        			   {
				        				   Intent intent = new Intent(Intent.ACTION_VIEW);
				        				   intent.setDataAndType(Uri.fromFile(other_file),"application/pdf");
				        				   intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				        				   try {
				        					   startActivity(intent);
				        				   } 
				        				   catch (ActivityNotFoundException e)
				        				   // if no Activity, ActivityNotFoundException
				        				   {
				        					   Intent pdfintent = new Intent(HolidayAssignment.this,PdfViewingActivity.class);
				        					   pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME",other_file.toString());
				        					   startActivity(pdfintent);
				        				   }
				        			   }
				        			   else if(rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpg")|| rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("jpeg")|| rowItems.get(position).getAttachment().split("\\.")[rowItems.get(position).getAttachment().split("\\.").length-1].equalsIgnoreCase("png"))
				        			   {
				        				   Intent i = new Intent(Intent.ACTION_VIEW);
				        				   i.setDataAndType(Uri.fromFile(other_file),"image/*");
				        				   startActivity(i);
				                    }
					} else {									
						AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
						alert.setTitle("SchoolApp");
						alert.setMessage("File not found");
						alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int whichButton) {																	
								// Canceled.
							}
						});
						alert.show();
					}
				}
				        		}
				        		}
				        		else if (options[item].equals("Email")) 
							    {	
							    	
							    	// Email and Print build the path SchoolApp/<attachment>
							    	// without checking that the file exists or copying it from
							    	// assets. The file must already be there, for example from an
							    	// earlier View.
							    	File  attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
							        
							        // The subject is fixed to "SchoolApp", the body is empty, and
							        // the file goes as EXTRA_STREAM.
							        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
							        intent.setType("text/plain");
							        intent.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");
							        intent.putExtra(Intent.EXTRA_TEXT, "");
							        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
							        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							        startActivity(intent);
								}
			        else if (options[item].equals("Print")) 
			        {	

			        	File  attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+rowItems.get(position).getAttachment());
		        	Intent printIntent = new Intent(getApplicationContext(), PrintDialogActivity.class);
		        	
					// Print always declares application/pdf, whatever the attachment's extension.
					String docMimeType="application/pdf";
					Uri docUri=Uri.fromFile(attachment);
                    printIntent.setDataAndType(docUri, docMimeType);
                    startActivity(printIntent);
			        }
			            else if (options[item].equals("Cancel")) 
			    	    {
			    	    	 dialog.dismiss();
			    		}
			    	}
			    });
				 // onItemClick runs on the UI thread, and from there runOnUiThread runs the
				 // Runnable at once, so the dialog shows immediately.
				 final AlertDialog alert = builder.create();			    	
				 runOnUiThread(new Runnable() 
				    {
				        @Override
				        public void run() 
				        {
				        	alert.show();
				        }	
				    });					
				}
      }
				
		});
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes either
	 * stream, which is left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
	   byte[] buffer = new byte[1024];
	   int read;
	   while((read = in.read(buffer)) != -1)
	   {
	     out.write(buffer, 0, read);
	   }
	}
	 //to disable back button
	 @Override
		public void onBackPressed() {		
			
		}
	
}
