/*
 * Shows one category of school events, or the list of gallery albums, as a list screen hosted
 * inside a TabGroupActivity. onCreate reads the integer extra "id", which picks the header text, a
 * row icon stored in the static eventImg, and the DataBaseHelper query that fills either rowItems
 * or gallery_rowItems. When a query returns nothing, a single disabled placeholder row is shown
 * instead. Tapping a row starts a child activity through the parent TabGroupActivity: a pie chart
 * for opinion polls, an event detail screen for other event types, or the album screen for gallery
 * groups, the last only when a network connection is up.
 */
package com.zensarex.myschool.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.EventAdapters;
import com.zensarex.myschool.EventRowItem;
import com.zensarex.myschool.GalleryEventAdapter;
import com.zensarex.myschool.GalleryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.MainActivity;
import com.zensarex.myschool.loc.LocPieChartBuilder;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherEventList extends BaseActivity {

    /**
     * Screen selector taken from the "id" extra: 0 opinion polls, 1 parents meetings, 2 gallery
     * groups, 3 special days, 4 field trips, 5 celebrations; it is also forwarded as "eventType"
     * to the screens opened from this list.
     */
    int id;
    JSONObject data;
    JSONArray eventsarray;
    /**
     * Row icons, picked by index in the switch in onCreate.
     */
    public final static Integer rightImage = R.drawable.frontarrow;
    public final static Integer[] eventImage = {R.drawable.specialday_icon, R.drawable.poll_icon,
            R.drawable.meeting_icon, R.drawable.exam_icon, R.drawable.celebration,R.drawable.fieldtrip_icon};

    /**
     * Static, so one value is shared by every instance and holds whichever icon the most recently
     * created TeacherEventList chose; it stays null until the first onCreate runs.
     */
    public static Integer eventImg = null;
    ListView eventlist;
    ImageView backarrow;
    TextView createNotification,header_tv;

    DataBaseHelper dbhelper;

    Globals globals;

    /**
     * Filled only when id is 2; the gallery click handler maps a tapped position straight to an
     * index in this list.
     */
    List<GalleryRowItem> gallery_rowItems = new ArrayList<GalleryRowItem>();

    /**
     * Filled for the event screens; adapter row positions match indices here, which the event
     * click handler relies on.
     */
    List<EventRowItem> rowItems = new ArrayList<EventRowItem>();
    
    /**
     * Set by case 2 so the code after the switch wires the album adapter and its click handler
     * instead of the event handler; reset to false once that wiring is done.
     */
    boolean galleryGroups = false;

    // Sample event data
    String specialday = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_1\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"Example Venue\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"Example Venue MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"Example Venue\",\"event_type\":\"1\",\"event_time\":\"14:43:48\"}]}";
    String filedtrip = "{\"events\":[{\"event_id\":\"14\",\"event_name\":\"MT_2\",\"event_description\":\"test event for MT_1\",\"event_date\":\"18-Apr-2014\",\"event_end_date\":\"18-Apr-2014\",\"event_venue\":\"Example Venue\",\"event_type\":\"3\",\"event_time\":\"00:00:00\"},{\"event_id\":\"19\",\"event_name\":\"MT_6\",\"event_description\":\"This is test for MT_6\",\"event_date\":\"17-Apr-2014\",\"event_end_date\":\"01-Jan-1970\",\"event_venue\":\"Example Venue MT_6\",\"event_type\":\"3\",\"event_time\":\"05:12:15\"},{\"event_id\":\"18\",\"event_name\":\"MT_4\",\"event_description\":\"thi stest for MT_4\",\"event_date\":\"16-Apr-2014\",\"event_end_date\":\"16-Apr-2014\",\"event_venue\":\"Example Venue\",\"event_type\":\"1\",\"event_time\":\"14:43:48\"}]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_events_list);
        globals = (Globals) getApplication();
        header_tv = (TextView) findViewById(R.id.header_tv);

        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());

        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // this line throws; if the bundle exists but lacks "id", getInt returns 0 and the opinion
        // poll screen is shown.
        id = getIntent().getExtras().getInt("id");

        // Each event case runs the same pattern: a query on events filtered by event_type_id with
        // status_type_id = 2, newest start_date first, at most 20 rows. Example: id 1 selects
        // event_type_id = 3 and labels the screen "Parents Meeting Events". The gallery case only
        // loads data here and sets its adapter after the switch. Cases 0 and 3 share icon index 1,
        // cases 4 and 5 share index 5, and an id outside 0 to 5 sets nothing here.
        switch (id) {
            case 0:
                eventImg = eventImage[1];
                System.out.println("Opinion Polls Events");
                header_tv.setText("Opinion Poll Events");
                rowItems=dbhelper.getTeacherOpinionpolls("SELECT events.id,events.event_name,events.event_description,events.start_date,events.venue,events.end_date,events.event_time,events.event_type_id, events.modified_date,events.receiver FROM events WHERE event_type_id = 5 and events.status_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                if(rowItems.size()>0){
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    EventAdapters adapter = new EventAdapters(this,R.layout.events_list,rowItems);
                    eventlist.setAdapter(adapter);
                }else{
                	// Placeholder row when no event matched; the list is disabled because the
                	// click handler below looks the tapped position up in rowItems, which is empty
                	// in this branch.
                	String[] values = new String[] {"No Events are available"};
            		eventlist = (ListView) findViewById(R.id.eventlist);
	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	                eventlist.setAdapter(adapter);
	                eventlist.setEnabled(false);
                }
                break;
            case 1:
                eventImg = eventImage[2];
                System.out.println("Parentsmeeting Events");
                header_tv.setText("Parents Meeting Events");
                rowItems=dbhelper.getTeacherParentsmeeting("SELECT events.id,events.event_name,events.event_description,events.start_date,events.venue,events.end_date,events.event_time,events.event_type_id, events.modified_date,events.receiver FROM events WHERE event_type_id = 3 and events.status_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                if(rowItems.size()>0){
                	eventlist = (ListView) findViewById(R.id.eventlist);
                	EventAdapters adapter = new EventAdapters(this,R.layout.events_list,rowItems);
                	eventlist.setAdapter(adapter);
                }else{
                	String[] values = new String[] {"No Events are available"};
            		eventlist = (ListView) findViewById(R.id.eventlist);
	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	                eventlist.setAdapter(adapter);
	                eventlist.setEnabled(false);
                }
                break;
            case 2:
                eventImg = eventImage[3];
                System.out.println("Gallery Groups");
                header_tv.setText("Gallery Groups");
                // Each group row counts its IMAGE and VIDEO files through correlated subqueries,
                // restricted to the current location from Globals.getLocid() and to the 20 most
                // recently modified groups.
                gallery_rowItems=dbhelper.getGalleryGroups("SELECT DISTINCT gallery_groups.id,name,location_id,thumb_image, (SELECT count(galleries.file_type) FROM galleries where  file_type='IMAGE' and galleries.gallery_group_id = gallery_groups.id) as images,  (SELECT count(galleries.file_type) FROM galleries where  file_type='VIDEO' and galleries.gallery_group_id = gallery_groups.id) as videos FROM gallery_groups where location_id="+globals.getLocid()+" ORDER BY gallery_groups.modified_date DESC LIMIT 20");
                galleryGroups = true;
                break;
            case 3:
                eventImg = eventImage[1];
                System.out.println("SpecialDays Events");
                header_tv.setText("Special Day Events");
                rowItems=dbhelper.getTeacherSpecialdays("SELECT events.id,events.event_name,events.event_description,events.start_date,events.venue,events.end_date,events.event_time,events.event_type_id, events.modified_date,events.receiver FROM events WHERE event_type_id = 1 and events.status_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                if(rowItems.size()>0){
                	eventlist = (ListView) findViewById(R.id.eventlist);
	                EventAdapters adapter = new EventAdapters(this,R.layout.events_list,rowItems);
	                eventlist.setAdapter(adapter);
                }else{
                	String[] values = new String[] {"No Events are available"};
            		eventlist = (ListView) findViewById(R.id.eventlist);
	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	                eventlist.setAdapter(adapter);
	                eventlist.setEnabled(false);
                }
                break;
            case 4:
                eventImg = eventImage[5];
                System.out.println("FieldTrip Events");
                header_tv.setText("Field Trip Events");
                rowItems=dbhelper.getTeacherFieldTrip("SELECT events.id,events.event_name,events.event_description,events.start_date,events.venue,events.end_date,events.event_time,events.event_type_id,events.receiver FROM events WHERE event_type_id = 2 and events.status_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                if(rowItems.size()>0){
                	eventlist = (ListView) findViewById(R.id.eventlist);
	                EventAdapters adapter = new EventAdapters(this,R.layout.events_list,rowItems);
	                eventlist.setAdapter(adapter);
                }else{
                	String[] values = new String[] {"No Events are available"};
            		eventlist = (ListView) findViewById(R.id.eventlist);
	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	                eventlist.setAdapter(adapter);
	                eventlist.setEnabled(false);
                }
                break;
            case 5:
                eventImg = eventImage[5];
                System.out.println("FieldTrip Events");
                header_tv.setText("Celebration Events");
                rowItems=dbhelper.getTeacherCelebrations("SELECT events.id,events.event_name,events.event_description,events.start_date,events.venue,events.end_date,events.event_time,events.event_type_id,events.receiver FROM events WHERE event_type_id = 6 and events.status_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                if(rowItems.size()>0){
                	eventlist = (ListView) findViewById(R.id.eventlist);
	                EventAdapters adapter = new EventAdapters(this,R.layout.events_list,rowItems);
	                eventlist.setAdapter(adapter);
                }else{
                	String[] values = new String[] {"No Events are available"};
            		eventlist = (ListView) findViewById(R.id.eventlist);
	                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
	                eventlist.setAdapter(adapter);
	                eventlist.setEnabled(false);
                }
                break;
            default:
                break;
        }
        
        // Leaving this screen goes through the hosting TabGroupActivity; getParent() must be a
        // TabGroupActivity or the cast in the listener throws.
        backarrow = (ImageView) findViewById(R.id.backarrow);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabGroupActivity back = (TabGroupActivity) getParent();
                back.backPressed();
            }
        });

        if (galleryGroups) {
            if (gallery_rowItems.size() > 0) {
                eventlist = (ListView) findViewById(R.id.eventlist);
                // The album adapter receives the parent activity as its context and the screen id,
                // whereas the event adapters receive this activity.
                GalleryEventAdapter adapter = new GalleryEventAdapter(getParent(), R.layout.gallery_row_item, gallery_rowItems,id);
                eventlist.setAdapter(adapter);
            }else{
        		// Same placeholder approach as the event screens, with album wording, and the list
        		// disabled for the same reason.
        		String[] values = new String[] {"No Albums are available"};
        		eventlist = (ListView) findViewById(R.id.eventlist);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                eventlist.setAdapter(adapter);
                eventlist.setEnabled(false);
        	}
            eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                	// Gallery albums are loaded online, so a connection is required
                	ConnectivityManager conMgr =
		         (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				// All three checks must pass; getActiveNetworkInfo() returns null when no network
				// is active, so the null test comes first to avoid a NullPointerException on the
				// later calls.
				if (conMgr.getActiveNetworkInfo() != null
				              && conMgr.getActiveNetworkInfo().isAvailable()
				              && conMgr.getActiveNetworkInfo().isConnected()) 
				{
				
					// The position indexes gallery_rowItems directly, which holds because the
					// adapter was built from this same list.
					GalleryRowItem rowdata = gallery_rowItems.get(position);
	                Intent i = new Intent(getParent(), MainActivity.class);
	                i.putExtra("eventID", rowdata.getID());
	                i.putExtra("eventTitle", rowdata.getTitle());
	                // TeacherEventList.this.id is needed because the listener's own long id
	                // parameter shadows the field; this passes the screen selector, 2 here, not
	                // the row id.
	                i.putExtra("eventType", TeacherEventList.this.id);
	                TabGroupActivity obj = (TabGroupActivity) getParent();
	                obj.startChildActivity("GalleryEventDetails", i);
				}                  
				else
				{
					// The dialog only informs: its OK handler is empty, so dismissing it leaves
					// the list unchanged and nothing is started.
					AlertDialog.Builder alert = new AlertDialog.Builder(TeacherEventList.this);
					alert.setTitle("Network error");
					alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
					});
					alert.show(); 
				}
                }
            });
            
            galleryGroups = false;
        }else{
        // Event rows open either the pie chart or the detail screen, both started as children of
        // the hosting TabGroupActivity.
        eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                EventRowItem rowdata = rowItems.get(position);
                // The outer field is used again because the parameter id shadows it; 0 means
                // opinion polls, which open LocPieChartBuilder instead of TeacherEventDetail.
                if(TeacherEventList.this.id==0){
                	Intent i = new Intent(getParent(), LocPieChartBuilder.class);
                    // EventRowItem is passed whole as an extra, so it must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    i.putExtra("eventData", rowdata);
                    TabGroupActivity peventcontainer = (TabGroupActivity) getParent();
           		 	peventcontainer.startChildActivity("PieChartBuilder", i);
               
                }else{
	                Intent i = new Intent(getParent(), TeacherEventDetail.class);
	                i.putExtra("eventData", rowdata);
	                i.putExtra("eventType", TeacherEventList.this.id);
	                TabGroupActivity obj = (TabGroupActivity) getParent();
	                obj.startChildActivity("EventDetails", i);
                }
            }
        });
      }

      

    }

    /**
     * Empty override, so the hardware back key does nothing here; returning goes through the back
     * arrow and TabGroupActivity.backPressed().
     */
    @Override
    public void onBackPressed() {
    }

    
}
