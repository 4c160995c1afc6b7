/*
 * Hosts the location tab: it stores itself in a static field, then starts the location head screen
 * under the tag MyClass.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupLocActivity extends TabGroupActivity
{
	public static TabGroupLocActivity LocGroupStack; 		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LocGroupStack = this;	 	    
		startChildActivity("MyClass", new Intent(this, com.zensarex.myschool.loc.LocHead.class));
	}
}
