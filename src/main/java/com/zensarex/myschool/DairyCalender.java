/*
 * Shows the static calendar layout and routes its back arrow to the parent TabGroupActivity's
 * backPressed; no data is loaded.
 */
package com.zensarex.myschool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DairyCalender extends BaseActivity {
	
	TextView header_tv,tv1,tv2;
	
	ImageView backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender);
		
		backBtn = (ImageView)findViewById(R.id.backarrow);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   
			   // The cast requires this activity to be hosted by a TabGroupActivity.
			   TabGroupActivity back = (TabGroupActivity) getParent();
			   back.backPressed();
			   
		   }
		   });	
		

	}

}
