package com.zensarex.myschool;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock for the whole app, so that a push message can wake the screen while it is
 * shown. acquire replaces a lock still held; release is safe to call when none is held.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Releasing first keeps at most one lock held, so one release undoes any number of
		// acquires.
		if (wakeLock != null) {
			wakeLock.release();
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Turns the screen on when the lock is taken and keeps it on a little after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "myschool:WakeLock");
		// Acquired with no timeout, so it stays held until release is called.
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
