package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evdetec.common.PrefsHelperCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstLaunchBuildsDatabaseShowsSplashThenOpensSections() throws Exception {
		Context context = AppTestSupport.resetApp();
		SplashActivity splash = AppTestSupport.launch().get();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(context.getString(R.string.db_initialize), shadowOf(progress).getMessage());

		AppTestSupport.awaitDatabase(context);
		assertTrue(PrefsHelperCommon.getDbInitialized(context));
		assertFalse(progress.isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.ivSplash));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SectionsListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(dialog.isShowing());
	}
}
