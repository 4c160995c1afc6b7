package com.zensarex.myschool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reuses the activity_student_circular layout. It expects a NotificationsRowItem under "eventData"
 * and puts the date into eventName and the message into eventTime.
 */
public class NotificationcircularDetails extends BaseActivity{
	TextView header_tv;
	ImageView iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_circular);
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Event Details");
		
		iv = (ImageView)findViewById(R.id.backarrow);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TabGroupActivity back = (TabGroupActivity)getParent();
				back.backPressed();
			}
		});
		
		Bundle extras = getIntent().getExtras();
		NotificationsRowItem data = (NotificationsRowItem)extras.getSerializable("eventData");
		
		TextView eventName = (TextView)findViewById(R.id.eventName);
		eventName.setText(data.getNotification_date());
		TextView eventTime = (TextView)findViewById(R.id.eventTime);
		eventTime.setText(data.getMessage());
		
	}
	
	 @Override
	    public void onBackPressed() {
	        // back key is ignored; navigation goes through the back arrow
	    }
}
