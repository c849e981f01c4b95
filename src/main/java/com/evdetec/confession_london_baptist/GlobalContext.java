package com.evdetec.confession_london_baptist;

import android.content.Context;

/**
 * The context the activities share with the database helper, set by the first activity created.
 */
public class GlobalContext {
	/**
	 * Static, so it outlives any one activity; tests clear it with AppTestSupport.resetApp.
	 */
	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	public static void setContext(Context context) {
		mContext = context;
	}
}
