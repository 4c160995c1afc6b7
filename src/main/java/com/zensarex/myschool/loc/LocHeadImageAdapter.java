package com.zensarex.myschool.loc;

import android.content.Context;

import com.zensarex.myschool.EventImageAdapter;
import com.zensarex.myschool.R;

/**
 * Grid tiles of the location head's Approval screen. The clicked position is passed as the "id"
 * extra to LocEventsNotifications, which reads 0 as accepts, 1 as rejects and 2 as pendings.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class LocHeadImageAdapter extends EventImageAdapter {

	/**
	 * Set after super(c), so these three images are the tiles, whatever mThumbIds held before.
	 */
	public LocHeadImageAdapter(Context c) {
		super(c);
		// Order fixes tile meaning: 0 accepts, 1 rejects, 2 pendings.
		mThumbIds = new Integer[] {
				R.drawable.accepts,
				R.drawable.rejects,
				R.drawable.pendings };
	}
}
