/*
 * Shows a three-column photo gallery for the event id passed in the "eventID" extra, with a
 * "Download All" action. The image paths from Utils.getFilePaths are kept in the shared
 * AppConstant.imagePaths. The grid adapter and the download handler both read that list. Tapping a
 * cell opens FullScreenActivity with the cell position and the event id. Download All starts one
 * DownloadImageStudent task per path; each task streams its URL into SchoolApp/downloadedimages on
 * external storage and shows a toast.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends Activity {

	private Utils utils;
	private GridViewImageAdapter adapter;
	private GridView gridView;
	private int columnWidth;
	private AQuery aq;
	ProgressDialog mProgressDialog = null;
	TextView iv_home1;
	Button download;
	ImageView backarrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
		setContentView(R.layout.activity_grid_view);
		
		// A permit-all thread policy turns off StrictMode's checks on this thread, such as network
		// access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		gridView = (GridView) findViewById(R.id.grid_view);
		TextView header = (TextView) findViewById(R.id.header_tv);
		header.setText("Photo Gallery");
		iv_home1 = (TextView) findViewById(R.id.iv_home1);
		iv_home1.setVisibility(View.VISIBLE);
		iv_home1.setText("Download All");

		backarrow = (ImageView) findViewById(R.id.backarrow);

		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}
		});
		
		
		
		// The launching intent must carry extras; without them getExtras() returns null and this
		// line throws.
		final int ID = getIntent().getExtras().getInt("eventID");
		
		utils = new Utils(this);
		
		// This must run after utils is set, since it reads the screen width, and before the
		// adapter is built, which takes columnWidth.
		InitilizeGridLayout();
		
		AppConstant.imagePaths = utils.getFilePaths(getBaseContext(),ID, "IMAGE");
		
		// mProgressDialog is still null when it is handed to the adapter.
		adapter = new GridViewImageAdapter(MainActivity.this, AppConstant.imagePaths,columnWidth, mProgressDialog, aq);
		System.out.println("array"+AppConstant.imagePaths.size());
		gridView.setAdapter(adapter);
		
		iv_home1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each path is used as a URL; a malformed one prints a stack trace and is skipped,
				// while the rest still start.
				for (int i = 0; i < AppConstant.imagePaths.size(); i++) {
					URL url;
					try {
						url = new URL(AppConstant.imagePaths.get(i));
						new DownloadImageStudent(url, AppConstant.imagePaths.get(i)).execute();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// call full screen activity
				Intent intent = new Intent();
				// FullScreenActivity gets the tapped position and the event id so it can find the
				// same images.
				intent.putExtra("Position", arg2);
				intent.putExtra("itemID", ID);
				intent.setClass(getApplicationContext(),FullScreenActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void InitilizeGridLayout() {
		Resources r = getResources();
		float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8.0F, 
				r.getDisplayMetrics());

		// Four paddings cover the two outer edges and the two gaps between three columns; at
		// density 2.0, 8dp is 16px, so a 1080px screen gives (1080 - 64) / 3 = 338px columns.
		columnWidth = (int) ((utils.getScreenWidth() - (4.0F * padding)) / 3.0F);

		gridView.setNumColumns(3);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
	}
	
	/**
	 * The empty body ignores the back key; the back arrow instead calls the parent
	 * TabGroupActivity's backPressed.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	
	/**
	 * Returns the saved file's path, "" when the filename is empty or "null", and null when
	 * fetching or writing fails.
	 */
	private class DownloadImageStudent extends AsyncTask<String, Void, String>{
		URL url;
		InputStream myInput = null;
		OutputStream myOutput = null;
		
		String filename;
		String path = "";
		
		public DownloadImageStudent(URL url, String filename) {
			this.url = url;
			System.out.println("file url:::"+url);
			this.filename = filename;
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("download background");
			// An empty or "null" filename skips the download, so path stays "".
			if (!filename.equals("") && filename != null && !filename.equals("null")) {
				try {
					myInput = this.url.openConnection().getInputStream();
					System.out.println("student prof input stream");
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				
				String root = Environment.getExternalStorageDirectory().toString();
				System.out.println("filename::"+filename);
				File myDir = new File(root+"/SchoolApp/downloadedimages");
				myDir.mkdirs();
				// The saved name is the text after the last "/", so ".../photos/a.jpg" becomes
				// "a.jpg"; a name with no "/" is used whole, because -1 + 1 is 0.
				File file = new File(myDir, filename.substring(filename.lastIndexOf("/")+1, filename.length()));
				
				try {
					myOutput = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// The open input stream is closed before giving up, so the connection is not
					// left open.
					try { myInput.close(); } catch (IOException e1) { }
					return null;
				}
				
				try {
					copyFile(myInput, myOutput);
					myInput.close();
					myInput = null;

					// Close the streams
					myOutput.flush();
					myOutput.close();
					myOutput = null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				
				// The returned path is built the same way as the file written above.
				path = Environment.getExternalStorageDirectory().toString() + "/SchoolApp/downloadedimages/" + filename.substring(filename.lastIndexOf("/")+1, filename.length());
			}
		
			return path;
		 }
		
		@Override
		protected void onPostExecute(String result) {
			System.out.println("download success at ::"+result);
			// null when the photo could not be fetched or saved
			if (result == null) {
				Toast.makeText(MainActivity.this.getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(MainActivity.this.getApplicationContext(), "Download Successfully", Toast.LENGTH_LONG).show();
		}
	}
}
