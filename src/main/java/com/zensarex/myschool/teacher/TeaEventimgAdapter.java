package com.zensarex.myschool.teacher;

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
 * Grid tiles of the teacher and location head Events screens. The clicked position is passed
 * unchanged as the "id" extra to TeacherEventList or LocEventList, so the tile order must match
 * their cases 0 to 5.
 */
public class TeaEventimgAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Order fixes tile meaning: 0 opinion poll, 1 parents meeting, 2 gallery (the one tile that
	 * needs the network), 3 special day, 4 field trip, 5 celebration.
	 */
	public Integer[] mThumbIds = {
			R.drawable.poll_icon,
			R.drawable.meeting_icon,
			R.drawable.gallery,
			R.drawable.specialday_icon,
			R.drawable.fieldtrip_icon,
			R.drawable.celebration };

	public TeaEventimgAdapter(Context c) {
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
