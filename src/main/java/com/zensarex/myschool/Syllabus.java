/*
 * Shows the logged-in student's class syllabus entries in a list and opens a tapped entry
 * according to its content type id. The list holds the 20 most recently modified entries. Type "1"
 * opens the syllabus value as a URI, and type "2" passes it as text to DownloadText inside the
 * parent tab group. Any other type shows a View/Email/Print chooser, where View on types "3" and
 * "4" first copies the file out of the app assets into a SchoolApp folder on external storage,
 * unless the path contains "add". It then hands pdf or image files to a viewer. The activity casts
 * its parent to TabGroupActivity for back navigation and child activities, and uses the parent as
 * the context for dialogs.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import com.zensarex.myschool.db.SyllabusDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Syllabus extends BaseActivity {

	Globals globals;
	DataBaseHelper dbhelper;
	String userid;
	/**
	 * Loaded once in onCreate; list positions index straight into it, so the adapter and the click
	 * handler must keep reading the same list.
	 */
	List<SyllabusDetails> lsd;
	TextView sylabusClassHeader;
	TextView header_tv;
	public static final String months[] = {"Janaury", "February", "March", "April", "May",
			"June", "July","August", "September"};
	ListView sylbuslist;
	public Context context;
	ImageView backarrow;
	
	 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.syllabus);
        
        header_tv = (TextView) findViewById(R.id.header_tv);
    	header_tv.setText("Syllabus");
    	
    	sylabusClassHeader = (TextView) findViewById(R.id.sylabusClassHeader);
		sylabusClassHeader.setVisibility(View.GONE);
		
		backarrow = (ImageView) findViewById(R.id.backarrow);
        // The hardware back key is ignored (see onBackPressed), so this arrow is the only way
        // back, and it goes through the parent tab group.
        backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity)Syllabus.this.getParent();
	  	 		back.backPressed();
			}
		});
        
        globals = (Globals)getApplication();
    	dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
    	
    	// The query below finds this user's class through students, class_section_maps and
    	// sections, and returns at most 20 syllabus rows, newest modified first.
    	userid = globals.getLoggedInUserId();
    	

    	// quotes in the user id are doubled so it stays a single SQL string literal
    	lsd = dbhelper.getStudentSyllabus("SELECT class_syllabus.title,class_syllabus.syllabus,class_syllabus.content_type_id,school_classes.class_name FROM class_syllabus INNER JOIN school_classes ON class_syllabus.school_class_id = school_classes.id where class_syllabus.school_class_id = (SELECT class_section_maps.school_class_id FROM class_section_maps INNER JOIN sections ON class_section_maps.section_id = sections.id INNER JOIN students ON students.class_section_map_id = class_section_maps.id WHERE students.user_id='"+(userid == null ? null : userid.replace("'", "''"))+"') ORDER BY class_syllabus.modified_date DESC LIMIT 20"); 
    	 
    	
        
        sylbuslist = (ListView)findViewById(R.id.sylbuslist);
        
        // With no rows, a single placeholder line is shown and the list is disabled, because the
        // placeholder has no matching entry in lsd for the click handler to read.
        if(lsd.size() > 0)
        {

		// The adapter takes its row count from lsd, so row positions match lsd indexes.
		SyllabusAdapter adapter = new SyllabusAdapter(this, R.layout.sylbuslist,lsd);
		sylbuslist.setAdapter(adapter);
        
        }
        else
        {
        	String values[] = {"No Syllabus found at this time"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
            sylbuslist.setAdapter(adapter);
            sylbuslist.setEnabled(false);
        }

        //listener
        sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position,
					long id) {
				
				
				final CharSequence[] options = { "View", "Email", "Print"};
				 
				// Content type ids are compared as strings; "1" is treated as a link and opened
				// with whatever app handles ACTION_VIEW for that URI.
				if(lsd.get(position).getContenttypeid().equals("1"))
					{
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lsd.get(position).getSyllabus()));
			        startActivity(browserIntent);
			        
					}
				else if(lsd.get(position).getContenttypeid().equals("2"))
				{
					// Type "2" stays inside the tab group: the text is passed as an extra, and the
					// child is started under the key "EventDetails".
					Intent browserIntent = new Intent(Syllabus.this.getParent(), DownloadText.class);
					browserIntent.putExtra("text", lsd.get(position).getSyllabus());
					((TabGroupActivity)Syllabus.this.getParent()).startChildActivity("EventDetails",browserIntent);
		            overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}
				else
				{
			    	

				 
				 final AlertDialog.Builder builder = new AlertDialog.Builder(Syllabus.this.getParent());
				 
				 
				   builder.setTitle("Choose");
				   
				   builder.setCancelable(true);
				  
				   builder.setItems(options,new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int item) {
					
				      if (options[item].equals("View")) {
				    	  	
				    	    // Only types "3" and "4" do anything on View; for other types this
				    	    // choice does nothing.
				    	    if(lsd.get(position).getContenttypeid().equals("4") || lsd.get(position).getContenttypeid().equals("3"))
				    	    {		
				        
				    	    InputStream in = null;
							OutputStream out = null;
							  AssetManager assetManager = getAssets();
							  
							  // A path containing "add" skips the asset copy and is read from
							  // SchoolApp on external storage instead (the else branch below).
							  if(!lsd.get(position).getSyllabus().contains("add")){
							  	
							  
							  // If the asset cannot be opened, a toast is shown and nothing is
							  // written to storage.
							  try {
								  in = assetManager.open(lsd.get(position).getSyllabus());
				                 
				                  System.out.println("position::::" +lsd.get(position).getSyllabus());
				              } catch (IOException e) {
				                  e.printStackTrace();
				                  Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
				                  return;
				              }
							  
							  String root = Environment.getExternalStorageDirectory().toString();
							  System.out.println("MAIN PATH" + root +"/SchoolApp/"+lsd.get(position).getSyllabus().substring(0,lsd.get(position).getSyllabus().lastIndexOf("/") + 1));
							  
								// The folder is the path up to its last "/" and the file name is the rest:
								// "docs/a.pdf" gives the folder "docs/" and the file name "a.pdf", and a
								// name at the asset root gives the folder "".
								File myDir = new File(root +"/SchoolApp/" +lsd.get(position).getSyllabus().substring(0,lsd.get(position).getSyllabus().lastIndexOf("/") + 1));    
							                   
							  // Creates any missing folders on the path; if they already exist,
							  // nothing changes.
							  myDir.mkdirs();
							  
							  System.out.println("FILENAME" +lsd.get(position).getSyllabus().substring(lsd.get(position).getSyllabus().lastIndexOf("/")+1,lsd.get(position).getSyllabus().length()));
			          
								// FileOutputStream replaces any earlier copy, so each View
								// rewrites the file from the asset.
								File file = new File (myDir, lsd.get(position).getSyllabus().substring(lsd.get(position).getSyllabus().lastIndexOf("/")+1,lsd.get(position).getSyllabus().length()));
							  System.out.println("file.exists()::" + file.exists());
							  try {
				            	   out = new FileOutputStream(file);
				            	   System.out.println("myOutput:::"+out);
				              } catch(FileNotFoundException e) {
				            	  System.out.println(1);
				                  e.printStackTrace();
				                  // The input stream is closed before returning, because copyFile
				                  // never runs on this path.
				                  try { in.close(); } catch (IOException e1) { }
				                  Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
				                  return;
				            } 
				           // A failure while copying is only printed, so the existence check below
				           // still runs and may find a partly written file.
				           try {
								copyFile(in, out);
								in.close();
								 System.out.println(2);
								out.flush();
				                out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
				           System.out.println("pdf link::" + file);
				           
				           if(file.exists())
				        	   {
				          
				           // The extension is the text after the last dot and is matched ignoring
				           // case: "docs/Plan.PDF" splits to [..., "PDF"], which equals "pdf".
				           // Extensions other than pdf, jpg, jpeg or png open nothing.
				           if(lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("pdf"))     
				           
						   {
						   Intent intent = new Intent(Intent.ACTION_VIEW);
						   intent.setDataAndType(Uri.fromFile(file), "application/pdf");
						   // NO_HISTORY keeps the external viewer off the back stack once the user
						   // leaves it.
						   intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		
						   try 
							   {
							   startActivity(intent);
							   
							   } 
							   catch(ActivityNotFoundException e) 
							   		{
								    // Used when no installed app handles application/pdf; the
								    // in-app viewer receives the absolute path under its own extra
								    // key.
								    Intent pdfintent = new Intent(Syllabus.this, PdfViewingActivity.class);
							        pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
							        startActivity(pdfintent);
							       
							   		}
						   
				           }
				           else if(lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("jpg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("jpeg")	|| lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("png"))
				        	   	{
				        	   
				        	   		Intent i = new Intent(Intent.ACTION_VIEW);
								    i.setDataAndType(Uri.fromFile(file), "image/*");
								    startActivity(i);
								    
				        	   	}
				        	   }
							  }
							  else
							  {
								  
								  // Here the whole syllabus value, folders included, is joined
								  // under SchoolApp with no copy step, so the file must already be
								  // there.
								  String filepath = Environment.getExternalStorageDirectory().toString() +"/SchoolApp/"+lsd.get(position).getSyllabus();
								  final File other_file = new File (filepath);
								  System.out.println("other_file.exists()::::"+other_file.exists());
								  
								  if(other_file.exists())
									{
									  
									  if(lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("pdf"))
									   {
							    		  
									   Intent intent = new Intent(Intent.ACTION_VIEW);
									   intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
									   intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

									   try 
										   {
										   startActivity(intent);
										   
										   } 
										   catch(ActivityNotFoundException e) 
										   		{
											    Intent pdfintent = new Intent(Syllabus.this, PdfViewingActivity.class);
										        pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
										        startActivity(pdfintent);
										       
										   		}
									   
									   }
			                 else if(lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("jpg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("jpeg")	|| lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length - 1].equalsIgnoreCase("png")) 
							 {
								 
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setDataAndType(Uri.fromFile(other_file), "image/*");
								 	startActivity(i);
								 	 
							     		}
				    	    	}
								else
									{
										// Shown when the expected file is not on storage; the Ok
										// button only closes the alert.
										AlertDialog.Builder alert = new AlertDialog.Builder(Syllabus.this.getParent());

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
				      

				       else if(options[item].equals("Email"))
				      
				      {
				    	 
				    	  
				    	    // Email and Print use the same SchoolApp path whether or not a copy
				    	    // has been made there; the file is attached as a file URI through
				    	    // EXTRA_STREAM.
				    	    final File attachment = new File (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lsd.get(position).getSyllabus());

				    	    //create a new intent
				    	    Intent intent = new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));

				    	    intent.setType("text/plain");
				    	    
				    	    
				    	    intent.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");

				    	    intent.putExtra(Intent.EXTRA_TEXT, "");

				    	    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));

				    	    // NEW_TASK lets the mail chooser start in its own task, apart from the
				    	    // tab group.
				    	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				    	    startActivity(intent);
				      
				      }
				      
				      else if (options[item].equals("Print")){
				    	
				    	  final File attachment = new File (Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lsd.get(position).getSyllabus());
				    	  
				    	  
							// Print declares every document as application/pdf and passes it to
							// PrintDialogActivity as a file URI.
							Intent printIntent = new Intent(getApplicationContext() , PrintDialogActivity.class);String docMimeType;
				    		
									docMimeType = "application/pdf";

						      
						    Uri docUri = Uri.fromFile(attachment);
						      
						    printIntent.setDataAndType(docUri, docMimeType);
						    Syllabus.this.startActivity(printIntent);
						      
				    	   
				      }

				      else if (options[item].equals("Cancel")) {
				      dialog.dismiss();
				     }
				    }
				   });
				   
				   // The chooser is shown through runOnUiThread, so it is displayed on the UI
				   // thread.
				   Syllabus.this.runOnUiThread(new Runnable() {
				    public void run() {
				     builder.show();
				    }
				   });

				}
			}
		});
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read: a 2500-byte
     * asset is written as 1024, 1024 and 452. Neither stream is closed here; the caller closes
     * both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
      }
    
    private void selectImage() {
    	
    	final CharSequence[] options = { "Open", "Email", "Cancel"};
    	 
    	 
    	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	   builder.setTitle("Add Attachment!");
    	   builder.setItems(options,new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int item) {

    	      if (options[item].equals("Cancel")) {
    	      dialog.dismiss();
    	     }
    	    }
    	   });
    	   
    	   builder.show();

    	  }
 
     
    
    
    /**
     * Back navigation goes only through the back arrow, which calls the parent's backPressed.
     */
    @Override
    public void onBackPressed() {
    	//don't allow back press
    }
    
        
    
    
}
