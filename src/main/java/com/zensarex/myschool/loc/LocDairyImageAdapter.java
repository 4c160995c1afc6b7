package com.zensarex.myschool.loc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.db.DataBaseHelper;

/**
 * Grid tiles of the location head's About/diary screen. Each position is the case
 * LocDiaryActivity's click listener switches on: 0 to 5 open shared screens, and 6 to 9 open
 * the class list, which LocDiaryActivity tells what to open for each.
 */
public class LocDairyImageAdapter extends BaseAdapter {
	private Context mContext;
	private DataBaseHelper dbhelper;
	Globals globals;

	/**
	 * Order fixes tile meaning: 0 school profile, 1 newsletters, 2 achievements, 3 calendar,
	 * 4 director's desk, 5 director's desk (LocDiaryActivity opens DirectorDesk for 5 as well),
	 * 6 weekly assignments, 7 holiday assignments, 8 grade time table, 9 exams.
	 */
	public Integer[] mThumbIds = {
			R.drawable.schoolprofile,
			R.drawable.newsletters,
			R.drawable.achievements,
			R.drawable.calendar,
			R.drawable.directordesk,
			R.drawable.directordesk,
			R.drawable.weeklyassign,
			R.drawable.holidayassign,
			R.drawable.gradetime,
			R.drawable.examinationtimeta };

	public LocDairyImageAdapter(Context c, DataBaseHelper dbhelper,Globals globals) {
		mContext = c;
		this.dbhelper = dbhelper;
		this.globals=globals;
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
		// The exams tile is hidden when the current location has no active exams. This runs a
		// query on every bind of that position.
		if(position==9){
		SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		Cursor cursor = dbassignment.rawQuery("SELECT * FROM exams where exams.is_active=1 and location_id="+globals.getLocid(), null);
		if (cursor.getCount() == 0) {
			imageView.setVisibility(View.GONE);
		}
		cursor.close();
		}

		return imageView;
	}

}
