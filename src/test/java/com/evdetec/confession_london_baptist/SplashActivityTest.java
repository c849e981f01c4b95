/*
 * Follows the launcher's start in three cases. A first launch builds the database behind a
 * progress dialog and then shows the splash. A later launch keeps the data and can skip the
 * splash, and a third launch is rotated twice. In each case the splash closes itself after a
 * timeout that 3000 ms of idle time covers, then opens the sections list and finishes.
 */
package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evdetec.common.PrefsHelperCommon;
import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstLaunchBuildsDatabaseShowsSplashThenOpensSections() throws Exception {
		Context context = AppTestSupport.resetApp();
		SplashActivity splash = Start.launch().get();
		// The build has started but not ended, so the only dialog shown is the progress dialog
		// with the initializing message.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(context.getString(R.string.db_initialize), shadowOf(progress).getMessage());

		Start.awaitDatabase(context);
		assertTrue(PrefsHelperCommon.getDbInitialized(context));
		assertFalse(progress.isShowing());
		// Once the flag is set the progress dialog is gone, and the newest dialog is the splash,
		// recognised by its image.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.ivSplash));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SectionsListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void laterLaunchKeepsDatabaseAndSkipsSplashWhenItsPrefIsOff() throws Exception {
		AppTestSupport.openSections();
		ConfessionfDatabaseAdapter db = new ConfessionfDatabaseAdapter().open(GlobalContext.getContext());
		db.putVersePassage("John 3:16", "For God so loved the world");

		ShadowDialog.reset();
		SplashActivity splash = Start.launch().get();
		// Only the splash dialog shows. The database is already built, so there is no progress
		// dialog, and no screen starts before the timeout.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The passage stored before this launch survives, so a later launch does not rebuild the
		// database.
		assertEquals("For God so loved the world", db.getVersePassage("John 3:16"));

		PreferenceManager.getDefaultSharedPreferences(splash).edit()
				.putBoolean(PrefsHelperCommon.PREF_SHOW_SPLASH, false).commit();
		ShadowDialog.reset();
		splash = Start.launch().get();
		// With the splash preference off there is no dialog at all, and the list opens at once.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals(SectionsListActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		db.close();
	}

	@Test
	public void rotationDuringTheBuildAndTheSplashOpensSectionsOnce() throws Exception {
		Context context = AppTestSupport.resetApp();
		PausedExecutorService build = new PausedExecutorService();
		// The paused executor holds the build task until runAll, so the rotation below happens
		// while the database is still being built.
		ShadowPausedAsyncTask.overrideExecutor(build);
		ActivityController<SplashActivity> controller = Start.launch();
		Dialog progress = ShadowDialog.getLatestDialog();
		controller.recreate();
		// Recreating dismisses the old activity's progress dialog, and the new activity shows its
		// own.
		assertFalse(progress.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		build.runAll();
		// runAll runs the background build; awaitDatabase then idles the main looper until the
		// flag is set.
		Start.awaitDatabase(context);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivSplash));
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SectionsListActivity.class.getName(), next.getComponent().getClassName());
		// A second start of the list would show up here. The null proves the rotation during the
		// splash did not open the list twice.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertTrue(controller.get().isFinishing());
	}
}
