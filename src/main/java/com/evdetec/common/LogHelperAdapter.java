/*
 * Configures the shared static LogHelper: a tag joined from two constants, debug level, no file
 * output and the column-aligned message format, then marks it initialized.
 */
package com.evdetec.common;

import android.content.Context;

public class LogHelperAdapter {
	// constants
	private static final String ENTITY = "SampleSoft";
	private static final String TAG = "Confession-LBC";

	public static void InitializeLogger(Context context) {
		// Only the first call applies settings; later calls leave any changed settings alone.
		if (!LogHelper.isInitialized()) {
			ForceInitializeLogger(context);
		}
	}

	public static void ForceInitializeLogger(Context context) {
		LogHelper.setTag(ENTITY + "-" + TAG);
		try {
			LogHelper.setLevel(LogLevel.DEBUG); // Hard wire for debugging all types
		} catch (Exception e) {
			LogHelper.setLevel(LogLevel.ERROR);
		}
		LogHelper.setFileLogging(false);
		LogHelper.setDividedLoggingFormat(true);
		LogHelper.d("Initializing logger");
		LogHelper.setInitialized(true);
	}
}
