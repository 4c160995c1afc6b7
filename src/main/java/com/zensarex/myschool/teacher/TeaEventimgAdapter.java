package com.zensarex.myschool.teacher;

import android.content.Context;

import com.zensarex.myschool.EventImageAdapter;
import com.zensarex.myschool.R;

/**
 * Grid tiles of the teacher and location head Events screens. The clicked position is passed
 * unchanged as the "id" extra to TeacherEventList or LocEventList, so the tile order must match
 * their cases 0 to 5.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class TeaEventimgAdapter extends EventImageAdapter {

	/**
	 * Set after super(c), so this array gives the six tiles. Inserting an image shifts the id
	 * every later tile sends.
	 */
	public TeaEventimgAdapter(Context c) {
		super(c);
		// Order fixes tile meaning: 0 opinion poll, 1 parents meeting, 2 gallery (the one tile that
		// needs the network), 3 special day, 4 field trip, 5 celebration.
		mThumbIds = new Integer[] {
				R.drawable.poll_icon,
				R.drawable.meeting_icon,
				R.drawable.gallery,
				R.drawable.specialday_icon,
				R.drawable.fieldtrip_icon,
				R.drawable.celebration };
	}
}
