/*
 * Shows one homework entry from a DiaryRowItem by reusing the circular-details layout. It hides
 * the class, section, student, subject and attachment views and fills the remaining name, date and
 * message fields. The back arrow returns through the parent TabGroupActivity.
 */
package com.zensarex.myschool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryDailyDetails extends BaseActivity {
	ImageView iv;
	TextView circularHeader;
	Button attach;
	TextView header_tv;
	TextView createNotification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_circular);

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Homework Details");
		createNotification = (TextView) findViewById(R.id.createNotification);
		attach = (Button) findViewById(R.id.button1);
		createNotification.setVisibility(View.GONE);
		
		iv = (ImageView) findViewById(R.id.backarrow);
		// The intent must carry a DiaryRowItem under notificationData; with no extras at all,
		// getSerializable is called on null and throws.
		Bundle extras = getIntent().getExtras();
		DiaryRowItem data = (DiaryRowItem) extras
				.getSerializable("notificationData");

		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		
		TextView notCls = (TextView) findViewById(R.id.notCls);
		TextView notClss = (TextView) findViewById(R.id.notClss);
		TextView notsec = (TextView) findViewById(R.id.notsec);
		TextView notsecc = (TextView) findViewById(R.id.notsecc);
		TextView notstu = (TextView) findViewById(R.id.notstu);
		TextView notstuu = (TextView) findViewById(R.id.notstuu);
		
		notCls.setVisibility(View.GONE);
		notClss.setVisibility(View.GONE);
		notsec.setVisibility(View.GONE);
		notsecc.setVisibility(View.GONE);
		notstu.setVisibility(View.GONE);
		notstuu.setVisibility(View.GONE);


		TextView eventName = (TextView) findViewById(R.id.teacherName);
		// The name field shows the class-subject map value taken from the row item.
		eventName.setText(data.getClass_subject_mapsid());

		TextView eventTime = (TextView) findViewById(R.id.dateValue);
		eventTime.setText(data.getDate());

		TextView eventVenue = (TextView) findViewById(R.id.circularSubject);
		// This local attach is a TextView and hides the Button field of the same name, which keeps
		// pointing at button1.
		TextView attach = (TextView) findViewById(R.id.textView10);
		Button attachment = (Button) findViewById(R.id.button1);
		TextView sub = (TextView) findViewById(R.id.textView5);
		header_tv = (TextView) findViewById(R.id.header_tv);
		circularHeader = (TextView) findViewById(R.id.circularHeader);

		header_tv.setText("Homework Details");
		circularHeader.setText("Homework Details");
		sub.setVisibility(View.GONE);
		eventVenue.setVisibility(View.GONE);
		attach.setVisibility(View.GONE);
		attachment.setVisibility(View.GONE);

		TextView eventDesc = (TextView) findViewById(R.id.circularMessage);
		eventDesc.setText(data.getCircularTitle());

	}

	/**
	 * Left empty so the device back key does nothing; leaving this screen goes through the arrow
	 * and TabGroupActivity.backPressed.
	 */
	@Override
	public void onBackPressed() {

	}

}
