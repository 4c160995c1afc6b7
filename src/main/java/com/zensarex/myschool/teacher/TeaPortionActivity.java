/*
 * Shows up to twenty active portion records for the current location, newest first, and opens a
 * tapped record according to its content type id. Type "1" is opened as a link with ACTION_VIEW,
 * and type "2" is passed as text to DownloadText inside the parent TabGroupActivity. Any other
 * type shows a View/Email/Print chooser. For View on types "3" or "4", a path without "add" is
 * copied from the app's assets into SchoolApp on external storage before a viewer is launched,
 * while a path with "add" is looked up there directly. Email and Print both point at that same
 * SchoolApp path.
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
import com.zensarex.myschool.DownloadText;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PortionAdapter;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.PortionDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Runs as a child of a TabGroupActivity: the back arrow, the DownloadText start and both dialogs
 * go through getParent(), so the casts there depend on that host.
 */
public class TeaPortionActivity extends BaseActivity {
	DataBaseHelper dbhelper;
	ListView portionList;
	/**
	 * Rows loaded once in onCreate; the click handler indexes this list by the tapped position, so
	 * it has to stay in step with the list handed to the adapter.
	 */
	List<PortionDetails> lpd;
	TextView header_tv,portionsText;
	ImageView backarrow;
	Globals globals;

