package com.evdetec.confession_london_baptist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.evdetec.confession_london_baptist.database.ConfessionDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Starts the app as its launcher does (through Start). The app keeps its context and its database
 * helper in statics, which outlive one Robolectric test while each test gets a new data folder:
 * they are cleared first.
 */
public final class AppTestSupport {

	/**
	 * Both statics are cleared, because they would otherwise point at an earlier test's context
	 * and database files.
	 */
	public static Context resetApp() throws Exception {
		GlobalContext.setContext(null);
		Field instance = ConfessionDatabaseHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The application, not an activity: GlobalContext is set again by the first activity
		// created or by the caller.
		return RuntimeEnvironment.getApplication();
	}

	/** The screen that the given activity started, created as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// visible() attaches the window, so list rows get laid out and getChildAt finds them.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** A first launch of the app, through to the sections list by a tap on the splash. */
	static SectionsListActivity openSections() throws Exception {
		Context context = resetApp();
		SplashActivity splash = Start.launch().get();
		// The splash dialog appears only after the database is built, so it must be awaited first.
		Start.awaitDatabase(context);
		// A tap on the splash image opens the list without waiting for the timeout.
		ShadowDialog.getLatestDialog().findViewById(R.id.ivSplash).performClick();
		return next(splash, SectionsListActivity.class);
	}

	/** The number that a count query gives on the app's shared database. */
	public static int count(String sql, String... args) {
		Cursor c = ConfessionDatabaseHelper.getInstance().getDb().rawQuery(sql, args);
		// A count query always gives one row; its first column is read.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
