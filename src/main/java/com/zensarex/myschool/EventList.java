/*
 * Lists events or gallery albums from the local SQLite database for the category index passed as
 * the "id" extra. Indices 0 to 4 run the same join, each with its own event_type_id, through a
 * matching DataBaseHelper method; index 5 loads the gallery groups for the current location. A
 * non-empty result is bound to EventAdapters or GalleryEventAdapter, and an empty one becomes a
 * single disabled placeholder row. Tapping an event opens EventDetails as a child of the parent
 * TabGroupActivity, passing the row and the category index as eventType.
 */
package com.zensarex.myschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventList extends BaseActivity{

	public static final Integer rightImage = R.drawable.frontarrow;
	/**
	 * onCreate only uses indices 0, 1 and 2 of this array.
	 */
	public static final Integer eventImage[] = {R.drawable.specialday_icon, R.drawable.poll_icon, R.drawable.meeting_icon,R.drawable.exam_icon,R.drawable.celebration,R.drawable.fieldtrip_icon};
	/**
	 * Static and overwritten by every onCreate, so it holds the icon of the most recently opened
	 * list.
	 */
	public static Integer eventImg = null;
	String userid;

	ListView eventlist;
	ImageView backarrow;
	/**
	 * Category index from the intent. It is forwarded to EventDetails as eventType, where 1 turns
	 * on poll answering.
	 */
	int id;
	ProgressDialog mProgressDialog = null;	
	ProgressDialog sharedProgressDialog = null;
	String user_id;
	JSONObject jsonObj,data;
	JSONArray eventsarray;
	TextView header_tv;
	Globals globals;
	/**
	 * Starts empty, so an id outside 0 to 5 matches no case and leads to the "No Events are
	 * available" placeholder; for example, id 7 skips the switch with rowItems still empty.
	 */
	List<EventRowItem> rowItems = new ArrayList<EventRowItem>();
	List<GalleryRowItem> gallery_rowItems = new ArrayList<GalleryRowItem>();
	DataBaseHelper dbhelper;
	/**
	 * Set only by case 5 to choose the gallery branch, and reset to false once the list is built.
	 */
	boolean galleryGroups = false;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_list);
		
		globals = ((Globals) getApplication());
		header_tv = (TextView)findViewById(R.id.header_tv);
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		id = getIntent().getExtras().getInt("id");

    	user_id = globals.getLoggedInUserId();
    	System.out.println("user_id143::::"+user_id);
		
		// Index to event_type_id: 0 to 3, 1 to 5, 2 to 1, 3 to 2, 4 to 6. Each query keeps
		// status_type_id 2 and returns at most 20 rows, newest start_date first.
		switch (id) {
		case 0:
			
			eventImg = eventImage[0];
			System.out.println("Parentsmeeting Events");
			header_tv.setText("Parents Meeting Events");
			// The join keeps events mapped to the logged-in user through event_maps.receiverid.
			// DISTINCT keeps each event once, even though students appears in FROM with nothing
			// tying it to events.
			rowItems = dbhelper.getParentsmeeting("SELECT DISTINCT  " +
					"events.id,events.event_type_id,events.event_name, " +
					"events.event_description, events.start_date, events.venue, " +
					"events.end_date, events.event_time, events.modified_date " +
					"FROM events , students " +
			"INNER JOIN event_maps ON event_maps.receiverid = "+user_id+" AND event_maps.event_id = events.id " +
			"AND events.event_type_id = 3 and events.status_type_id=2 ORDER BY events.start_date DESC LIMIT 20");
			break;
			
		case 1:
			
			eventImg = eventImage[1];
			System.out.println("OpinionPolls Events");
			header_tv.setText("Opinion Poll Events");
			rowItems = dbhelper.getOpinionpolls("SELECT DISTINCT " +
					" events.id,events.event_type_id,events.event_name, " +
					"events.event_description, events.start_date, events.venue, " +
					"events.end_date, events.event_time, events.modified_date " +
					"FROM events , students " +
			"INNER JOIN event_maps ON event_maps.receiverid = "+user_id+" AND event_maps.event_id = events.id " +
			"AND events.event_type_id = 5 and events.status_type_id=2 ORDER BY events.start_date DESC LIMIT 20");
			break;
			
		case 2:
			
			// Cases 1 to 4 set the same poll icon and log the same text; only the header and the
			// event type differ.
			eventImg = eventImage[1];
			System.out.println("OpinionPolls Events");
			header_tv.setText("Special Day Events");
			rowItems = dbhelper.getSpecialdays("SELECT DISTINCT  " +
					"events.id,events.event_type_id,events.event_name, " +
					"events.event_description, events.start_date, events.venue, " +
					"events.end_date, events.event_time, events.modified_date FROM events , students " +
			"INNER JOIN event_maps ON event_maps.receiverid = "+user_id+" AND event_maps.event_id = events.id " +
			"AND events.event_type_id = 1 and events.status_type_id=2 ORDER BY events.start_date DESC LIMIT 20");
			break;
			
		case 3:
			
			eventImg = eventImage[1];
			System.out.println("OpinionPolls Events");
			header_tv.setText("Field Trip Events");
			rowItems = dbhelper.getFieldtrip("SELECT DISTINCT " +
					" events.id,events.event_type_id,events.event_name, " +
					"events.event_description, events.start_date, events.venue, " +
					"events.end_date, events.event_time, events.modified_date " +
					"FROM events , students " +
			"INNER JOIN event_maps ON event_maps.receiverid = "+user_id+" AND event_maps.event_id = events.id " +
			"AND events.event_type_id = 2 and events.status_type_id=2 ORDER BY events.start_date DESC LIMIT 20");
			break;
			
		case 4:
	
			eventImg = eventImage[1];
			System.out.println("OpinionPolls Events");
			header_tv.setText("Celebration Events");
			rowItems = dbhelper.getcelebrations("SELECT DISTINCT " +
					" events.id,events.event_type_id,events.event_name, " +
					"events.event_description, events.start_date, events.venue, " +
					"events.end_date, events.event_time, events.modified_date " +
					"FROM events , students " +
			"INNER JOIN event_maps ON event_maps.receiverid = "+user_id+" AND event_maps.event_id = events.id " +
			"AND events.event_type_id = 6 and events.status_type_id=2 ORDER BY events.start_date DESC LIMIT 20");
			break;
		
		case 5:
	
			eventImg = eventImage[2];
			System.out.println("Gallery Groups");
			header_tv.setText("Gallery Groups");
			// Each group row carries counts of its IMAGE and VIDEO entries from two correlated
			// subqueries. Rows are limited to the current location id, ordered by modified_date
			// with newest first, and capped at 20.
			gallery_rowItems = dbhelper.getGalleryGroups("SELECT DISTINCT gallery_groups.id,name," +
					"location_id,thumb_image, " +
					"(SELECT count(galleries.file_type) FROM galleries where  " +
					"file_type='IMAGE' and galleries.gallery_group_id = " +
					"gallery_groups.id) as images, " +
					" (SELECT count(galleries.file_type) FROM galleries" +
					" where  file_type='VIDEO' and " +
					"galleries.gallery_group_id = gallery_groups.id) as videos " +
					"FROM gallery_groups where location_id="+globals.getLocid()+" ORDER BY gallery_groups.modified_date DESC LIMIT 20");
			galleryGroups = true;			
			break;
		}
		
		backarrow = (ImageView)findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
				
			}
		});
		
		if(galleryGroups){

			System.out.println("size ::: "+gallery_rowItems.size());

			if(gallery_rowItems.size()>0){

				eventlist = (ListView)findViewById(R.id.eventlist);
				// The gallery adapter gets the parent activity as context plus the category index;
				// no item click listener is attached in this branch.
				GalleryEventAdapter adapter = new GalleryEventAdapter(getParent(), R.layout.gallery_row_item, gallery_rowItems,id);
				eventlist.setAdapter(adapter);	

			}else{

				String values[] = {"No Albums are available"};
				
				eventlist = (ListView)findViewById(R.id.eventlist);
				// A one-item adapter over a disabled list shows the empty message as a plain row.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle, values);
				eventlist.setAdapter(adapter);
				eventlist.setEnabled(false);

			}

			galleryGroups = false;
		}else{

			if(rowItems.size()>0){

				eventlist = (ListView)findViewById(R.id.eventlist);
				EventAdapters adapter = new EventAdapters(this, R.layout.events_list, rowItems);
				eventlist.setAdapter(adapter);	

			}else{

			String values[] = {"No Events are available"};			
			
			eventlist = (ListView)findViewById(R.id.eventlist);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle, values);
			eventlist.setAdapter(adapter);
			eventlist.setEnabled(false);
			
			}
			
		eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				System.out.println("id:::"+id);
					
				// The listener's id parameter shadows the field, so the category index is read as
				// EventList.this.id. Both branches pass the tapped row, looked up in rowItems by
				// position, and the index as eventType.
				if(EventList.this.id == 0){
						
					EventRowItem rowdata = rowItems.get(position);
					
					Intent i = new Intent(getParent(), EventDetails.class);
					i.putExtra("eventData", rowdata);
					i.putExtra("eventType", EventList.this.id);
					 ((TabGroupActivity) getParent()).startChildActivity("EventDetails", i);
						
					}else{
					  EventRowItem rowdata = rowItems.get(position);
						
					  Intent i = new Intent(getParent(), EventDetails.class);
					  i.putExtra("eventData", rowdata);
					  i.putExtra("eventType", EventList.this.id);
					  ((TabGroupActivity) getParent()).startChildActivity("EventDetails", i);
					}		
			}
		});	
		}
	}
    
    
    /**
     * Only logs, so the system back key does not leave the list; going back is done through the
     * back arrow and the tab group.
     */
    @Override
	public void onBackPressed() {
	  System.out.println("back of eventlist");
	}
}
