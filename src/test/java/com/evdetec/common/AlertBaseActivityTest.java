/*
 * Checks the alert screen base through a subclass written the way callers use it. The heading
 * comes from setTitle, and the body joins the subtitle and the HTML text. Links in the body stay
 * tappable, and one touch closes the screen.
 */
package com.evdetec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertBaseActivityTest {

	/** An alert screen as a caller writes one. */
	public static class NoticeActivity extends AlertBaseActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle(getIntent().getStringExtra("title"));
			setSubTitle("What is new");
			setText("Read it <a href=\"https://example.org/notes\">online</a>.");
		}
	}

	private static NoticeActivity show(String title) {
		Intent intent = new Intent().putExtra("title", title);
		return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
	}

	@Test
	public void showsHeadingSubtitleAndLinkedBodyAndClosesOnATouch() {
		NoticeActivity activity = show("Notes");
		assertEquals("Notes", activity.mTextViewHeading.getText().toString());
		TextView body = activity.mTextViewBody;
		assertTrue(body.getText().toString().startsWith("What is new"));
		// The subtitle and the text end up in the same body view, subtitle first. The tags are
		// removed from the shown text, so "online" appears as a plain word that carries a link
		// span.
		assertTrue(body.getText().toString().endsWith("Read it online."));
		URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
		assertEquals("https://example.org/notes", links[0].getURL());
		// A LinkMovementMethod is what lets a tap on the span open the link. Without it the link
		// would show but do nothing.
		assertTrue(body.getMovementMethod() instanceof LinkMovementMethod);

		long now = SystemClock.uptimeMillis();
		// A single down event is enough to finish the screen; no up event is sent.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nullTitleShowsTheAppName() {
		// A null title extra falls back to the app's name rather than leaving the heading empty.
		NoticeActivity activity = show(null);
		assertEquals(activity.getString(R.string.app_name), activity.mTextViewHeading.getText().toString());
	}
}
