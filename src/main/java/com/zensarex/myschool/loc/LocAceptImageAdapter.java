package com.zensarex.myschool.loc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensarex.myschool.R;

/**
 * Grid tiles of LocEventsNotifications. The clicked position is passed as the "position_id"
 * extra to LocAcceptReject, so the tile order must match its cases 0 to 6.
 */
public class LocAceptImageAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Order fixes tile meaning: 0 opinion poll, 1 parents meeting, 2 circulars, 3 notifications,
	 * 4 special day, 5 field trip, 6 celebration.
	 */
	public Integer[] mThumbIds = {
			R.drawable.poll_icon,
			R.drawable.meeting_icon,
			R.drawable.circular,
			R.drawable.message,
			R.drawable.specialday_icon,
			R.drawable.fieldtrip_icon,
			R.drawable.celebration };

	public LocAceptImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is made on every call, so convertView is not reused.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Each tile is a square half the screen width, so two fit per row.
		imageView.setLayoutParams(new AbsListView.LayoutParams(width / 2,
				width / 2));
		imageView.setBackgroundResource(R.drawable.gridshape);
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),mThumbIds[position]);
		if (bitmap != null) {
			// The icon is scaled to 200x200 and then stretched to the tile by FIT_XY.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 200,200, true);
			imageView.setImageBitmap(resizedBitmap);
		}

		return imageView;
	}

}
