/*
 * Hosts the teacher events tab.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupTeacherEventsActivity extends TabGroupActivity
{
	public static TabGroupTeacherEventsActivity TeacherEventsGroupStack;   // stack of activities.
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TeacherEventsGroupStack = this;	 
	

		// The first child is started last, after the base setup and the static assignment, each
		// time this host is created.
		startChildActivity("TeacherEventsActivity", new Intent(this, com.zensarex.myschool.teacher.TeacherEventsActivity.class));
	}

	 

}
