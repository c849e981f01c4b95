package com.evdetec.confession_london_baptist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdetec.common.PrefsHelperCommon;
import com.evdetec.confession_london_baptist.database.ConfessionDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as its launcher does. The app keeps its context and its database helper in
 * statics, which outlive one Robolectric test while each test gets a new data folder: they are
 * cleared first.
 */
final class AppTestSupport {

	static Context resetApp() throws Exception {
		GlobalContext.setContext(null);
		Field instance = ConfessionDatabaseHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		return RuntimeEnvironment.getApplication();
	}

	static ActivityController<SplashActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	/** Runs the main looper until the first launch's database task has finished. */
	static void awaitDatabase(Context context) throws InterruptedException {
		for (int i = 0; i < 1000 && !PrefsHelperCommon.getDbInitialized(context); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The screen that the given activity started, created as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the app and opens the sections list by tapping the splash. */
	static SectionsListActivity openSections() throws Exception {
		Context context = resetApp();
		SplashActivity splash = launch().get();
		awaitDatabase(context);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ivSplash).performClick();
		return next(splash, SectionsListActivity.class);
	}
}
