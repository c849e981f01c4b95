package com.evdetec.confession_london_baptist;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetec.confession_london_baptist.database.ConfessionDatabaseHelper;

/**
 * Binds section rows and writes each checkbox change straight back to the Sections table.
 */
class SectionsCursorAdapter extends CursorAdapter {

	private LayoutInflater mInflater;	
	private Context mContext;
	private Cursor cursor;
	private SQLiteDatabase db;
	/**
	 * This flag is true only while bindView sets the checkbox from the database, so those changes
	 * are not written back.
	 */
	private boolean mIgnoreCheckBoxChangeFlag = false;

	SectionsCursorAdapter(Context context, Cursor c) {
		super(context, c);
		db = ConfessionDatabaseHelper.getInstance().getDb();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		cursor = c;
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {

		/*
		 * We tagged the view using ViewHolder ... Now we are pulling back our
		 * tag.
		 */
		final SectionsViewHolder holder = (SectionsViewHolder) view.getTag();

		/*
		 * setting view colors ...
		 */
		if (cursor.getInt(cursor.getColumnIndex("_id")) % 2 == 0)
			view.setBackgroundResource(R.drawable.list_row_selector_row1);
		else
			view.setBackgroundResource(R.drawable.list_row_selector_row2);

		/*
		 * Setting the RelativeLayout ...
		 */
		RelativeLayout rv = (RelativeLayout) view.findViewById(R.id.rv1);
		rv.setOnClickListener(relativeLayoutListener);

		/*
		 * pulling out and sending text through tag in text view ...
		 */
		holder.setTextView((TextView) view.findViewById(R.id.textView1));
		holder.setTextViewDetail((TextView) view.findViewById(R.id.textview));

		/*
		 * Completed Checkbox
		 */
		holder.setCheckBox((CheckBox) view.findViewById(R.id.checkbox));
		final CheckBox cb = holder.getCheckBox();

		/*
         * Setting text into holder and recycling it!
		 */
		holder.getTextView().setText(cursor.getString(cursor.getColumnIndex("section_nm")));

		/*
		 * Setting the tag for the CatechismId field so that we do not need to
		 * re-query the db when user clicks on a list item.
		 */
		TextView tvDetail = (TextView) view.findViewById(R.id.textview);
		// The section id stored here is later sent as the "LD" extra when the row is clicked.
		tvDetail.setTag(cursor.getInt(cursor
				.getColumnIndex("_id")));

		/* 
		 * Section 33 ... hide the header and the checkbox
		 */
		TextView tvHeader = (TextView) view.findViewById(R.id.textView1);
		// Section 33 has no number header and no completion checkbox.
		if (cursor.getInt(cursor.getColumnIndex("_id")) == TextsListActivity.SECTIONS_MAX) {
			tvHeader.setVisibility(View.GONE);
			cb.setVisibility(View.GONE);
		} else {
			tvHeader.setVisibility(View.VISIBLE);		
			cb.setVisibility(View.VISIBLE);		
		}

		holder.getTextViewDetail().setText(cursor.getString(cursor.getColumnIndex("section_desc")));

		/*
		 * Set the checkbox position in the tag so we know which DB record to
		 * update.
		 */
		cb.setTag(cursor.getPosition());

		// Populate column of completed flag
		final CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!mIgnoreCheckBoxChangeFlag) {

					ContentValues values = new ContentValues();

					/*
					 * get row id from tag that was placed on checkbox
					 */
					Integer i = (Integer) buttonView.getTag();

					// If the position is no longer in the cursor, the change is not saved.
					if (cursor.moveToPosition(i)) {
						String rowID = cursor.getString(cursor.getColumnIndex("_id"));

						if (isChecked) {
							values.put("section_complete_fl", "1");
							db.update(
									"Sections",
									values,
									"_id = ?",
									new String[]{rowID});
						} else if (!isChecked) {
							values.put("section_complete_fl", "0");
							db.update(
									"Sections",
									values,
									"_id = ?",
									new String[]{rowID});
						}
					}

				}
			}
		};
		cb.setOnCheckedChangeListener(checkedChange);

		// Send check status to checkbox
		mIgnoreCheckBoxChangeFlag = true;
		if (cursor.getString(cursor.getColumnIndex("section_complete_fl")).compareTo("1") == 0) {
			cb.setChecked(true);
			holder.getTextView().setPaintFlags(
					holder.getTextView().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.getTextViewDetail().setPaintFlags(
					holder.getTextView().getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			cb.setChecked(false);
			holder.getTextView().setPaintFlags(
					holder.getTextView().getPaintFlags()
							& (~Paint.STRIKE_THRU_TEXT_FLAG));
			holder.getTextViewDetail().setPaintFlags(
					holder.getTextView().getPaintFlags()
							& (~Paint.STRIKE_THRU_TEXT_FLAG));
		}
		// Cleared after binding so later taps by the user are saved.
		mIgnoreCheckBoxChangeFlag = false;

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View convertView = mInflater.inflate(R.layout.sections_listview_row, parent, false);

		/*
		 * In this case when we build a new view we set the tag ... this is a
		 * different way of doing it and utilizing that tag like a data holder.
		 * Look in the bindView
		 */
		SectionsViewHolder holder = new SectionsViewHolder(convertView);
		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * This OnClickListener is responsible for showing the Bible Reading list of a section of the confession
	 */
	public View.OnClickListener relativeLayoutListener = new View.OnClickListener() {

		@Override
		public void onClick(View relativeView) {
			switch (relativeView.getId()) {
			case R.id.rv1:
				/*
				 * Launch the related texts
				 */
				TextView tv = (TextView) relativeView
						.findViewById(R.id.textview);
				Intent intent = new Intent(mContext, TextsListActivity.class);
				// The id is sent as a string; TextsListActivity parses it back into an int.
				intent.putExtra("LD", tv.getTag().toString());
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}

	};

}
