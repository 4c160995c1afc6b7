/*
 * Hosts the location notifications tab: base setup runs first, then this instance is stored
 * statically and the location notifications activity is started as its child.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupLocNotifActivity extends TabGroupActivity
{
	public static TabGroupLocNotifActivity LocNotifGroupStack;   // stack of activities.
		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LocNotifGroupStack = this;	    
		startChildActivity("TeacherNotificationsActivity", new Intent(this, com.zensarex.myschool.loc.LocNotifActivity.class));
	}

 

}
