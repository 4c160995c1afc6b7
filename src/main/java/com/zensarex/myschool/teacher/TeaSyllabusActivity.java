/*
 * Shows up to 20 syllabus entries for one school class, newest first, and opens a tapped entry
 * according to its content type id. onCreate reads the class id from the "ClassData" extra,
 * queries rows into lsd and fills the list; the click listener later reads lsd by list position,
 * so the list rows and lsd stay in the same order. Type "1" is opened as a URI, type "2" goes as
 * text to DownloadText inside the parent tab group, and any other type gets a View/Email/Print
 * chooser. View acts only for types "3" and "4": it copies a bundled asset under /SchoolApp/ on
 * external storage, or uses a copy already there, then opens it as a PDF or image by its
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
import com.zensarex.myschool.DownloadText;
import com.zensarex.myschool.PdfViewingActivity;
import com.zensarex.myschool.PrintDialogActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.SyllabusAdapter;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SyllabusClassDetails;
import com.zensarex.myschool.db.SyllabusDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TeaSyllabusActivity extends BaseActivity{
	TextView header_tv;
	ImageView backarrow;
	TextView sylabusClassHeader;
	DataBaseHelper dbhelper;
	ListView sylbuslist;
	List<SyllabusDetails> lsd;
	 /**
	  * Used when the intent carries no "ClassData" extra; otherwise it is replaced by the parsed
	  * class id.
	  */
	 int class_id=2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syllabus);
		System.out.println("in syllabus");
		sylabusClassHeader=(TextView) findViewById(R.id.sylabusClassHeader);
		sylabusClassHeader.setVisibility(View.GONE);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The extra must be a serialized SyllabusClassDetails whose class id string is
			// numeric, or Integer.parseInt throws NumberFormatException.
			if(extras.containsKey("ClassData")) {
			SyllabusClassDetails data = (SyllabusClassDetails) extras.getSerializable("ClassData");
			class_id = Integer.parseInt(data.getSchool_classes_id());
			System.out.println("class id"+class_id);
		}
		}
		
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Syllabus");
		
		backarrow = (ImageView)findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back navigation is delegated to the parent, so this activity must be hosted
				// inside a TabGroupActivity or the cast fails.
				TabGroupActivity back = (TabGroupActivity)TeaSyllabusActivity.this.getParent();
				back.backPressed();

			}
		});
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
	
		// Fetches title, syllabus, content type id and class name for this class, newest
		// modified_date first, capped at 20 rows; class_id is an int, so only digits reach the SQL
		// text.
		lsd = dbhelper.getTeacherSyllabus("SELECT class_syllabus.title,class_syllabus.syllabus,class_syllabus.content_type_id,school_classes.class_name FROM class_syllabus INNER JOIN school_classes ON class_syllabus.school_class_id = school_classes.id where class_syllabus.school_class_id = "+class_id+" ORDER BY class_syllabus.modified_date DESC LIMIT 20");
		
		sylbuslist = (ListView) findViewById(R.id.sylbuslist);
		
		// With no rows, a one-line placeholder is shown and the list is disabled, so no click can
		// reach the listener and call lsd.get on an empty list.
		if(lsd.size() > 0){
			SyllabusAdapter adapter = new SyllabusAdapter(this, R.layout.sylbuslist, lsd);
			
			sylbuslist.setAdapter(adapter);
		}
		else{
			String[] values = new String[] { "No Syllabus were found at this time" };

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
		
			sylbuslist.setAdapter(adapter);
			sylbuslist.setEnabled(false);
		}
		
		sylbuslist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				
				// Chooser labels; the dialog callback compares the tapped label rather than its
				// index.
				final CharSequence[] options = {"View", "Email", "Print"};
				 
                
				// Content type "1" treats the syllabus field as a URI, for example a web link, and
				// hands it to whatever app handles ACTION_VIEW.
				if (lsd.get(position).getContenttypeid().equals("1") ) {
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lsd.get(position).getSyllabus()));
					startActivity(browserIntent);
			
				}
				else if(lsd.get(position).getContenttypeid().equals("2")){
					// Started through the parent's startChildActivity under the key
					// "EventDetails", with the syllabus text passed in the "text" extra.
					Intent browserIntent = new Intent(getParent(),DownloadText.class);
					browserIntent.putExtra("text", lsd.get(position).getSyllabus());
					((TabGroupActivity)getParent()).startChildActivity("EventDetails",browserIntent);
					 overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
				}
					
				else{
				final AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		        
		        builder.setTitle("Choose");
		        builder.setCancelable(true);
		        builder.setItems(options, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int item) {
		            	
		            	if (options[item].equals("View")) {		
		    			
		            		// For the other types, View falls through without doing anything.
		            		if(lsd.get(position).getContenttypeid().equals("4") ||lsd.get(position).getContenttypeid().equals("3") ){
		            		InputStream myInput = null;
		            		OutputStream myOutput = null;
		            		AssetManager assetManager = getAssets();
		            
		            		// Bundled assets are copied to external storage before opening
		            		if(!(lsd.get(position).getSyllabus().contains("add"))){
		            		
		            		try {
		            			
		            	// If the asset cannot be opened, "File not found" is shown and nothing
		            	// is copied.
		            	myInput = assetManager.open(lsd.get(position).getSyllabus());
		            	System.out.println("position::::" + lsd.get(position).getSyllabus());
		            	
		            		   }
		            			catch (IOException e1) {
		            				e1.printStackTrace();
		            				Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
		            				return;
		    				}
								// Base path for every local copy; Email and Print later build the
								// same /SchoolApp/ path.
								String root = Environment.getExternalStorageDirectory().toString();
								System.out.println("MAIN PATH" + root
										+ "/SchoolApp/" + lsd.get(position).getSyllabus().substring(0, lsd.get(position).getSyllabus().lastIndexOf("/")+1));

								// The folder part of the path is mirrored under /SchoolApp/, e.g.
								// "docs/a.pdf" gives /SchoolApp/docs; a path with no "/" gives
								// /SchoolApp itself.
								File myDir = new File(root + "/SchoolApp/" + lsd.get(position).getSyllabus().substring
										(0, lsd.get(position).getSyllabus().lastIndexOf("/")+1));

								// If the folder cannot be created, opening the FileOutputStream
								// below fails and "Unable to open the file" is shown.
								myDir.mkdirs();
					
								System.out.println("FILENAME"+lsd.get(position).getSyllabus().substring(lsd.get(position).getSyllabus().lastIndexOf("/")+1,lsd.get(position).getSyllabus().length()));
								
								
								
								// File name is the text after the last "/", e.g. "docs/a.pdf"
								// gives "a.pdf"; with no "/", lastIndexOf returns -1, so the whole
								// string is used.
								File file = new File(myDir, lsd.get(position).getSyllabus().substring(lsd.get(position).getSyllabus().lastIndexOf("/")+1,lsd.get(position).getSyllabus().length()));
					
		          
								
		          System.out.println("file.exists()::"+file.exists());
		          
		         
		         	
		  				try {
		  					
		  					 // FileOutputStream truncates any existing copy, so each View rewrites
		  					 // the file from the asset.
		  					 myOutput = new FileOutputStream(file);
		  					System.out.println("myOutput:::"+myOutput);
		  				} catch (FileNotFoundException e) {
		  					System.out.println(1);
		  					e.printStackTrace();
		  					// The asset stream is already open at this point, so it is closed
		  					// before returning.
		  					try { myInput.close(); } catch (IOException e1) { }
		  					Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
		  					return;
		  				}
		  				
		  				try {
		  					// An IOException here is only logged; whether a viewer is launched
		  					// then depends only on file.exists().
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
				  			// The extension is the last piece after splitting on ".", e.g.
				  			// "docs/a.b.PDF" gives "PDF", compared ignoring case; a name with no
				  			// dot gives the whole path and matches no branch, so nothing opens.
				  			if (lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("pdf")){
		            	        Intent intent = new Intent(Intent.ACTION_VIEW);
		            	        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		            	        // NO_HISTORY keeps the external viewer out of the back stack once
		            	        // the user leaves it.
		            	        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		  
		            	        try {
		  
		            	            startActivity(intent);
		  
		            	        } catch (ActivityNotFoundException e) {
		            	        	
		            	            // Used when no installed app handles application/pdf; the
		            	            // in-app viewer receives the absolute path in the
		            	            // "net.sf.andpdf.extra.PDFFILENAME" extra.
		            	            Intent intentp = new Intent(TeaSyllabusActivity.this, PdfViewingActivity.class);
		            	            intentp.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
		            	            startActivity(intentp);
		            	          
		            	        }
		           		 }			
		  
		            	    else if (lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("jpg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("jpeg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("png"))
		            	              {
		            	              Intent i = new Intent(Intent.ACTION_VIEW);
		            	              i.setDataAndType(Uri.fromFile(file), "image/*");
		            	              startActivity(i);
		            	              }
					
				  		}
		            }
		            	
		            		
		            	else
		            	{
		            		
		            		// Paths containing "add" are not copied from assets; the file must
		            		// already exist at /SchoolApp/<syllabus>.
		            		String filepath =  Environment.getExternalStorageDirectory().toString() + "/SchoolApp/" + lsd.get(position).getSyllabus();
				    		
				    		File other_file =  new File(filepath);
				    		System.out.println("other_file.exists()::::"+other_file.exists());
				    		
				    		if(other_file.exists()){
				    			if (lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("pdf")){
		            	        Intent intent = new Intent(Intent.ACTION_VIEW);
		            	        intent.setDataAndType(Uri.fromFile(other_file), "application/pdf");
		            	        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		  
		            	        try {
		  
		            	            startActivity(intent);
		  
		            	        } catch (ActivityNotFoundException e) {
		            	        	
		            	            Intent intentp = new Intent(TeaSyllabusActivity.this, PdfViewingActivity.class);
		            	            intentp.putExtra("net.sf.andpdf.extra.PDFFILENAME", other_file.toString());
		            	            startActivity(intentp);
		            	          
		            	        }
		           		 }			
		  
		            	    else if (lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("jpg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("jpeg") || lsd.get(position).getSyllabus().split("\\.")[lsd.get(position).getSyllabus().split("\\.").length-1].equalsIgnoreCase("png"))
		            	              {
		            	              Intent i = new Intent(Intent.ACTION_VIEW);
		            	              i.setDataAndType(Uri.fromFile(other_file), "image/*");
		            	              startActivity(i);
		            	              }
					
				    		}
				    		else{
								 // Only informs the user; the Ok button simply closes the alert.
								 AlertDialog.Builder alert = new AlertDialog.Builder(getParent());

								 alert.setTitle("SchoolApp");
								 alert.setMessage("File not found");

									  
								 alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int whichButton) {
				                      		            	
									 } 
								 });
								 alert.show();

							}
		            		
		            	}
		            		}
		        }
		            
		            
		            	else if (options[item].equals("Email")) {
		            	
		            		
		            		// Attaches the /SchoolApp/ copy, which exists only if View copied it
		            		// earlier or it was placed there beforehand.
		            		File attachment =  new File(Environment.getExternalStorageDirectory().toString() + "/SchoolApp/" + lsd.get(position).getSyllabus());
		            	
		            			Intent intent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"));
		            			intent.setType("text/plain");
		            			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SchoolApp");
		            			intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		            			intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(attachment));
		            			// NEW_TASK lets the mail chooser start as its own task.
		            			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            			startActivity(intent);
		            		
		            	}
		            	
		            	else if (options[item].equals("Print")) {
		            		
		            		File attachment =  new File(Environment.getExternalStorageDirectory().toString() + "/SchoolApp/" + lsd.get(position).getSyllabus());
		            		
		            		// The file is always sent to PrintDialogActivity as application/pdf,
		            		// whatever its extension.
		            		Intent printIntent= new Intent (getApplicationContext(),PrintDialogActivity.class);
		            		String docMimeType="application/pdf";
		            		Uri docUri = Uri.fromFile(attachment);
		            		printIntent.setDataAndType(docUri, docMimeType);
		            		startActivity(printIntent);
		            		
		      
		            	}
		            	else if (options[item].equals("Cancel")) {
		            		
		            		dialog.dismiss();
		            	
		            	}
		            	
		            }
		        });          
		        
		        
		        // show is posted through runOnUiThread, so the dialog is displayed on the UI
		        // thread.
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
	 * System back is swallowed here; leaving the screen goes only through the back arrow.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1 and closes neither stream; the caller
	 * closes both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	  }
}
