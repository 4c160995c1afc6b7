/*
 * Hosts the diary tab by starting the diary activity as its first child.
 */
package com.fenmelin;

import android.content.Intent;
import android.os.Bundle;

import com.zensarex.myschool.TabGroupActivity;

public class TabGroupDiaryActivity extends TabGroupActivity
{
	/**
	 * Null until onCreate first runs; each later creation overwrites it with the newest instance.
	 */
	public static TabGroupDiaryActivity DiaryGroupStack;

		 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DiaryGroupStack = this;	 	 	    
		startChildActivity("DiaryActivity", new Intent(this, com.zensarex.myschool.DiaryActivity.class));
	}



		 	

		 
}
