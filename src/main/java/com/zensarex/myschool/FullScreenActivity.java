/*
 * Shows AppConstant.imagePaths full screen in a ViewPager, starting at the "Position" extra. The
 * slide button starts a runnable that advances one page every 2000 ms from the current position
 * until the last image. Touching the pager cancels the pending step.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class FullScreenActivity extends Activity {
	
	ViewPager pager;
	int pos;
	
	 private final Handler handler = new Handler();
	 private Runnable runnable;
	 /**
	  * Slideshow index, static so it is shared by every instance of this activity.
	  */
	 static int i = 0;
	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.activity_fullscreen_view);
     pager = (ViewPager) findViewById(R.id.pager);
     FullScreenImageAdapter adapter = new FullScreenImageAdapter(FullScreenActivity.this,AppConstant.imagePaths);
     pager.setAdapter(adapter);
  
     // The launching intent must carry extras with "Position"; getExtras() returning null would
     // throw here.
     pos =  getIntent().getExtras().getInt("Position");
     pager.setCurrentItem(pos);
     
     Log.e("Pos>>", pos+"");
     
     Button btn_slide = (Button)findViewById(R.id.button_anim);
     btn_slide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				i = pos;
				Log.e("Position","" +pos);
				// runnable is assigned later in onCreate, but a click can only arrive after
				// onCreate has finished, so it is set by then.
				handler.post(runnable);
				
			}
		});
     
     runnable = new Runnable() {

			@Override
			public void run() {
				// With 5 images and a start of 2, pages 2, 3 and 4 are shown 2 s apart; i then
				// reaches 5, fails the test, and no further step is posted.
				if (i <= AppConstant.imagePaths.size()-1) {
					// Move viewpager to next position
					Log.e("i in H"+i, "Appsizw "+(AppConstant.imagePaths.size()-1));
					
					pager.setCurrentItem(i, true);
					handler.postDelayed(runnable, 2000);
					i++;
					pos=i;
				} else {
					// Remove callback

					handler.removeCallbacks(runnable);

				}
				
			}
		};
     
     
		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close activity
				finish();
			}
		});
		
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stop/pause autoscrolling here; the touch goes on to the pager, so a swipe still turns the page
				handler.removeCallbacks(runnable);
				return false;
			}
		});
 }
 
 
 

 public void MoveNext(View view)
 {
	 // ViewPager clamps the index to the adapter's range, so moving past the first or last page
	 // stays put.
	 pager.setCurrentItem(pager.getCurrentItem()+1);
 }

 public void MovePrevious(View view)
 {
	 pager.setCurrentItem(pager.getCurrentItem()-1);
 }

 /**
  * System back is ignored; the close button is the way out.
  */
 @Override
 public void onBackPressed() {
	 
 }


 

}
