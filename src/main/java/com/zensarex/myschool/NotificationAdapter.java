/*
 * Builds notification rows for a ListView from a list of NotificationsRowItem, inflating a new row
 * view for each position. Each row shows the notification date as its title. Below it goes the
 * subject for type "5" or the message for types "1" and "6", and rows whose status is "false" get
 * a solid background colour. The left image is downloaded from files_url plus the item's photo
 * path on a background AsyncTask when a network is connected. Otherwise a female or male drawable
 * is chosen from the gender. The three constructors differ only in whether files_url and
 * circularmsg are set.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NotificationAdapter extends ArrayAdapter<NotificationsRowItem> {
    /**
     * Reassigned on every getView call. Each DownloadImageTask receives the current reference
     * through its constructor, so later rows do not change a download already started.
     */
    URL url = null;
    /**
     * Prefix joined to each photo path. It defaults to empty, so without it the photo path alone
     * forms the URL.
     */
    String files_url="";
    Context context; String circularmsg;

    /**
     * The rows live here, not in ArrayAdapter's own storage, because super receives no list;
     * getCount is overridden to match.
     */
    private ArrayList<NotificationsRowItem> arrayList = new ArrayList<NotificationsRowItem>();


    public NotificationAdapter(Context context, int resourceId, List<NotificationsRowItem> rowItems) {
        super(context, resourceId);
        this.context = context;
        // The list is cast rather than copied, so callers must pass an ArrayList, or this cast
        // throws ClassCastException.
        arrayList = (ArrayList<NotificationsRowItem>) rowItems;
    }
    public NotificationAdapter(Context context, int resourceId, List<NotificationsRowItem> rowItems,String files_url) {
        super(context, resourceId);
        this.context = context;
        arrayList = (ArrayList<NotificationsRowItem>) rowItems;
        this.files_url=files_url;
    }
    public NotificationAdapter(Context context, int resourceId, List<NotificationsRowItem> rowItems,String files_url,String circularmsg) {
        super(context, resourceId);
        this.context = context;
        arrayList = (ArrayList<NotificationsRowItem>) rowItems;
        this.files_url=files_url;
		this.circularmsg=circularmsg;
        
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public NotificationsRowItem getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same notification_list layout, so a single view type is reported.
        return 0;
    }

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        System.out.println("12343455"+position);
    	
    	// A fresh row is inflated on every call; convertView is not reused.
    	View v = LayoutInflater.from(context).inflate(R.layout.notification_list, null);
        
       
       
       
       TextView tv = (TextView) v.findViewById(R.id.notificationtitle); 
       TextView tv1 = (TextView) v.findViewById(R.id.notificationsubtitle);
       RelativeLayout change_back =(RelativeLayout) v.findViewById(R.id.notifback);
       
       
       System.out.println("ststuus ::: "+arrayList.get(position).getStatus());
       
       if(arrayList.get(position).getStatus().equals("false")){
    	   change_back.setBackgroundColor(0xFF76624C);
       }
       
       ImageView iv = (ImageView) v.findViewById(R.id.studentImage);
       ImageView iv1 = (ImageView) v.findViewById(R.id.rightImage);
       System.out.println("msaggg:::"+arrayList.get(position).getNotification_type_id());
       // Types other than "5", "1" and "6" leave both text views as the layout sets them.
       if(arrayList.get(position).getNotification_type_id().equals("5")){
       	System.out.println("local pos"+arrayList.get(position).getSubject());
       	tv.setText(arrayList.get(position).getNotification_date());
       	tv1.setText(arrayList.get(position).getSubject());
       	
       }else if(arrayList.get(position).getNotification_type_id().equals("1")||arrayList.get(position).getNotification_type_id().equals("6")){
       	tv.setText(arrayList.get(position).getNotification_date());
		tv1.setText(arrayList.get(position).getMessage());
       }
       
       
       
       System.out.println("notif image url::"+files_url+arrayList.get(position).getPhoto_url());
       if(arrayList.get(position).getPhoto_url()!=null){
	        	try {
	                // If the URL is malformed, url is null and the row gets its placeholder.
	                url = new URL(files_url+arrayList.get(position).getPhoto_url().toString());
	            } catch (MalformedURLException e) {
	                e.printStackTrace();
	                url = null;
	            }
	        	
	        	 ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	             // Downloading needs a well-formed URL and an active network that is both
	             // available and connected. Without a photo download, a null gender leaves the
	             // image unset in this branch, whereas the no-photo branch below falls back to
	             // male.
	             if (url != null && conMgr.getActiveNetworkInfo() != null
	                     && conMgr.getActiveNetworkInfo().isAvailable()
	                     && conMgr.getActiveNetworkInfo().isConnected()) {
	             	// execute is called with no arguments; the task uses the URL given to its
	             	// constructor instead.
	             	new DownloadImageTask(url, iv).execute();
	             }else{
            		 if(arrayList.get(position).getGender()!=null){
                    		if(arrayList.get(position).getGender().equals("Female")){
                    			iv.setBackgroundResource(R.drawable.female);
                    		}else{
                    			iv.setBackgroundResource(R.drawable.male);
                    		}
            		 }
	             }	
            	
            	
            }else{
            	System.out.println("gender::"+arrayList.get(position).getGender());
       		 	if(arrayList.get(position).getGender()!=null){
                	if(arrayList.get(position).getGender().equals("Female")){
                		iv.setBackgroundResource(R.drawable.female);
                	}else{
                		iv.setBackgroundResource(R.drawable.male);
                	}
       		 }else{
       			 iv.setBackgroundResource(R.drawable.male);
       		 }
           }
        	 
        	
        	
        	
        // The right-hand icon is the drawable resource id stored on the item.
        iv1.setImageResource(arrayList.get(position).getRightImage());
        
        
        
        return v;
    }

    /**
     * Fetches one image off the UI thread and sets it on the ImageView it was given when it
     * finishes.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        URL url ;
        ImageView rl;
        
        public DownloadImageTask(URL url,ImageView rl) {
        	this.url = url;
        	this.rl = rl;
    }
        @Override
        protected Bitmap doInBackground(String... urls) {
 	        Bitmap bmp = null;
 	        try {
 	                // An IOException leaves bmp null. A stream that BitmapFactory cannot decode
 	                // also produces null.
 	                bmp = BitmapFactory.decodeStream(url.openConnection()
 	                        .getInputStream());
 	        } catch (IOException e) {
 	                e.printStackTrace();
 	        }

 	        return bmp;

        }
        @Override
        protected void onPostExecute(Bitmap bmp) {

                // Runs on the UI thread. A null bitmap clears the image rather than keeping a
                // gender drawable set as the background.
                this.rl.setImageBitmap(bmp);
        }
    }
}
