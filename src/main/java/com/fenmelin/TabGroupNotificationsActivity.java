/*
 * Hosts the notifications tab.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupNotificationsActivity extends TabGroupActivity
{
	public static TabGroupNotificationsActivity NotificationsGroupStack;   // stack of activities.
		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned only after super.onCreate returns, so the base setup is complete before this
		// instance is exposed; each new instance replaces the previous one.
		NotificationsGroupStack = this;	    
		startChildActivity("NotificationsActivity", new Intent(this, com.zensarex.myschool.NotificationsActivity.class));
	}



		 	

		 
}
