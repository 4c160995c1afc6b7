/*
 * Hosts the teacher notifications tab: onCreate calls the base class first, keeps this instance in
 * a static field readable from anywhere, then starts the teacher notifications activity.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupTeacherNotificationsActivity extends TabGroupActivity
{
	public static TabGroupTeacherNotificationsActivity TeacherNotificationsGroupStack;   // stack of activities.
	 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TeacherNotificationsGroupStack = this;	  

		startChildActivity("TeacherNotificationsActivity", new Intent(this, com.zensarex.myschool.teacher.TeacherNotificationsActivity.class));
	}

 

}
