/*
 * Lists up to 20 portion records for the logged-in user's location, read from the local database
 * newest first, and opens the one tapped. The activity runs inside a TabGroupActivity: the back
 * arrow, the "EventDetails" child launch and the choice dialog all go through getParent(). A
 * tapped record is handled by its content type id. Type "1" is opened as a URI and type "2" is
 * shown as text. Any other type gets a View/Email/Print dialog whose View action may first copy a
 * bundled asset into a SchoolApp folder on external storage before handing it to a viewer.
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
import com.zensarex.myschool.db.PortionDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PortionsActivity extends BaseActivity {
	TextView portionsText,header_tv;
	ImageView backarrow;
	ListView portionList;
	/**
	 * Rows loaded once in onCreate; the item click listener indexes this list by list position,
	 * which lines up because the same list backs PortionAdapter.
	 */
	List<PortionDetails> lpd;
	DataBaseHelper dbhelper;
	String userid;
	
	public static final String[] portions={"SA-II Portion for VI - IX","Semester Examination - II for Grade IGCSE-IX",
			"The Summative Assessment - I","FA-I Cycle Test","The Summative Assessment for Grades VI – IX",
	"Ist Cycle Test for grade VI – X & XII","FAII Cycle test for Grades VI – X, XII & FA1 Cycle Test for XI",
	"FAII Cycle test for Grade XI","PRE SUMMATIVE PORTIONS FOR GRADE –IX & X",
	"Summative Assessment-I for Grade XI & XII","Internal Assessment-II for IX IGCSE & X IGCSE",
	"The Summative Assessment - I for Grade VI - X","PORTION FOR SEMESTER EXAMINATION - Grade – IX IGCSE & X IGCSE",
	"PORTION FA III CYCLE TEST VI - XI","PORTION FOR XII - MODULE - I","PORTION FOR INTERNAL ASSESSMENT III - Grade – IX IGCSE",
	"PORTION FOR INTERNAL ASSESSMENT III - Grade – X IGCSE"};
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	    setContentView(R.layout.portions);
	    header_tv = (TextView)findViewById(R.id.header_tv);
	    portionsText = (TextView)findViewById(R.id.portionsText);
	    portionsText.setVisibility(View.GONE);
	    header_tv.setText("Portions");
	    
	    backarrow =(ImageView)findViewById(R.id.backarrow);
	    backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Back navigation is handed to the hosting tab group, which keeps its own stack of
			// child activities; the cast throws if this activity is started outside a
			// TabGroupActivity.
			TabGroupActivity back=(TabGroupActivity) getParent();
			back.backPressed();

			}
		});
	    
	    Globals globals = (Globals)getApplication();
	    userid = globals.getLoggedInUserId();
	    
	    dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
	    // Rows are filtered only by the location id from Globals, sorted by modified_date
	    // descending and capped at 20.
	    lpd = dbhelper.getStudentPortion("SELECT * FROM portions where location_id="+globals.getLocid()+" ORDER BY portions.modified_date DESC LIMIT 20");
	    portionList=(ListView)findViewById(R.id.portionlist);
	    // An empty result swaps in a one-line ArrayAdapter message instead of PortionAdapter.
	    if(lpd.size()>0){
	      PortionAdapter adapter=new PortionAdapter(PortionsActivity.this,R.layout.sylbuslist, lpd,dbhelper);
	      portionList.setAdapter(adapter);
	    }else{
	    	String[] values = new String[] {"No Portions were found at this time"};
	    	
	    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	    	portionList.setAdapter(adapter);
	    	// Disabling the list keeps the placeholder row from being treated as a portion, since
	    	// lpd is empty here and the item listener indexes into it.
	    	portionList.setEnabled(false);
	    }
	    
	    portionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final CharSequence[] options = {"View", "Email", "Print" };
				// Type "1": the portion details string is parsed as a URI and given to whatever
				// app handles ACTION_VIEW for it.
				if(lpd.get(position).getContenttypeid().equals("1")){
				
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(lpd.get(position).getPortion_details()));
					startActivity(browserIntent);
				}else if(lpd.get(position).getContenttypeid().equals("2")){
					
					// Type "2": the details text goes to DownloadText, started as a tab group
					// child under the id "EventDetails" so it opens within the current tab.
					Intent browserIntent = new Intent(getParent(), DownloadText.class);
					browserIntent.putExtra("text", lpd.get(position).getPortion_details());
					browserIntent.putExtra("title", "Portions");
					((TabGroupActivity)getParent()).startChildActivity("EventDetails", browserIntent);
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}else{
					// Every other type gets a cancelable choice dialog, built on the parent
					// activity, the tab group that hosts this one.
					final AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder.setTitle("Choose");
					builder.setCancelable(true);
					builder.setItems(options, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							if (options[item].equals("View")) {
										
											// Only types "3" and "4" act on View; for any other
											// type choosing View does nothing.
											if(lpd.get(position).getContenttypeid().equals("4") || lpd.get(position).getContenttypeid().equals("3")){
												String filepath="";
												System.out.println("position::::"+lpd.get(position).getPortion_details());
												InputStream myInput = null;
												OutputStream myOutput = null;
												AssetManager assetManager = getAssets();
												// Details without "add" are treated as an asset path
												// and copied out first; details containing it are
												// expected to exist already under SchoolApp on
												// external storage.
												if(!lpd.get(position).getPortion_details().contains("add")){
													try {
														
														// A missing asset shows a toast and ends the handler
														// before any directory or file is created.
														myInput  = assetManager.open(lpd.get(position).getPortion_details());
														System.out.println("position::::"+lpd.get(position).getPortion_details());
													} catch (IOException e2) {
														e2.printStackTrace();
														Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
														return;
													}
												
													
													
												
													String root = Environment.getExternalStorageDirectory().toString();
													System.out.println("MAIN PATH"+root+"/SchoolApp/"+lpd.get(position).getPortion_details().substring(0,lpd.get(position).getPortion_details().lastIndexOf("/") + 1));
													// The folder is everything up to and including the
													// last '/', so "sets/g6/maths.pdf" gives
													// SchoolApp/sets/g6/ and the file name maths.pdf;
													// with no '/', lastIndexOf is -1, the subfolder is
													// empty and the whole string is the name.
													File myDir = new File(root + "/SchoolApp/"+lpd.get(position).getPortion_details().substring(0,lpd.get(position).getPortion_details().lastIndexOf("/") + 1));
													myDir.mkdirs();
													
													System.out.println("FILENAME"+lpd.get(position).getPortion_details().substring(lpd.get(position).getPortion_details().lastIndexOf("/")+1,lpd.get(position).getPortion_details().length())); 
													// Copy the asset into the matching folder on external storage
													File file = new File(myDir, lpd.get(position).getPortion_details().substring(lpd.get(position).getPortion_details().lastIndexOf("/")+1,lpd.get(position).getPortion_details().length()));
													
													System.out.println("file.exists()::"+file.exists());
													
													try {
													    // Opening the stream truncates any earlier copy, so
													    // each View rewrites the file from the asset; if it
													    // cannot be opened, the asset stream is closed
													    // before returning.
													    myOutput = new FileOutputStream(file);
													    System.out.println("myOutput:::"+myOutput);
													} catch (FileNotFoundException e1) {
													    System.out.println(1);
													    e1.printStackTrace();
													    try { myInput.close(); } catch (IOException e) { }
													    Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
													    return;
													}
													try {
													    // An IOException during the copy is printed and not
													    // rethrown, and the code carries on to the exists()
													    // check below.
													    copyFile(myInput, myOutput);
													    
													    myInput.close();
													    System.out.println(2);
													    
													    myOutput.flush();
													    myOutput.close();
													} catch (IOException e) {
													    e.printStackTrace();
													}

													System.out.println("pdf link::"+file);
													if(file.exists()){
														// The extension is the text after the last '.',
														// compared ignoring case: "maths.PDF" splits into
														// "maths" and "PDF" and matches pdf. Only pdf, jpg,
														// jpeg and png open anything; other extensions do
														// nothing.
														if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("pdf")){
															Intent intent = new Intent(Intent.ACTION_VIEW); 
															intent.setDataAndType(Uri.fromFile(file), "application/pdf");
															// NO_HISTORY keeps the external viewer off the back
															// stack once the user leaves it.
															intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
															try {
																startActivity(intent);
																
															} catch (ActivityNotFoundException e) {
																
																// With no installed app for application/pdf, the
																// in-app PdfViewingActivity is used instead, given
																// the file path as a plain string rather than a URI.
																Intent pdfintent = new Intent(PortionsActivity.this,PdfViewingActivity.class);
																pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
																startActivity(pdfintent);
																
																
															}
														} else if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpg") || lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpeg") || lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("png")){
															Intent i = new Intent(Intent.ACTION_VIEW);
														    i.setDataAndType(Uri.fromFile(file), "image/*");
														    startActivity(i);
														}
														}
												}else{
													// This path is SchoolApp plus the details string
													// with no copying; a missing file shows an alert
													// dialog rather than a toast.
													filepath = Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lpd.get(position).getPortion_details();
													File other_file = new File(filepath);
													System.out.println("other_file.exists()::::"+other_file.exists());
													if(other_file.exists()){
														if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("pdf")){
															
														
														Intent intent = new Intent(Intent.ACTION_VIEW); 
														intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
														intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
														try {
															startActivity(intent);
															
														} catch (ActivityNotFoundException e) {
															
															Intent pdfintent = new Intent(PortionsActivity.this,PdfViewingActivity.class);
															pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME",other_file.toString());
															startActivity(pdfintent);
															
															
														}
													} else if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpg") || lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpeg") || lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("png")){
														Intent i = new Intent(Intent.ACTION_VIEW);
													    i.setDataAndType(Uri.fromFile(other_file), "image/*");
													    startActivity(i);
													}
														
													}else{
														 AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
														    
														    alert.setTitle("SchoolApp");
														    alert.setMessage("File not found");
														          
														    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
														        public void onClick(DialogInterface dialog, int whichButton) {
														          return;
														        }
														    });
														    
														    alert.show();
													}
												}
												
											}
									} else if (options[item].equals("Email")) {
									
										// Email and Print build SchoolApp plus the full details
										// path, the same place the View branch copies assets to;
										// they copy nothing, so the file is found only if View ran
										// earlier or the file was already there.
										File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lpd.get(position).getPortion_details());
										Intent intent = new Intent(Intent.ACTION_SEND,
												Uri.parse("mailto:"));
										intent.setType("text/plain");
										intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SchoolApp");
										intent.putExtra(android.content.Intent.EXTRA_TEXT,  "");
										intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(attachment));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									} else if (options[item].equals("Print")) {
										File attachment = new File(Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lpd.get(position).getPortion_details());
										Intent printIntent = new Intent(
												getApplicationContext(),
												PrintDialogActivity.class);
										// Print always declares application/pdf, whatever the
										// file's extension.
										String docMimeType = "application/pdf";
										Uri docUri = Uri.fromFile(attachment);

										printIntent.setDataAndType(docUri, docMimeType);
										startActivity(printIntent);
									}else if (options[item].equals("Cancel")) {
										dialog.dismiss();
									}

						}
					});
					// onItemClick already runs on the UI thread, so runOnUiThread executes this
					// Runnable at once.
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
 * Copies in 1024-byte chunks until read returns -1, writing only the count read, so a 2500-byte
 * asset takes writes of 1024, 1024 and 452. Neither stream is closed here; the caller closes both.
 */
private void copyFile(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int read;
    while((read = in.read(buffer)) != -1){
      out.write(buffer, 0, read);
    }
}

/**
 * Left empty so the hardware back key does nothing on this screen; leaving it goes through the
 * back arrow and the tab group's backPressed.
 */
@Override
public void onBackPressed() {
	
}
}
