/*
 * Supplies four fixed menu tiles to a grid, each drawn as a square half the screen width with its
 * drawable scaled into it. getItem returns the drawable resource id and getItemId always returns
 * 0. The fourth tile is hidden when the portions table has no active rows, which requires a
 * DataBaseHelper.
 */
package com.zensarex.myschool.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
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
import com.zensarex.myschool.db.DataBaseHelper;

public class TeacSyllabusImageAdapter extends BaseAdapter {

	  private Context mContext;
	  
	  private DataBaseHelper dbhelper;

	  public Integer[] mThumbIds = {
			  R.drawable.profile_teacher,
	         R.drawable.syllabus,
	         R.drawable.canteenmenu,
	         R.drawable.portion,
	 };

	  /**
	   * Leaves dbhelper null, so this form only works if position 3 is never drawn.
	   */
	  public TeacSyllabusImageAdapter(Context c) {
	    mContext = c;
	  }
	  
	  public TeacSyllabusImageAdapter(Context c, DataBaseHelper dbhelper) {
		    mContext = c;
		    this.dbhelper = dbhelper;
		  }

	  public int getCount() {
	    return mThumbIds.length;
	  }

	  public Object getItem(int position) {
	    return mThumbIds[position];
	  }

	  public long getItemId(int position) {
	    return 0L;
	  }

	  @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
	    ImageView imageView = new ImageView(mContext);
	    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int y = size.y;
		// Square side is half the display width, e.g. 1080 px wide gives 540×540 tiles.
		imageView.setLayoutParams(new AbsListView.LayoutParams(width/2,
				width/2));
		
		imageView.setBackgroundResource(R.drawable.gridshape);
	    
		Bitmap m_d = BitmapFactory.decodeResource(mContext.getResources(), mThumbIds[position]);
		if (m_d != null) {
			// Scaled to a fixed 200×200 first; FIT_XY then stretches it to the tile size.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(m_d, 200, 200, true); // set the new height and width	
			
			imageView.setImageBitmap(resizedBitmap);
		}
		
		if(position == 3){
			// Counts active portion rows; if there are none, the tile is set to GONE, and the
			// cursor is closed in both cases.
			Cursor cursor = dbhelper.getReadableDatabase().rawQuery("select * from portions where is_active=1", null) ;
			System.out.println("portionsssssss" + cursor.getCount());
			if(cursor.getCount() == 0){
				imageView.setVisibility(View.GONE);
			}
			cursor.close();
		}
	    return imageView;
	  }

}
