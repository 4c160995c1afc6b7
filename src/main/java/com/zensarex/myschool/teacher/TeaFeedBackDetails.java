/*
 * Shows one feedback entry by reusing the circular details layout. onCreate parses the JSON string
 * passed as the data extra into the sender name, date, subject and message fields. It hides the
 * layout's class, section, student and attachment rows, relabels the headers as feedback and
 * writes the parsed values into the text views. The back arrow delegates to the parent
 * TabGroupActivity, so this activity must be hosted by one.
 */
package com.zensarex.myschool.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity shows the detailed information of a feedback entry
 * 
 */

public class TeaFeedBackDetails extends BaseActivity {

	TextView header_tv, circularHeader;
	ImageView iv;
	TextView createNotification;
	Button attach;

	/**
	 * Filled only from the JSON in onCreate. getString throws on a missing key and parsing stops
	 * at the first failure, so a field stays null if its key or any earlier key is missing.
	 */
	String subj, date, name, mess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_circular);

		header_tv = (TextView) findViewById(R.id.header_tv);
		header_tv.setText("Circular Details");

		createNotification = (TextView) findViewById(R.id.createNotification);
		attach = (Button) findViewById(R.id.button1);

		createNotification.setVisibility(View.GONE);

		iv = (ImageView) findViewById(R.id.backarrow);

		System.out.println("subj ::: " + subj);

		Bundle extras = getIntent().getExtras();
		String data = extras.getString("data");

		try {
			JSONObject studentData = new JSONObject(data);
			name = studentData.getString("first_name");
			date = studentData.getString("created_date");
			subj = studentData.getString("subject");
			mess = studentData.getString("message");

		} catch (JSONException e) {
			// After a parse failure the screen still opens, and the fields that were not read show
			// as empty text.
			e.printStackTrace();
		}

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity back = (TabGroupActivity) getParent();
				back.backPressed();
			}

		});

		TextView notCls = (TextView) findViewById(R.id.notCls);
		TextView notClss = (TextView) findViewById(R.id.notClss);

		TextView notsec = (TextView) findViewById(R.id.notsec);
		TextView notsecc = (TextView) findViewById(R.id.notsecc);

		TextView notstu = (TextView) findViewById(R.id.notstu);
		TextView notstuu = (TextView) findViewById(R.id.notstuu);

		notCls.setVisibility(View.GONE);
		notClss.setVisibility(View.GONE);

		notsec.setVisibility(View.GONE);
		notsecc.setVisibility(View.GONE);

		notstu.setVisibility(View.GONE);
		notstuu.setVisibility(View.GONE);

		TextView eventName = (TextView) findViewById(R.id.teacherName);
		eventName.setText(name);
		TextView eventTime = (TextView) findViewById(R.id.dateValue);
		eventTime.setText(date);
		TextView eventVenue = (TextView) findViewById(R.id.circularSubject);
		// This local attach is the textView10 label and hides the Button field of the same name
		// for the rest of the method.
		TextView attach = (TextView) findViewById(R.id.textView10);
		Button attachment = (Button) findViewById(R.id.button1);
		TextView sub = (TextView) findViewById(R.id.textView5);
		sub.setText("Subject");

		header_tv = (TextView) findViewById(R.id.header_tv);
		circularHeader = (TextView) findViewById(R.id.circularHeader);
		// Overwrites the Circular Details title set earlier, so the final header reads Feedback
		// Details.
		header_tv.setText("Feedback Details");
		circularHeader.setText("Feedback Details");

		attach.setVisibility(View.GONE);
		attachment.setVisibility(View.GONE);

		eventVenue.setText(subj);
		TextView eventDesc = (TextView) findViewById(R.id.circularMessage);
		eventDesc.setText(mess);

	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Streams in to out through a 1024-byte buffer until read returns -1, writing only the count
	 * read each time; both streams stay open for the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
