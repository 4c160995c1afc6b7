/*
 * Shows one homework entry read-only, reusing the student circular layout. onCreate takes the
 * DiaryRowItem that DailyHomeworkSubjects or DailyHomeworkDateSubjects put under the
 * "notificationData" extra. It hides the views that only apply to circulars (class, section,
 * student, subject, venue and attachment) and fills the remaining fields from that item. The back
 * arrow hands navigation to the hosting TabGroupActivity.
 */
package com.zensarex.myschool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DailyDetails extends BaseActivity{
	
	TextView header_tv,circularHeader;
	TextView createNotification;
	Button attach;
	ImageView iv;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_student_circular);
			
			header_tv = (TextView)findViewById(R.id.header_tv);
			header_tv.setText("Homework Details");
			
			createNotification = (TextView)findViewById(R.id.createNotification);
			attach = (Button)findViewById(R.id.button1);
			createNotification.setVisibility(View.GONE);
			
			iv = (ImageView)findViewById(R.id.backarrow);
			
			// The intent must carry extras and a "notificationData" item; if either is missing,
			// the first use of data throws a NullPointerException.
			Bundle extras = getIntent().getExtras();
			DiaryRowItem data = (DiaryRowItem) extras.getSerializable("notificationData");
		
			iv.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   
					   // The cast assumes this activity runs as a child of a TabGroupActivity;
					   // started any other way, getParent() is null or of another type and the tap
					   // throws.
					   TabGroupActivity back = (TabGroupActivity) getParent();
					   back.backPressed();
					   
				   }
			  });
			
			TextView notCls = (TextView)findViewById(R.id.notCls);
			TextView notClss = (TextView)findViewById(R.id.notClss);
			TextView notsec = (TextView)findViewById(R.id.notsec);
			TextView notsecc = (TextView)findViewById(R.id.notsecc);
			TextView notstu = (TextView)findViewById(R.id.notstu);
			TextView notstuu = (TextView)findViewById(R.id.notstuu);
			
			notCls.setVisibility(View.GONE);
			notClss.setVisibility(View.GONE);
			notsec.setVisibility(View.GONE);
			notsecc.setVisibility(View.GONE);
			notstu.setVisibility(View.GONE);
			notstuu.setVisibility(View.GONE);
			
			TextView eventName = (TextView)findViewById(R.id.teacherName);
			// The field labelled for a teacher name shows the row's class_subject_mapsid value as
			// it is, and the date field shows the row's date string.
			eventName.setText(data.getClass_subject_mapsid());
			TextView eventTime = (TextView)findViewById(R.id.dateValue);
			eventTime.setText(data.getDate());
			TextView eventVenue = (TextView)findViewById(R.id.circularSubject);
			
			TextView attach = (TextView)findViewById(R.id.textView10);
			Button attachment = (Button)findViewById(R.id.button1);
			
			TextView sub = (TextView)findViewById(R.id.textView5);
			
			// header_tv is looked up and set a second time with the same text, and circularHeader
			// gets that title too.
			header_tv = (TextView)findViewById(R.id.header_tv);
			circularHeader = (TextView)findViewById(R.id.circularHeader);
			
			header_tv.setText("Homework Details");
			circularHeader.setText("Homework Details");
		 
			 
			sub.setVisibility(View.GONE);
			eventVenue.setVisibility(View.GONE);
			attach.setVisibility(View.GONE);
			attachment.setVisibility(View.GONE);
			
			TextView eventDesc = (TextView)findViewById(R.id.circularMessage);
			// The row's circularTitle becomes the message body shown under the header.
			eventDesc.setText(data.getCircularTitle());
		}
		
		@Override
		public void onBackPressed() {
		    // back key is ignored here
		}


}
