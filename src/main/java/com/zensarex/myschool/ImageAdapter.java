/*
 * Supplies a fixed grid of seven picture tiles from mThumbIds, each drawn as a square half as wide
 * as the screen. getView builds every tile and hides three of them when their feature is off.
 * Tiles 3 and 5 are hidden when a default shared preference holds "no", in any case. Tile 6 is
 * hidden when the portions table has no active row, which needs the DataBaseHelper given to the
 * constructor.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensarex.myschool.db.DataBaseHelper;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private DataBaseHelper dbhelper;
	private Globals globals;
	
	public ImageAdapter(Context c) {
		mContext = c;
	}
	
	public ImageAdapter(Context c, DataBaseHelper dbhelper) {
		mContext = c;
		this.dbhelper = dbhelper;
	}
	
	public ImageAdapter(Context c, DataBaseHelper dbhelper, Globals globals) {
		mContext = c;
		this.dbhelper = dbhelper;
		this.globals = globals;
	}

	@Override
	public int getCount() {
		// The tile count is the array length, so adding a drawable to mThumbIds adds a tile.
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call; convertView is never reused.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Each tile is width/2 on both sides; a 1080-pixel-wide screen gives 540x540 tiles.
		imageView.setLayoutParams(new AbsListView.LayoutParams(width / 2, width / 2));
		imageView.setBackgroundResource(R.drawable.gridshape);
		
		Bitmap m_d = BitmapFactory.decodeResource(mContext.getResources(), mThumbIds[position]);
		if (m_d != null) {
			// The bitmap is first scaled to 200x200 and then stretched to the tile by FIT_XY.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(m_d, 200, 200, true);
			imageView.setImageBitmap(resizedBitmap);
		}
		
		// A missing preference reads as "", so the tile stays visible unless the stored value is
		// "no".
		if (position ==3 && preferences.getString("IS_CANTEENMENU_AVAILABLE", "").equalsIgnoreCase("no")) {
			imageView.setVisibility(View.GONE);
		}
		
		if (position ==5 && preferences.getString("IS_BUS_ROUTE_AVAILABLE", "").equalsIgnoreCase("no")) {
			imageView.setVisibility(View.GONE);
		}
		
		if (position ==6) {
			// The database is queried each time tile 6 is drawn; the cursor is closed once its
			// rows are counted.
			SQLiteDatabase database = dbhelper.getReadableDatabase();
			Cursor cursor = database.rawQuery("select * from portions where is_active=1",null);
			System.out.println("portionsssssss"+cursor.getCount());
			if (cursor.getCount() == 0) {
				imageView.setVisibility(View.GONE);
			}
			cursor.close();
		}
		
		return imageView;
	}
	
	/**
	 * The order of these entries fixes the positions that getView checks and that the screen's
	 * click handler switches on.
	 */
	public Integer[] mThumbIds = {
		R.drawable.profile,
		R.drawable.syllabus,
		R.drawable.attendence,
		R.drawable.canteenmenu,
		R.drawable.fee,
		R.drawable.busroot,
		R.drawable.portion
	};
}
