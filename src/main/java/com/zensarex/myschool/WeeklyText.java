/*
 * Shows a weekly assignment text, passed as the "text" extra of the starting intent, as HTML in a
 * WebView with a fixed background colour and white text. Only the body style changes with screen
 * density, and the back arrow returns through the enclosing TabGroupActivity.
 */
package com.zensarex.myschool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class WeeklyText extends BaseActivity{
	WebView webView = null;
	TextView downloadtxt;
	ImageView iv;
	String txt;
	Globals globals;
	TextView header_tv;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadtest);
		Bundle extras = getIntent().getExtras();
		globals = (Globals) getApplicationContext();
		webView = (WebView) findViewById(R.id.webViewSylbus);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		iv     =    (ImageView)findViewById(R.id.backarrow);
		
		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Weekly Assignment");
		
		// The extras must be present and hold a String under "text"; it goes into the body as HTML
		// unchanged.
		String data = (String) extras.getSerializable("text");
		// Densities 1 and 1.5 get their own styles; every other density gets the plain one.
		if(metrics.density==1.5){
			// With a null base URL, relative links in the text have nothing to resolve against;
			// the view's own background is set to the same colour as the body.
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;align:justify;color:#ffffff;width:97%'>"+data+"</body>", "text/html", "utf-8", null);  
        	webView.setBackgroundColor(Color.parseColor("#543b20")); 
        	// Software rendering, so the page keeps the set background colour at this density.
        	webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
        	
            
            
		}else if(metrics.density==1){
			// At density 1 the body also gets a fixed 22px font size.
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;font-size:22px;align:justify;color:#ffffff;width:97%'>"+data+"</body>", "text/html", "utf-8", null);  
			
		}else{
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;align:justify;color:#ffffff;width:97%'>"+data+"</body>", "text/html", "utf-8", null);  
			
		}
		iv.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// getParent must be a TabGroupActivity, which handles going back.
	    		TabGroupActivity back = ((TabGroupActivity)getParent());
		  	   	back.backPressed();
	    	}
	    });
		
	}

	

	
}
