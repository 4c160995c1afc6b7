/*
 * Shows the HTML text passed in the "text" extra inside a WebView, under a header taken from the
 * "title" extra or "Syllabus". The body style and rendering options depend on the exact screen
 * density, as in DirectorsDetails, but the body height is 86% and no content type is checked. The
 * back arrow hands navigation to the parent TabGroupActivity.
 */
package com.zensarex.myschool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class DownloadText extends BaseActivity
{
	 WebView webView=null;
	 TextView downloadtxt,header_tv;
	 Globals globals;
	 
		ImageView iv;
		String txt;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.downloadtest);
	        Bundle extras = getIntent().getExtras();
	        
	        globals=(Globals)getApplicationContext();
	        webView = (WebView) findViewById(R.id.webViewSylbus);
	        DisplayMetrics metrics =getResources().getDisplayMetrics();
	       
	        iv=(ImageView)findViewById(R.id.backarrow);
	        header_tv=(TextView)findViewById(R.id.header_tv);
	        // a caller may name its list in "title" (the portions do); without it the header is "Syllabus"
	        header_tv.setText(extras.getString("title", "Syllabus"));
	        // A missing "text" extra gives null, and string concatenation then renders the word
	        // "null" in the page.
	        String data=(String) extras.getSerializable("text");
	       
	             
	        // Densities are compared exactly, so for example 2.0 or 3.0 uses the last branch.
	        if(metrics.density==1.5)
	        {
	        	webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;align:justify;color:#ffffff;width:97%'>"
	        			+data+"</body></html>", "text/html", "utf-8", null);
	        	webView.setBackgroundColor(Color.parseColor("#543b20"));
	        	// On density 1.5 only, the WebView's own background is set and software rendering
	        	// is used.
	        	webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	        }
	       
	        else if(metrics.density==1.0)
	        {
	        	// Only density 1.0 gets a fixed 22px font.
	        	webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;font-size:22px;align:justify;color:#ffffff;width:97%'>"
	        			+data+"</body></html>", "text/html", "utf-8", null);
	        }
	        else
	        {
	        	webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;align:justify;color:#ffffff;width:97%'>"
	        			+data+"</body></html>", "text/html", "utf-8", null);
	        	
	        }
	        
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
						// The cast needs this activity to run inside a TabGroupActivity, or a
						// ClassCastException is thrown.
						TabGroupActivity back = (TabGroupActivity)getParent();
				        back.backPressed();
					
				}			
			});
	    }
	    
	}
