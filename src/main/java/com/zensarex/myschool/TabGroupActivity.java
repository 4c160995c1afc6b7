package com.zensarex.myschool;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

/**
 * Content of one tab: keeps a stack of child screens started in this group's
 * LocalActivityManager and shows the top one, so the tab bar stays visible.
 * The same child id may be pushed while it is already on the stack (the diary
 * chains do that), so every entry gets its own id inside the manager
 * (id + "#" + depth) and keeps the Intent it was started with.
 */
public class TabGroupActivity extends ActivityGroup {

	/**
	 * Parallel lists: entry i of each belongs to the same child, with the root at 0. Always change
	 * both together.
	 */
	private ArrayList<String> mIdList;
	private ArrayList<Intent> mIntentList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses start their root child right after this returns.
		mIdList = new ArrayList<String>();
		mIntentList = new ArrayList<Intent>();
	}

	/**
	 * Starts the intent inside this tab and puts its screen on top of the stack.
	 */
	public void startChildActivity(String id, Intent intent) {
		// The depth suffix keeps ids unique. On a stack holding only the root, pushing "diary"
		// twice gives "diary#1" and then "diary#2".
		String childId = id + "#" + mIdList.size();
		Window window = getLocalActivityManager().startActivity(childId, intent);
		// A null window means nothing was started, so both stacks stay as they were.
		if (window != null) {
			mIdList.add(childId);
			mIntentList.add(intent);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * Goes back one screen: the top child is destroyed and the one below it is
	 * resumed and shown again. With only the root left the tab stays on it.
	 */
	public void backPressed() {
		int index = mIdList.size() - 1;
		// Index 0 is the root, which is never destroyed here.
		if (index < 1) {
			return;
		}
		LocalActivityManager manager = getLocalActivityManager();
		// true makes the manager finish the child as well as remove it.
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		mIntentList.remove(index);
		index--;

		// Same id and same Intent: the manager brings the existing activity back
		// to resumed instead of creating it again.
		Window window = manager.startActivity(mIdList.get(index), mIntentList.get(index));
		if (window != null) {
			setContentView(window.getDecorView());
		}
	}

	/**
	 * A child that finishes itself is taken off the stack like the back arrow does.
	 */
	@Override
	public void finishFromChild(Activity child) {
		int index = mIdList.size() - 1;
		// Only the top child is popped here. A finishing child that is not on top, or the root,
		// gets the default handling.
		if (index >= 1 && getLocalActivityManager().getActivity(mIdList.get(index)) == child) {
			backPressed();
			return;
		}
		super.finishFromChild(child);
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}
}
