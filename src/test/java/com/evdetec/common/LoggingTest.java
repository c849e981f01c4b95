/*
 * Tests both loggers against Robolectric's captured log. For LogHelper it covers the level filter,
 * the fallback when a format fails, the optional write to a log file and its stack-trace text;
 * Logger's own cutoff is checked on its own. Each test clears the capture and initializes the
 * logger again, so the first captured line is the logger's start message.
 */
package com.evdetec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

	@Before
	public void initializeAsTheAppDoes() {
		ShadowLog.clear();
		LogHelperAdapter.ForceInitializeLogger(RuntimeEnvironment.getApplication());
	}

	private static List<ShadowLog.LogItem> logs(String tag) {
		return ShadowLog.getLogsForTag(tag);
	}

	@Test
	public void logHelperLogsAtOrAboveItsLevelOnly() {
		String tag = "SampleSoft-Confession-LBC";
		assertTrue(LogHelper.isInitialized());
		assertTrue(logs(tag).get(0).msg.endsWith("Initializing logger"));

		LogHelper.setLevel(LogLevel.WARN);
		LogHelper.i("not logged %d", 1);
		LogHelper.w("logged %d", 2);
		LogHelper.e("failed", new IllegalStateException("boom"));
		List<ShadowLog.LogItem> items = logs(tag);
		// With the level at WARN the info call is dropped. The three items are the start message,
		// the warning and the error, and the error keeps its throwable.
		assertEquals(3, items.size());
		assertEquals(Log.WARN, items.get(1).type);
		assertTrue(items.get(1).msg.endsWith("logged 2"));
		assertEquals(Log.ERROR, items.get(2).type);
		assertEquals("boom", items.get(2).throwable.getMessage());

		LogHelper.setLevel(LogLevel.VERBOSE);
		// %d cannot take a String, so the format fails. The raw pattern is logged with a marker
		// instead of the call throwing.
		LogHelper.v("bad format %d", "text");
		assertTrue(logs(tag).get(3).msg.endsWith("bad format %d ### args lost ####"));
	}

	@Test
	public void loggerDropsDebugAndVerboseBelowItsLevel() {
		Logger.i("LoggerTag", "info");
		Logger.w("LoggerTag", "warn");
		Logger.d("LoggerTag", "debug");
		Logger.v("LoggerTag", "verbose");
		List<ShadowLog.LogItem> items = logs("LoggerTag");
		// Info and warn pass, while debug and verbose are dropped, even though no level is set in
		// this test.
		assertEquals(2, items.size());
		assertTrue(items.get(0).msg.endsWith("info"));
		assertTrue(items.get(1).msg.endsWith("warn"));
	}

	@Test
	public void fileLoggingWritesTheLineToTheLogFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// LOG_DIR is private, so reflection reads where the file goes. Deleting the file first
		// means a zero length shows the line is not written yet.
		Field dir = LogHelper.class.getDeclaredField("LOG_DIR");
		dir.setAccessible(true);
		File file = new File((File) dir.get(null), "SampleSoft-Confession-LBC.log");
		file.delete();

		// File logging is switched off right after one call. The polling below waits up to 500 ×
		// 10 ms, five seconds, for the line to appear.
		LogHelper.setFileLogging(true);
		LogHelper.e("written to file");
		LogHelper.setFileLogging(false);
		// The queue's thread writes the whole line in one flush when it closes the file.
		for (int i = 0; i < 500 && file.length() == 0; i++) {
			Thread.sleep(10);
		}
		String text = new String(Files.readAllBytes(file.toPath()));
		// The line carries the level letter and the tag in logcat's form, with the message last.
		assertTrue(text, text.contains(" E/SampleSoft-Confession-LBC: "));
		assertTrue(text, text.trim().endsWith("written to file"));
	}

	@Test
	public void stackTraceStringIsEmptyForNullOrAnUnknownHost() {
		// The result is empty for null, and also when an unknown-host exception is the cause,
		// however deep the outer exception.
		assertEquals("", LogHelper.getStackTraceString(null));
		assertEquals("", LogHelper.getStackTraceString(
				new RuntimeException(new java.net.UnknownHostException("offline"))));
		assertTrue(LogHelper.getStackTraceString(new RuntimeException("boom")).contains("boom"));
	}
}
