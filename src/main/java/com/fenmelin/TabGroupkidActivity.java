/*
 * Hosts the kid tab, opening the kid activity as its first child and swallowing back presses.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupkidActivity extends TabGroupActivity
{
	public static TabGroupkidActivity MyKidGroupStack;   

	/**
	 * There is no super call, so neither the base group's nor Activity's default back handling
	 * runs.
	 */
	@Override
	public void onBackPressed()
	{
		// Back is ignored on this tab.
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyKidGroupStack = this;	 	    
		startChildActivity("MyKidActivity", new Intent(this, com.zensarex.myschool.MyKidActivity.class));
	}

	
}
