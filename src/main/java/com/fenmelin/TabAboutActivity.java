/*
 * Hosts the about tab: onCreate runs the base setup, stores this instance in a static field, then
 * starts the about activity as its first child.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabAboutActivity extends TabGroupActivity
{
	public static TabAboutActivity AboutGroupStack;

		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AboutGroupStack = this;	 	 	    
		startChildActivity("AboutActivity", new Intent(this, com.zensarex.myschool.AboutActivity.class));
	}



		 	

		 
}
