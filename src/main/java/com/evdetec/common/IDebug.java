/*
 * Declares two constants: a log tag and a disabled file-logging flag.
 */
package com.evdetec.common;

interface IDebug {
	public static final String TAG = "SAMPLE_SOFT";
	public static boolean debugToFile = false;
}
