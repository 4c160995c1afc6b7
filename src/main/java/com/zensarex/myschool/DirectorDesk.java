/*
 * Lists up to twenty director-desk entries from the local database, newest modified first, and
 * opens the tapped entry according to its content type id. onCreate loads the rows into the field
 * lpd. The DirectorDeskAdapter draws lpd, and the item-click listener indexes lpd by list
 * position, so the two stay in step only while the adapter is built from lpd itself. Types "3" and
 * "4" open a file in the SchoolApp folder on external storage as an image or a PDF, and type "1"
 * opens the entry's status as a URI. Every other type shows the entry in DirectorsDetails inside
 * the parent TabGroupActivity.
 */
package com.zensarex.myschool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DirectorDesk extends BaseActivity
{
	TextView header_tv,portionsText;
	ListView portionList;
	ImageView backarrow;
	DataBaseHelper dbhelper;
	String userid;
	List <NotificationsRowItem> lpd;
	public static final String[] portions = new String[] {
	    "SA-II Portion for VI - IX", "Semester Examination - II for Grade IGCSE-IX", "The Summative Assessment - I", "FA-I Cycle Test",
	    "The Summative Assessment for Grades VI – IX","Ist Cycle Test for grade VI – X & XII","FAII Cycle test for Grades VI – X, XII & FA1 Cycle Test for XI",
	    "FAII Cycle test for Grade XI","PRE SUMMATIVE PORTIONS FOR GRADE –IX & X","Summative Assessment-I for Grade XI & XII","Internal Assessment-II for IX IGCSE & X IGCSE",
	    "The Summative Assessment - I for Grade VI - X","PORTION FOR SEMESTER EXAMINATION - Grade – IX IGCSE & X IGCSE","PORTION FA III CYCLE TEST VI - XI",
	    "PORTION FOR XII - MODULE - I","PORTION FOR INTERNAL ASSESSMENT III - Grade – IX IGCSE","PORTION FOR INTERNAL ASSESSMENT III - Grade – X IGCSE"
	  };
	 @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.portions);
	        header_tv=(TextView)findViewById(R.id.header_tv);
	        portionsText=(TextView)findViewById(R.id.portionsText);
	        portionsText.setVisibility(View.GONE);
	        header_tv.setText("Director's Desk");
	        backarrow=(ImageView)findViewById(R.id.backarrow);
			
			backarrow.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// The cast needs this activity to run as a child of a TabGroupActivity, or a
					// ClassCastException is thrown; going back is left to the host tab group.
					TabGroupActivity back = (TabGroupActivity)getParent();
			        back.backPressed();
					
				}			
			});
			 // The application object is cast to Globals, which supplies the user id and the files
			 // URL handed to the adapter.
			 Globals globals=(Globals)DirectorDesk.this.getApplication();
			    userid=globals.getLoggedInUserId();
				dbhelper=DataBaseHelper.getDBHelper(getBaseContext());
				// The query returns at most 20 rows, with the most recently modified entry first,
				// so position 0 is the newest entry.
				lpd=dbhelper.getDirector("SELECT * FROM director_desks ORDER BY director_desks.modified_date DESC LIMIT 20");
				portionList=(ListView)findViewById(R.id.portionlist);
				if(lpd.size()>0)
				{
					 // The adapter is given lpd itself and casts it to ArrayList, so getDirector
					 // must return an ArrayList here.
					 DirectorDeskAdapter adapter = new 
					               DirectorDeskAdapter(DirectorDesk.this,R.layout.events_list,lpd,globals.getFilesUrl());
					            portionList.setAdapter(adapter);
				}
				else
				{
					String[] values = new String[] { "No directors were found at this time" };
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1,values);
					portionList.setAdapter(adapter);
					// With no rows, the list holds only the placeholder string and is disabled, so
					// no click reaches lpd.get(position) on an empty list.
					portionList.setEnabled(false);
				}
	            
	       
	            
	            portionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    		{
	    			public void onItemClick(AdapterView<?> parent,View view,int position, long id)
	    			{
	    				// The status field is read differently per type: a file name for "3" and
	    				// "4", a URI for "1", and the body text otherwise. A null content type id
	    				// would throw at equals.
	    				if(lpd.get(position).getContenttypeid().equals("3"))
	    				{
	    					System.out.println("imagessss ::: "+lpd.get(position).getStatus());
	    					String root = Environment.getExternalStorageDirectory().toString();
	    		    		// The file's name is the entry's status, taken relative to the
	    		    		// SchoolApp folder at the external storage root.
	    		    		File f = new File(root + "/SchoolApp/"+lpd.get(position).getStatus());
	    		    		Intent i = new Intent(Intent.ACTION_VIEW);
	    		    		i.setDataAndType(Uri.fromFile(f), "image/*");
	    		    		startActivity(i);
	    				}
	    				else if(lpd.get(position).getContenttypeid().equals("4"))
	    				{
	    					System.out.println("imagessss ::: "+lpd.get(position).getStatus());
	    					String root = Environment.getExternalStorageDirectory().toString();
	    		    		File f = new File(root + "/SchoolApp/"+lpd.get(position).getStatus());
		    		    	Intent intent = new Intent(Intent.ACTION_VIEW);
		    		    	   intent.setDataAndType(Uri.fromFile(f),"application/pdf");
		    		    	   // NO_HISTORY keeps the external viewer off the back stack once the
		    		    	   // user leaves it.
		    		    	   intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		    		    	   try {
		    		    		   startActivity(intent);
		    		    	   } catch (ActivityNotFoundException e) {
		    		    	   // no external PDF viewer, fall back to the built-in one
		    		    	   Intent pdfintent=new Intent(DirectorDesk.this,PdfViewingActivity.class);
		    		    	   pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", f.toString());
		    		    	   startActivity(pdfintent);
		    		    	   }
	    				}	
	    				else if(lpd.get(position).getContenttypeid().equals("1"))
	    				{
	    					System.out.println("hai ::: "+lpd.get(position).getStatus());
	    					Intent browserIntent = 
	    							new Intent(Intent.ACTION_VIEW, Uri.parse(lpd.get(position).getStatus()));
	    					startActivity(browserIntent);
	    				}
	    				else
	    				{
	    					// The details screen gets the status as "text", the teacher name as
	    					// "msg" for its header, and the type id as "cntid". DirectorsDetails
	    					// renders the text only when cntid is "2".
	    					Intent browserIntent = new Intent(getParent(),DirectorsDetails.class);
			    			browserIntent.putExtra("text",lpd.get(position).getStatus());
			    			browserIntent.putExtra("msg",lpd.get(position).getTeachername());
			    			browserIntent.putExtra("cntid",lpd.get(position).getContenttypeid());
			    			TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			    			// The screen is started through the tab group under the id
			    			// "EventDetails", so it opens inside the current tab.
			    			parentActivity.startChildActivity("EventDetails",browserIntent);
			    			overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
	    				}
	    			}	
	    		});
	    }
	 /**
	  * The empty override swallows the system back key, so leaving this screen goes only through
	  * the back arrow and the tab group.
	  */
	 @Override
		 public void onBackPressed() 
		 {
				
		 }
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
