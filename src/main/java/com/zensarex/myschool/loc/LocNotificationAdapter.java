/*
 * Renders NotificationsRowItem rows from arrayList. arrayList holds the caller's list, not
 * ArrayAdapter's own storage: super receives no items, so getCount is overridden to read the
 * caller's list. Each getView inflates a new row and sets date and subject or message by
 * notification type. It sets the right image from the item, and either downloads the sender photo
 * in a DownloadImageTask or shows a gender drawable. A download sets the bitmap on the row's
 * ImageView when it finishes.
 */
package com.zensarex.myschool.loc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LocNotificationAdapter extends ArrayAdapter<NotificationsRowItem> {
	
	Context context;
	Bitmap bmp=null;
	String files_url = "";
	private ArrayList<NotificationsRowItem> arrayList = new ArrayList<NotificationsRowItem>();
	
	public LocNotificationAdapter(Context context, int resource,
			List<NotificationsRowItem> rowItems) {
		// The cast requires the caller to pass an ArrayList, or it throws ClassCastException. With
		// this constructor files_url stays empty, so the photo path alone must form the URL.
		super(context, resource);
		this.context = context;
		arrayList = (ArrayList<NotificationsRowItem>) rowItems;
	}

	public LocNotificationAdapter(Context context, int resource,
			List<NotificationsRowItem> rowItems, String files_url) {
		super(context, resource);
		this.context = context;
		// The cast keeps the caller's list object, so later changes the caller makes to it show up
		// in this adapter.
		arrayList = (ArrayList<NotificationsRowItem>) rowItems;
		this.files_url = files_url;
	}

	public int getCount() {
		
		return arrayList.size();
	}
	
	/**
	 * Callers must read rows from the list they passed in, since this lookup always returns null.
	 */
	public NotificationsRowItem getItem(int position) 
	{
		return null;
	}
	
	public long getItemId(int position) 
	{
		return 0;
	}
	
	public int getItemViewType(int position) 
	{
		return 0;
	}


	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		
		
		// convertView is ignored, so every call inflates a fresh row with no parent attached.
		View v = LayoutInflater.from(context).inflate(R.layout.notification_list,
				null);
		
		TextView tv=(TextView)v.findViewById(R.id.notificationsubtitle);
		TextView tv1=(TextView)v.findViewById(R.id.notificationtitle);
		ImageView iv = (ImageView) v.findViewById(R.id.studentImage);
		ImageView iv1 = (ImageView) v.findViewById(R.id.rightImage);
		
		System.out.println("msaggg:::"+ arrayList.get(position).getNotification_type_id());
		
		// Type "5" shows the subject and types "1" and "6" show the message. Any other type leaves
		// both texts as the layout defines them.
		if(arrayList.get(position).getNotification_type_id().equals("5"))
		{
			System.out.println("local pos"+arrayList.get(position).getSubject());
			tv1.setText(arrayList.get(position).getNotification_date());
		    tv.setText(arrayList.get(position).getSubject());
		    
		} else if(arrayList.get(position).getNotification_type_id().equals("1") || arrayList.get(position).getNotification_type_id().equals("6")){
			tv1.setText(arrayList.get(position).getNotification_date());
		    tv.setText(arrayList.get(position).getMessage());
		}
		
		
		System.out.println("notif image url::"+files_url+arrayList.get(position).getPhoto_url());
		
		URL url = null;
		// With a null photo path url stays null, and the gender placeholder is used.
		if( arrayList.get(position).getPhoto_url() != null){
			try {
				url = new URL(files_url+arrayList.get(position).getPhoto_url().toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		// a photo address that is no URL gets the gender placeholder, as no address does
		if (url != null){
			// In this branch no gender background is set. The image stays as inflated until the
			// download finishes, and a failed download sets a null bitmap.
			new DownloadImageTask(url,iv).execute();
			
		}else {
			
			System.out.println("gender::"+arrayList.get(position).getGender());
			
			if(arrayList.get(position).getGender() != null){
				// The match is exact and case-sensitive, so any other non-null value, for example
				// "female", gets the male drawable.
				if(arrayList.get(position).getGender().equals("Female")){
					iv.setBackgroundResource(R.drawable.female);
				}else{
					iv.setBackgroundResource(R.drawable.male);
					
				}
			} else {
				iv.setBackgroundResource(R.drawable.male);
			}
		}
		iv1.setImageResource(arrayList.get(position).getRightImage());
		
		return v;
	}
		
	 /**
	  * The execute arguments are unused; the URL and target view come from the constructor.
	  */
	 private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	        
		 URL url; ImageView rl;
	        
		    public DownloadImageTask(URL url, ImageView rl) {
		         this.url = url;
		         this.rl = rl;
		     }

			@Override
			protected Bitmap doInBackground(String... urls) 
			{
				 Bitmap image = null;
				 try 
			        {
			    	   // decodeStream returns null for undecodable data, and an IOException also
			    	   // leaves image null. bmp is shared by every task of this adapter and holds
			    	   // whichever image was decoded last.
			    	   image=BitmapFactory.decodeStream(url.openConnection().getInputStream());
			    	   bmp=image;
			        } catch (IOException e) {
			                e.printStackTrace();
			        }
				return image;
			}
			
			protected void onPostExecute(Bitmap result) 
	        {
				rl.setImageBitmap(result);
	        }
		    
	 }
			
	
}
