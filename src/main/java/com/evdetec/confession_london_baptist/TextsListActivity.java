package com.evdetec.confession_london_baptist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

public class TextsListActivity extends BaseListActivity {

	/**
	 * Prev and Next keep the section number within this range, from 1 to 33.
	 */
	protected static final int SECTIONS_MIN = 1;
	protected static final int SECTIONS_MAX = 33;
	private final int MENU_CLEAR_CACHE = Menu.FIRST + 997;
	private HtmlCursorAdapter mListAdapter;
	private ConfessionfDatabaseAdapter mCatechism;
	private Cursor mCur;
	private int mLordsDay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Instantiate the singleton for the Activity context.
		 */
		if (GlobalContext.getContext() == null) {
			GlobalContext.setContext(this);
		}

        requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Get resource values ...
		 */
		setContentView(R.layout.texts_listview_list);

		/*
		 * Open Catechism RA Db ...
		 */
		mCatechism = new ConfessionfDatabaseAdapter();
		mCatechism.open(GlobalContext.getContext());

		/*
		 * Works with any Bundle extras passed to this Activity from an Intent
		 */
		Bundle extras = getIntent().getExtras();
		// Throws if the "LD" extra is missing or is not a number.
		mLordsDay = Integer.valueOf(extras.getString("LD"));

		/*
		 * Refresh list view
		 */
		refreshListView();
	}
	
	/* 
	 * Get the section name from the database
	 */
	private String getSectionNm() {

		// Uses its own short-lived connection, so closing it leaves mCatechism open.
		ConfessionfDatabaseAdapter catechismDb = new ConfessionfDatabaseAdapter();
		catechismDb.open(GlobalContext.getContext());

		String sectionNm = catechismDb.getSectionNm(mLordsDay);
		
		catechismDb.close();

		return sectionNm;
	}

	
	/*
	 * refreshListView() - refresh (or paint the view for the first time)
	 */
	private void refreshListView() {
		
		/* 
		 * Get the section name
		 */
		String sectionNm = getSectionNm();
		
		// Set the banner text
		TextView tv = (TextView) this.findViewById(R.id.tvBanner);
		
		// Section 33 shows only its name, matching the hidden header in the sections list.
		if (mLordsDay == SECTIONS_MAX) {
			tv.setText(sectionNm);
		} else {
			tv.setText("Section " + mLordsDay + "\n" + sectionNm);
		}
		
		// Get Lord's Day depending on selection
		mCur = mCatechism.fetchLordsDay(mLordsDay);
		
		startManagingCursor(mCur);
		
		// Define the set of information we are going to bind to the text views
		// of the layout/texts_listview_row.xml file
		if (mCur != null) {
			
			/* 
			 * Clear out existing cursor adapter
			 */
			if (mListAdapter != null) {
				mListAdapter = null;
			}
			
			// Define desired data columns
			String[] from = new String[] {"_id", "sect_chapt_tx", "text"};

			// Define columns in view where data will be placed
			int[] to = new int[] {0, R.id.tvId, R.id.tvVerseText };
			
			mListAdapter = new HtmlCursorAdapter(
					GlobalContext.getContext(), 
					R.layout.texts_listview_row, 
					mCur, 
					from, 
					to);

			// set that custom adapter as the list's adapter
			setListAdapter(mListAdapter);
		}
	}

	/* 
	 * onSharedPreferenceChanged() override ...
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	/*
	 * onClick()
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.imgPrev:

			/* 
			 * Get value of lord's day - set the range
			 */
			if (mLordsDay > SECTIONS_MIN) {
				mLordsDay--;
			}
			refreshListView();

			break;
		case R.id.imgNext:

			/*
			 * Get value of lord's day - set the range
			 */
			if (mLordsDay < SECTIONS_MAX) {
				mLordsDay++;
			}
			refreshListView();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mCur != null) {
			mCur.close();
		}

		if (mCatechism != null) {
			mCatechism.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_CLEAR_CACHE, 0, R.string.menu_purge_cache);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		case MENU_CLEAR_CACHE:

			DialogInterface.OnClickListener alertClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case AlertDialog.BUTTON_POSITIVE:

						/*
						 * Re-Open db
						 */
						ConfessionfDatabaseAdapter catechismDb = new ConfessionfDatabaseAdapter();
						catechismDb.open(GlobalContext.getContext());

						/*
						 * Delete the database cache
						 */
						catechismDb.purgeDbCache();
						
						/* 
						 * Close the db
						 */
						catechismDb.close();

						break;
					}
				}
			};

			/*
			 * Define dialog box ...
			 */
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			alertDialog.setMessage(R.string.alert_clear_cache_message)
					.setPositiveButton(R.string.alert_yes, alertClickListener)
					.setNegativeButton(R.string.alert_no, alertClickListener)
					.show();
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Special CursorAdapter to handle HTML in TextView's
	 */
	private class HtmlCursorAdapter extends SimpleCursorAdapter {

		public HtmlCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public void setViewText(TextView view, String text) {

			switch (view.getId()) {
			case R.id.tvId:
				view.setText(text);
				// A value of "0" hides the chapter reference for that row.
				if (text.equals("0")) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tvVerseText:
				view.setText(text);
				/*
				 * Parse the HTML based on text set in the view and embedded in the source
				 */
				view.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
				view.setClickable(true);
				view.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			}

		}
	}
	

}
