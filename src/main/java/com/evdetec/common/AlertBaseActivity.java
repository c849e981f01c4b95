package com.evdetec.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Base for alert-style activities. onCreate must run before setTitle or setText, since both use
 * the views it looks up.
 */
public abstract class AlertBaseActivity extends Activity {
	protected Activity mContext;
	protected Resources mResources;
	protected TextView mTextViewHeading;
	protected TextView mTextViewBody;
	protected String mAlertText;
	protected String mAlertTitle;
	protected String mAlertSubTitle;
	protected boolean mIncludeTitle = true;
	protected boolean mAlignTextCentered = true;
	protected boolean mEnableHyperLink = true;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get context
		mContext = this;

		// set style for this dialog
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The content view has to be set before findViewById, or both lookups return null.
		setContentView(R.layout.alert);
		mTextViewHeading = (TextView) findViewById(R.id.tv_header);
		mTextViewBody = (TextView) findViewById(R.id.tv_dummy);
		// This scrolling method is replaced by the link method in setText when mEnableHyperLink is
		// true.
		mTextViewBody.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Sets the heading; falls back to the app name when the title is null.
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		// the tag can style my color text, size, etc
		// <font color="blue"><big></big></font>
		mTextViewHeading.setVisibility(View.VISIBLE);
		StringBuilder sbText = new StringBuilder();
		sbText.append("<big><font color='#145A14'><strong>");
		// A null title shows the app name instead; the title is inserted as HTML without escaping,
		// so markup in it is rendered.
		if (title == null) {
			mResources = this.getResources();
			sbText.append(mResources.getString(R.string.app_name));
		} else {
			sbText.append(title);
		} // end if-else the title is null
		sbText.append("</strong></font></big>");
		mTextViewHeading.setText(Html.fromHtml(sbText.toString()),
				TextView.BufferType.SPANNABLE);
	}

	/**
	 * The subtitle is only stored here and shows up on the next setText call. A null subTitle
	 * becomes the literal text "null".
	 */
	protected void setSubTitle(String subTitle) {
		// the tag can style my color text, size, etc
		// <font color="blue"><strong></strong></font>

		mAlertSubTitle = "<p><font color='#145A14'><strong>" + subTitle
				+ "</strong></font></p>";
	}

	/**
	 * Sets the body text as HTML, preceded by the subtitle if one is set.
	 * 
	 * @param text
	 */
	protected void setText(String text) {
		// the tag can style my color text, size, etc
		// <font color="blue"><strong></strong></font>
		StringBuilder sbText = new StringBuilder();
		// The subtitle goes first, so it always sits above the body text.
		if (mAlertSubTitle != null)
			sbText.append(mAlertSubTitle);
		sbText.append(text);
		if (mAlignTextCentered)
			mTextViewBody.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		else
			mTextViewBody.setGravity(android.view.Gravity.LEFT);
		mTextViewBody.setText(Html.fromHtml(sbText.toString()),
				TextView.BufferType.SPANNABLE);
		// The link method replaces the scrolling one, which keeps links clickable and still allows
		// scrolling.
		if (mEnableHyperLink) {
			mTextViewBody.setClickable(true);
			mTextViewBody.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes it on the down event. Returning true consumes
		// every touch event.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		} // end switch

		return true;
	}
}
