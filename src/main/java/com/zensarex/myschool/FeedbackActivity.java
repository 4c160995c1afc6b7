/*
 * Lets the logged-in user send a feedback message to one or more users of a chosen user type. On
 * create it fills the sender field from the local database and loads user types into a spinner.
 * Each spinner selection reloads that type's users into two parallel arrays of names and ids. A
 * multi-choice dialog adds and removes entries in two parallel selection lists, and
 * onChangeSelectedColours rejoins them into comma-terminated strings that the Add buttons show in
 * the recipient field. The Submit header text checks the inputs and starts LongRunningGetIO, which
 * posts the feedback to the server and, on a "Success" status, returns to the previous screen
 * through the hosting TabGroupActivity.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.PersonFeedDetails;
import com.zensarex.myschool.db.UserTypeFeedDetails;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity{

	DataBaseHelper dbHelper;
	
	
	Spinner feedbckcls;
	Button feedbcksec;
	ImageView backarrow;
	TextView iv_home1,header_tv;
	ArrayAdapter<UserTypeFeedDetails> userfeeddapter;
	List<String> names; 
	List<String> ids = new ArrayList<String>(); 
	List<UserTypeFeedDetails> userfeedtype = new ArrayList<UserTypeFeedDetails>();
	List<PersonFeedDetails> personfeed_list = new ArrayList<PersonFeedDetails>();
    Set<String> send_id = new HashSet<String>();
	DataBaseHelper dbhelper;
	String usertypeid;
	String fedcls,fedsec;
	
	EditText subjectet,feedbckedit,feedbckedit3,from,to;
	Button submit,add;
	Globals globals;
	CharSequence[] droplist;
	/**
	 * droplist_id runs parallel to droplist: index i in both refers to the same person from
	 * personfeed_list, and both are rebuilt on every spinner selection.
	 */
	CharSequence[] droplist_id;
	ArrayList<CharSequence> selectedlist = new ArrayList<CharSequence>(); 
	/**
	 * selectedlist and selectedlist_id are changed together by the dialog listener, so the n-th
	 * name matches the n-th id.
	 */
	ArrayList<CharSequence> selectedlist_id = new ArrayList<CharSequence>(); 
	
	Set<String> send_names = new HashSet<String>();
    /**
     * Comma-joined selections with a comma after every entry, so ids 12 and 15 give "12,15,". They
     * stay empty until something is chosen, and the submit check reads an empty final_send_id as
     * no recipients.
     */
    String final_send_id="",final_send_names="";
    String personName;
    int receiver_id;
    ArrayAdapter<PersonFeedDetails> personadapter;
    TextView message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		globals = (Globals) getApplication();
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		usertypeid = globals.getUserTypeId();
		
		header_tv = (TextView) findViewById(R.id.header_tv);
		// message and feedbckedit are bound to the same view, editText1, and to and feedbckedit3
		// are both bound to editText3, so the recipient check below reads the recipient field.
		message = (TextView) findViewById(R.id.editText1);
		 from = (EditText) findViewById(R.id.editText2);
		 to = (EditText) findViewById(R.id.editText3);
		header_tv.setText("Feedback");
		backarrow = (ImageView) findViewById(R.id.backarrow);
		iv_home1 = (TextView) findViewById(R.id.iv_home1);
		iv_home1.setVisibility(View.VISIBLE);
		iv_home1.setText("Submit");
		feedbckcls = (Spinner) findViewById(R.id.feedbckcls);
		feedbcksec = (Button) findViewById(R.id.feedbcksec);
		feedbckedit = (EditText) findViewById(R.id.editText1);
		subjectet = (EditText) findViewById(R.id.subjectet);
		feedbckedit3 = (EditText) findViewById(R.id.editText3);
		
		
		
		submit = (Button) findViewById(R.id.button1);
		add = (Button) findViewById(R.id.button2);
		
		// Hides the soft keyboard once the message field loses focus.
		feedbckedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{					
					hideKeyboard(v);
					
				}				
			}
		});
		
		
		// Fills the sender field with the logged-in user's first name from the joined student
		// tables. If several rows match, the last row's name remains; if none match, the field is
		// left unchanged.
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery("SELECT student_personal_details.first_name FROM students LEFT JOIN student_personal_details ON students.id = student_personal_details.student_id LEFT JOIN admission_types ON students.admission_type_id = admission_types.id  LEFT JOIN student_passports ON student_passports.student_id = students.id  LEFT JOIN student_contact_details ON students.id = student_contact_details.student_id LEFT JOIN users ON students.user_id = users.id LEFT JOIN class_section_maps ON students.class_section_map_id = class_section_maps.id LEFT JOIN sections ON class_section_maps.section_id = sections.id LEFT JOIN countries ON student_contact_details.country_id = countries.id LEFT JOIN school_classes ON class_section_maps.school_class_id = school_classes.id WHERE users.id ="+ globals.getLoggedInUserId(), null);
		
		System.out.println("length"+cursor.getCount());
		
		Integer i = 0;
		if (cursor.moveToFirst()) {
			do {
				from.setText(cursor.getString(0));
				i = i + 1;
			} while (cursor.moveToNext());
			
		}
		cursor.close();
	
		iv_home1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				fedcls = feedbckcls.getSelectedItem().toString();
				fedsec = feedbcksec.getText().toString();
				fededt3 = feedbckedit3.getText().toString();
				fedsub = subjectet.getText().toString();
				fededt = feedbckedit.getText().toString();
				
				System.out.println("fedcls1:::"+fedcls);
				System.out.println("fedsec1::"+fedsec);
				System.out.println("fededt3:::"+fededt3);
				System.out.println("fedsub:::"+fedsub);
				
				// When any required value is empty, exactly one alert is shown, picked in the
				// order user type, recipients, subject, feedback text. The request starts only
				// when all of them are filled.
				if(fededt.equals("") || fededt3.equals("") || final_send_id.equals("") || fedsub.equals("")){
					AlertDialog.Builder alert = null;
					// Dialogs are built on getParent(), the hosting activity, rather than on this
					// activity.
					alert= new AlertDialog.Builder(getParent());
					// Looks in the selected item's text for the placeholder label inserted at
					// index 0 of the spinner list.
					if (fedcls.contains("Select User Type")) {
						alert.setTitle("School App");
						alert.setMessage("Please Select User Type");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							} 
						});	
					alert.show(); 
					}
					else if (fededt3.equals("") || fededt3.equals(null) || final_send_id.equals("")) {
						alert.setTitle("School App");
						alert.setMessage("Please Select Persons List");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						} 
						});	
						alert.show(); 
					}
					else if (fedsub.equals("") || fedsub.equals(null)) {
						alert.setTitle("School App");
						alert.setMessage("Please Write Subject");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						} 
						});	
						alert.show(); 
					}
					else if (fededt.equalsIgnoreCase("") || fededt.equalsIgnoreCase(null)) {
						alert.setTitle("School App");
						alert.setMessage("Please Write Feedback Text");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						} 
						});	
						alert.show(); 
					}
				}else{
					System.out.println(1);
					// Reached only with final_send_id non-empty, which the task's trimming of the
					// last comma depends on.
					new LongRunningGetIO().execute();
				}
				
				
			}
		});
		
		// Loads the user types with id 2 or id above 3, then prepends a placeholder with id 0 so
		// that position 0 means nothing has been chosen.
		userfeedtype = dbhelper.getUserTypefeed("SELECT user_type,id FROM user_types WHERE id=2 OR id > 3");

		userfeedtype.add(0, new UserTypeFeedDetails(0,"Select User Type "));
		
		userfeeddapter = new ArrayAdapter<UserTypeFeedDetails>(FeedbackActivity.this,android.R.layout.simple_spinner_item, userfeedtype);
		userfeeddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		feedbckcls.setAdapter(userfeeddapter);
		
		feedbckcls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				Globals globals = (Globals) getApplication();
				dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
				usertypeid = globals.getUserTypeId();
				System.out.println("usertypeid"+usertypeid);
				
				// position indexes userfeedtype, so choosing the placeholder at position 0 queries
				// users with user_type_id 0.
				personfeed_list = dbhelper.getPersonfeed("SELECT user_name,id FROM users WHERE user_type_id = "+userfeedtype.get(position).getUserfeedid()+" ORDER BY user_name COLLATE NOCASE");
				personadapter = new ArrayAdapter<PersonFeedDetails>(FeedbackActivity.this,android.R.layout.select_dialog_multichoice,personfeed_list);
				personadapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
				// Both arrays are sized to the query result so names and ids line up by index; an
				// empty result gives empty arrays and an empty dialog.
				droplist = new CharSequence[personfeed_list.size()];
				droplist_id = new CharSequence[personfeed_list.size()];
				
				for(int i=0;i<personfeed_list.size();i++)
				{
					droplist[i] = personfeed_list.get(i).getPersonfeedname();
					
					droplist_id[i] = Integer.toString(personfeed_list.get(i).getPersonfeedid());
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
								
			}
		});
		
	    feedbcksec.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Create an array for check statuses.
 
            boolean[] checkedColours = new boolean[droplist.length];
            boolean[] checkedColours_id = new boolean[droplist_id.length];
 
            // Needs droplist to have been built by the spinner listener. Each entry starts checked
            // if its name is already in selectedlist, so reopening the dialog shows the earlier
            // choices.
            int count = droplist.length;
 
            for (int i = 0; i < count; i++) {

                checkedColours[i] = selectedlist.contains(droplist[i]);
                checkedColours_id[i] = selectedlist_id.contains(droplist_id[i]);
            }
 
            DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
 
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                	
                	// Adds or removes the name and the id together so the two selection lists stay
                	// aligned; remove drops the first equal entry.
                	if (isChecked) {
                		selectedlist.add(droplist[which]);
                		selectedlist_id.add(droplist_id[which]);
                	}
                	else {
                		selectedlist.remove(droplist[which]);
                		selectedlist_id.remove(droplist_id[which]);
                	}
                	// Rejoins the comma strings after every toggle, so they always match the
                	// current selection.
                	onChangeSelectedColours();
                }
            };
 
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
            builder.setTitle("Select");
            builder.setMultiChoiceItems(droplist, checkedColours, coloursDialogListener);
 
 
            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            	
            public void onClick(DialogInterface dialog, int which) {
            	
            	// Drop the trailing comma from the joined lists
            	if(!final_send_names.equals("")){
					  // For selections "A" and "B", the joined text "A,B," becomes "A,B". With
					  // nothing selected, the recipient field keeps its old text.
					  to.setText(final_send_names.substring(0,final_send_names.length()-1));
					  System.out.println("id's"+final_send_id.substring(0,final_send_id.length()-1));
					  
				}  
  
             }
            });
 
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    });
	    
	    backarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
	    
	    add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Uses the same trimming as the dialog's Add button, so the recipient field can be
				// refreshed from the current selection without reopening the dialog.
				if(!final_send_names.equals("")){
					  to.setText(final_send_names.substring(0,final_send_names.length()-1));
					  System.out.println("id's"+final_send_id.substring(0,final_send_id.length()-1));
					  
				}  
			}
		});
	    
	    
	    		
	}
	
	/**
	 * System back does nothing here; the screen is left through the back arrow and
	 * TabGroupActivity.backPressed.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
	String fededt,fedsub,fededt3;
	public void callAlert(String value){
		AlertDialog.Builder alert = null;
		alert= new AlertDialog.Builder(this).setTitle("School App").setMessage("Please Enter "+value).setPositiveButton("Ok", null);
		
	}
	/**
	 * Hides the soft input for the window that holds the given view.
	 */
	public void hideKeyboard(View view)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) FeedbackActivity.this.
				                                getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Joins selectedlist and selectedlist_id, in the order they were selected, into
	 * final_send_names and final_send_id, with a comma after each entry. An empty selection gives
	 * empty strings.
	 */
	protected void onChangeSelectedColours() {
    	 
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder_id = new StringBuilder();
        for (CharSequence colour : selectedlist) {
            stringBuilder.append(colour+",");
        }
        for (CharSequence colour : selectedlist_id) {
            stringBuilder_id.append(colour+",");
        }
        
        final_send_names = stringBuilder.toString();
        final_send_id = stringBuilder_id.toString();
  
    }
	/**
	 * Sends the feedback off the UI thread: doInBackground returns the response body or an
	 * exception message, and onPostExecute reads it back on the UI thread.
	 */
	private class LongRunningGetIO extends AsyncTask<Void, Void, String> {
		
		/**
		 * Reads the stream in 4096-byte chunks until read returns -1, decoding each chunk with the
		 * platform default charset.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			int n = 1;
			while (n>0) {
				byte[] b = new byte[4096];
				n =  in.read(b);
				if (n>0) out.append(new String(b, 0, n));
			}
			return out.toString();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			System.out.println("fedsub ::: "+fedsub);
			// Subject and message are URL-encoded, which turns their spaces into '+'. The later
			// space replacement therefore only touches the unencoded parts.
			String msg = URLEncoder.encode(fededt);
			// Drops the final comma of final_send_id, so ids "12,15," go out as receiverids=12,15.
			// Everything is sent in the query string.
			String msgurl = "http://school-server.example/schoolapp/masters/sendFeedback?senderid="+globals.getLoggedInUserId()+"&receiverids="+final_send_id.substring(0,final_send_id.length()-1)+"&subject="+URLEncoder.encode(fedsub)+"&message="+msg;
			System.out.println("msgurl ::: "+msgurl);
			String url = msgurl.replaceAll(" ", "%20");
			HttpPost httpGet = new HttpPost(url);
			httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");
			String text;
			try {
				// Any failure, network errors included, is caught, and its message is returned in
				// place of a response body.
				HttpResponse response = httpClient.execute(httpGet, localContext);
				HttpEntity entity = response.getEntity();
				text = getASCIIContentFromEntity(entity);
				
				
			} catch (Exception e) {
				System.out.println(e.getLocalizedMessage());
				text = e.getLocalizedMessage();
			}
			return  text;
			
		}
		
		@Override
		protected void onPostExecute(String results) {
	    	
			System.out.println("results:"+results);

			// only the server's "Success" means the feedback was stored; otherwise the form stays
			try {
				// A null result becomes the text "null", and it throws JSONException like any
				// other non-JSON text; a missing status or message key throws too. Every one of
				// these cases ends in the "Connection refused" toast.
				JSONObject jsonObj = new JSONObject(String.valueOf(results));
				if(jsonObj.getString("status").equalsIgnoreCase("Success")){
			 Toast.makeText(getApplicationContext(), "feedback submitted successfully", Toast.LENGTH_SHORT).show();
			 TabGroupActivity back = (TabGroupActivity) getParent();
			 back.backPressed();
				}else{
					Toast.makeText(getApplicationContext(), jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Connection refused", Toast.LENGTH_SHORT).show();
			}
			 
	    }
	}
}
