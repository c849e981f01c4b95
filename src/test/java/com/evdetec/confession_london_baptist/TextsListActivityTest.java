/*
 * Robolectric tests of the screen that lists one section's paragraphs. Each test reaches that
 * screen the way a user does: it opens the sections list, clicks a row's rv1 view, and takes the
 * TextsListActivity that the click started. The tests check the banner title, the numbered rows
 * and their clickable links. They also check that previous and next stop at the first and last
 * sections, and that the clear-cache menu entry only empties the passage cache after the user
 * confirms.
 */
package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextsListActivityTest {

	/** Opens the texts of the section in the given row of the sections list, as a tap does. */
	private static TextsListActivity open(int position) throws Exception {
		SectionsListActivity sections = AppTestSupport.openSections();
		ListView list = sections.getListView();
		// Passing null as the convert view builds a fresh row, and clicking its rv1 view triggers
		// the same handler a tap would.
		list.getAdapter().getView(position, null, list).findViewById(R.id.rv1).performClick();
		return AppTestSupport.next(sections, TextsListActivity.class);
	}

	private static String banner(TextsListActivity activity) {
		return ((TextView) activity.findViewById(R.id.tvBanner)).getText().toString();
	}

	private static TextView text(TextsListActivity activity, int position, int id) {
		ListView list = activity.getListView();
		// Each call builds a new row view from the adapter, so it always reflects the section
		// currently shown rather than a recycled view.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void showsTheSectionsParagraphsWithRenderedHtmlAndLinks() throws Exception {
		TextsListActivity activity = open(0);
		assertEquals("Section 1\nOf the Holy Scriptures", banner(activity));
		assertEquals(3, activity.getListView().getCount());
		assertEquals("1.1", text(activity, 0, R.id.tvId).getText().toString());
		assertEquals("1.2", text(activity, 1, R.id.tvId).getText().toString());

		TextView verse = text(activity, 1, R.id.tvVerseText);
		assertTrue(verse.getText().toString().contains("inspiration of God"));
		// The verse text must be a Spanned with exactly one URLSpan, which shows the HTML was
		// rendered and not shown as raw markup.
		URLSpan[] links = ((Spanned) verse.getText()).getSpans(0, verse.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertTrue(links[0].getURL().startsWith("https://"));
		// Without LinkMovementMethod the span would be drawn but would not respond to taps.
		assertTrue(verse.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void appendixShowsItsDescriptionAlone() throws Exception {
		// Row 32 is the 33rd and last row, and its banner is the bare description, without the
		// "Section n" line the other sections have.
		assertEquals("Appendix", banner(open(32)));
	}

	@Test
	public void previousAndNextStayWithinTheSections() throws Exception {
		TextsListActivity activity = open(0);
		View prev = activity.findViewById(R.id.imgPrev);
		View next = activity.findViewById(R.id.imgNext);
		// Previous on the first section must leave the banner unchanged.
		prev.performClick();
		assertEquals("Section 1\nOf the Holy Scriptures", banner(activity));
		next.performClick();
		assertEquals("Section 2\nOf God and of the Holy Trinity", banner(activity));
		assertEquals("2.1", text(activity, 0, R.id.tvId).getText().toString());
		// Starting from section 2, 32 more clicks would reach 34 if next did not stop at the end,
		// so the banner must still be the appendix, section 33.
		for (int i = 0; i < 32; i++) {
			next.performClick();
		}
		assertEquals("Appendix", banner(activity));
		assertEquals("33.1", text(activity, 0, R.id.tvId).getText().toString());
	}

	@Test
	public void clearingTheCacheAsksFirstAndEmptiesItOnYes() throws Exception {
		TextsListActivity activity = open(0);
		ConfessionfDatabaseAdapter db = new ConfessionfDatabaseAdapter().open(activity);
		// Seeds a cache row so the test can see whether the clear-cache action removed it.
		db.putVersePassage("Romans 8:28", "All things work together for good");

		// The item with id Menu.FIRST + 997 is the clear-cache entry, and clicking it opens a
		// confirmation dialog instead of clearing at once.
		assertTrue(shadowOf(activity).clickMenuItem(android.view.Menu.FIRST + 997));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs any work posted to the main looper before the assertion, so a clear that was queued
		// would already have happened.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(db.getVersePassage("Romans 8:28"));

		assertTrue(shadowOf(activity).clickMenuItem(android.view.Menu.FIRST + 997));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alert_clear_cache_message),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(db.getVersePassage("Romans 8:28"));
		db.close();
	}
}
