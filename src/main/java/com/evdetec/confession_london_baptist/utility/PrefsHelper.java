/*
 * Reads and writes two values in the default shared preferences: the last change-log version the
 * user viewed and whether the change log should be shown.
 */
package com.evdetec.confession_london_baptist.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

	public static final String PREF_CHANGE_LOG_LAST_VIEWED = "PREF_CHANGE_LOG_LAST_VIEWED";
	public static final String PREF_SHOW_CHANGE_LOG = "PREF_SHOW_CHANGE_LOG";
	
	public static int getLastChangeLogVersionViewed(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int lastChangeLogVersionViewed = 0;
		try {
			// getInt throws if the key holds a value of another type; the catch turns that into 0.
			lastChangeLogVersionViewed = prefs.getInt(PREF_CHANGE_LOG_LAST_VIEWED, 0);
		} catch (Exception e) {
		}
		return lastChangeLogVersionViewed;
	}

	public static void setLastChangeLogVersionViewed(Context context, int versionNumber) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREF_CHANGE_LOG_LAST_VIEWED, versionNumber);
		// commit writes synchronously and returns whether it succeeded, which is ignored here.
		editor.commit();
	}
	
	public static boolean getShowChangeLogfPref(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Defaults to true when the preference has never been set.
		return prefs.getBoolean(PREF_SHOW_CHANGE_LOG, true);
	}

}
