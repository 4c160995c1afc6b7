/*
 * Hosts the location diary tab: after base setup it stores itself in a static field and starts the
 * location diary activity under the TeacherDiaryActivity tag.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupLocDiaryActivity extends TabGroupActivity
{
	public static TabGroupLocDiaryActivity LocDiaryGroupStack;   // stack of activities.
		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LocDiaryGroupStack = this;	  	    
		startChildActivity("TeacherDiaryActivity", new Intent(this, com.zensarex.myschool.loc.LocDiaryActivity.class));
	}


}
