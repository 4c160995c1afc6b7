/*
 * Shows a newsletter in a WebView, with the title from the "title" extra in the header and the
 * HTML body from the "text" extra. The body is wrapped in brown, white-text page markup whose CSS
 * is picked from the screen density. The back arrow returns through the parent TabGroupActivity's
 * backPressed.
 */
package com.zensarex.myschool;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsLettersDetails extends BaseActivity 
{

	TextView header_tv;
	WebView webView = null;
	TextView downloadtxt;
	
	String txt;
	Globals globals;
	
	ImageView iv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.downloadtest);
		Bundle extras = getIntent().getExtras();
		
		globals = (Globals) getApplicationContext();
		
		webView = (WebView) findViewById(R.id.webViewSylbus);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		System.out.println("metrics ::: "+metrics.densityDpi);
		
		System.out.println("metrics ::: "+metrics.density);
		
		iv = (ImageView) findViewById(R.id.backarrow);
		header_tv = (TextView) findViewById(R.id.header_tv);
		
		// Both extras are read with getSerializable and cast to String; a missing key gives null.
		String title = (String) extras.getSerializable("title");
		header_tv.setText(title);
		
		String data = (String) extras.getSerializable("text");
		System.out.println("data ::: "+data);
		
		// Density is compared exactly: 1.5 also sets the view background and software layer, 1.0
		// adds a 22px font, 2.0 drops the padding rule, and any other value uses the 1.5 markup
		// alone.
		if (metrics.density == 1.5) {
			System.out.println("mobile ::: "+metrics.density);
			// The data is placed into the HTML as is, so its tags render as markup.
			webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;padding:0px;height:86%;align:justify;color:#ffffff;width:97%'>"+data+"</body></html>", "text/html",  "utf-8", null);
			// The view background matches the page colour, so no other colour shows around the
			// page.
			webView.setBackgroundColor(Color.parseColor("#543b20"));
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else if (metrics.density == 1.0) {
			webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;font-size:22px;align:justify;color:#ffffff;width:97%'>"+data+"</body></html>", "text/html",  "utf-8", null);
		} else if (metrics.density == 2.0) {
			webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;height:86%;align:justify;color:#ffffff;width:97%'>"+data+"</body></html>", "text/html",  "utf-8", null);
		} else {
			webView.loadDataWithBaseURL(null, "<html><body style='background-color:#543b20;padding:0px;height:86%;align:justify;color:#ffffff;width:97%'>"+data+"</body></html>", "text/html",  "utf-8", null);
		}
			
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
	}
	
	/**
	 * The empty body ignores the back key, so the back arrow is the way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
