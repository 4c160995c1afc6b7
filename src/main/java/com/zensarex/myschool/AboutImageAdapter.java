package com.zensarex.myschool;

import android.content.Context;

/**
 * Grid tiles of the parent's About screen. Each position is the case AboutActivity's click
 * listener switches on.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class AboutImageAdapter extends EventImageAdapter {

	/**
	 * super first installs the six event tiles. Replacing mThumbIds here makes getCount return
	 * five, since it reads the array's length.
	 */
	public AboutImageAdapter(Context c) {
		super(c);
		// Order fixes tile meaning: 0 school profile, 1 newsletters, 2 achievements, 3 director's desk,
		// 4 school video.
		mThumbIds = new Integer[] {
				R.drawable.schoolprofile,
				R.drawable.newsletters,
				R.drawable.achievements,
				R.drawable.directordesk,
				R.drawable.video };
	}
}
