/*
 * Shows a grid of event categories and opens the event list for the tapped cell. onCreate fills
 * the GridView through EventImageAdapter. The click listener builds an EventList Intent that
 * carries the grid position as the "id" extra, then passes it to the parent TabGroupActivity's
 * startChildActivity, so the list opens inside the same tab. Only position 5 checks connectivity
 * first; without a connection it shows an alert and launches nothing.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsActivity extends BaseActivity{

	ListView eventlist;
	ProgressDialog mProgressDialog;
	TextView header_tv;
	List<EventRowItem> rowItems;
	AlertDialog alertDialogStores;
	 /**
	  * Six category icons in a fixed order, indexes 0 to 5.
	  */
	 public static final Integer[] eventImage = {
   	      R.drawable.specialday_icon,
   	      R.drawable.poll_icon,
   	      R.drawable.meeting_icon,
   	      R.drawable.exam_icon,
   	      R.drawable.celebration,
   	      R.drawable.fieldtrip_icon
   	      };
	 public static Integer eventImg =null;
	 public static final Integer rightImage =R.drawable.frontarrow ;
	 
	 JSONObject data = null;
	 JSONArray eventsarray;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        header_tv=(TextView)findViewById(R.id.header_tv);
		header_tv.setText("Events");
        GridView gridview = (GridView) findViewById(R.id.eventgrid_view);
        gridview.setAdapter(new EventImageAdapter(this));
      
        // position is the zero-based index of the tapped cell and is forwarded unchanged, so
        // EventList receives 0 for the first cell and 5 for the sixth.
        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
            	// the last grid item needs a network connection
            	if(position==5){
            		// The null check comes first, so the two later calls on getActiveNetworkInfo()
            		// never run on a null result.
            		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        		if (conMgr.getActiveNetworkInfo() != null
	        				&& conMgr.getActiveNetworkInfo().isAvailable()
	        				&& conMgr.getActiveNetworkInfo().isConnected()) {		
	        	        Intent previewMessage = new Intent(EventsActivity.this,EventList.class);
	        	        previewMessage.putExtra("id", position);
	        	        ((TabGroupActivity)getParent()).startChildActivity("EventList", previewMessage);
	        		}
	        		else{
	        			// The alert is built on the parent activity's context, and its Ok button
	        			// only dismisses it.
	        			AlertDialog.Builder alert_box = new AlertDialog.Builder(getParent());
	        			alert_box.setTitle("Network error");
	        			alert_box
	        					.setMessage("Unable to connect to the network. Please check your connection and try again later ");
	        			alert_box.setPositiveButton("Ok",
	        					new DialogInterface.OnClickListener() {
	        						/* When ok button is clicked, controls goes to here. */
	        						public void onClick(DialogInterface dialog,
	        								int which) {
	        							
	        						}
	        					});
	        			alert_box.show();
	        		}
            	}else{
		        	 // Other positions skip the connectivity check and launch the same EventList
		        	 // child directly.
		        	 Intent previewMessage = new Intent(EventsActivity.this,EventList.class);
				     previewMessage.putExtra("id", position);
				     ((TabGroupActivity)getParent()).startChildActivity("EventList", previewMessage);
			     
		       }
            }
        });
    }
    
    /**
     * Empty override: the superclass back handling is never called, so the back key does nothing
     * on this screen.
     */
    public void onBackPressed(){
		return;
	}
}
