package com.zensarex.myschool.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app's launcher activity and prints the screen then showing. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// Prints the first screen the launcher brings up, to show what the app opens with.
		System.out.println(AppHost.describe(AppHost.launch()));
	}
}
