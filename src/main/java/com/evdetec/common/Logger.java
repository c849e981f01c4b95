/*
 * Wraps android.util.Log in static methods that add a locale-formatted date and time to the start
 * of each message and skip output when Log.isLoggable rejects the tag at that level. Debug and
 * verbose calls also check the static LEVEL, so they print only when LEVEL is Log.DEBUG or lower.
 * Overloads without a tag parameter use the fixed tag "PURITAN_SOFT". getStackTrace sends a trace
 * both to the debug log and, through append, to a file on external storage.
 */
package com.evdetec.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class Logger implements IDebug {

	   /**
	    * Public and mutable, so a caller can lower it to Log.DEBUG to enable d() and v(); the i, w
	    * and e methods never read it.
	    */
	   public static int LEVEL = Log.WARN;	   	   

	   
	   private static String timeStamp() {
		   Date date = new Date();
		   // DateFormat.getInstance uses the default locale's short date and time style, so the
		   // prefix varies by device locale.
		   return DateFormat.getInstance().format(date) + ": ";
	   }

	   
	   public static void d(String msg) {
		   // Debug output is suppressed whenever LEVEL is above Log.DEBUG; with the default of Log.WARN every d()
		   // and v() overload returns here before checking the tag.
		   if (LEVEL > Log.DEBUG) return;
	      if (Log.isLoggable("PURITAN_SOFT", Log.DEBUG)) {
	         Log.d("PURITAN_SOFT", timeStamp() + msg);
	      }
	   }

	   /**
	    * Joins class and function names before the message; for example, d("Db", "open", "ok")
	    * logs the stamp followed by "Db open: ok".
	    */
	   public static void d(String cls, String fcn, String msg) {
		   if (LEVEL > Log.DEBUG) return;

	      if (Log.isLoggable("PURITAN_SOFT", Log.DEBUG)) {
	         Log.d("PURITAN_SOFT", timeStamp() + cls + " " + fcn + ": " + msg);
	      }
	   }

	   public static void d(String tag, String msg) {
		   if (LEVEL > Log.DEBUG) return;

	      if (Log.isLoggable(tag, Log.DEBUG)) {
	         Log.d(tag, timeStamp() + msg);
	      }
	   }
	   
	   /**
	    * Unlike the other overloads, adds no timestamp.
	    */
	   public static void i(String msg) {
		      if (Log.isLoggable("PURITAN_SOFT", Log.INFO)) {
		         Log.i("PURITAN_SOFT", msg);
		      }		   
	   }

	   public static void i(String tag, String msg) {
		      if (Log.isLoggable(tag, Log.INFO)) {
		            Log.i(tag, timeStamp() + msg);		         
		      }		   
	   }
	   
	   public static void e(String tag, String msg) {
	      if (Log.isLoggable(tag, Log.ERROR)) {
	         Log.e(tag,  timeStamp() + msg);
	      }
	   }

	   public static void e(String msg) {
	      if (Log.isLoggable("PURITAN_SOFT", Log.ERROR)) {
	         Log.e("PURITAN_SOFT",  timeStamp() + msg);
	      }
	   }

	   public static void v(String tag, String msg) {
		   // Compares LEVEL with Log.DEBUG, not Log.VERBOSE, so setting LEVEL to DEBUG is enough
		   // to pass this check.
		   if (LEVEL > Log.DEBUG) return;
	      if (Log.isLoggable(tag, Log.VERBOSE)) {
	        Log.v(tag, timeStamp() + msg);
	      }
	   }

	   public static void v(String msg) {
		   if (LEVEL > Log.DEBUG) return;
	      if (Log.isLoggable("PURITAN_SOFT", Log.VERBOSE)) {
	         Log.v("PURITAN_SOFT",  timeStamp() + msg);
	      }
	   }
	   
	   public static void w(String tag, String msg) {
	      if (Log.isLoggable(tag,  Log.WARN)) {
	         Log.w(tag, timeStamp() + msg);
	      }
	   }
	   
	   public static void w(String msg) {
	      if (Log.isLoggable("PURITAN_SOFT",  Log.WARN)) {
	         Log.w("PURITAN_SOFT", timeStamp() + msg);
	      }
	   }	   
	   
		/**
		 * Returns nothing; the log write skips both LEVEL and isLoggable, so the trace is always
		 * logged before it is appended to the file.
		 */
		public static void getStackTrace(Exception e) {
			// dump stack to log and file
				Log.d("PURITAN_SOFT",  timeStamp() + Log.getStackTraceString(e));
				append (Log.getStackTraceString(e));
		}
	
		public static void append(String logMsg){
			   // Each call opens the file again at the root of external storage.
			   File logFile = new File(Environment.getExternalStorageDirectory(), "PURITAN_SOFT.log");
			    if (!logFile.exists())
			    {
			        try
			        {
			            // If creation fails, the error goes through d(), which is silent at the
			            // default LEVEL, and the write below is still attempted.
			            logFile.createNewFile();
			        } 
			        catch (IOException e)
			        {
			        	d(  "FileLogger !logFile.exists() exception " + e.getMessage());
			            e.printStackTrace();
			        }
			    }
			    // true to set append to file flag; the writer is closed even if append or newLine throws
			    try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)))
			    {
			        buf.append(timeStamp() + logMsg);
			        buf.newLine();
			    }
			    catch (IOException e)
			    {
			    	d(  timeStamp() + " FileLogger write exception " + e.getMessage());
			        e.printStackTrace();
			    }
		}

}
