/*
 * Hosts the teacher diary tab, starting the teacher diary activity as its first child once the
 * base group setup has finished and this instance is stored.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupTeacherDiaryActivity extends TabGroupActivity
{
	public static TabGroupTeacherDiaryActivity TeacherDiaryGroupStack;   // stack of activities.
		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TeacherDiaryGroupStack = this;	  	    
		startChildActivity("TeacherDiaryActivity", new Intent(this, com.zensarex.myschool.teacher.TeacherDiaryActivity.class));
	}


}
