/*
 * Lists either events or notifications for the location id held in Globals, chosen by two integer
 * extras in the launching Intent. first_page_id picks the status_type_id value the rows must carry
 * (0 gives 2, 1 gives 3, 2 gives 1), and position_id picks the kind of list and its header (0 to
 * 6, other values do nothing). Each branch builds a SQL string, hands it to one DataBaseHelper
 * method and binds the result to EventAdapters or LocNotificationAdapter, or to a disabled one-row
 * placeholder when nothing comes back. A tap wraps the chosen row in an Intent and asks the parent
 * TabGroupActivity to start a details child. The back arrow also goes through that parent, so the
 * screen works only when hosted inside a TabGroupActivity.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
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
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose whole job is done in onCreate: it reads the Intent extras once, fills the list,
 * wires the row-click and back-arrow listeners, and keeps the loaded rows in fields so those
 * listeners can read them later.
 */
public class LocAcceptReject extends BaseActivity {
                     
                      /**
                       * Event rows backing the list in the event cases (positions 0, 1, 4, 5 and
                       * 6). It starts as an empty list and is replaced by the list the
                       * DataBaseHelper query returns. The click listeners index into this field,
                       * so it must stay the same list the adapter was built from.
                       */
                      List<EventRowItem> rowItems=new ArrayList<EventRowItem>();
                      /**
                       * Notification rows backing the list in positions 2 and 3. Like rowItems, it
                       * starts empty and is swapped for the query result, and the click listeners
                       * index into it by the tapped position.
                       */
                      List<NotificationsRowItem> notiItems=new ArrayList<NotificationsRowItem>();
                      JSONObject jsonObj,data;
                      Globals globals;
                      JSONArray eventsarray;
                      ImageView backarrow;                                          
                      TextView createNotification,header_tv;
                      DataBaseHelper dbhelper;                     
                     /**
                      * eventName is set only when event rows were found and is sent to the details
                      * screen with the tapped row ("opinion", "parents" or "fieldtrip").
                      * position_id and first_page_id are copied from the Intent extras and
                      * together choose which query runs. first_page_id is also read later by the
                      * click listeners in the third branch.
                      */
                     String eventName;int position_id,first_page_id;                   
                      /**
                       * The single ListView of the layout. Every branch looks it up again and
                       * gives it either a real adapter or the placeholder adapter.
                       */
                      ListView eventlist;
                 // hardware back is ignored here; the back arrow handles navigation
                 @Override
                 public void onBackPressed() {
                      
                 }
          /**
           * Builds the whole screen in one pass: layout first, then shared objects, then the
           * extras, then the two-level switch that loads rows and sets listeners, and finally the
           * back arrow. Nothing is loaded again after this, so the list shows the database state
           * at creation time.
           */
          @Override
           protected void onCreate(Bundle savedInstanceState) {
                   
                    super.onCreate(savedInstanceState);
                    // The layout has to be set before any findViewById call below, or those
                    // lookups return null and the later setText and setAdapter calls throw.
                    setContentView(R.layout.activity_events_list);                               
                     createNotification=(TextView)findViewById(R.id.createNotification);
                   // The cast requires the app's Application object to be a Globals instance.
                   // Globals supplies the location id used in every query and the files URL given
                   // to the notification adapter.
                   globals = ((Globals) getApplication());
                   header_tv=(TextView)findViewById(R.id.header_tv);
    	           // The helper is obtained once and shared by every branch. Each branch calls a
    	           // different get method on it, but all of them take a full SQL string built
    	           // here.
    	           dbhelper=DataBaseHelper.getDBHelper(getBaseContext());       
                  //getting position id according to the position of list item action is taken..
                  position_id=getIntent().getExtras().getInt("position_id");
                   // Defaults to 0 when absent, like position_id, so a caller that sends no
                   // first_page_id lands in the first branch with status_type_id 2.
                   first_page_id=getIntent().getExtras().getInt("first_page_id");
                  // Console trace of the two selectors, handy when checking which branch a given
                  // caller reaches.
                  System.out.println("first page id::"+first_page_id);
                  System.out.println("position id::"+position_id);
                  // First branch: every query below filters on status value 2. A first_page_id
                  // outside 0 to 2 matches none of the three branches, so the header keeps its
                  // layout text and the list gets no adapter, but the back arrow is still wired.
                  if(first_page_id==0)
             {
                  // position_id picks the list: 0 to 6 each load one kind of row, and any other
                  // value hits default and leaves the list empty.
                  switch(position_id){
                         // Position 0 here: events with event_type_id 5 under the header "Opinion
                         // Poll Events".
                         case 0:System.out.println("opinion poll Events");
                         header_tv.setText("Opinion Poll Events");
                     
                         // The query starts from events and joins event_maps on event_id, users on
                         // the mapping's senderid, and locations on that user's location_id. An
                         // event is kept only if some mapping's sender belongs to the current
                         // location. One event with several such mappings yields several joined
                         // rows, and DISTINCT over the selected event columns folds them: three
                         // qualifying mappings give three rows and one result. ORDER BY start_date
                         // DESC with LIMIT 20 keeps at most the 20 latest-starting events.
                         rowItems =dbhelper.getLocFirstOpinionpolls("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
         						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
         						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
         						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
         						+ "INNER JOIN locations ON users.location_id = locations.id "
         						+ "WHERE events.status_type_id = "+2
         						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 5 ORDER BY events.start_date DESC LIMIT 20");                                
                         // Looked up inside each case, not once before the switch. So a position
                         // that hits default never touches the ListView.
                         eventlist =(ListView)findViewById(R.id.eventlist);                          
                         // Chooses between the real adapter and a placeholder. The result is never
                         // null-checked, so the helper method must return a list, even an empty
                         // one.
                         if(rowItems.size()>0)
                         {
                             // EventAdapters renders each EventRowItem with the events_list row
                             // layout. Its row positions follow rowItems' order, so position n on
                             // screen is rowItems.get(n).
                             EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                             // Stored in a field rather than a local because the click listener
                             // reads it later, at tap time.
                             eventName="opinion";
                             eventlist.setAdapter(adapter);
                         }
                         else
                         {
                             // Empty result: a one-element string array gives the list a single
                             // message row instead of an empty screen.
                             String[] values={"No Events are available"};
                             eventlist =(ListView)findViewById(R.id.eventlist);
                             // A plain ArrayAdapter shows each string in the eventtitle TextView
                             // of the listwhite layout.
                             ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                             eventlist.setAdapter(adapter);
                             // Disabling the ListView stops it from taking taps. That keeps the
                             // listener below from ever calling rowItems.get(0) on the empty list.
                             eventlist.setEnabled(false);
                         }
                         
                         // Registered in both the filled and the empty case. In the empty case the
                         // disabled list never fires it.
                         eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               // The position is used directly as an index into the rowItems field
                               // as it stands at tap time. Tapping the third row reads
                               // rowItems.get(2).
                               EventRowItem rowdata=rowItems.get(position);
                             //to view event details....LocEventDetails.java
                               Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                               // The row object travels as an extra under "eventData" and the list
                               // label under "eventName". The details screen must read those same
                               // keys.
                               i.putExtra("eventData",rowdata);
                               i.putExtra("eventName", eventName);
                               ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                                
                          }
                         });
                                               
                        // Without this break, control would fall into position 1 and replace the
                        // header, the rows and the listener.
                        break;
                         // Position 1 in the first branch: events with event_type_id 3 under
                         // "Parents Meeting Events". The two println calls are only console
                         // traces.
                         case 1:System.out.println("Parents Meeting");
                         System.out.println("case 1 in locacceptreject");
                         header_tv.setText("Parents Meeting Events");                        
                         // Same join and ordering as the previous event query. Only the
                         // event_type_id literal differs, so with status 2 and a location id of 4
                         // the tail reads "WHERE events.status_type_id = 2 AND locations.id =4 AND
                         // events.event_type_id = 3".
                         rowItems =dbhelper.getLocFirstParentsmeeting("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
          						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
          						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
          						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
          						+ "INNER JOIN locations ON users.location_id = locations.id "
          						+ "WHERE events.status_type_id = "+2
          						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 3 ORDER BY events.start_date DESC LIMIT 20");   
                         eventlist =(ListView)findViewById(R.id.eventlist);                          
                         if(rowItems.size()>0)
                         {
                             EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                             // "parents" is what the details screen receives for rows from this
                             // list.
                             eventName="parents";
                             eventlist.setAdapter(adapter);
                         }
                         else
                         {
                             String[] values={"No Events are available"};
                             eventlist =(ListView)findViewById(R.id.eventlist);
                             ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                             eventlist.setAdapter(adapter);
                             // As in position 0, the disabled list keeps the placeholder row from
                             // reaching the listener.
                             eventlist.setEnabled(false);                            
                         }
                         eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               // Reads rowItems when the row is tapped, which at that point holds
                               // this case's parents-meeting rows.
                               EventRowItem rowdata=rowItems.get(position);
                               //to view event details....LocEventDetails.java
                               Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                               i.putExtra("eventData",rowdata);
                               i.putExtra("eventName", eventName);
                               ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);
                                 
                          }
                         });
                                               
                        break;                    
                                                 
                        // Position 2: circular notifications, which are read into notiItems rather
                        // than rowItems and shown by a different adapter.
                        case 2:System.out.println("Circular Notfications");
                        header_tv.setText("Circular Notifications");
                          
                         // Selects notification columns plus the sender's employee photo file
                         // name, first name and gender. INNER JOINs through users and locations
                         // keep only notifications whose sender is at the current location. The
                         // LEFT OUTER JOIN on employees keeps notifications whose sender has no
                         // employees row, with those three columns null. Filter is
                         // notification_type_id 5 with status 2, newest modified_date first, at
                         // most 20.
                         notiItems =dbhelper.getLocFirstCirculars("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
                     				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
                     				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
                     				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
                     				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
                     				+ "where notification_type_id = "+5+" and notifications.status_type_id = "+2
                     				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");   
                         // The notification cases share the event layout's ListView and replace
                         // whatever adapter it might hold.
                         eventlist =(ListView)findViewById(R.id.eventlist);
                         if(notiItems.size()>0)
                         {
                             // LocNotificationAdapter takes the Globals files URL as well as the
                             // rows, so it has a base address for the attachment or photo fields
                             // each row carries.
                             LocNotificationAdapter nadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
                             eventlist.setAdapter(nadapter);
                         }
                         else
                         {
                             // Same placeholder pattern as the event cases, with its own message
                             // text.
                             String[] values={"No Circulars are available"};
                             eventlist =(ListView)findViewById(R.id.eventlist);
                             ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                             eventlist.setAdapter(adapter);
                             // Keeps taps on the placeholder from reaching notiItems.get(0).
                             eventlist.setEnabled(false);
                         }
                         eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               // Indexes notiItems, not rowItems, because this case bound the list
                               // to notification rows.
                               NotificationsRowItem rowdata=notiItems.get(position);   
                               //to view notification details....LocNotificationDetails.java
                               Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
                               // Notification details receive only "notificationData"; no
                               // eventName is sent for notifications.
                               i.putExtra("notificationData",rowdata);
                               ((TabGroupActivity)getParent()).startChildActivity("circularNotificationDetails", i);                               
                               
                          }
                         });                      
                        // Ends the circulars case so the plain-notifications query is not also
                        // run.
                        break;
                        // Position 3: notifications with notification_type_id 1, otherwise the
                        // same query shape, adapter and flow as position 2.
                        case 3:System.out.println("Notfications");
                        header_tv.setText("Notifications");
                           
                         // Only the notification_type_id literal differs from the circular query,
                         // so both cases see the same location and status filter and the same
                         // 20-row limit.
                         notiItems =dbhelper.getLocFirstNotifications("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
                     				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
                     				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
                     				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
                     				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
                     				+ "where notification_type_id = "+1+" and notifications.status_type_id = "+2
                     				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");
                         eventlist =(ListView)findViewById(R.id.eventlist);
                         if(notiItems.size()>0)
                         {
                             LocNotificationAdapter snadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
                             // Uses a separately named adapter but the same class and arguments as
                             // the circular case.
                             eventlist.setAdapter(snadapter);
                         }
                         else
                         {
                             String[] values={"No Notifications are available"};
                             eventlist =(ListView)findViewById(R.id.eventlist);
                             ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                             eventlist.setAdapter(adapter);
                             // The disabled placeholder is the only guard against an empty list
                             // here; the handler below does not check the size.
                             eventlist.setEnabled(false);
                         }
                         eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               // Position n maps straight to notiItems.get(n) because the adapter
                               // was built from this same list.
                               NotificationsRowItem rowdata=notiItems.get(position);   
                               //to view notification details....LocNotificationDetails.java
                               Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
                               i.putExtra("notificationData",rowdata);
                               ((TabGroupActivity)getParent()).startChildActivity("simpleNotificationDetails", i);                               
                               
                          }
                         });
                               
                       // Stops fall-through into the event-type cases that follow.
                       break;
                       
                       // Position 4: events with event_type_id 1 under "Special Day Events". The
                       // console text printed here is the same as in position 1 and does not name
                       // this case.
                       case 4:System.out.println("Parents Meeting");
                       System.out.println("case 1 in locacceptreject");
                       header_tv.setText("Special Day Events");                      
                       // Same event query as the other positions except for event_type_id 1,
                       // loaded through getLocSpecialfirst.
                       rowItems =dbhelper.getLocSpecialfirst("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
             						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
             						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
             						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
             						+ "INNER JOIN locations ON users.location_id = locations.id "
             						+ "WHERE events.status_type_id = "+2
             						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 1 ORDER BY events.start_date DESC LIMIT 20"); 
                       eventlist =(ListView)findViewById(R.id.eventlist);                          
                       if(rowItems.size()>0)
                       {
                           EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                           // Positions 4, 5 and 6 all set eventName to "fieldtrip", so the details
                           // screen gets that same label for special-day, field-trip and
                           // celebration rows.
                           eventName="fieldtrip";
                           eventlist.setAdapter(adapter);
                       }
                       else
                       {
                           String[] values={"No Events are available"};
                           eventlist =(ListView)findViewById(R.id.eventlist);
                           ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                           eventlist.setAdapter(adapter);
                           // Disabled, so a tap on the "No Events" row is never delivered.
                           eventlist.setEnabled(false);                          
                       }
                       eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             // Reads the special-day rows this case stored in rowItems.
                             EventRowItem rowdata=rowItems.get(position);
                             //to view event details....LocEventDetails.java
                             Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                             i.putExtra("eventData",rowdata);
                             i.putExtra("eventName", eventName);
                             ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);
                               
                        }
                       });
                                             
                      // Ends position 4 before the field-trip query.
                      break;                    
                                               
                      // Position 5: events with event_type_id 2 under "Field Trip Events".
                      case 5:System.out.println("FieldTrip Events");
                      System.out.println("case 1 in locacceptreject");
                      header_tv.setText("Field Trip Events");                      
                      // Loaded through getLocFieldfirstTrip with the same join, status 2 and
                      // 20-row limit.
                      rowItems =dbhelper.getLocFieldfirstTrip("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
            						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
            						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
            						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
            						+ "INNER JOIN locations ON users.location_id = locations.id "
            						+ "WHERE events.status_type_id = "+2
            						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                      eventlist =(ListView)findViewById(R.id.eventlist);                          
                      if(rowItems.size()>0)
                      {
                          EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                          // Field-trip rows are labelled "fieldtrip" for the details screen.
                          eventName="fieldtrip";
                          eventlist.setAdapter(adapter);
                      }
                      else
                      {
                          String[] values={"No Events are available"};
                          eventlist =(ListView)findViewById(R.id.eventlist);
                          ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                          eventlist.setAdapter(adapter);
                          // The placeholder row cannot be tapped once the list is disabled.
                          eventlist.setEnabled(false);                         
                      }
                      eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                       @Override
                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the field-trip rows stored in rowItems above.
                            EventRowItem rowdata=rowItems.get(position);
                            //to view event details....LocEventDetails.java
                            Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                            i.putExtra("eventData",rowdata);
                            i.putExtra("eventName", eventName);
                            ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);
                              
                       }
                      });
                                            
                     // Ends position 5.
                     break; 
                     
                     // Position 6: events with event_type_id 6 under "Celebration Events". Its
                     // console text says field trips, so the printed log alone does not tell
                     // positions 5 and 6 apart.
                     case 6:System.out.println("FieldTrip Events");
                     System.out.println("case 1 in locacceptreject");
                     header_tv.setText("Celebration Events");                     
                     // Same event query with event_type_id 6, loaded through
                     // getLocFirstCelebrations.
                     rowItems =dbhelper.getLocFirstCelebrations("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
           						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
           						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
           						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
           						+ "INNER JOIN locations ON users.location_id = locations.id "
           						+ "WHERE events.status_type_id = "+2
           						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 6 ORDER BY events.start_date DESC LIMIT 20");
                     eventlist =(ListView)findViewById(R.id.eventlist);                          
                     if(rowItems.size()>0)
                     {
                         EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                         // Celebration rows get the "fieldtrip" label too, like positions 4 and 5.
                         eventName="fieldtrip";
                         eventlist.setAdapter(adapter);
                     }
                     else
                     {
                         String[] values={"No Events are available"};
                         eventlist =(ListView)findViewById(R.id.eventlist);
                         ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                         eventlist.setAdapter(adapter);
                         // Disabling keeps taps off the placeholder row.
                         eventlist.setEnabled(false);                        
                     }
                     eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                      @Override
                      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                           // Uses the celebration rows held in rowItems when tapped.
                           EventRowItem rowdata=rowItems.get(position);
                           //to view event details....LocEventDetails.java
                           Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                           i.putExtra("eventData",rowdata);
                           i.putExtra("eventName", eventName);
                           ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);
                             
                      }
                     });
                                           
                    // Ends the last real case of the first branch.
                    break;                      
                                            
                    // Any other position leaves the header, adapter and row listener unset in this
                    // branch.
                    default:break;                    
                  }
             }
                  
             else if(first_page_id==1)
             {
                  // Second branch, first_page_id 1: the same seven positions, headers and types as
                  // the first branch, but every query filters on status value 3. Trace for
                  // position 2: notification_type_id 5 with status 3 fills notiItems, the
                  // circulars adapter shows them, and a tap opens LocNotificationDetails with the
                  // "circularNotificationDetails" tag.
                  switch(position_id){
                  case 0:System.out.println("opinion poll Events");
                   header_tv.setText("Opinion Poll Events");
                    // Identical to the first branch's opinion-poll query except for status 3 in
                    // place of 2.
                    rowItems =dbhelper.getLocFirstOpinionpolls("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
       						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
       						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
       						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
       						+ "INNER JOIN locations ON users.location_id = locations.id "
       						+ "WHERE events.status_type_id = "+3
       						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 5 ORDER BY events.start_date DESC LIMIT 20");
                    eventlist =(ListView)findViewById(R.id.eventlist);                         
                    if(rowItems.size()>0)
                    {
                       EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                       // Set only when rows exist. If the list is empty, eventName stays null, but
                       // the disabled list never sends a tap that would read it.
                       eventName="opinion";
                       eventlist.setAdapter(adapter);
                      
                    }
                    else
                    {
                       String[] values={"No Events are available"};
                       eventlist =(ListView)findViewById(R.id.eventlist);
                       ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                       eventlist.setAdapter(adapter);
                       // Same disabled placeholder as in the first branch.
                       eventlist.setEnabled(false);
                   }
                    
                    eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    	  // Reads rowItems at tap time, which now holds status-3 opinion-poll
                    	  // rows.
                    	  EventRowItem rowdata=rowItems.get(position);
                          //to view event details....LocEventDetails.java
                          Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                          i.putExtra("eventData",rowdata);
                          i.putExtra("eventName", eventName);
                          ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                           
                     }
                    });
                                          
                   // Ends position 0 of the second branch.
                   break;
                    // Position 1, status 3: parents-meeting events with event_type_id 3.
                    case 1:System.out.println("Parents Meeting");
                    header_tv.setText("Parents Meeting Events");
                    // Same query as the first branch's position 1 except for status 3.
                    rowItems =dbhelper.getLocFirstParentsmeeting("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
         						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
         						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
         						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
         						+ "INNER JOIN locations ON users.location_id = locations.id "
         						+ "WHERE events.status_type_id = "+3
         						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 3 ORDER BY events.start_date DESC LIMIT 20");                              
                    eventlist =(ListView)findViewById(R.id.eventlist);                         
                    if(rowItems.size()>0)
                    {
                        EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                        // Same "parents" label as the first branch.
                        eventName="parents";
                        eventlist.setAdapter(adapter);
                    }
                    else
                    {
                        String[] values={"No Events are available"};
                        eventlist =(ListView)findViewById(R.id.eventlist);
                        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                        eventlist.setAdapter(adapter);
                        // Disabled so the placeholder never reaches the listener.
                        eventlist.setEnabled(false);
                    }
                            
                    eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 	  // Direct index into the status-3 parents-meeting rows.
                 	  EventRowItem rowdata=rowItems.get(position);
                          //to view event details....LocEventDetails.java
                          Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                          i.putExtra("eventData",rowdata);
                          i.putExtra("eventName", eventName);
                          ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);                               
                           
                     }
                    });
                                          
                   // Ends position 1.
                   break;                    
                                            
                   // Position 2, status 3: circular notifications.
                   case 2:System.out.println("Circular Notfications");
                   header_tv.setText("Circular Notifications");
                     // Same as the first branch's circular query with status 3.
                     notiItems =dbhelper.getLocFirstCirculars("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
                 				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
                 				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
                 				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
                 				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
                 				+ "where notification_type_id = "+5+" and notifications.status_type_id = "+3
                 				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");   
                    eventlist =(ListView)findViewById(R.id.eventlist);
                    if(notiItems.size()>0)
                    {
                        // Receives the same files URL from Globals as every other notification
                        // adapter.
                        LocNotificationAdapter nadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
                        eventlist.setAdapter(nadapter);
                    }
                    else
                    {
                        String[] values={"No Circulars are available"};
                        eventlist =(ListView)findViewById(R.id.eventlist);
                        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                        eventlist.setAdapter(adapter);
                        // Disabling keeps taps off the placeholder.
                        eventlist.setEnabled(false);
                    }
                    eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // Reads notiItems, which holds the status-3 circulars.
                          NotificationsRowItem rowdata=notiItems.get(position);   
                          //to view notification details....LocNotificationDetails.java
                          Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
                          i.putExtra("notificationData",rowdata);
                          ((TabGroupActivity)getParent()).startChildActivity("circularNotificationDetails", i);                               
                          
                     }
                    });                      
                   // Ends position 2.
                   break;
                    
                   // Position 3, status 3: notifications with notification_type_id 1.
                   case 3:System.out.println("Notfications");
                   header_tv.setText("Notifications");
                     // Same query shape as the circulars above, differing only in the notification
                     // type.
                     notiItems =dbhelper.getLocFirstNotifications("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
                 				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
                 				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
                 				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
                 				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
                 				+ "where notification_type_id = "+1+" and notifications.status_type_id = "+3
                 				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");
                    eventlist =(ListView)findViewById(R.id.eventlist);
                    if(notiItems.size()>0)
                    {
                        LocNotificationAdapter snadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
                        // Binds the status-3 notifications.
                        eventlist.setAdapter(snadapter);
                    }
                    else
                    {
                        String[] values={"No Notifications are available"};
                        eventlist =(ListView)findViewById(R.id.eventlist);
                        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                        eventlist.setAdapter(adapter);
                        // Same guard for the empty case.
                        eventlist.setEnabled(false);
                    }
                    eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // Position maps straight to notiItems.
                          NotificationsRowItem rowdata=notiItems.get(position);   
                          //to view notification details....LocNotificationDetails.java
                          Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
                          i.putExtra("notificationData",rowdata);
                          ((TabGroupActivity)getParent()).startChildActivity("simpleNotificationDetails", i);                               
                     }
                    });
                          
                  // Ends position 3.
                  break;
                                  
              
                    // Position 4, status 3: special-day events (event_type_id 1). Its console text
                    // is the opinion-poll message, as in positions 5 and 6 of this branch.
                    case 4:System.out.println("opinion poll Events");
                    header_tv.setText("Special Day Events");
                    // Same event query with event_type_id 1 and status 3.
                    rowItems =dbhelper.getLocSpecialfirst("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
          						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
          						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
          						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
          						+ "INNER JOIN locations ON users.location_id = locations.id "
          						+ "WHERE events.status_type_id = "+3
          						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 1 ORDER BY events.start_date DESC LIMIT 20");
                    eventlist =(ListView)findViewById(R.id.eventlist);                         
                    if(rowItems.size()>0)
                    {
                       EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                       // Labelled "fieldtrip", as in the first branch.
                       eventName="fieldtrip";
                       eventlist.setAdapter(adapter);
                      
                    }
                    else
                    {
                       String[] values={"No Events are available"};
                       eventlist =(ListView)findViewById(R.id.eventlist);
                       ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                       eventlist.setAdapter(adapter);
                       // Disabling guards the empty placeholder.
                       eventlist.setEnabled(false);
                   }
                    
                    eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    	  // Reads the status-3 special-day rows.
                    	  EventRowItem rowdata=rowItems.get(position);
                          //to view event details....LocEventDetails.java
                          Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                          i.putExtra("eventData",rowdata);
                          i.putExtra("eventName", eventName);
                          ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                           
                     }
                    });
                                          
                   // Ends position 4.
                   break;
                    
                  // Position 5, status 3: field-trip events with event_type_id 2.
                  case 5:System.out.println("opinion poll Events");
                  header_tv.setText("Field Trip Events");
                  // Loaded through getLocFieldfirstTrip with status 3.
                  rowItems =dbhelper.getLocFieldfirstTrip("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
         						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
         						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
         						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
         						+ "INNER JOIN locations ON users.location_id = locations.id "
         						+ "WHERE events.status_type_id = "+3
         						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
                  eventlist =(ListView)findViewById(R.id.eventlist);                         
                  if(rowItems.size()>0)
                  {
                     EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                     // Same "fieldtrip" label.
                     eventName="fieldtrip";
                     eventlist.setAdapter(adapter);
                    
                  }
                  else
                  {
                     String[] values={"No Events are available"};
                     eventlist =(ListView)findViewById(R.id.eventlist);
                     ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                     eventlist.setAdapter(adapter);
                     // Disabled for the empty case.
                     eventlist.setEnabled(false);
                 }
                  
                  eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  	  // Reads the status-3 field-trip rows.
                  	  EventRowItem rowdata=rowItems.get(position);
                        //to view event details....LocEventDetails.java
                        Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                        i.putExtra("eventData",rowdata);
                        i.putExtra("eventName", eventName);
                        ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                         
                   }
                  });
                                        
                 // Ends position 5.
                 break;
                  
                // Position 6, status 3: celebration events with event_type_id 6.
                case 6:System.out.println("opinion poll Events");
                header_tv.setText("Celebration Events");
                // Same event query with event_type_id 6 and status 3.
                rowItems =dbhelper.getLocFirstCelebrations("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
        						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
        						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
        						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
        						+ "INNER JOIN locations ON users.location_id = locations.id "
        						+ "WHERE events.status_type_id = "+3
        						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 6 ORDER BY events.start_date DESC LIMIT 20");
                eventlist =(ListView)findViewById(R.id.eventlist);                         
                if(rowItems.size()>0)
                {
                   EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
                   // Celebration rows carry the "fieldtrip" label here as well.
                   eventName="fieldtrip";
                   eventlist.setAdapter(adapter);
                  
                }
                else
                {
                   String[] values={"No Events are available"};
                   eventlist =(ListView)findViewById(R.id.eventlist);
                   ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
                   eventlist.setAdapter(adapter);
                   // Keeps taps off the placeholder.
                   eventlist.setEnabled(false);
               }
                
                eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	  // Reads the status-3 celebration rows.
                	  EventRowItem rowdata=rowItems.get(position);
                      //to view event details....LocEventDetails.java
                      Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                      i.putExtra("eventData",rowdata);
                      i.putExtra("eventName", eventName);
                      ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                       
                 }
                });
                                       
               // Ends the last real case of the second branch.
               break;
                  
                    // Unknown positions leave the list without an adapter.
                    default:break;         
            }           
      }
       
      else if(first_page_id==2)
      {
           // Third branch, first_page_id 2: the same seven lists filtered on status value 1. It is
           // the only branch whose click listeners also send "eventType", always 2 here. Details
           // screens opened from the other two branches get no eventType extra.
           switch(position_id){
           case 0:System.out.println("opinion poll Events");
           header_tv.setText("Opinion Poll Events");
           // Opinion-poll query with status 1.
           rowItems =dbhelper.getLocFirstOpinionpolls("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
      						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
      						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
      						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
      						+ "INNER JOIN locations ON users.location_id = locations.id "
      						+ "WHERE events.status_type_id = "+1
      						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 5 ORDER BY events.start_date DESC LIMIT 20");                               
           eventlist =(ListView)findViewById(R.id.eventlist);                          
           if(rowItems.size()>0)
           {
               EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
               // Same "opinion" label as the other branches.
               eventName="opinion";
               eventlist.setAdapter(adapter);
           }
           else
           {
               String[] values={"No Events are available"};
               eventlist =(ListView)findViewById(R.id.eventlist);
               ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
               eventlist.setAdapter(adapter);
               // Disabling keeps the listener from indexing the empty list.
               eventlist.setEnabled(false);                           
           }
           eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 // Reads the status-1 opinion-poll rows.
            	 EventRowItem rowdata=rowItems.get(position);
                 //to view event details....LocEventDetails.java
                 Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
                 i.putExtra("eventData",rowdata);
                 i.putExtra("eventName", eventName);
                 // first_page_id is read from the field at tap time and is 2 in this branch, so
                 // the details screen can tell it was opened from this status list.
                 i.putExtra("eventType", first_page_id);
                 ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
                  
            }
           });
                                 
          // Ends position 0.
          break;
      // Position 1, status 1: parents-meeting events.
      case 1:System.out.println("Parents Meeting");
      header_tv.setText("Parents Meeting Events");
      // Same parents-meeting query with status 1. The extra semicolon after the call is an empty
      // statement and changes nothing.
      rowItems =dbhelper.getLocFirstParentsmeeting("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
   						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
   						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
   						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
   						+ "INNER JOIN locations ON users.location_id = locations.id "
   						+ "WHERE events.status_type_id = "+1
   						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 3 ORDER BY events.start_date DESC LIMIT 20");;                               
      eventlist =(ListView)findViewById(R.id.eventlist);                          
      if(rowItems.size()>0)
      {
          EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
          // Same "parents" label.
          eventName="parents";
          eventlist.setAdapter(adapter);
      }
      else
      {
          String[] values={"No Events are available"};
          eventlist =(ListView)findViewById(R.id.eventlist);
          ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
          eventlist.setAdapter(adapter);
          // Disabled for the empty case.
          eventlist.setEnabled(false);                           
      }
      eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       	 // Reads the status-1 parents-meeting rows.
       	 EventRowItem rowdata=rowItems.get(position);
            //to view event details....LocEventDetails.java
            Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
            i.putExtra("eventData",rowdata);
            i.putExtra("eventName", eventName);
            // Adds the branch marker alongside the row and label.
            i.putExtra("eventType", first_page_id);
            ((TabGroupActivity)getParent()).startChildActivity("parentsMeetingEventDetails", i);                               
             
       }
      });
                                  
     // Ends position 1.
     break;                    
                               
      // Position 2, status 1: circular notifications.
      case 2:System.out.println("Circular Notfications");
      header_tv.setText("Circular Notifications");
        // Circular query with status 1.
        notiItems =dbhelper.getLocFirstCirculars("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
    				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
    				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
    				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
    				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
    				+ "where notification_type_id = "+5+" and notifications.status_type_id = "+1
    				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");   
       eventlist =(ListView)findViewById(R.id.eventlist);
       if(notiItems.size()>0)
       {
           LocNotificationAdapter nadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
           // Binds the status-1 circulars.
           eventlist.setAdapter(nadapter);
       }
       else
       {
           String[] values={"No Circulars are available"};
           eventlist =(ListView)findViewById(R.id.eventlist);
           ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
           eventlist.setAdapter(adapter);
           // Same placeholder guard.
           eventlist.setEnabled(false);
       }
       eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Reads notiItems at tap time.
             NotificationsRowItem rowdata=notiItems.get(position);   
             //to view notification details....LocNotificationDetails.java
             Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
             i.putExtra("notificationData",rowdata);
             // Notification details from this branch also get eventType 2.
             i.putExtra("eventType", first_page_id);
             ((TabGroupActivity)getParent()).startChildActivity("circularNotificationDetails", i);                               
             
        }
       });                      
      // Ends position 2.
      break;
       
      // Position 3, status 1: notifications with notification_type_id 1.
      case 3:System.out.println("Notfications");
      header_tv.setText("Notifications");
                           
        // Same notification query with status 1.
        notiItems =dbhelper.getLocFirstNotifications("SELECT notifications.message,notifications.id,notifications.created_date,notifications.notification_type_id,"
    				+ "notifications.status_type_id,notifications.receiver,notifications.sender,notifications.subject,"
    				+ "notifications.attachment, employees.photo_file_name, employees.first_name,employees.gender FROM notifications "
    				+ "INNER JOIN users ON notifications.sender = users.id INNER JOIN locations ON users.location_id = locations.id  "
    				+ "LEFT OUTER JOIN employees ON notifications.sender = employees.user_id "
    				+ "where notification_type_id = "+1+" and notifications.status_type_id = "+1
    				+ "  AND   locations.id = "+globals.getLocid()+" ORDER BY notifications.modified_date DESC LIMIT 20");
       eventlist =(ListView)findViewById(R.id.eventlist);
       if(notiItems.size()>0)
       {
           LocNotificationAdapter snadapter = new LocNotificationAdapter(this,R.layout.events_list, notiItems,globals.getFilesUrl());
           // Binds the status-1 notifications.
           eventlist.setAdapter(snadapter);
       }
       else
       {
           String[] values={"No Notifications are available"};
           eventlist =(ListView)findViewById(R.id.eventlist);
           ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
           eventlist.setAdapter(adapter);
           // Disabled for the empty case.
           eventlist.setEnabled(false);
       }
       eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Direct index into the status-1 notifications.
             NotificationsRowItem rowdata=notiItems.get(position);   
             //to view notification details....LocNotificationDetails.java
             Intent i=new Intent(LocAcceptReject.this.getParent(),LocNotificationDetails.class);
             i.putExtra("notificationData",rowdata);
             // eventType 2 is added here too.
             i.putExtra("eventType", first_page_id);
             ((TabGroupActivity)getParent()).startChildActivity("simpleNotificationDetails", i);                               
        }
       });
             
     // Ends position 3.
     break;
      
      // Position 4, status 1: special-day events.
      case 4:System.out.println("opinion poll Events");
      header_tv.setText("Special Day Events");
      // Special-day query with status 1.
      rowItems =dbhelper.getLocSpecialfirst("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
  						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
  						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
  						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
  						+ "INNER JOIN locations ON users.location_id = locations.id "
  						+ "WHERE events.status_type_id = "+1
  						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 1 ORDER BY events.start_date DESC LIMIT 20");   
      eventlist =(ListView)findViewById(R.id.eventlist);                          
      if(rowItems.size()>0)
      {
          EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
          // Labelled "fieldtrip", as in the other branches.
          eventName="fieldtrip";
          eventlist.setAdapter(adapter);
      }
      else
      {
          String[] values={"No Events are available"};
          eventlist =(ListView)findViewById(R.id.eventlist);
          ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
          eventlist.setAdapter(adapter);
          // Keeps taps off the placeholder.
          eventlist.setEnabled(false);                           
      }
      eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       	 // Reads the status-1 special-day rows.
       	 EventRowItem rowdata=rowItems.get(position);
            //to view event details....LocEventDetails.java
            Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
            i.putExtra("eventData",rowdata);
            i.putExtra("eventName", eventName);
            // Branch marker for the details screen.
            i.putExtra("eventType", first_page_id);
            ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
             
       }
      });
                                  
     // Ends position 4.
     break;
      
    // Position 5, status 1: field-trip events.
    case 5:System.out.println("opinion poll Events");
    header_tv.setText("Field Trip Events");
       // Field-trip query with status 1.
       rowItems =dbhelper.getLocFieldfirstTrip("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
      						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
      						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
      						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
      						+ "INNER JOIN locations ON users.location_id = locations.id "
      						+ "WHERE events.status_type_id = "+1
      						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 2 ORDER BY events.start_date DESC LIMIT 20");
       eventlist =(ListView)findViewById(R.id.eventlist);                         
       if(rowItems.size()>0)
       {
          EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
          // Same "fieldtrip" label.
          eventName="fieldtrip";
          eventlist.setAdapter(adapter);
         
       }
       else
       {
          String[] values={"No Events are available"};
          eventlist =(ListView)findViewById(R.id.eventlist);
          ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
          eventlist.setAdapter(adapter);
          // Disabled for the empty case.
          eventlist.setEnabled(false);
      }
       
       eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       	  // Reads the status-1 field-trip rows.
       	  EventRowItem rowdata=rowItems.get(position);
             //to view event details....LocEventDetails.java
             Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
             i.putExtra("eventData",rowdata);
             i.putExtra("eventName", eventName);
             // Sends eventType 2 with the row.
             i.putExtra("eventType", first_page_id);
             ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
              
        }
       });
                             
      // Ends position 5.
      break;
       
     // Position 6, status 1: celebration events.
     case 6:System.out.println("opinion poll Events");
     header_tv.setText("Celebration Events");
     // Celebration query with status 1.
     rowItems =dbhelper.getLocFirstCelebrations("SELECT DISTINCT events.id, events.event_name, events.event_description, events.start_date, "
 						+ "events.end_date,events.event_time,events.venue, events.event_type_id, events.status_type_id, "
 						+ "events.modified_date, events.receiver FROM events INNER JOIN event_maps ON event_maps.event_id "
 						+ "= events.id INNER JOIN users ON event_maps.senderid = users.id "
 						+ "INNER JOIN locations ON users.location_id = locations.id "
 						+ "WHERE events.status_type_id = "+1
 						+ " AND   locations.id ="+globals.getLocid()+" AND events.event_type_id = 6 ORDER BY events.start_date DESC LIMIT 20");
     eventlist =(ListView)findViewById(R.id.eventlist);                         
     if(rowItems.size()>0)
     {
        EventAdapters adapter = new EventAdapters(this,R.layout.events_list, rowItems);
        // Same "fieldtrip" label.
        eventName="fieldtrip";
        eventlist.setAdapter(adapter);
       
     }
     else
     {
        String[] values={"No Events are available"};
        eventlist =(ListView)findViewById(R.id.eventlist);
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,R.layout.listwhite,R.id.eventtitle,values);
        eventlist.setAdapter(adapter);
        // Guards the placeholder row.
        eventlist.setEnabled(false);
    }
     
     eventlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     	  // Reads the status-1 celebration rows.
     	  EventRowItem rowdata=rowItems.get(position);
           //to view event details....LocEventDetails.java
           Intent i=new Intent(LocAcceptReject.this.getParent(),LocEventDetails.class);
           i.putExtra("eventData",rowdata);
           i.putExtra("eventName", eventName);
           // The last case also adds the branch marker.
           i.putExtra("eventType", first_page_id);
           ((TabGroupActivity)getParent()).startChildActivity("opinionPollEventDetails", i);                               
            
      }
     });
                            
    // Ends position 6.
    break;
      
     // Unknown positions in this branch also leave the list empty.
     default:break;         
   }
                
                
            
            }
          // Wired after the switch, so the back arrow works for every combination of extras,
          // including ones that loaded no list.
          backarrow=(ImageView) findViewById(R.id.backarrow);
          backarrow.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             // Navigation goes through the host's backPressed rather than finish() on this
             // activity. The cast needs the same TabGroupActivity parent the row clicks rely on.
             TabGroupActivity back=(TabGroupActivity)getParent();
             back.backPressed();
                
           }
          }); 
            
            
	}  
           
   }
