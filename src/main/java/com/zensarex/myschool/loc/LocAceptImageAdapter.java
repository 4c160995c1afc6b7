package com.zensarex.myschool.loc;

import android.content.Context;

import com.zensarex.myschool.EventImageAdapter;
import com.zensarex.myschool.R;

/**
 * Grid tiles of LocEventsNotifications. The clicked position is passed as the "position_id"
 * extra to LocAcceptReject, so the tile order must match its cases 0 to 6.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class LocAceptImageAdapter extends EventImageAdapter {

	public LocAceptImageAdapter(Context c) {
		// super(c) runs first; the assignment below replaces whatever thumbnails it set, so only
		// these seven tiles show.
		super(c);
		// Order fixes tile meaning: 0 opinion poll, 1 parents meeting, 2 circulars, 3 notifications,
		// 4 special day, 5 field trip, 6 celebration.
		mThumbIds = new Integer[] {
				R.drawable.poll_icon,
				R.drawable.meeting_icon,
				R.drawable.circular,
				R.drawable.message,
				R.drawable.specialday_icon,
				R.drawable.fieldtrip_icon,
				R.drawable.celebration };
	}
}
