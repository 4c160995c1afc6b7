/*
 * Hosts the teacher class tab, opening the teacher MyClass screen as its first child after storing
 * itself in a static field.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupMyClassActivity extends TabGroupActivity
{
	public static TabGroupMyClassActivity MyClassGroupStack;		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyClassGroupStack = this;	 	 	    
		startChildActivity("MyClass", new Intent(this, com.zensarex.myschool.teacher.MyClass.class));
	}



		 	

		 
}
