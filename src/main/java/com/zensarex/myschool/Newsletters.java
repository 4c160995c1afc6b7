/*
 * Shows up to twenty newsletters for the logged-in user's location as a list inside a tab group,
 * and opens whichever one the user taps. onCreate reads the location id from the Globals
 * application object and queries the NEWSLETTERS table through DataBaseHelper. It then binds
 * either a NewsLetterAdapter over the rows or a disabled one-line placeholder. The click listener
 * branches on the row's content type: "1" opens the stored link in a browser, "2" starts
 * NewsLettersDetails inside the parent TabGroupActivity, and any other type offers View, Email and
 * Print for a file named by the same field. rowItems is shared between onCreate and the listener,
 * so a list position indexes straight into it.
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
import com.zensarex.myschool.db.NewsLetterAdapter;
import com.zensarex.myschool.db.SchoolProfilDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;


public class Newsletters extends BaseActivity {
	
	public static final String[] portions = {"SA-II Portion for VI - IX",
			"Semester Examination - II for Grade IGCSE-IX", "The Summative Assessment - I", "FA-I Cycle Test",
			"The Summative Assessment for Grades VI \u2013 IX", "Ist Cycle Test for grade VI \u2013 X & XII",
			"FAII Cycle test for Grades VI \u2013 X, XII & FA1 Cycle Test for XI", "FAII Cycle test for Grade XI",
			"PRE SUMMATIVE PORTIONS FOR GRADE \u2013IX & X", "Summative Assessment-I for Grade XI & XII",
			"Internal Assessment-II for IX IGCSE & X IGCSE", "The Summative Assessment - I for Grade VI - X",
			"PORTION FOR SEMESTER EXAMINATION - Grade \u2013 IX IGCSE & X IGCSE", "PORTION FA III CYCLE TEST VI - XI",
			"PORTION FOR XII - MODULE - I", "PORTION FOR INTERNAL ASSESSMENT III - Grade \u2013 IX IGCSE",
			"PORTION FOR INTERNAL ASSESSMENT III - Grade \u2013 X IGCSE"};
	ListView portionList;
	ImageView backarrow;
	TextView portionsText,header_tv;
	DataBaseHelper dbhelper;
	/**
	 * Filled once in onCreate; the click listener reads the tapped row by list position, which
	 * lines up only because NewsLetterAdapter is built over this same list.
	 */
	List<SchoolProfilDetails> rowItems;
	String userid;
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.portions);
	        header_tv = (TextView) findViewById(R.id.header_tv);
	        portionsText = (TextView)findViewById(R.id.portionsText);
	        // The shared portions layout has an extra text view that this screen hides, leaving
	        // only the list under the header.
	        portionsText.setVisibility(View.GONE);
	        
	        header_tv.setText("Newsletters");
	        backarrow = (ImageView) findViewById(R.id.backarrow);
	        backarrow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					// This activity must be hosted as a child of a TabGroupActivity; the cast
					// assumes it, and back navigation goes through the parent's backPressed.
					TabGroupActivity backact=(TabGroupActivity) getParent();
					backact.backPressed();
				}
			});
	        
	        Globals global = (Globals) getApplication();
	        userid = global.getLoggedInUserId();
	        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

			System.out.println("SELECT * FROM NEWSLETTERS WHERE location_id="+global.getLocid());

			// The location id is concatenated into the SQL. Rows are ordered newest modified first
			// and capped at 20, so older newsletters never appear here.
			String newslettersQuery = "SELECT * FROM NEWSLETTERS where location_id="+global.getLocid()+" ORDER BY NEWSLETTERS.modified_date DESC LIMIT 20";
        	rowItems = dbhelper.getnewsletterDetails(newslettersQuery);
        	// An empty result shows a single placeholder row instead of the real adapter.
        	if(rowItems.size()>0){
	        	portionList = (ListView) findViewById(R.id.portionlist);
				NewsLetterAdapter adapter= new NewsLetterAdapter(Newsletters.this, R.layout.sylbuslist, rowItems,dbhelper);
			portionList.setAdapter(adapter);
        	}else{
        		portionList = (ListView) findViewById(R.id.portionlist);
				String[] values = new String[] {"No Newsletters are available"
                      };
              ArrayAdapter<String> adapter= new ArrayAdapter<String>(Newsletters.this,
                  R.layout.listwhite, R.id.eventtitle, values);
              portionList.setAdapter(adapter);
              // Disabling the list keeps the placeholder from being tapped. Otherwise the listener
              // would index the empty rowItems at position 0 and throw.
              portionList.setEnabled(false);
        	}

        	

	     
	        // The listener is attached whichever adapter was bound; it only receives taps when the
	        // real rows are shown.
	        portionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			    @Override
			    public void onItemClick(AdapterView<?> parent, final View view,final  int position, long id) {
			    	
			    		// Content type "1": open the stored link in a browser
			    		if (rowItems.get(position).getContenttypeid().equals("1")) {
			    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).getCBSE_results()));
			  		    startActivity(browserIntent);	
				    			
				    		}
			    	else if (rowItems.get(position).getContenttypeid().equals("2")) {
		    			
			    		System.out.println("getContenttypeid() ::: "+rowItems.get(position).getContenttypeid());
		    			// For type "2" the CBSE_results field carries the body passed as "text",
		    			// and News_letters carries the title. The child starts under the
		    			// "EventDetails" id so it opens within the same tab.
		    			Intent myIntent1 = new Intent(Newsletters.this.getParent(), NewsLettersDetails.class);
          			    myIntent1.putExtra("text",rowItems.get(position).getCBSE_results() );
          			    myIntent1.putExtra("title",rowItems.get(position).getNews_letters() );
          			    
          			  TabGroupActivity parentActivity = (TabGroupActivity)Newsletters.this.getParent();
                      parentActivity.startChildActivity("EventDetails", myIntent1);
                      overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
		    		}
			    	else 
			    	{
			    		// Any content type other than "1" or "2" lands here. The chooser is
			    		// cancelable, so back or an outside touch simply dismisses it.
			    		final CharSequence[] options = {"View","Email","Print"};
		       	        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		       	        builder.setTitle("Choose");
		       	        builder.setCancelable(true);
		       	        builder.setItems(options, new DialogInterface.OnClickListener() {

		       	            @Override
		       	            public void onClick(DialogInterface dialog, int item) {
		       	            	if (options[item].equals("View")) {
		       	            		System.out.println("newsletters ::: "+ rowItems.get(position).getContenttypeid());
		       	            	// View acts only for types "3" and "4"; for any other type,
		       	            	// choosing View does nothing.
		       	            	if(rowItems.get(position).getContenttypeid().equals("4") ||rowItems.get(position).getContenttypeid().equals("3"))
		       	            	{
		       	            		System.out.println("position::::"+rowItems.get(position).getCBSE_results());
		       	            		InputStream myInput = null;
		       	        			OutputStream myOutput = null;
		       	        	AssetManager assetManager = getAssets();
		       	        	// A path without "add" is read from the app's bundled assets and
		       	        	// copied out before it is opened. A path containing it is looked up
		       	        	// directly under SchoolApp on external storage.
		       	        	if (!rowItems.get(position).getCBSE_results().contains("add")) {

		       	        		// Copy the bundled asset to external storage before opening it
		       	        		try {
		       	        			// If the asset is missing, the user is told and nothing is copied.
		       	        			myInput = assetManager.open(rowItems.get(position).getCBSE_results());
		       	        			System.out.println("position::::"+rowItems.get(position).getCBSE_results());
		       	        		} catch (IOException e) {
		       	        			e.printStackTrace();
		       	        			Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
		       	        			return;
		       	        		}

		       	        		String root = Environment
		       	        				.getExternalStorageDirectory().toString();
		       	        		System.out.println("MAIN PATH" + root+"/SchoolApp/"+rowItems.get(position).getCBSE_results().substring(
		       	        				0,
		       	        				rowItems.get(position).getCBSE_results()
		       	        						.lastIndexOf("/") + 1));
		       	        		// Mirrors the asset's folder under SchoolApp; for "docs/a.pdf"
		       	        		// this is ".../SchoolApp/docs/", and with no "/" SchoolApp itself.
		       	        		File myDir = new File(root + "/SchoolApp/"+rowItems.get(position).getCBSE_results().substring(
		       	        				0,
		       	        				rowItems.get(position).getCBSE_results()
		       	        						.lastIndexOf("/") + 1));
		       	        		// The folder must exist before FileOutputStream can create the
		       	        		// file. The mkdirs result is not checked, so a failure here shows
		       	        		// up as the "Unable to open the file" toast below.
		       	        		myDir.mkdirs();

		       	        		System.out.println("FILENAME"+rowItems.get(position).getCBSE_results().substring(
		       	        				rowItems.get(position).getCBSE_results()
		       	        						.lastIndexOf("/") + 1,
		       	        				rowItems.get(position).getCBSE_results()
		       	        						.length()));
		       	        		
		       	        		// The file name is everything after the last "/": "docs/a.pdf"
		       	        		// gives "a.pdf". With no "/", lastIndexOf returns -1 and the start
		       	        		// index becomes 0, so the whole string is used.
		       	        		File file = new File(myDir, rowItems.get(position).getCBSE_results().substring(
		       	        				rowItems.get(position).getCBSE_results()
		       	        						.lastIndexOf("/") + 1, rowItems
		       	        						.get(position).getCBSE_results().length()));
		       	        		System.out.println("file.exists()::" + file.exists());
		       	        		try {
		       	        			// Any copy left by an earlier View is overwritten each time.
		       	        			myOutput = new FileOutputStream(file);
		       	        			System.out.println("myOutput:::" + myOutput);
		       	        		} catch (FileNotFoundException e) {
		       	        			System.out.println(1);
		       	        			e.printStackTrace();
		       	        			// The asset stream is already open, so it is closed before
		       	        			// returning; an error while closing is ignored.
		       	        			try { myInput.close(); } catch (IOException e1) { }
		       	        			Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
		       	        			return;
		       	        		}
		       	        		try {
		       	        			// The streams are closed only when the copy succeeds. An
		       	        			// IOException is just logged, and the code still goes on to
		       	        			// open whatever file now exists.
		       	        			copyFile(myInput, myOutput);

		       	        			myInput.close();
		       	        			System.out.println(2);

		       	        			myOutput.flush();
		       	        			myOutput.close();
		       	        		} catch (IOException e) {
		       	        			e.printStackTrace();
		       	        		}
		       	        		System.out.println("pdf link::" + file);
		       	        			// Nothing opens unless the destination file exists after the
		       	        			// copy attempt.
		       	        			if (file.exists())
		       	        			{

		       	        				// The extension is the last segment after splitting on
		       	        				// dots, compared case-insensitively: "docs/Report.PDF"
		       	        				// gives "PDF", which matches. A name without a dot yields
		       	        				// itself as the only segment. Extensions other than pdf,
		       	        				// jpg, jpeg and png open nothing.
		       	        				if (rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("pdf")) {

		       	        					Intent intent = new Intent(
		       	        							Intent.ACTION_VIEW);
		       	        					intent.setDataAndType(
		       	        							Uri.fromFile(file),
		       	        							"application/pdf");
		       	        					// NO_HISTORY keeps the external viewer out of the back
		       	        					// stack once the user leaves it.
		       	        					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		       	        					try {
		       	        						
		       	        						startActivity(intent);

		       	        					} catch (ActivityNotFoundException e) {

		       	        						// If no installed app handles application/pdf, the
		       	        						// in-app PdfViewingActivity is used instead, with
		       	        						// the file path passed in its filename extra.
		       	        						Intent pdfintent = new Intent(
		       	        								Newsletters.this,
		       	        								PdfViewingActivity.class);
		       	        						pdfintent
		       	        								.putExtra(
		       	        										"net.sf.andpdf.extra.PDFFILENAME",
		       	        										file.toString());

		       	        						startActivity(pdfintent);
		       	        					}
		       	        				} else if (
		       	        						
		       	        						rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("jpg")
		       	        						|| rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("jpeg") 
		       	        						|| rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("png")) {
		       	        					Intent i = new Intent(
		       	        							Intent.ACTION_VIEW);
		       	        					i.setDataAndType(Uri.fromFile(file),
		       	        							"image/*");
		       	        					startActivity(i);

		       	        				}
		       	        			}
		       	        	} 
		       	        	else
		       	        	{
		       	        		// Here the stored path is used as-is under SchoolApp, and nothing
		       	        		// is copied.
		       	        		String filepath = Environment
		       	        				.getExternalStorageDirectory().toString()
		       	        				+ "/SchoolApp/"
		       	        				+ rowItems.get(position).getCBSE_results();
		       	        		File other_file = new File(filepath);
		       	        		System.out.println("other_file.exists()::::"
		       	        				+ other_file.exists());

		       	        		if (other_file.exists()) {
		       	        			if (rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("pdf")) {
		       	        				Intent intent = new Intent(
		       	        						Intent.ACTION_VIEW);
		       	        				intent.setDataAndType(
		       	        						Uri.fromFile(other_file),
		       	        						"application/pdf");
		       	        				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		       	        				try {
		       	        					startActivity(intent);
		       	        					

		       	        				} catch (ActivityNotFoundException e) {

		       	        					Intent pdfintent = new Intent(
		       	        							Newsletters.this,
		       	        							PdfViewingActivity.class);
		       	        					pdfintent.putExtra(
		       	        							"net.sf.andpdf.extra.PDFFILENAME",
		       	        							other_file.toString());

		       	        					startActivity(pdfintent);
		       	        					
		       	        				}
		       	        			} else if (
		       	        					
		       	        					rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("jpg")
		       	        					|| rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("jpeg") 
		       	        					|| rowItems.get(position).getCBSE_results().split("\\.")[rowItems.get(position).getCBSE_results().split("\\.").length-1].equalsIgnoreCase("png")) {
		       	        				Intent i = new Intent(
		       	        						Intent.ACTION_VIEW);
		       	        				i.setDataAndType(
		       	        						Uri.fromFile(other_file),
		       	        						"image/*");
		       	        				startActivity(i);

		       	        			}
		       	        		} else {
		       	        			// A missing file gets an alert whose single Ok button only
		       	        			// closes it.
		       	        			AlertDialog.Builder alert = new AlertDialog.Builder(
		       	        					Newsletters.this.getParent());
		       	        			alert.setTitle("SchoolApp");
		       	        			alert.setMessage("File not found");
		       	        			alert.setPositiveButton("Ok",
		       	        					new DialogInterface.OnClickListener() {
		       	        						public void onClick(
		       	        								DialogInterface dialog,
		       	        								int whichButton) {
		       	        						}
		       	        					});
		       	        			alert.show();
		       	        		}

		       	        	}
			       	         } 
		       	            }
		       	            else if (options[item].equals("Email")) {
		       	        	// The attachment path is root/SchoolApp/ plus the stored path. For
		       	        	// copied assets this is the same place View writes to, since the copy
		       	        	// mirrors the folder. The attachment is added whether or not the file
		       	        	// exists yet.
		       	        	File attachment = new File(Environment.getExternalStorageDirectory().toString()+ "/SchoolApp/"+rowItems.get(position).getCBSE_results());
		       	        	 Intent intent=new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));
		       	        	 intent.setType("text/plain");
		       	        	 intent.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");
		       	        	 intent.putExtra(Intent.EXTRA_TEXT, "");
		       	        	 intent.putExtra( Intent.EXTRA_STREAM, Uri.fromFile(attachment));
		       	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                         startActivity(intent);
		       	        }
		       	            else if (options[item].equals("Print")) {
		       	            	// Print sends the same file to PrintDialogActivity, always typed
		       	            	// as application/pdf regardless of its extension.
		       	            	File attachment = new File(Environment.getExternalStorageDirectory().toString()+ "/SchoolApp/"+rowItems.get(position).getCBSE_results());
		       	       	     Intent printIntent = new Intent(Newsletters.this.getApplicationContext(), PrintDialogActivity.class);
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
		       	        
		       	     // Item clicks already arrive on the UI thread, so runOnUiThread runs this at
		       	     // once rather than posting it.
		       	     runOnUiThread(new Runnable() {
		   	             @Override
		   	            public void run() {	      
		   	            	builder.show();
		   	             }
		   	         });
		       	        
		       	      } 
			    	}
			    
			});
        


 }
		
	/**
	 * Reads up to 1024 bytes at a time until read returns -1, writing only the count actually
	 * read. For example, a 2500-byte asset is written as 1024, 1024 and 452. Neither stream is
	 * closed here; the caller owns both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
		
		/**
		 * The empty body makes the device back key do nothing on this screen; only the on-screen
		 * back arrow navigates back.
		 */
		@Override
		 public void onBackPressed() {
		 }
}
