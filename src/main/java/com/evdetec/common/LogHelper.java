package com.evdetec.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogHelper {
	
	private static final String ENTITY = "SampleSoft";
	
	/**
	 * Size in bytes. The log rotates once the file grows past it.
	 */
	private static final int MAX_SIZE = 32768;
	private static final DateFormat FLOG_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
	/**
	 * This is resolved once when the class loads, which needs the storage path to be available at
	 * that point.
	 */
	private static final File LOG_DIR = new File(Environment.getExternalStorageDirectory() + File.separator + ENTITY);

	private static final BlockingQueue<String> logQueue = new LinkedBlockingQueue<String>();

	private static boolean loggingInitialized = false;
	private static boolean fileLogging = false;
	private static boolean formatLogOutputDivided = false;
	private static String tag = "<tag unset>";

	private static class LogContext {
		String simpleClassName;
		String methodName;
		int lineNumber;

		LogContext(StackTraceElement element) {
			simpleClassName = getSimpleClassName(element.getClassName());
			methodName = element.getMethodName();
			lineNumber = element.getLineNumber();
		}
	}

	private static LogContext getContext() {
		// Index 5 skips getStackTrace, getContext, getMessage and the level method, which lands on
		// the caller. Adding a wrapper layer would shift this.
		StackTraceElement element = Thread.currentThread().getStackTrace()[5];
		return new LogContext(element);
	}

	private static String getMessage(String format, Object... args) {
		String s;
		try {
			s = String.format(format, args);
		} catch (Exception e) {
			e.printStackTrace();
			// A bad format or args still logs the raw format instead of throwing.
			s = format + " ### args lost ####";
		}
		LogContext c = getContext();
		String msg;
		if (formatLogOutputDivided) {
			// Pads the location to 55 characters so the messages line up in a column.
			msg = String.format("%-55s%s",
					(c.simpleClassName + "." + c.methodName + "@" + c.lineNumber + ": "), s);
		} else {
			msg = c.simpleClassName + "." + c.methodName + "@" + c.lineNumber + ": " + s;
		}

		return msg;
	}

	private static String getSimpleClassName(String className) {
		int lastDot = className.lastIndexOf(".");
		if (lastDot != -1) {
			return className.substring(lastDot + 1);
		}
		return className;
	}

	// drains the log queue into the log file on external storage
	private static Runnable queueRunner = new Runnable() {

		@Override
		public void run() {
			try {
				while (true) {
					// take blocks and never returns null, so this thread only ends when it is
					// interrupted.
					String line = logQueue.take();
					if (line == null) {
						return;
					} // end if line not valid

					String state = Environment.getExternalStorageState();
					if (!state.equals(Environment.MEDIA_MOUNTED)) {
						// A line taken while storage isn't mounted is dropped.
						continue;
					} // end if state not mounted

					if (!LOG_DIR.exists() && !LOG_DIR.mkdirs()) {
						continue;
					} // end if problem making a log directory

					// process log file, see if we need to rotate it
					File check = new File(LOG_DIR, tag + ".log");
					// if file size > MAX_SIZE
					if (check.length() > MAX_SIZE) {
						// rotate log
						File logfile = new File(LOG_DIR, tag + ".log");
						// Only one backup is kept. On many filesystems renameTo fails if the .bak
						// file already exists.
						File logfile_old = new File(LOG_DIR, tag + ".log.bak");

						if (logfile.exists()) {
							if (!logfile.renameTo(logfile_old)) {
								System.out.println("Could not rename file!");
							} // end if problem renaming files
						} // end if file exists
						// Create new blank log file
						FileWriter logWriter = null;
						try {
							logWriter = new FileWriter(logfile, false);
							logWriter.write("-- log rotated --\n");
							logWriter.close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						} finally {
							if (logWriter != null) {
								try {
									logWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								} // end if there is a problem closing the logWriter;
							} // end if the logWriter is valid
						} // end try/catch write new log file
					} // end if file size exceeds MAX_SIZE bytes

					// update log
					FileWriter updateLog = null;
					try {
						// Opens in append mode and reopens for every line, which means a tag
						// change takes effect on the next line.
						updateLog = new FileWriter(check, true);
						updateLog.write(line);
						updateLog.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					} finally {
						if (updateLog != null) {
							try {
								updateLog.close();
							} catch (IOException e) {
								e.printStackTrace();
							} // end if there is a problem closing the logWriter;
						} // end if the logWriter is valid
					} // end try/catch append to log file
				} // end while
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			} // end interrupted exception
		}

	};

	private static LogLevel level;

	static {
		// start up the logq dispatcher
		new Thread(queueRunner).start();
		level = LogLevel.VERBOSE;
	}

	public static void setLevel(LogLevel l) {
		level = l;
	}

	public static boolean isInitialized() {
		return loggingInitialized;
	}

	public static void setInitialized(boolean state) {
		loggingInitialized = state;
	}

	public static void setTag(String t) {
		tag = t;
	};

	public static void setDividedLoggingFormat(boolean state) {
		formatLogOutputDivided = state;
	}

	public static boolean isFileLogging() {
		return fileLogging;
	}

	public static void setFileLogging(boolean enable) {
		fileLogging = enable;
	}

	public static void v(String format, Object... args) {
		if (level.getValue() <= LogLevel.VERBOSE.getValue()) {
			String msg = getMessage(format, args);
			Log.v(tag, msg);
			if (fileLogging) {
				flog(LogLevel.VERBOSE, msg);
			}
		}
	}

	public static void d(String format, Object... args) {
		if (level.getValue() <= LogLevel.DEBUG.getValue()) {
			String msg = getMessage(format, args);
			Log.d(tag, msg);
			if (fileLogging) {
				flog(LogLevel.DEBUG, msg);
			}
		}
	}

	public static void i(String format, Object... args) {
		if (level.getValue() <= LogLevel.INFO.getValue()) {
			String msg = getMessage(format, args);
			Log.i(tag, msg);
			if (fileLogging) {
				flog(LogLevel.INFO, msg);
			}
		}
	}

	public static void w(String format, Object... args) {
		if (level.getValue() <= LogLevel.WARN.getValue()) {
			String msg = getMessage(format, args);
			Log.w(tag, msg);
			if (fileLogging) {
				flog(LogLevel.WARN, msg);
			}
		}
	}

	/**
	 * A Throwable in the second position picks this overload, so it isn't treated as a format
	 * argument.
	 */
	public static void w(String format, Throwable t, Object... args) {
		if (level.getValue() <= LogLevel.WARN.getValue()) {
			String msg = getMessage(format, args);
			Log.w(tag, msg, t);
			if (fileLogging) {
				flog(LogLevel.WARN, msg, t);
			}
		}
	}

	public static void e(String format, Object... args) {
		if (level.getValue() <= LogLevel.ERROR.getValue()) {
			String msg = getMessage(format, args);
			Log.e(tag, msg);
			if (fileLogging) {
				flog(LogLevel.ERROR, msg);
			}
		}
	}

	public static void e(String format, Throwable t, Object... args) {
		if (level.getValue() <= LogLevel.ERROR.getValue()) {
			String msg = getMessage(format, args);
			Log.e(tag, msg, t);
			if (fileLogging) {
				flog(LogLevel.ERROR, msg, t);
			}
		}
	}

	public static void trace() {
		try {
			// Throwing and catching here captures the current stack, which is then logged at error
			// level.
			throw new Throwable("dumping stack trace ...");
		} catch (Throwable t) {
			e("trace:", t);
		}
	}

	/**
	 * Returns a log-ready string of the stack trace of the parameter, or an
	 * empty string if it is null or caused by an UnknownHostException.
	 * 
	 * @param tr
	 * @return exception stack trace
	 */
	public static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			return "";
		}
		/*
		 * Don't trace any kind of UnknownHost exceptions. These don't mean much
		 * except the connection doesn't work.
		 */
		Throwable t = tr;
		// The whole cause chain is checked, so a wrapped UnknownHostException is suppressed as
		// well.
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}

	// file logging
	private static void flog(LogLevel l, String msg) {
		flog(l, msg, null);
	}

	// file logging
	private static void flog(LogLevel l, String msg, Throwable t) {
		// Threads that log at once share the formatter, which is not thread-safe.
		String timeString;
		synchronized (FLOG_FORMAT) {
			timeString = FLOG_FORMAT.format(new Date());
		}
		// The level letter is the first character of the LogLevel name, for example "D".
		String line = (timeString + " " + l.toString().substring(0, 1) + "/" + tag + ": "
				+ msg + "\n");
		if (t != null) {
			line += getStackTraceString(t) + "\n";
		}
		// The queue is unbounded, so offer always succeeds and the caller never blocks on file
		// I/O.
		logQueue.offer(line);
	}
}
