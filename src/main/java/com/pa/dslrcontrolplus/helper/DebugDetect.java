package com.pa.dslrcontrolplus.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugDetect {
	/**
	 * Perform checks only Once in application lifecycle.
	 */
	private static boolean mIsChecked = false;

	/**
	 * This is the static variable that indicates the debug mode active when it
	 * is to going to be true, otherwise if it's false then there is no active
	 * debug mode.
	 */
	private static boolean mIsDebug = false;

	/**
	 * Caches the debuggable flag after the first successful lookup; a null context returns false
	 * without caching, so a later call can still check.
	 */
	public static boolean isDebug(Context ctx) {
		if (mIsChecked)
			return mIsDebug;

		if (ctx == null) {
			return mIsDebug;
		}
		ApplicationInfo appinfo = ctx.getApplicationInfo();
		if (appinfo != null) {
			mIsChecked = true;
			if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				mIsDebug = true;
			} else {
				mIsDebug = false;
			}
		}

		return mIsDebug;
	}
}
