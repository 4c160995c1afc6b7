/*
 * Builds one ListView row per director-desk entry. Each row shows the entry's teacher name and
 * message, a photo decoded from a file under SchoolApp on external storage, and a right-side image
 * resource. The constructor keeps the caller's list as arrayList instead of passing it to the
 * ArrayAdapter base, so getCount and getView read that list directly.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DirectorDeskAdapter extends ArrayAdapter<NotificationsRowItem> 
{
	URL url=null;
	Context context;
	/**
	 * Stays empty unless the four-argument constructor supplies it.
	 */
	String files_url="";
	private ArrayList<NotificationsRowItem> arrayList = new ArrayList<NotificationsRowItem>();

	public DirectorDeskAdapter(Context context, int resource,List <NotificationsRowItem> rowItems) 
	{
		// No items go to the base adapter, so its own list stays empty; getCount is overridden to
		// count arrayList instead.
		super(context, resource);
		this.context = context;
		// The cast needs the caller's list to be an ArrayList, or a ClassCastException is thrown.
		// The reference is shared, not copied, so later changes by the caller show up in the rows.
		this.arrayList = (ArrayList<NotificationsRowItem>) rowItems;
	}
	
	public DirectorDeskAdapter(Context context, int resource,List <NotificationsRowItem> rowItems,String files_url) 
	{
		super(context, resource);
		this.context = context;
		this.arrayList = (ArrayList<NotificationsRowItem>) rowItems;
		this.files_url=files_url;
	}

	@Override
	public int getCount() 
	{
		// The count comes from the shared list, because the base adapter holds no items.
		return arrayList.size();
	}

	@Override
	public NotificationsRowItem getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position) 
	{
		
		return 0;
	}
	
	@Override
    public int getItemViewType(int position) 
	{
		return 0;
	}
	
	@Override
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Each call inflates a new row from notification_list and does not reuse convertView.
		View v = mInflater.inflate(R.layout.notification_list, null);
		TextView tv = (TextView) v.findViewById(R.id.notificationsubtitle);
		TextView tv1 = (TextView) v.findViewById(R.id.notificationtitle);
		ImageView iv = (ImageView) v.findViewById(R.id.studentImage);
		ImageView iv1 = (ImageView) v.findViewById(R.id.rightImage);
		
		System.out.println("msaggg:::"+arrayList.get(position).getNotification_type_id());
		System.out.println("local pos"+arrayList.get(position).getSubject());
		tv.setText(arrayList.get(position).getTeachername());
		tv1.setText(arrayList.get(position).getMessage());
        System.out.println("notif image url::"+files_url+arrayList.get(position).getPhoto_url());
		
		System.out.println("imagessss ::: "+arrayList.get(position).getPhoto_url());
		String root = Environment.getExternalStorageDirectory().toString();
		// The photo's name is the row's photo_url, taken relative to the SchoolApp folder at the
		// external storage root.
		File f = new File(root + "/SchoolApp/"+arrayList.get(position).getPhoto_url());
		
		Bitmap bmp = null;
		try 
		{
			// A missing file raises FileNotFoundException, which is an IOException. It is caught
			// here, so bmp stays null.
			FileInputStream fis = new FileInputStream(f);
			// decodeStream returns null for data it cannot decode. Like a missing file, this
			// leaves iv with no image after setImageBitmap(null).
			bmp = BitmapFactory.decodeStream(fis);
			fis.close();
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		System.out.println("bmp ::: "+bmp);
        iv.setImageBitmap(bmp);
		
		
		// The right-hand image is a drawable resource id that the row item carries.
		iv1.setImageResource(arrayList.get(position).getRightImage());

		
		return v;

	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
		  ImageView rl;
		  URL url;
	      public DownloadImageTask(URL url,ImageView leftImage) 
	      {
	    	  this.url=url;
	          this.rl = leftImage;
	      }
	      protected Bitmap doInBackground(String... urls)
	      {
	              Bitmap bmp = null;
	              try 
	              {
	            	  bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
	            	  System.out.println("bmp111 ::: "+bmp);
	              }
	              catch (IOException e) 
	              {
	                  e.printStackTrace();
	              }
	          
	          return bmp;
	      }
	      
	      protected void onPostExecute(Bitmap bmp) 
	      {
	          rl.setImageBitmap(bmp);
	      }
	  }

}
