/*
 * Supplies the six square tiles of the teacher diary grid, each an ImageView built from a drawable
 * in mThumbIds. Tile size follows the screen width. The sixth tile is hidden when the local
 * database has no active exams for the current location.
 */
package com.zensarex.myschool.teacher;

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

public class TeacherDairyImageAdapter extends BaseAdapter {
	private Context mContext;
	private DataBaseHelper dbhelper;
	Globals globals;

	// Keep all Images in array
	public Integer[] mThumbIds = { R.drawable.weeklyassign,
			R.drawable.holidayassign,   R.drawable.gradetime,
		   R.drawable.dailyassignment,
			R.drawable.calendar, R.drawable.examinationtimeta };

	// Constructor
	public TeacherDairyImageAdapter(Context c,DataBaseHelper dbhelper) {
		mContext = c;
		this.dbhelper = dbhelper;
	}
	public TeacherDairyImageAdapter(Context c){
		mContext=c;
		
	}
	/**
	 * Only this constructor sets both dbhelper and globals, and getView needs both at position 5.
	 */
	public TeacherDairyImageAdapter(Context c, DataBaseHelper dbhelper,Globals globals) {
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
		// Every item reports id 0; callers go by position instead.
		return 0;
	}

	
	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call rather than reusing convertView.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// Each cell is half the screen width on both sides, so two fit per row. For example, a
		// 1080-pixel-wide screen gives 540 by 540.
		imageView.setLayoutParams(new AbsListView.LayoutParams(width / 2,
				width / 2));
		imageView.setBackgroundResource(R.drawable.gridshape);
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),mThumbIds[position]);
		if (bitmap != null) {
			// The drawable is first scaled to 200 by 200, and FIT_XY then stretches it to fill the
			// cell.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 200,200, true);
			imageView.setImageBitmap(resizedBitmap);

		}
		// Position 5 is the exam tile. Its count query runs on every bind, and the cursor is
		// closed right after.
		if(position==5){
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
