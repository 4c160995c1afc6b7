/*
 * Fills each row of the students list from a JSON array of user objects. For each row it looks up
 * the student's name, birth date, photo path and gender in the local SQLite database by the row's
 * user_id. When a network is connected and the photo path names a .jpeg, a DownloadImageProfile
 * task fetches it from the files base URL and saves it under a student folder on external storage.
 * It then sets the photo on the row's image view on the UI thread. With no connection, a male or
 * female placeholder is chosen by gender. Row count comes from the JSON array, because the
 * ArrayAdapter's own list stays empty.
 */
package com.zensarex.myschool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class StudentsProfilesAdapter extends ArrayAdapter<String> {
	Context context;
	JSONArray users;
	DataBaseHelper dbhelper;
	Context basecontext;
	Globals globals;
	String url;
  URL sibling_photo_url;
	/**
	 * rowItems is the JSON array of user objects, and url is the base each stored photo_url is
	 * appended to. super receives no item list, so getCount must supply the count.
	 */
	public StudentsProfilesAdapter(Context context, int resource,
    		JSONArray rowItems,DataBaseHelper dbhelper,Context basecontext,String url, Globals globals) {
		super(context, resource);
		this.context = context;
        users = rowItems;
         this.dbhelper=dbhelper;
         this.basecontext=basecontext;
         this.url=url;
         this.globals=globals;
	}

	@Override
	public int getCount() {
		// Each user object is one row: an array of three ids gives three rows.
		return users.length();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click handlers have to rely on position.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		LayoutInflater mInflater = LayoutInflater.from(context);
			
		// A new row is inflated on every call and convertView is not reused, so each call also
		// reruns the query below.
		convertView = mInflater.inflate(R.layout.studentsiblings, null);
		TextView studentname,studentdob;
		 studentname = (TextView) convertView.findViewById(R.id.studentname);
		 studentdob = (TextView) convertView.findViewById(R.id.studentdob);
		 ImageView profilelistimgv,profilestright;
		 profilelistimgv = (ImageView) convertView.findViewById(R.id.profilelistimgv);
		 profilestright = (ImageView) convertView.findViewById(R.id.profilestright);
		 
		 SQLiteDatabase dbassignment = dbhelper.getReadableDatabase();
		 try {
			// The query returns photo_url, first_name, dob and gender as columns 0 to 3, with
			// user_id bound as a parameter. Only the first matching row is shown, and a user with
			// no match keeps the layout's default text. A user object without user_id throws
			// JSONException before any query runs.
			Cursor cursor = dbassignment.rawQuery("SELECT photo_url,first_name,dob,gender from student_personal_details,students where student_personal_details.student_id=students.id and students.user_id = ?", new String[] { users.getJSONObject(position).getString("user_id") });
			
			if (cursor.moveToFirst()) {
				 studentname.setText(cursor.getString(1));
				 studentdob.setText(cursor.getString(2));

			
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					// The network must exist, be available and be connected.
					if ( conMgr.getActiveNetworkInfo() != null
			                   && conMgr.getActiveNetworkInfo().isAvailable()
			                   && conMgr.getActiveNetworkInfo().isConnected() ) {
			try {
				
				// Only paths containing .jpeg are downloaded; for any other path the image view is
				// left unchanged.
				if(cursor.getString(0)!=null && cursor.getString(0).contains(".jpeg")){
								// The URL is a plain concatenation, so either the base or the
								// stored path must supply the separating slash. execute runs the
								// download off the UI thread.
								new DownloadImageProfile(new URL(url+cursor.getString(0)),profilelistimgv).execute();	
								}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
					} 
					else {
						// Offline: show a placeholder by gender
						if(cursor.getString(3)!=null){
					  // Any gender other than Female, ignoring case, gets the male placeholder. A
					  // null gender sets neither.
					  if(cursor.getString(3).equalsIgnoreCase("Female")) {
				    	  profilelistimgv.setBackgroundResource(R.drawable.female);
						}else{
						  profilelistimgv.setBackgroundResource(R.drawable.male);
						}
				    		}
						
					}
				}
			// The cursor is closed whichever branch ran above.
			cursor.close();
		 }
		catch (JSONException e) {
			e.printStackTrace();
		}
		profilestright.setImageResource(R.drawable.go_right);
		return convertView;
	}
	 
	 private void copyFile(InputStream in, OutputStream out) throws IOException {
			// Copies in 1024-byte chunks until read returns -1 at end of stream. Only the bytes
			// actually read are written, so a short final chunk is not padded. Neither stream is
			// closed here.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}

	 // Downloads the profile photo to external storage and shows it in the given view
	 private class DownloadImageProfile extends AsyncTask<String, Void, String> {

			 URL url;
			 ImageView iv;

			/**
			 * The URL and target view come from the constructor, which is why execute is called
			 * with no arguments.
			 */
			public DownloadImageProfile(URL url,ImageView iv) {
				 this.url=url;
				 	this.iv=iv;

			}

			@Override
			protected String doInBackground(String... arg0) {
				 InputStream myInput = null;
				    OutputStream myOutput = null;
				try {
					myInput = url.openConnection().getInputStream();
					System.out.println("student prof input stream");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// mkdirs makes the student folder and its parents, and does nothing harmful when
				// the folder already exists.
				String root = Environment.getExternalStorageDirectory().toString();
			    File myDir = new File(root + "/student");    
			    myDir.mkdirs();
			    // The name is everything from the URL's last slash onward, slash included. For a
			    // URL ending /photos/a.jpeg the name is /a.jpeg, which File joins as
			    // student/a.jpeg.
			    File file = new File (myDir, url.toString().substring(url.toString().lastIndexOf("/"), url.toString().length()));
			    System.out.println("path::"+url.toString().substring(url.toString().lastIndexOf("/"), url.toString().length()));
			    try {
					myOutput = new FileOutputStream( file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			    // The copy runs only when both the connection stream and the file stream opened.
			    if (myInput != null && myOutput != null) {
			    try {
					copyFile(myInput, myOutput);
					myInput.close();
					myInput = null;
					myOutput.flush();
					myOutput.close();
					myOutput = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			    }
				
				
					// This rebuilds the same location: the leading slash of the name gives
					// student//a.jpeg, which the file system resolves to student/a.jpeg.
					String path = Environment.getExternalStorageDirectory().toString() + "/student/"+url.toString().substring(url.toString().lastIndexOf("/"), url.toString().length());
					return path;
				
			}

			@Override
			protected void onPostExecute(String path) {

				// onPostExecute runs on the UI thread, so the view can be updated here.
				// BitmapDrawable decodes the file at the path using the base context's resources.
				File imageFile = new File(path);
				System.out.println("setting student profile");
				BitmapDrawable d = new BitmapDrawable(basecontext.getResources(), imageFile.getAbsolutePath());
				iv.setImageDrawable(d);
					
				
			}
		}
	
}
