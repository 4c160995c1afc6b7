/*
 * Shows the fees screen with a fixed header title and a back arrow that hands navigation to the
 * hosting TabGroupActivity.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class FeesActivity extends Activity{
	ImageView backBtn;
	TextView header_tv;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feesdetails);
		header_tv = (TextView) findViewById(R.id.header_tv);
		
		header_tv.setText("Fees Details");
		
		backBtn = (ImageView) findViewById(R.id.backarrow);
		backBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			System.out.println(getParent().toString());
			// The cast needs this activity to be hosted inside a TabGroupActivity, whose
			// backPressed performs the return.
			TabGroupActivity back = (TabGroupActivity) getParent();
			back.backPressed();
			   }
	     });
		
	}

}
