/*
 * Shows the newest canteen menu entries for the current location in a list, inside a parent
 * TabGroupActivity. onCreate loads up to 20 rows from the local database, filtered by the location
 * id held in the application's Globals, and attaches a click handler that routes on each row's
 * content type id. Type "1" opens file_path as a URL, and type "2" pushes a text screen into the
 * tab group. Any other type shows a View/Email/Print chooser, where View copies a bundled asset to
 * external storage or opens a file already there, then hands it to a PDF or image viewer picked by
 * file extension.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.CanteenDetails;
import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class FeeActivity extends BaseActivity {
	
	public static final String[] portions = {"SA-II Portion for VI - IX",
			"Semester Examination - II for Grade IGCSE-IX", "The Summative Assessment - I", "FA-I Cycle Test",
			"The Summative Assessment for Grades VI \u2013 IX", "Ist Cycle Test for grade VI \u2013 X & XII",
			"FAII Cycle test for Grades VI \u2013 X, XII & FA1 Cycle Test for XI", "FAII Cycle test for Grade XI",
			"PRE SUMMATIVE PORTIONS FOR GRADE \u2013IX & X", "Summative Assessment-I for Grade XI & XII",
			"Internal Assessment-II for IX IGCSE & X IGCSE", "The Summative Assessment - I for Grade VI - X",
			"PORTION FOR SEMESTER EXAMINATION - Grade \u2013 IX IGCSE & X IGCSE", "PORTION FA III CYCLE TEST VI - XI",
			"PORTION FOR XII - MODULE - I", "PORTION FOR INTERNAL ASSESSMENT III - Grade \u2013 IX IGCSE",
			"PORTION FOR INTERNAL ASSESSMENT III - Grade \u2013 X IGCSE"};
	
	String Text;
	ImageView backBtn;
	
	WebView webView;
	
	DataBaseHelper dbhelper;
	ListView canteenlist;
	Globals globals;
	String linkurl;
	List<CanteenDetails> cd;
	
	TextView portionsText,header_tv;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portions);
		// Reuses the portions layout, so its portionsText view is hidden and the header is
		// retitled for the canteen list.
		portionsText = (TextView) findViewById(R.id.portionsText);
		header_tv=(TextView) findViewById(R.id.header_tv);
		
		
		header_tv.setText("Canteen List");
		portionsText.setVisibility(View.GONE);
		
		// The cast only succeeds when the application object is a Globals instance; otherwise it
		// throws ClassCastException.
		globals = ((Globals) getApplicationContext());
		
		backBtn=(ImageView)findViewById(R.id.backarrow);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println(getParent().toString());
				// The back arrow assumes this screen runs embedded in a TabGroupActivity and lets
				// that parent pop its child stack.
				TabGroupActivity back=(TabGroupActivity)getParent();
				back.backPressed();
			}
		});

		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

		// The location id is concatenated straight into the SQL. Rows come newest-modified first,
		// so list position n maps to cd.get(n) in the click handler below.
		cd = dbhelper.getCanteenList("SELECT * FROM canteen_menus where location_id="+globals.getLocid()+" ORDER BY canteen_menus.modified_date DESC LIMIT 20");

		canteenlist = (ListView) findViewById(R.id.portionlist);

		if (cd.size() > 0) {

			CanteenAdapter adapter = new CanteenAdapter(FeeActivity.this,
					R.layout.sylbuslist, cd);

			canteenlist.setAdapter(adapter);
		} else {

			// Placeholder row shown when the query returns nothing.
			String[] values = { "No menus were found at this time" };

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					FeeActivity.this, R.layout.listwhite, R.id.eventtitle,
					values);
			canteenlist.setAdapter(adapter);
			// Disabling the list keeps taps on the placeholder away from the click handler, which
			// would otherwise call cd.get(0) on an empty list.
			canteenlist.setEnabled(false);
		}

		
		
		canteenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, final View view,
			      final int position, long id) {

				final CharSequence[] options = { "View", "Email", "Print" };
				
				// Type "1" treats file_path as a web address and hands it to whatever app handles
				// ACTION_VIEW.
				if(cd.get(position).getContenttypeid().equals("1")){
					
					 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(cd.get(position).getFile_path()));
				     startActivity(browserIntent);
					
					}else if(cd.get(position).getContenttypeid().equals("2")){
						
						 // For type "2", file_path carries the text content itself and is passed
						 // as the "text" extra. The screen is started through the parent's
						 // startChildActivity so it stays inside the tab.
						 Intent browserIntent = new Intent(getParent(), CanteenDownloadtxt.class);
						 
						 browserIntent.putExtra("text", cd.get(position).getFile_path());
						 browserIntent.putExtra("title", cd.get(position).getTitle());
						 TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				   	     parentActivity.startChildActivity("EventDetails", browserIntent);	
				   	   overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					
				}else{
					
				
				
				// The chooser is built on the parent's context because this activity runs embedded
				// in the tab group.
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());

				builder.setTitle("Choose");
				builder.setCancelable(true);
	
				builder.setItems(options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						
						if (options[item].equals("View")) {
							
							System.out.println("type id::::"+cd.get(position).getContenttypeid());
							// Only types "3" and "4" do anything under View; other type ids fall
							// through silently.
							if(cd.get(position).getContenttypeid().equals("4") || cd.get(position).getContenttypeid().equals("3")){
							 
							System.out.println("position::::"+cd.get(position).getFile_path());
								InputStream myInput = null; 
								OutputStream myOutput = null;
								AssetManager assetManager = getAssets();
								 
								// paths without "add" are bundled assets that get copied to external storage first
								if(!cd.get(position).getFile_path().contains("add")){	
								try {
						 
									// An asset that cannot be opened shows a toast and returns
									// from the dialog click without creating any file.
									myInput = assetManager.open(cd.get(position).getFile_path());
									System.out.println("position::::"+cd.get(position).getFile_path());
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
									return;
								}
									
						 
									// Splits file_path at its last slash into a folder under
									// SchoolApp and a file name. For example, "menus/week1.pdf"
									// gives root/SchoolApp/menus/ and "week1.pdf". A path with no
									// slash gets lastIndexOf -1, so the folder is root/SchoolApp/
									// and the name is the whole path.
									String root = 	Environment.getExternalStorageDirectory().toString();
									System.out.println("MAIN PATH"+root+"/SchoolApp/"+
									cd.get(position).getFile_path().substring(0, cd.get(position).getFile_path().lastIndexOf("/") + 1));
									File myDir = new File(root +"/SchoolApp/"+
											cd.get(position).getFile_path().substring(0, cd.get(position).getFile_path().lastIndexOf("/") + 1));	
									myDir.mkdirs();
									System.out.println("FILENAME"+cd.get(position).getFile_path().substring(cd.get(position).getFile_path().lastIndexOf("/")+1, cd.get(position).getFile_path().length()));
									File file = new File(myDir, cd.get(position).getFile_path().substring(cd.get(position).getFile_path().lastIndexOf("/")+1, cd.get(position).getFile_path().length()));
									System.out.println("file.exists()::"+file.exists());
						try {
							// Opening the stream truncates any earlier copy, so every View
							// rewrites the file from the asset.
							myOutput = new FileOutputStream(file);
							System.out.println("myOutput:::"+myOutput);
						} catch (FileNotFoundException e1) {
							System.out.println(1);
							e1.printStackTrace();
							// The asset stream is closed here because the early return skips the
							// normal close after copying.
							try { myInput.close(); } catch (IOException e) { }
							Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
							return;
						}
						try {
							  copyFile(myInput, myOutput);							
							  myInput.close();
							  System.out.println(2);
							  // write the output file (You have now copied the file)
							  myOutput.flush();
							  myOutput.close();
							
						} catch (IOException e) {
							// A copy error is only printed; control still reaches the exists check
							// below.
							e.printStackTrace();
						}
						
						
						System.out.println("pdf link::"+file);
						
					// Opening the FileOutputStream creates the file, so this check is true even
					// when the copy failed part-way and the file is incomplete.
					if(file.exists()){
						// The extension is the last piece after splitting on dots. For example,
						// "menus/week1.PDF" gives "PDF", which matches case-insensitively. A path
						// without a dot yields the whole path, which matches no branch, so nothing
						// opens.
						if(cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("pdf")){
						     Intent intent = new Intent(Intent.ACTION_VIEW);
						     intent.setDataAndType(Uri.fromFile(file), "application/pdf");
						     
						     // NO_HISTORY keeps the external viewer out of the back stack once the
						     // user leaves it.
						     intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						    
							  try {
							    startActivity(intent);
							   }
							  catch(ActivityNotFoundException e) {
							     
								  // Falls back to the in-app PdfViewingActivity when no installed
								  // app can display PDFs, passing the absolute path under the
								  // extra key it reads.
								  Intent pdfintent = new Intent(FeeActivity.this,
											PdfViewingActivity.class);
									pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
									startActivity(pdfintent);
							   }
						
					}else if(cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("jpg") || cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("jpeg") || cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("png")){

						        // Only jpg, jpeg and png open as images; any other extension
						        // leaves the copied file unopened.
						        Intent i = new Intent(Intent.ACTION_VIEW);
						        i.setDataAndType(Uri.fromFile(file), "image/*");
						       startActivity(i);
						  	}	       
					}
					
								
								}else{
									// Paths containing "add" are expected to exist already under
									// SchoolApp, so the full relative path is appended without
									// copying anything.
									String filepath = Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+cd.get(position).getFile_path();
									File other_file = new File(filepath);
									System.out.println("other_file.exists()::::"+other_file.exists());
									if(other_file.exists()){	
										if(cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("pdf")){
											 Intent intent = new Intent(Intent.ACTION_VIEW);
										     intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
										     intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										    
											  try {
											    startActivity(intent);
											   }
											  catch(ActivityNotFoundException e) {
											   
												  Intent pdfintent = new Intent(FeeActivity.this,
															PdfViewingActivity.class);
													pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
													startActivity(pdfintent);
											   }
											  
										}else if(cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("jpg") || cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("jpeg") || cd.get(position).getFile_path().split("\\.")[cd.get(position).getFile_path().split("\\.").length-1].equalsIgnoreCase("png")){

									        Intent i = new Intent(Intent.ACTION_VIEW);
									        i.setDataAndType(Uri.fromFile(other_file), "image/*");
									       startActivity(i);
									  	}  
									}else{
										
										
										// Shown when the expected file is missing; the Ok button
										// only closes the alert.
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
					
						else if (options[item].equals("Email")) {
			
							// Builds the same SchoolApp/file_path location that View writes to, so
							// a bundled asset becomes attachable after it has been viewed once.
							// NEW_TASK is added before the chooser is launched.
							File attachment = new File(Environment.getExternalStorageDirectory().toString() + "/SchoolApp/"+cd.get(position).getFile_path());
				    		Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
				    		emailIntent.setType("text/plain");
				    		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");
				    		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				    		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
				    		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				    		startActivity(emailIntent);
			    		
		
						} 
						
						else  if (options[item].equals("Print")) {
							
							File attachment = new File(Environment.getExternalStorageDirectory().toString() + "/SchoolApp/"+cd.get(position).getFile_path());
							// The file is always sent to PrintDialogActivity labelled
							// application/pdf, whatever its extension.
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

				// Shows the chooser through runOnUiThread, which posts it to the main thread if
				// called from elsewhere and runs it at once when already there.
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
	 * Copies in 1 KB chunks until read returns -1. Only the bytes actually read are written,
	 * because the last chunk is usually partial (for example, 2500 bytes gives 1024, 1024, 452).
	 * The caller closes both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	/**
	 * The system back key is ignored here; leaving this screen goes through the back arrow and
	 * TabGroupActivity.backPressed.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
