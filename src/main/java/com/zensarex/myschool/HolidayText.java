/*
 * Shows the holiday assignment text, passed as the text extra, as HTML in a WebView inside a body
 * styled with a brown background and white text. The back arrow returns through the parent
 * TabGroupActivity.
 */
package com.zensarex.myschool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class HolidayText extends BaseActivity {
	
	WebView webView=null;
	String txt;
	ImageView iv;
	TextView header_tv,downloadtxt;
	Globals globals;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadtest);
		Bundle extras=getIntent().getExtras();
		
		globals = (Globals) getApplicationContext();

		webView = (WebView) findViewById(R.id.webViewSylbus);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		iv = (ImageView) findViewById(R.id.backarrow);
		header_tv=(TextView) findViewById(R.id.header_tv);
		header_tv.setText("Holiday Assignment");
		// The text is placed into the body unescaped, so any markup it holds is rendered as HTML;
		// a missing extra becomes the word null.
		String data = (String) extras.getSerializable("text");
		
		// Densities 1.0 and 1.5 get their own styles; every other density gets the plain one.
		if (metrics.density == 1.5) {
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;color:#ffffff;align:justify;width:97%'>"
					+ data + "</body>", "text/html", "utf-8", null);
			// At this density the WebView's own background is also set to the body color and drawn
			// with a software layer.
			webView.setBackgroundColor(Color.parseColor("#543b20"));
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		} else if (metrics.density == 1.0) {
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;color:#ffffff;font-size:22px;align:justify;width:97%'>"
					+ data + "</body>", "text/html", "utf-8", null);
		} else {
			webView.loadDataWithBaseURL(null, "<body style='background-color:#543b20;height:86%;color:#ffffff;align:justify;width:97%'>"
					+ data + "</body>", "text/html", "utf-8", null);
		}
		
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
	
}
}
