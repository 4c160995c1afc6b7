package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.PortionDetails;

import java.util.List;

/**
 * Grid adapter with three fixed tiles taken from mThumbIds. Only tiles 0 and 1 show an unread
 * badge.
 */
@SuppressLint("NewApi")
public class NotificationImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<PortionDetails> values;
    DataBaseHelper dbhelper;
    Globals globals;
    
    /**
     * getView reads dbhelper and globals, which only the three-argument constructor sets.
     */
    public NotificationImageAdapter(Context c) {
        mContext = c;
    }
    
    public NotificationImageAdapter(Context c, DataBaseHelper dbhelper, Globals globals)
    {
    	mContext = c;
    	this.dbhelper=dbhelper;
    	this.globals = globals;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a badge tile for each grid item, showing the unread count where relevant
    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
    	View v;
    	
        	LayoutInflater li = LayoutInflater.from(mContext);
            // convertView is not reused, so each call inflates a fresh tile and reruns its count
            // query.
            v = li.inflate(R.layout.badges, null);        
	    
            ImageView imageView = (ImageView) v.findViewById(R.id.studentImage);
            TextView tv=(TextView)v.findViewById(R.id.badge);
            SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
            if(position==0)
            {
            	// Counts this user's mappings still marked view_status 'false' for type 5, the
            	// same type NotificationList shows as circulars. COUNT(*) always returns exactly
            	// one row, so moveToLast lands on it.
            	String selectQuery= "SELECT COUNT(*) as count FROM sender_receiver_maps INNER JOIN notifications ON notifications.id = sender_receiver_maps.notification_id where view_status='false' and receiverid="+globals.getLoggedInUserId()+" and notifications.notification_type_id=5";
	          	Cursor cursor = dbassignment.rawQuery(selectQuery, null);
	          	cursor.moveToLast();
	          	System.out.println("badge num ::: "+cursor.getString(0));
	          	tv.setText(cursor.getString(0));
	          	// A count of "0" hides the badge rather than showing zero.
	          	if(cursor.getString(0).equalsIgnoreCase("0"))
	          	{
	          		tv.setVisibility(View.GONE);
	          	}
	          	cursor.close();
            }
           
            else if(position==1)
            {
            	// Same count for type 1, matching the notifications list.
            	String selectQuery1= "SELECT COUNT(*) count FROM sender_receiver_maps INNER JOIN notifications ON notifications.id = sender_receiver_maps.notification_id where view_status='false' and receiverid="+globals.getLoggedInUserId()+" and notifications.notification_type_id=1";
      	      	Cursor cursor1 = dbassignment.rawQuery(selectQuery1, null);
      	      	cursor1.moveToLast();
    	        System.out.println("badge num ::: "+cursor1.getString(0));
    	        tv.setText(cursor1.getString(0));
    	        if(cursor1.getString(0).equalsIgnoreCase("0"))
	          	{
	          		tv.setVisibility(View.GONE);
	          	}
    	        cursor1.close();
            }
	          else
	          		tv.setVisibility(View.GONE);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int y = size.y;
		
		// The tile is a square half the screen width; a 1080 px wide display gives 540x540.
		v.setLayoutParams(new AbsListView.LayoutParams(width/2, width/2));
		v.setBackgroundResource(R.drawable.gridshape);
		Bitmap m_d = BitmapFactory.decodeResource(mContext.getResources(),
				mThumbIds[position]);

		if (m_d != null) {

			// The icon is scaled to a fixed 200x200 px regardless of the tile size.
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(m_d, 200, 200, true);
			imageView.setImageBitmap(resizedBitmap);
		}
		
        return v;
    }

    // references to our images
    public Integer[] mThumbIds = {
         R.drawable.circular, R.drawable.message,
         R.drawable.feedback
    };
}
