/*
 * Hosts the events tab, starting the events activity as its first child once the base group setup
 * has run.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupEventsActivity extends TabGroupActivity
{
	/**
	 * Shared handle on the most recently created events host.
	 */
	public static TabGroupEventsActivity EventsGroupStack;

		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventsGroupStack = this;	 	 	    
		startChildActivity("EventsActivity", new Intent(this, com.zensarex.myschool.EventsActivity.class));
	}



		 	

		 
}
