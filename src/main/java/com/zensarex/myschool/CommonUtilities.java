package com.zensarex.myschool;

import android.content.Context;

/**
 * Constants for device registration and message broadcasts.
 */
public final class CommonUtilities 
{

	// give your server registration url here
	static final String SERVER_URL = "http://school-server.example/school/masters/registerDevice";

	// Google project id
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "School GCM";

	/**
	 * Broadcast action for displayed messages. EXTRA_MESSAGE is the key for the message text.
	 */
	static final String DISPLAY_MESSAGE_ACTION ="com.zensarex.myschool.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";


	static void displayMessage(Context context, String message) 
	{
	}

}
