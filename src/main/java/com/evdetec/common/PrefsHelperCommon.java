/*
 * Reads three boolean flags by key from the app's default shared preferences. The keys are public
 * constants, so code that writes the flags uses the same names.
 */
package com.evdetec.common;

import android.content.Context;
import android.preference.PreferenceManager;

public abstract class PrefsHelperCommon {
    public static final String PREF_SHOW_SPLASH = "PREF_SHOW_SPLASH";
    public static final String PREF_DB_INITIALIZED = "PREF_DB_INITIALIZED";
    public static final String PREF_ENABLE_APP_DEBUG = "PREF_ENABLE_APP_DEBUG";

  
    /**
     * Defaults to true when unset, while the database-initialized and debug flags default to
     * false.
     */
    public static boolean getShowSplashfPref(Context ctx) {
    	return (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_SHOW_SPLASH, true));
    }

    public static boolean getDbInitialized(Context ctx) {
    	return (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_DB_INITIALIZED, false));
    }

    public static boolean getDebug(Context ctx) {
    	return (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_ENABLE_APP_DEBUG, false));
    }

}
