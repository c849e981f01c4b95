/*
 * Drives the sections list from a real first launch. It covers the 33 section rows, the tick that
 * saves a section as complete and strikes it through, and the reopened list that scrolls to the
 * first open section. It also covers the tap that opens a section's texts and the two ways to
 * reset progress. completed() reads saved state straight from the database rather than from the
 * views.
 */
package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SectionsListActivityTest {

	private static View row(SectionsListActivity activity, int position) {
		ListView list = activity.getListView();
		// A null convertView makes the adapter build a fresh row that is not on screen. Such rows
		// are for reading only, since clicks on them never reach the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static boolean struck(View row) {
		return (((TextView) row.findViewById(R.id.textView1)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	private static void tick(SectionsListActivity activity, int position) {
		ListView list = activity.getListView();
		// Clicks must reach a row attached to the list, so the position becomes a child index:
		// with the list starting at position 2, position 2 is child 0. Idling then runs the work
		// the click posts.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkbox).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int completed() {
		return AppTestSupport.count("select count(*) from Sections where section_complete_fl = ?", "1");
	}

	@Test
	public void listsSectionsWithAlternatingRowsAndAppendixWithoutHeaderOrCheckbox() throws Exception {
		SectionsListActivity activity = AppTestSupport.openSections();
		assertEquals(33, activity.getListView().getCount());
		View first = row(activity, 0);
		assertEquals("Chapter 1", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Of the Holy Scriptures", ((TextView) first.findViewById(R.id.textview)).getText().toString());
		// Adjacent rows get different background colours. getCurrent reads the colour the row
		// shows in its present state.
		assertNotEquals(((ColorDrawable) first.getBackground().getCurrent()).getColor(),
				((ColorDrawable) row(activity, 1).getBackground().getCurrent()).getColor());
		// Position 32, the last row, hides its heading and checkbox, while ordinary rows show a
		// checkbox.
		View appendix = row(activity, 32);
		assertEquals(View.GONE, appendix.findViewById(R.id.textView1).getVisibility());
		assertEquals(View.GONE, appendix.findViewById(R.id.checkbox).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.checkbox).getVisibility());
	}

	@Test
	public void tickedSectionsAreSavedStruckThroughAndTheListReopensAtTheFirstOpenOne() throws Exception {
		SectionsListActivity activity = AppTestSupport.openSections();
		tick(activity, 0);
		tick(activity, 1);
		assertEquals(2, completed());
		assertTrue(struck(activity.getListView().getChildAt(0)));

		SectionsListActivity reopened = Robolectric.buildActivity(SectionsListActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Positions 0 and 1 are done, so the reopened list starts at 2, and row 1 still draws
		// struck through.
		assertEquals(2, reopened.getListView().getFirstVisiblePosition());
		assertTrue(struck(row(reopened, 1)));

		tick(reopened, 2);
		assertEquals(3, completed());
		// Position 2 is now child 0, because the list starts there.
		assertTrue(struck(reopened.getListView().getChildAt(0)));
		// A second tap clears the flag again.
		tick(reopened, 2);
		assertEquals(2, completed());
	}

	@Test
	public void tappingARowOpensItsTexts() throws Exception {
		SectionsListActivity activity = AppTestSupport.openSections();
		row(activity, 4).findViewById(R.id.rv1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TextsListActivity.class.getName(), intent.getComponent().getClassName());
		// The extra is the position plus one, as text: row 4 gives "5".
		assertEquals("5", intent.getStringExtra("LD"));
	}

	@Test
	public void resetProgressFromTheMenuAtOnceAndFromTheButtonOnlyAfterYes() throws Exception {
		SectionsListActivity activity = AppTestSupport.openSections();
		tick(activity, 0);
		// The menu entry's id is Menu.FIRST + 899. It clears progress without asking and scrolls
		// the list back to the top.
		assertTrue(shadowOf(activity).clickMenuItem(android.view.Menu.FIRST + 899));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, completed());
		assertEquals(0, activity.getListView().getFirstVisiblePosition());

		tick(activity, 0);
		activity.findViewById(R.id.imgReset).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No keeps the ticked section; only Yes clears it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, completed());

		activity.findViewById(R.id.imgReset).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, completed());
	}
}
