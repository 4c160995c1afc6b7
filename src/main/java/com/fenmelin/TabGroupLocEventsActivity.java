/*
 * Hosts the location events tab: it runs the base group setup, records itself statically, then
 * launches the location events activity tagged TeacherEventsActivity.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupLocEventsActivity extends TabGroupActivity
{
	public static TabGroupLocEventsActivity LocEventsGroupStack;   // stack of activities.
 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LocEventsGroupStack = this;	 

		startChildActivity("TeacherEventsActivity", new Intent(this, com.zensarex.myschool.loc.LocEventsActivity.class)); 	    
	}

 

}
