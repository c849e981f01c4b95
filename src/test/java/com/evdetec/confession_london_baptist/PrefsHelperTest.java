/*
 * Checks the app's preference getters on a fresh store. By default the splash and the change log
 * are shown, the database is not yet built, debug is off and no change-log version has been seen.
 * A version that is written then reads back.
 */
package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdetec.common.PrefsHelperCommon;
import com.evdetec.confession_london_baptist.utility.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

	@Test
	public void defaultsAndTheChangeLogVersionWrittenThenRead() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(PrefsHelperCommon.getShowSplashfPref(context));
		assertFalse(PrefsHelperCommon.getDbInitialized(context));
		assertFalse(PrefsHelperCommon.getDebug(context));
		assertTrue(PrefsHelper.getShowChangeLogfPref(context));
		assertEquals(0, PrefsHelper.getLastChangeLogVersionViewed(context));

		// 7 is an arbitrary version number; any value other than the default 0 shows that the
		// write took effect.
		PrefsHelper.setLastChangeLogVersionViewed(context, 7);
		assertEquals(7, PrefsHelper.getLastChangeLogVersionViewed(context));
	}

	@Test
	public void changeLogVersionHeldAsAnotherTypeReadsAsZero() {
		Context context = RuntimeEnvironment.getApplication();
		// The version is stored as text under the same key. It reads back as 0, rather than
		// failing or parsing the text to 7.
		android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PrefsHelper.PREF_CHANGE_LOG_LAST_VIEWED, "7").commit();
		assertEquals(0, PrefsHelper.getLastChangeLogVersionViewed(context));
	}
}