	/**
	 * Left empty so the hardware back key does nothing here; going back goes through the back
	 * arrow, which asks the host tab group to step back.
	 */
	@Override
	public void onBackPressed() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portions);
		System.out.println("in portion");
		header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("PORTIONS");
		// The Application object supplies the location id that filters the query below.
		globals=(Globals)getApplication();
		
		portionsText=(TextView)findViewById(R.id.portionsText);
		
		portionsText.setVisibility(View.GONE);
		backarrow=(ImageView)findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity)TeaPortionActivity.this.getParent();
				back.backPressed();	
			}
		});
		
		dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
		
		// The active flag and location id are concatenated into the SQL text; ordering by
		// modified_date DESC with LIMIT 20 keeps only the twenty most recently modified rows.
		lpd=dbhelper.getTeacherPortion("SELECT * FROM portions where is_active="+1+" and location_id="+globals.getLocid()+" ORDER BY portions.modified_date DESC LIMIT 20");
		portionList=(ListView)findViewById(R.id.portionlist);
		// With no rows, a single placeholder line is shown and the list is disabled, so the
		// placeholder does not act as a portion.
		if(lpd.size()>0)
		{
			PortionAdapter adapter=new PortionAdapter(TeaPortionActivity.this, R.layout.sylbuslist, lpd,dbhelper);
			portionList.setAdapter(adapter);
		}
		else
		{
			String[] values = { "No Portions were found at this time" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite, R.id.eventtitle, values);
			portionList.setAdapter(adapter);
			portionList.setEnabled(false);
		
		}
		portionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					
					// The chooser's onClick compares against these same strings, so a renamed
					// label has to be changed in both places.
					final CharSequence[] options = { "View","Email","Print"};
					// The content type id is compared as a string: "1" treats portion_details as a
					// URI for ACTION_VIEW, and "2" treats it as text handed to DownloadText.
					if(lpd.get(position).getContenttypeid().equals("1"))
					{
						
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(lpd.get(position).getPortion_details()));
						startActivity(browserIntent);
						
					}
					else if(lpd.get(position).getContenttypeid().equals("2"))
					{
						
						Intent browserIntent = new Intent(TeaPortionActivity.this.getParent(),DownloadText.class);
						browserIntent.putExtra("text",lpd.get(position).getPortion_details());
						((TabGroupActivity)getParent()).startChildActivity("EventDetails", browserIntent);
						overridePendingTransition( R.anim.left_slide_in, R.anim.left_slide_out);
						
					}
					else
					{
					// The dialog is built on the parent activity because this activity is embedded
					// in the tab group.
					final AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder.setTitle("Choose");
					builder.setCancelable(true);
		
				builder.setItems(options, new DialogInterface.OnClickListener() {
						
		
						public void onClick(DialogInterface dialog, int item) {
							if (options[item].equals("View")) {
								
								// View acts only on types "3" and "4"; any other type id falls
								// through and nothing happens.
								if(lpd.get(position).getContenttypeid().equals("4")||lpd.get(position).getContenttypeid().equals("3"))
								{
									
									System.out.println("position::::"+lpd.get(position).getPortion_details());
										InputStream myInput = null;
										OutputStream myOutput = null;
										
										// A portion_details path containing "add" is taken to be
										// already present under SchoolApp; any other path is read
										// from the APK assets and copied there first.
										AssetManager assetManager=getAssets();
										// bundled asset: copy it to external storage before opening it
										if(!lpd.get(position).getPortion_details().contains("add"))
										{
											// If the asset open fails, "File not found" is shown and
											// nothing is copied.
											try {
												
												myInput = assetManager.open(lpd.get(position).getPortion_details());
												System.out.println("position::::"+lpd.get(position).getPortion_details());
										     } 
										catch (IOException e) 
										{
												e.printStackTrace();
												Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
												return;
											}
										
										// Root of external storage; every copy and lookup below
										// sits under its SchoolApp folder.
										String root = Environment.getExternalStorageDirectory().toString();		
										System.out.println("MAIN PATH"+root+"/SchoolApp/"+lpd.get(position).getPortion_details().substring(0,lpd.get(position).getPortion_details().lastIndexOf("/")+1));
										// The asset's folder path is mirrored under SchoolApp on
										// external storage; e.g. "docs/a.pdf" becomes
										// <storage>/SchoolApp/docs/a.pdf. A path without "/" is
										// copied to SchoolApp itself.
										File myDir = new File(root+"/SchoolApp/"+lpd.get(position).getPortion_details().substring(0,lpd.get(position).getPortion_details().lastIndexOf("/")+1)); 
									    // mkdirs creates any missing parent folders; its result is
									    // not checked, and if the folder cannot be made, the
									    // FileOutputStream below throws and is handled there.
									    myDir.mkdirs();
										
									    System.out.println("FILENAME"+lpd.get(position).getPortion_details().substring( lpd.get(position).getPortion_details().lastIndexOf("/")+1,lpd.get(position).getPortion_details().length() )  );
									      // The file name is the text after the last "/", e.g.
									      // "docs/a.pdf" gives "a.pdf"; with no "/", lastIndexOf
									      // returns -1 and the whole path is the name.
									      File file = new File(myDir , lpd.get(position).getPortion_details().substring( lpd.get(position).getPortion_details().lastIndexOf("/")+1,lpd.get(position).getPortion_details().length() )   );
										 System.out.println("file.exists()::"+file.exists());
									      // Opening the stream replaces any earlier copy, so each
									      // View rewrites the file from the asset.
									      try {
											 myOutput = new FileOutputStream(file);
											 System.out.println("myOutput:::"+myOutput);
										} catch (FileNotFoundException e) {
											System.out.println(1);
											e.printStackTrace();
											// The asset stream is closed here because the early
											// return skips the close further down.
											try { myInput.close(); } catch (IOException e1) { }
											Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
											return;
										}
										
									      try
									      {
									       // A copy error is only printed; the file already exists
									       // once the stream was opened, so the exists() check
									       // below still passes.
									       copyFile(myInput, myOutput);
									       myInput.close();
									       System.out.println(2);
									       myOutput.flush();
									       myOutput.close();
									       }
									      catch(IOException e) 
									      {
									          e.printStackTrace();
									       }
									   
									       System.out.println("pdf link::"+file);
										  if(file.exists())
										  {
									      // The extension is the last piece after splitting on
									      // ".", e.g. "docs/a.Report.PDF" gives "PDF", which
									      // matches case-insensitively; a name with no dot yields
									      // the whole path and matches neither branch.
									      if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("pdf"))
											{
										    		Intent intent = new Intent(Intent.ACTION_VIEW);
											    	intent.setDataAndType(Uri.fromFile(file),"application/pdf");
											    	// NO_HISTORY keeps the external viewer out of the
											    	// back stack once the user leaves it.
											    	intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
											    	try
											    	{
											    		startActivity(intent);
											    	}
											        catch (ActivityNotFoundException e)
											        {
											    	  // With no app registered for application/pdf, the
											    	  // in-app PdfViewingActivity is given the file path
											    	  // instead.
											    	  Intent pdfintent=new Intent(TeaPortionActivity.this,PdfViewingActivity.class);
											    		  pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME",file.toString());
															  startActivity(pdfintent);
											         }
											}
											else if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpg")||lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpeg")||lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("png"))
											{
												// Only jpg, jpeg and png are sent to an image
												// viewer; any other extension opens nothing.
												Intent i = new Intent(Intent.ACTION_VIEW);
												 i.setDataAndType(Uri.fromFile(file), "image/*");
												startActivity(i);
												
											}
											
										  }
										}
										else
										{
											// Nothing is copied on this path; portion_details is
											// resolved as-is under SchoolApp and opened with the
											// same extension rules as the copied asset.
											String filepath=Environment.getExternalStorageDirectory().toString()+"/SchoolApp/"+lpd.get(position).getPortion_details();
											File other_file=new File(filepath);
											System.out.println("other_file.exists()::::"+other_file.exists());
											if(other_file.exists())
											{
												  if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("pdf"))
													{
												    		Intent intent = new Intent(Intent.ACTION_VIEW);
													    	intent.setDataAndType(Uri.fromFile(other_file),"application/pdf");
													    	intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
													    	try
													    	{
													    		startActivity(intent);
													    	}
													        catch (ActivityNotFoundException e)
													        {
													    	  Intent pdfintent=new Intent(TeaPortionActivity.this,PdfViewingActivity.class);
													    		  pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME",other_file.toString());
																  startActivity(pdfintent);
													         }
													}
													else if(lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpg")||lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("jpeg")||lpd.get(position).getPortion_details().split("\\.")[lpd.get(position).getPortion_details().split("\\.").length-1].equalsIgnoreCase("png"))
													{
														Intent i = new Intent(Intent.ACTION_VIEW);
														 i.setDataAndType(Uri.fromFile(other_file), "image/*");
														startActivity(i);
														
													}
											}
											else
											{
												// The missing file is reported in a dialog whose Ok
												// button does nothing beyond closing it.
												AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
												alert.setTitle("SchoolApp");
												alert.setMessage("File not found");
												alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
												  }});
												alert.show();  
											}
											
										}

								}
		
							} else if (options[item].equals("Email")) {
								
								// Email attaches SchoolApp/<portion_details> whatever the content
								// type, and without checking that the file exists.
								File attachment = new File(Environment.getExternalStorageDirectory()+"/SchoolApp/"+lpd.get(position).getPortion_details());
								Intent sendEmail = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
								
								sendEmail.setType("text/plain");
								sendEmail.putExtra(Intent.EXTRA_SUBJECT,"SchoolApp");
								sendEmail.putExtra(Intent.EXTRA_TEXT, "");
								sendEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment)); 
								
								// NEW_TASK starts the mail app in its own task.
								sendEmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(sendEmail);
		
							} else if (options[item].equals("Print")) {
								
								File attachment = new File(Environment.getExternalStorageDirectory()+"/SchoolApp/"+lpd.get(position).getPortion_details());
								
								 // Print always labels the file application/pdf and hands its file
								 // URI to PrintDialogActivity, whatever its extension.
								 Intent printIntent = new Intent(getApplicationContext(), PrintDialogActivity.class);
		                		    String docMimeType = "application/pdf";
		                		    Uri docUri=Uri.fromFile(attachment);
		                		    printIntent.setDataAndType(docUri, docMimeType);
		                		    startActivity(printIntent);	
							} else if (options[item].equals("Cancel")) {
								
								dialog.dismiss();
							}
						}
										
					});
					// An item click already runs on the UI thread, so runOnUiThread runs this at
					// once rather than posting it.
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
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes read so that the
	 * last short chunk is not padded; it closes neither stream, leaving that to the caller.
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
	
}
