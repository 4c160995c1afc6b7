/*
 * Supplies the six tiles of the diary grid, one drawable per position from mThumbIds. getView
 * builds a square ImageView sized to half the screen width. For the sixth tile it also queries the
 * exams table through the DataBaseHelper given to the constructor.
 */
package com.zensarex.myschool;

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

import com.zensarex.myschool.db.DataBaseHelper;

@SuppressLint("NewApi")
public class DairyImageAdapter extends BaseAdapter {
	private Context mContext;
	DataBaseHelper dbhelper;
	Globals globals;
	
	/**
	 * This constructor leaves dbhelper null, so it only suits grids that never render position 5.
	 */
	public DairyImageAdapter(Context c) {
		mContext = c;
	}
	public DairyImageAdapter(Context c,DataBaseHelper dbhelper) {
		mContext = c;
		this.dbhelper = dbhelper;
	}
	public DairyImageAdapter(Context c,DataBaseHelper dbhelper,Globals globals) {
		mContext = c;
		this.dbhelper = dbhelper;
		this.globals=globals;
	}
	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// convertView is not reused; each call allocates a fresh view and decodes the bitmap
		// again.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
	
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		int y = size.y;
		
		// Tiles are width/2 on both sides; for example, a 1080-pixel-wide display gives 540 by 540
		// cells.
		imageView.setLayoutParams(new AbsListView.LayoutParams(width/2,width/2));
		 
		 imageView.setBackgroundResource(R.drawable.gridshape);
		
		
		Bitmap m_d = BitmapFactory.decodeResource(mContext.getResources(), mThumbIds[position]);
		
		 if(m_d != null){  
			 // The drawable is scaled to 200 by 200 and then stretched by FIT_XY to fill the cell;
			 // a null decode leaves only the background shape.
			 Bitmap resizedBitmap = Bitmap.createScaledBitmap(m_d,200, 200, true);
				
				

			 imageView.setImageBitmap(resizedBitmap);}   
		 System.out.println("positionexam"+position);
		 
		 // the exam tile is hidden when there are no active exams
		 if(position==5){ System.out.println(" in position 5");
		 
		 SQLiteDatabase db = dbhelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from " +"exams"
					+ " where is_active=1" , null);
			System.out.println("countstu"+cursor.getCount());
			if(cursor.getCount() == 0){
				imageView.setVisibility(View.GONE);
			}
			cursor.close();
		 }
		
		return imageView;
	}
	

	// references to our images
	 public Integer[] mThumbIds = { R.drawable.weeklyassign,R.drawable.holidayassign,
	 R.drawable.gradetime,R.drawable.calendar,R.drawable.dailyassignment,R.drawable.examinationtimeta
	
};
}
