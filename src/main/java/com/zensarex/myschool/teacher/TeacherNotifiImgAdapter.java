package com.zensarex.myschool.teacher;

import android.content.Context;

import com.zensarex.myschool.EventImageAdapter;
import com.zensarex.myschool.R;

/**
 * Grid tiles of the teacher and location head Notifications screens. The clicked position is
 * passed as the "id" extra to TeacherNotificationList or LocNotifList. Unlike the parent's
 * NotificationImageAdapter, the tiles carry no unread badge.
 * The tiles themselves are drawn as EventImageAdapter draws its own.
 */
public class TeacherNotifiImgAdapter extends EventImageAdapter {

	/**
	 * Set after super(c), so these three images are the tiles. A new tile needs its own case in
	 * both list screens.
	 */
	public TeacherNotifiImgAdapter(Context c) {
		super(c);
		// Order fixes tile meaning: 0 circulars, 1 notifications, 2 feedbacks (the one tile that needs
		// the network).
		mThumbIds = new Integer[] {
				R.drawable.circular,
				R.drawable.message,
				R.drawable.feedback };
	}
}
