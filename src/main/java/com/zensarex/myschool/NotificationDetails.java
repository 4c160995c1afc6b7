package com.zensarex.myschool;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Detail screen for one NotificationsRowItem. It runs as a child of a TabGroupActivity, and
 * getParent() is used both for back navigation and as the owner of dialogs.
 */
public class NotificationDetails extends BaseActivity{
	TextView header_tv,circularHeader,createNotification;
	ImageView iv;
	Button attach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_circular);
		header_tv = (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Circular Details");
		createNotification = (TextView)findViewById(R.id.createNotification);
		attach = (Button)findViewById(R.id.button1);
		createNotification.setVisibility(View.GONE);
		iv = (ImageView)findViewById(R.id.backarrow);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry the row under "notificationData", the key
		// NotificationList sets. It is final so the attachment listener below can capture it.
		final NotificationsRowItem data = (NotificationsRowItem)extras.getSerializable("notificationData");
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TabGroupActivity back = (TabGroupActivity)getParent();
				back.backPressed();
			}
		});
		
		attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String filepathname = Environment.getExternalStorageDirectory().toString() ;
				// The attachment is looked up by name under SchoolApp in the external storage
				// root. For example, "a.pdf" resolves to <root>/SchoolApp/a.pdf.
				String filepath = new StringBuilder(filepathname).append("/SchoolApp/").append(data.getAttachment()).toString();
            	 File file =  new File(filepath);
            	 System.out.println("pdf link::"+file);
			    if(file.exists())   //Check if file exists
					{
			    		// The type is the text after the last dot, compared case-insensitively, so
			    		// "Report.Final.PDF" opens as a PDF. A name without a dot is tested as a
			    		// whole. Any extension other than pdf, jpg, jpeg or png does nothing.
			    		if(data.getAttachment().split("\\.")[data.getAttachment().split("\\.").length-1].equalsIgnoreCase("pdf"))
			    		{
			    		
						Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
	                    // NO_HISTORY keeps the external viewer off the back stack once the user
	                    // leaves it.
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	                    try {
	                           startActivity(intent);
	                        } catch (ActivityNotFoundException e) {
	                        	// no external PDF viewer, fall back to the built-in one
	                        	Intent pdfintent=new Intent(NotificationDetails.this,PdfViewingActivity.class);
	                        	// PdfViewingActivity reads the absolute file path from this extra
	                        	// key.
	                        	pdfintent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.toString());
	                        	startActivity(pdfintent);
	                        }
			    		}
			    		else if(data.getAttachment().split("\\.")[data.getAttachment().split("\\.").length-1].equalsIgnoreCase("jpg") 
			    				|| data.getAttachment().split("\\.")[data.getAttachment().split("\\.").length-1].equalsIgnoreCase("jpeg")
			    				|| data.getAttachment().split("\\.")[data.getAttachment().split("\\.").length-1].equalsIgnoreCase("png"))
				    	{
				    		Intent i = new Intent();          
				    		i.setAction(Intent.ACTION_VIEW); 
				    		i.setDataAndType(Uri.fromFile(file), "image/*"); 
				    		startActivity(i);   // preview the file
				    	}
				    }
			    else
			    {
			    	// The dialog is built on the tab-group parent, the same host the back arrow
			    	// uses.
			    	AlertDialog.Builder alert= new AlertDialog.Builder(NotificationDetails.this.getParent());
					 alert.setTitle("SchoolApp");
					 alert.setMessage("File not found");
					 alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							});
						alert.show();
			    }
            
            }
        });
		
		
		
		TextView eventName = (TextView)findViewById(R.id.teacherName);
		eventName.setText(data.getTeachername());
		TextView eventTime = (TextView)findViewById(R.id.dateValue);
		eventTime.setText(data.getNotification_date());
		TextView eventVenue = (TextView)findViewById(R.id.circularSubject);
		TextView attach = (TextView)findViewById(R.id.textView10);
		Button attachment = (Button)findViewById(R.id.button1);
		TextView notCls = (TextView)findViewById(R.id.notCls);
		TextView notClss = (TextView)findViewById(R.id.notClss);
		TextView notsec = (TextView)findViewById(R.id.notsec);
		TextView notsecc = (TextView)findViewById(R.id.notsecc);
		TextView notstu = (TextView)findViewById(R.id.notstu);
		TextView notstuu = (TextView)findViewById(R.id.notstuu);
		notCls.setVisibility(View.GONE);
		notClss.setVisibility(View.GONE);
		notsec.setVisibility(View.GONE);
		notsecc.setVisibility(View.GONE);
		notstu.setVisibility(View.GONE);
		notstuu.setVisibility(View.GONE);
		
		TextView sub = (TextView)findViewById(R.id.textView5);
		System.out.println("attachment::"+data.getAttachment());
		System.out.println("typeid"+data.getNotification_type_id());
		// An empty attachment hides the subject row and the attachment button. Type "6" gets
		// feedback headings and every other type gets notification headings. With an attachment,
		// the "Circular Details" layout stays unchanged.
		if(data.getAttachment().equals("") && !"6".equals(data.getNotification_type_id()))
		{
			header_tv = (TextView)findViewById(R.id.header_tv);
			circularHeader = (TextView)findViewById(R.id.circularHeader); 
			header_tv.setText("Notification Details");
			circularHeader.setText("Message Details");
			sub.setVisibility(View.GONE);
			eventVenue.setVisibility(View.GONE);
			attach.setVisibility(View.GONE);
			attachment.setVisibility(View.GONE);
		}
		else if(data.getAttachment().equals("") && data.getNotification_type_id().equals("6"))
		{
			header_tv = (TextView)findViewById(R.id.header_tv);
			circularHeader = (TextView)findViewById(R.id.circularHeader); 
			header_tv.setText("Feedback Details");
			circularHeader.setText("Feedback Details");
			sub.setVisibility(View.GONE);
			eventVenue.setVisibility(View.GONE);
			attach.setVisibility(View.GONE);
			attachment.setVisibility(View.GONE);	
		}
		// The subject is always set, even when the branches above have hidden its view.
		eventVenue.setText(data.getSubject());
		TextView eventDesc = (TextView)findViewById(R.id.circularMessage);
		eventDesc.setText(data.getMessage());
	}
	
	@Override
    public void onBackPressed() {
        // back key is ignored; navigation goes through the back arrow
    }
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. The caller owns both streams; nothing is
	 * flushed or closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	  }
	
}
