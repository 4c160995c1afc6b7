/*
 * Shows one location's events of a single category, or its gallery albums, chosen by the integer
 * "id" extra: 0 opinion polls, 1 parents meetings, 2 gallery groups, 3 special days, 4 field
 * trips, 5 celebrations. onCreate reads the rows from the local database through DataBaseHelper,
 * filtered by the location id held in Globals. It binds them to one ListView, or shows a single
 * disabled placeholder row when nothing comes back. Item clicks pass the chosen row to a child
 * activity of the hosting TabGroupActivity. Album clicks need a live network and open
 * MainActivity, opinion polls open LocPieChartBuilder, and the other events open LocEventDetails.
 */
package com.zensarex.myschool.loc;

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
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocEventList extends BaseActivity {

    TextView header_tv, createNotification;
    ListView eventlist;
    JSONObject jsonObj, data;
    JSONArray eventsarray;
    ImageView backarrow;
    /**
     * Category selector read from the intent; the click handlers check it again to pick the target
     * screen, and album clicks pass it on as "eventType".
     */
    int id;
    Globals globals;
    DataBaseHelper dbhelper;
   /**
    * Set only by cases 1, 3, 4 and 5 when rows exist and passed to LocEventDetails; it stays null
    * in every other case.
    */
   String eventName;
    /**
     * Event rows for every case except 2; a clicked list position indexes straight into this list,
     * so its order must match what the adapter shows.
     */
    List<EventRowItem> rowItems = new ArrayList<EventRowItem>();
    /**
     * Set by case 2 so that, after the switch, the gallery adapter and album click handler are
     * installed instead of the event ones.
     */
    boolean galleryGroups = false;
    List<GalleryRowItem> gallery_rowItems = new ArrayList<GalleryRowItem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        globals = (Globals) getApplication();
        header_tv = (TextView) findViewById(R.id.header_tv);
        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
        // getExtras() must not be null here; a missing "id" key reads as 0 (opinion polls), and a
        // value outside 0 to 5 matches no case below.
        id = getIntent().getExtras().getInt("id");
        switch (id) {
            case 0:
                System.out.println("OpinionPolls Events");
                header_tv.setText("Opinion Poll Events");
                // Published events (status_type_id=2) of type 5 at the current location, newest
                // start date first, at most 20 rows; the later cases differ only in event_type_id
                // (3 parents meeting, 1 special day, 2 field trip, 6 celebration).
                rowItems = dbhelper.getLocOpinionpolls("SELECT DISTINCT events.id,events.event_name,events.event_description,events.start_date,events.end_date,events.event_time,events.venue,events.event_type_id,events.modified_date,events.receiver FROM events WHERE events.event_type_id = 5 AND events.status_type_id=2 AND events.location_id = " + globals.getLocid() + " ORDER BY events.start_date DESC LIMIT 20");
                if (rowItems.size() >0) {
                eventlist = (ListView) findViewById(R.id.eventlist);
                EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                eventlist.setAdapter(adapter);
                }else{
                    // A one-item string list stands in for the event rows so the screen says why
                    // it is empty.
                    String[] values = new String[]{"No Events are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    // Disabling the list stops clicks on the placeholder row, where
                    // rowItems.get(position) would find no entry.
                    eventlist.setEnabled(false);
                }
                break;
            case 1:
                System.out.println("Parentsmeeting Events");
                header_tv.setText("Parents Meeting Events");
                rowItems = dbhelper.getLocParentsmeeting("SELECT DISTINCT events.id,events.event_name,events.event_description,events.start_date,events.end_date,events.event_time,events.venue,events.event_type_id,events.modified_date,events.receiver FROM events WHERE events.event_type_id = 3 AND events.status_type_id=2 AND events.location_id = " + globals.getLocid() + " ORDER BY events.start_date DESC LIMIT 20");
                if (rowItems.size() >0) {
                eventlist = (ListView) findViewById(R.id.eventlist);
                EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                    eventName = "parents";
                eventlist.setAdapter(adapter);
                }else{
                    String[] values = new String[]{"No Events are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    eventlist.setEnabled(false);
                }
                break;
            case 2:
                System.out.println("Gallery Groups");
                header_tv.setText("Gallery Groups");
                // For each album, two correlated subqueries count its IMAGE and VIDEO files in
                // galleries. For example, a group with three images and one video gives images=3,
                // videos=1. Albums are ordered by latest modification and capped at 20.
                gallery_rowItems = dbhelper.getGalleryGroups("SELECT DISTINCT gallery_groups.id,name,location_id,thumb_image, (SELECT count(galleries.file_type) FROM galleries where  file_type='IMAGE' and galleries.gallery_group_id = gallery_groups.id) as images,  (SELECT count(galleries.file_type) FROM galleries where  file_type='VIDEO' and galleries.gallery_group_id = gallery_groups.id) as videos FROM gallery_groups where location_id="+ globals.getLocid() +" ORDER BY gallery_groups.modified_date DESC LIMIT 20");
                galleryGroups = true;
                if (gallery_rowItems.size() >0) {
                eventlist = (ListView) findViewById(R.id.eventlist);
                // This adapter is replaced after the switch, once galleryGroups is seen, by a
                // GalleryEventAdapter over gallery_rowItems.
                EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                eventlist.setAdapter(adapter);
                }else{
                    String[] values = new String[]{"No Albums are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    eventlist.setEnabled(false);
                }
                break;
            case 3:
                System.out.println("SpecialDays Events");
                header_tv.setText("Special Day Events");
                rowItems = dbhelper.getLocSpecialdays("SELECT DISTINCT events.id,events.event_name,events.event_description,events.start_date,events.end_date,events.event_time,events.venue,events.event_type_id,events.modified_date,events.receiver FROM events WHERE events.event_type_id = 1 AND events.status_type_id=2 AND events.location_id = " + globals.getLocid() + " ORDER BY events.start_date DESC LIMIT 20");
                if (rowItems.size() >0) {
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                    eventName = "fieldtrip";
                    eventlist.setAdapter(adapter);
                }else{
                    String[] values = new String[]{"No Events are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    eventlist.setEnabled(false);
                }
                break;
            case 4:
                System.out.println("FieldTrip Events");
                header_tv.setText("Field Trip Events");
                rowItems = dbhelper.getLocFieldTrip("SELECT DISTINCT events.id,events.event_name,events.event_description,events.start_date,events.end_date,events.event_time,events.venue,events.event_type_id,events.modified_date,events.receiver FROM events WHERE events.event_type_id = 2 AND events.status_type_id=2 AND events.location_id = " + globals.getLocid() + " ORDER BY events.start_date DESC LIMIT 20");
                if (rowItems.size() >0) {
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                    eventName = "fieldtrip";
                    eventlist.setAdapter(adapter);
                }else{
                    String[] values = new String[]{"No Events are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    eventlist.setEnabled(false);
                }
                break;
            case 5:
                System.out.println("FieldTrip Events");
                header_tv.setText("Celebration Events");
                rowItems = dbhelper.getLocCelebration("SELECT DISTINCT events.id,events.event_name,events.event_description,events.start_date,events.end_date,events.event_time,events.venue,events.event_type_id,events.modified_date,events.receiver FROM events WHERE events.event_type_id = 6 AND events.status_type_id=2 AND events.location_id = " + globals.getLocid() + " ORDER BY events.start_date DESC LIMIT 20");
                if (rowItems.size() >0) {
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                    eventName = "fieldtrip";
                    eventlist.setAdapter(adapter);
                }else{
                    String[] values = new String[]{"No Events are available"};
                    eventlist = (ListView) findViewById(R.id.eventlist);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                    eventlist.setAdapter(adapter);
                    eventlist.setEnabled(false);
                }
                break;
        }
        // The back arrow asks the host TabGroupActivity to pop this child screen, so getParent()
        // must be a TabGroupActivity.
        backarrow = (ImageView) findViewById(R.id.backarrow);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabGroupActivity back = (TabGroupActivity)getParent();
                back.backPressed();
            }
        });
        if(galleryGroups == true)
        {
            if (gallery_rowItems.size() > 0) {
            eventlist = (ListView) findViewById(R.id.eventlist);
            // The adapter is built on the parent activity's context and receives the category id
            // along with the album rows.
            GalleryEventAdapter adapter = new GalleryEventAdapter(getParent(), R.layout.gallery_row_item, gallery_rowItems, id);
            eventlist.setAdapter(adapter);
            }
            else{
                String[] values = new String[]{"No Albums are available"};
                eventlist = (ListView) findViewById(R.id.eventlist);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listwhite, R.id.eventtitle, values);
                eventlist.setAdapter(adapter);
                eventlist.setEnabled(false);
            }
            eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Albums are loaded from the network, so a connection is required
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo() returns null when no network is active, so that test
                    // comes first, before the availability and connection checks.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        // The clicked position indexes gallery_rowItems in the same order the
                        // adapter shows them.
                        GalleryRowItem rowdata = gallery_rowItems.get(position);
                        Intent i = new Intent(getParent(), MainActivity.class);
                        i.putExtra("eventID", rowdata.getID());
                        i.putExtra("eventTitle", rowdata.getTitle());
                        // LocEventList.this.id is needed because the callback's own id parameter,
                        // the row id, hides the field.
                        i.putExtra("eventType", LocEventList.this.id);
                        ((TabGroupActivity) getParent()).startChildActivity(
                                "GalleryEventDetails", i);
                    } else {
                        // The Ok button only dismisses the dialog; the user stays on the album
                        // list.
                        AlertDialog.Builder alert = new AlertDialog.Builder(LocEventList.this);
                        alert.setTitle("Network error");
                        alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
                        alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { }
                        });
                        alert.show();

                    }
                }
            });
            // The flag is cleared once the album handler is installed.
            galleryGroups = false;
        }
        else {
            eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row clicked is looked up by position in rowItems, which the event
                    // adapter was built from.
                    EventRowItem rowdata = rowItems.get(position);
                    // Opinion polls open the chart view, other events the details screen
                    if (LocEventList.this.id == 0){
                        Intent i = new Intent(getParent(), LocPieChartBuilder.class);
                        // The whole row is sent as an extra, so EventRowItem has to be
                        // Serializable or Parcelable for this putExtra call.
                        i.putExtra("eventData", rowdata);
                        ((TabGroupActivity)getParent()).startChildActivity("PieChartBuilder", i);
                    }
                    else{
                        Intent i = new Intent(getParent(), LocEventDetails.class);
                        i.putExtra("eventData", rowdata);
                        // For an opinion poll this branch is not reached; for any other category
                        // eventName may still be null.
                        i.putExtra("eventName", eventName);
                        ((TabGroupActivity)getParent()).startChildActivity("EventDetails", i);
                    }
                }
            });



        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is ignored, so leaving this screen goes only through the back
        // arrow and the tab group's own stack.
        return;
    }


}
