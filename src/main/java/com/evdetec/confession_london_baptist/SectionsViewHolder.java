/*
 * Finds the row's heading text, detail text and checkbox once, in the constructor; the setters can
 * replace them later. If the row's layout lacks one of the ids, findViewById returns null and that
 * field stays null.
 */
package com.evdetec.confession_london_baptist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the views of one sections_listview_row, kept in the row's tag.
 */
class SectionsViewHolder {
	private TextView textView;
	private TextView textViewDetail;
	private CheckBox checkBox;

	SectionsViewHolder(View row) {
		// textView1 holds the heading, such as "Chapter 1", and textview holds the detail line
		// under it.
		textView = (TextView) row.findViewById(R.id.textView1);
		textViewDetail = (TextView) row.findViewById(R.id.textview);
		checkBox = (CheckBox) row.findViewById(R.id.checkbox);
	}

	TextView getTextView() {
		return textView;
	}

	void setTextView(TextView textView) {
		this.textView = textView;
	}

	TextView getTextViewDetail() {
		return textViewDetail;
	}

	void setTextViewDetail(TextView textViewDetail) {
		this.textViewDetail = textViewDetail;
	}

	CheckBox getCheckBox() {
		return checkBox;
	}

	void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}
}
