/*
 * Loads the logged-in teacher's employee record from the local database, fills the profile rows
 * and shows the teacher's photo. A row whose value is null or empty is hidden. The photo comes
 * from a background task that downloads it to external storage and sets it when done. Without a
 * network connection or a stored photo path, a gender placeholder is shown instead. Leaving the
 * screen goes through the hosting TabGroupActivity, not the system back key.
 */
package com.zensarex.myschool.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensarex.myschool.Globals;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.TeacherDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Teacher profile page
 */
@SuppressLint("NewApi")
public class TeacherProfile extends Activity 
{
	/**
	 * Each profile row is a label (the …txt views), a value and a divider view (the whitet…
	 * views). Hiding a row sets all three to GONE. Blood group has no divider.
	 */
	TextView first_name,emp_number,joining_date,qualification,father_name,blood_group,gender,dob,contact,fatherNametxt,bloodGrouptxt,scontacttxt,joinDatetxt,header_tv,empNumbertxt,dobtxt,teacherNametxt,gendertxt,qualificationtxt;
	ImageView backarrow,teacher_pic;
	URL teacher_photo_url;
	Bitmap bitmap;
	DataBaseHelper dbhelper;
	TeacherDetails details;
	int id;
	LinearLayout father,mother,student;
	View whiteten,whitetjn,whitetfn,whitetoc,whitetgen,whitetdob,whitetcon,whitetn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacherprofile);
		Globals globals = (Globals)getApplication();
		
		dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
		// The employees row is matched on the logged-in user id. Every row below reads from this
		// one record.
		details = dbhelper.getTeacherDetails("SELECT * FROM employees WHERE user_id= "+globals.getLoggedInUserId());
		
		
		header_tv = (TextView)findViewById(R.id.header_tv);
		first_name = (TextView)findViewById(R.id.teacherName);
		contact = (TextView)findViewById(R.id.scontact);
		gendertxt = (TextView)findViewById(R.id.gendertxt);
		scontacttxt = (TextView)findViewById(R.id.scontacttxt);
		empNumbertxt = (TextView)findViewById(R.id.empNumbertxt);
		dobtxt = (TextView)findViewById(R.id.dobtxt);
		whitetn = findViewById(R.id.whitetn);
		whitetcon = findViewById(R.id.whitetcon);
		whitetgen = findViewById(R.id.whitetgen);
		whitetdob = findViewById(R.id.whitetdob);
		
		whiteten = findViewById(R.id.whiteten);
		whitetjn = findViewById(R.id.whitetjn);
		whitetoc = findViewById(R.id.whitetoc);
		whitetfn = findViewById(R.id.whitetfn);
		bloodGrouptxt = (TextView)findViewById(R.id.bloodGrouptxt);
		fatherNametxt = (TextView)findViewById(R.id.fatherNametxt);
		qualificationtxt = (TextView)findViewById(R.id.qualificationtxt);
		joinDatetxt = (TextView)findViewById(R.id.joinDatetxt);
		teacherNametxt = (TextView)findViewById(R.id.teacherNametxt);
		emp_number = (TextView)findViewById(R.id.empNumber);
		joining_date = (TextView)findViewById(R.id.joinDate);
		qualification =(TextView) findViewById(R.id.qualification);
		father_name = (TextView)findViewById(R.id.fatherName);
		blood_group = (TextView)findViewById(R.id.bloodGroup);
		gender = (TextView)findViewById(R.id.gender);
		dob = (TextView)findViewById(R.id.dob);
		father_name = (TextView)findViewById(R.id.fatherName);
		teacher_pic = (ImageView)findViewById(R.id.stuImage);
		// Name parts default to empty strings, so a missing part leaves an extra space. A first
		// name "A" and last name "B" with no middle name give "A  B".
		String lastname="",middlename="",firstname="";
		
		if(details.getLastName()!=null){
			lastname = details.getLastName();
		}
		
		if(details.getFirstName()!=null){
			firstname = details.getFirstName();
		}
		
		
		if(details.getMiddleName()!=null){
			middlename = details.getMiddleName();
		}
		
		first_name.setText(firstname+" "+middlename+" "+lastname);
		// The same pattern repeats for each field below. A non-null value is shown only if it is
		// not empty; an empty string hides the label, value and divider.
		if(details.getEmployNum()!=null){
			
			
			if(details.getEmployNum()!=null  && !details.getEmployNum().equals("") && details.getEmployNum().length()!=0 && details.getEmployNum()!="")
				emp_number.setText(details.getEmployNum());
			else
			{
				
				empNumbertxt.setVisibility(View.GONE);
				emp_number.setVisibility(View.GONE);
				whiteten.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getEmployNum()!=null  && !details.getEmployNum().equals("") && details.getEmployNum().length()!=0 && details.getEmployNum()!="")
			{
				empNumbertxt.setVisibility(View.GONE);
				emp_number.setVisibility(View.GONE);
				whiteten.setVisibility(View.GONE);
			}
			else{
			empNumbertxt.setVisibility(View.GONE);
			emp_number.setVisibility(View.GONE);
			whiteten.setVisibility(View.GONE);
			}
		}
		
		/* join date */
		
		if(details.getJoinDate()!=null){
			
			
			if(details.getJoinDate()!=null  && !details.getJoinDate().equals("") && details.getJoinDate().length()!=0 && details.getJoinDate()!="")
				joining_date.setText(details.getJoinDate());	
			else
			{
				joinDatetxt.setVisibility(View.GONE);
				joining_date.setVisibility(View.GONE);
				whitetjn.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getJoinDate()!=null  && !details.getJoinDate().equals("") && details.getJoinDate().length()!=0 && details.getJoinDate()!="")
			{
				joinDatetxt.setVisibility(View.GONE);
				joining_date.setVisibility(View.GONE);
				whitetjn.setVisibility(View.GONE);
			}
			else{
				joinDatetxt.setVisibility(View.GONE);
				joining_date.setVisibility(View.GONE);
				whitetjn.setVisibility(View.GONE);	
			}
		}
		
		/**********************
		 * qualification
		 * ***************************/
		
		if(details.getQualification()!=null){
			
			
			if(details.getQualification()!=null  && !details.getQualification().equals("") && details.getQualification().length()!=0 && details.getQualification()!="")
				qualification.setText(details.getQualification());	
			else
			{
				qualificationtxt.setVisibility(View.GONE);
				qualification.setVisibility(View.GONE);
				whitetoc.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getQualification()!=null  && !details.getQualification().equals("") && details.getQualification().length()!=0 && details.getQualification()!="")
			{
				qualificationtxt.setVisibility(View.GONE);
				qualification.setVisibility(View.GONE);
				whitetoc.setVisibility(View.GONE);			}
			else{
				qualificationtxt.setVisibility(View.GONE);
				qualification.setVisibility(View.GONE);
				whitetoc.setVisibility(View.GONE);
			}
		}
		
		
		/*************************father name
		 * */
		
		if(details.getFatherName()!=null){
			
			
			if(details.getFatherName()!=null  && !details.getFatherName().equals("") && details.getFatherName().length()!=0 && details.getFatherName()!="")
				father_name.setText(details.getFatherName());	
			else
			{
				fatherNametxt.setVisibility(View.GONE);
				father_name.setVisibility(View.GONE);
				whitetfn.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getFatherName()!=null  && !details.getFatherName().equals("") && details.getFatherName().length()!=0 && details.getFatherName()!="")
			{
				fatherNametxt.setVisibility(View.GONE);
				father_name.setVisibility(View.GONE);
				whitetfn.setVisibility(View.GONE);
			}
			else{
				fatherNametxt.setVisibility(View.GONE);
				father_name.setVisibility(View.GONE);
				whitetfn.setVisibility(View.GONE);
			}
		}
		
		
		/************************contact number
		 * */
		if(details.getContactNo()!=null){
			
			
			if(details.getContactNo()!=null  && !details.getContactNo().equals("") && details.getContactNo().length()!=0 && details.getContactNo()!="")
				contact.setText(details.getContactNo());
			else
			{
				scontacttxt.setVisibility(View.GONE);
				contact.setVisibility(View.GONE);
				whitetcon.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getContactNo()!=null  && !details.getContactNo().equals("") && details.getContactNo().length()!=0 && details.getContactNo()!="")
			{
				scontacttxt.setVisibility(View.GONE);
				contact.setVisibility(View.GONE);
				whitetcon.setVisibility(View.GONE);			}
			else{
				scontacttxt.setVisibility(View.GONE);
				contact.setVisibility(View.GONE);
				whitetcon.setVisibility(View.GONE);	
			}
		}
		
		
		/*****************teacher blood group*******************/
		if(details.getBloodGroup()!=null)
			System.out.println("blood ::: "+details.getBloodGroup().length());
		if(details.getBloodGroup()!=null){
			
			System.out.println("not null"+details.getBloodGroup());
			// Unlike the other fields, a single space also counts as empty here. Only the label
			// and value are hidden, since this row has no divider.
			if(details.getBloodGroup()!=null  && !details.getBloodGroup().equals(" ") && !details.getBloodGroup().equals("") && details.getBloodGroup().length()!=0 && details.getBloodGroup()!="")
				blood_group.setText(details.getBloodGroup());
			else
			{
				System.out.println(" null"+details.getBloodGroup());
				bloodGrouptxt.setVisibility(View.GONE);
				blood_group.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getBloodGroup()!=null  && !details.getBloodGroup().equals("") && details.getBloodGroup().length()!=0 && details.getBloodGroup()!="")
			{
				bloodGrouptxt.setVisibility(View.GONE);
				blood_group.setVisibility(View.GONE);
			}
			else{
				bloodGrouptxt.setVisibility(View.GONE);
				blood_group.setVisibility(View.GONE);
			}
		}
		
		
		// Gender is also read later to pick the placeholder photo, so hiding the row does not
		// affect that choice.
		if(details.getGender()!=null){
			
			
			if(details.getGender()!=null  && !details.getGender().equals("") && details.getGender().length()!=0 && details.getGender()!="")
				gender.setText(details.getGender());
			else
			{
				gendertxt.setVisibility(View.GONE);
				gender.setVisibility(View.GONE);
				whitetgen.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getGender()!=null  && !details.getGender().equals("") && details.getGender().length()!=0 && details.getGender()!="")
			{
				gendertxt.setVisibility(View.GONE);
				gender.setVisibility(View.GONE);
				whitetgen.setVisibility(View.GONE);
			}
			else{
				gendertxt.setVisibility(View.GONE);
				gender.setVisibility(View.GONE);
				whitetgen.setVisibility(View.GONE);
			}
		}
		
		
		/**
		 * date of birth
		 */
		if(details.getDateOfBirth()!=null){
			
			
			if(details.getDateOfBirth()!=null  && !details.getDateOfBirth().equals("") && details.getDateOfBirth().length()!=0 && details.getDateOfBirth()!="")
				dob.setText(details.getDateOfBirth());
			else
			{
				dobtxt.setVisibility(View.GONE);
				dob.setVisibility(View.GONE);
				whitetdob.setVisibility(View.GONE);
			}
			
		}
		else{		
			if(details.getDateOfBirth()!=null  && !details.getDateOfBirth().equals("") && details.getDateOfBirth().length()!=0 && details.getDateOfBirth()!="")
			{
				dobtxt.setVisibility(View.GONE);
				dob.setVisibility(View.GONE);
				whitetdob.setVisibility(View.GONE);
			}
			else{
				dobtxt.setVisibility(View.GONE);
				dob.setVisibility(View.GONE);
				whitetdob.setVisibility(View.GONE);
			}
		}
		
		header_tv.setText("Teacher Profile");
		
		try {
			// The photo URL is the files base URL plus the stored relative path. If it is
			// malformed the field stays null and the placeholder is shown instead.
			teacher_photo_url = new URL(globals.getFilesUrl()+details.getTeaphoto_url());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		// All three network checks must pass before a download is tried. Otherwise the offline
		// branch below shows only a placeholder.
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(conMgr.getActiveNetworkInfo() != null  && conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected())
		{
			// Checking the URL object alone is not enough. Concatenating a null path gives the
			// text "null", which still parses as a URL, so the stored path is tested directly too.
			if(teacher_photo_url!=null && details.getTeaphoto_url()!=null && !details.getTeaphoto_url().equals("") && details.getTeaphoto_url()!="" && !details.getTeaphoto_url().equals("null"))
			{
				
				// The download and file write run off the UI thread. The image is set later in
				// onPostExecute.
				new DownloadImageStudent(teacher_photo_url,teacher_pic,details.getTeaphoto_url()).execute();
			}
			else
			{
				// A gender of "Female" in any letter case picks the female drawable, and any other
				// non-null value picks the male one. A null gender leaves the picture unset.
				if(details.getGender()!=null){
					if(details.getGender().equalsIgnoreCase("Female")){
						teacher_pic.setBackgroundResource(R.drawable.female);
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.female);
					}else{
						teacher_pic.setBackgroundResource(R.drawable.male);
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.male);
					}
					
				}
			}
		}
		else
			if(details.getGender()!=null){
				if(details.getGender().equalsIgnoreCase("Female")){
					teacher_pic.setBackgroundResource(R.drawable.female);
				}else{
					teacher_pic.setBackgroundResource(R.drawable.male);
				}
				
			}
		
		
		backarrow = (ImageView)findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener()
	      {
	       
	        @Override
	         public void onClick(View v) 
	        {
	        	// The cast assumes this activity runs inside a TabGroupActivity, which handles the
	        	// navigation back.
	        	TabGroupActivity back = (TabGroupActivity)getParent();
	        	back.backPressed();
	       }
	      });
	
	
	}
	
	/**
	 * The system back key does nothing on this screen; only the header arrow navigates back.
	 */
	@Override
	public void onBackPressed() 
	{

	}
	
	
	/**
	 * The streams are fields so the error path after a failed file open can still close the input.
	 */
	private class DownloadImageStudent extends AsyncTask<String, Void, String> 
	{
		URL url;
		ImageView iv;
		InputStream myInput = null;
		OutputStream myOutput = null;
		String localpath;
		/**
		 * The filename is the relative photo path from the record. It gives both the subfolder and
		 * the file name under SchoolApp.
		 */
		public DownloadImageStudent(URL url, ImageView image_view,String filename) {
			this.url =url;
			this.iv = image_view;
			this.localpath = filename;
		
		}
		@Override
		protected String doInBackground(String... params) 
		{	  
			try 
			{
				// A failed connection returns null, so onPostExecute leaves the picture unchanged.
				URLConnection connection = url.openConnection();
				myInput = connection.getInputStream();
				System.out.println("student prof input stream");
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			String root = Environment.getExternalStorageDirectory().toString();
			System.out.println("localpath::"+localpath);
			System.out.println("pic path:::::" +"/SchoolApp/"+localpath.substring(0, localpath.lastIndexOf("/")+1));
			// The directory part is everything before the last '/'. For "a/b/p.jpg" the directory
			// is SchoolApp/a/b and the file name is p.jpg. A path with no '/' goes in SchoolApp
			// itself.
			File myDir = new File( root + "/SchoolApp/"+localpath.substring(0, localpath.lastIndexOf("/")+1)); 
			// Creates any missing folders in the subpath before the file is opened.
			myDir.mkdirs();
			File file = new File (myDir, localpath.substring(localpath.lastIndexOf("/")+1, localpath.length()));
			try 
			{
				// If the file cannot be opened, the open input is closed before returning null.
				myOutput = new FileOutputStream(file);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				try { myInput.close(); } catch (IOException e1) { }
				return null;
			}
			// reading and writing from stream
			try 
			{
				// A read or write error here is only printed. The path below is still returned.
				copyFile(myInput, myOutput);
				myInput.close();
				myInput = null;
				myOutput.flush();
				myOutput.close();
				myOutput = null;

			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// Rebuilds the same absolute path the file was written to, for onPostExecute to
			// decode.
			return Environment.getExternalStorageDirectory().toString() + "/SchoolApp/" + localpath;
				     
		   }

		@Override
	   protected void onPostExecute(String result) 
	   {
		// A photo that could not be fetched or saved (null) leaves the picture as it is.
		if (result == null)
			return;
		File imageFile = new File(result);
		System.out.println("setting profile pic::"+result);
		// Runs on the UI thread. The image is decoded from the saved file, so a copy that fails
		// part way leaves an empty or partial image.
		BitmapDrawable d =  new BitmapDrawable(getResources(),imageFile.getAbsolutePath());
		// The photo is set as the image, while the placeholders are set as the background, so both
		// can be present at once.
		iv.setImageDrawable(d);
				
		}

	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
	 * closes both.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		    byte[] buffer = new byte[1024];
		    int read;
		    while((read = in.read(buffer)) != -1)
		    {
		      out.write(buffer, 0, read);
		    }
    }
	
}
