/*
 * Shows the school profile HTML from the local school_details table in a WebView, wrapped in a
 * brown page with white text. The wrapper's style depends on screen density, and an empty profile
 * shows a short placeholder paragraph instead. The back arrow hands navigation to the hosting
 * TabGroupActivity, and the hardware back key only logs.
 */
package com.zensarex.myschool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.SchoolProfilDetails;

public class SchoolProfile extends BaseActivity {
	WebView webView=null;
	TextView studentprofiletxt,header_tv;
	DataBaseHelper dbhelper;
	SchoolProfilDetails details;
	ImageView backarrow;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.schoolprofile);
	header_tv = (TextView)findViewById(R.id.header_tv);
	header_tv.setText("School Profile");
	webView = (WebView)findViewById(R.id.webViewSylbus);
	DisplayMetrics metrics=getResources().getDisplayMetrics();
	
	dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
	// Only the school_profile column is read; the returned details object and its profile string
	// are both dereferenced without null checks, so the helper must return non-null values.
	details=dbhelper.getSchoolProfilDetails("SELECT school_profile FROM school_details");
	String data=details.getSchool_profile();
	if(!details.getSchool_profile().equals("")){
		System.out.println("profile ::: "+details.getSchool_profile());
	    // Density is compared exactly: 1.5 (hdpi) also sets the WebView background colour and
	    // software layer rendering, 1.0 (mdpi) adds a 22px font size, and every other density uses
	    // the plain style.
	    if(metrics.density==1.5)
	    	{
	    	 webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;color:#ffffff;width:97%;'>"+data+"</body></html>",
	    			 "text/html","utf-8", null);
	    	 webView.setBackgroundColor(Color.parseColor("#543b20"));
	    	 webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    	}
	    else if(metrics.density==1.0)
	    {
	    	webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;color:#ffffff;width:97%;font-size:22px;'>"+data+"</body></html>", "text/html", "utf-8", null);
	    }else
	    {
	    	webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;color:#ffffff;width:97%;'>"+data+"</body></html>", "text/html", "utf-8", null);	
	    }
	}else{
		webView.loadDataWithBaseURL(null, "<p>No School Profile were fond</p>", "text/html", "utf-8", null);
	}
	backarrow =(ImageView)findViewById(R.id.backarrow);
    backarrow.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		TabGroupActivity back=(TabGroupActivity) getParent();
		back.backPressed();

		}
	});
}
/**
 * Logs a line and otherwise ignores the back key.
 */
@Override
public void onBackPressed() {
	System.out.println("scholl prof on back key");
	
}	
}
