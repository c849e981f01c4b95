package com.evdetec.confession_london_baptist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

public class SectionsListActivity extends BaseListActivity {

	/**
	 * Offsets from Menu.FIRST give this menu item its own id.
	 */
	private final int MENU_RESET_PROGRESS = Menu.FIRST + 899;

	private ConfessionfDatabaseAdapter mCatechism;
	private Cursor mCursor = null;
	private SectionsCursorAdapter myCursorAdapter;
	private int mLastPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Instantiate the singleton for the Activity context.
		 */
		if (GlobalContext.getContext() == null){
			GlobalContext.setContext(this);
		}
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Get resource values ...
		 */
		setContentView(R.layout.sections_listview_list);

		/*
		 * Open database.
		 */
		mCatechism = new ConfessionfDatabaseAdapter();
		mCatechism.open(GlobalContext.getContext());

		/*
		 * Fetch user's next unread Section
		 */
		mLastPosition = mCatechism.fetchFirstIncompleted() - 1;
		
		/* 
		 * Refresh list view 
		 */
		refreshListView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mCursor != null) {
			mCursor.close();
		}

		if (mCatechism != null) {
			mCatechism.close();
		}
	}

	/*
	 * Refresh the view ...
	 */
	private void refreshListView() {

		// Only the reference is dropped; startManagingCursor leaves the old cursor to the
		// activity.
		if (mCursor != null) {
			mCursor = null;
		}

		/*
		 * Get cursor for sections (Catechism) information
		 */
		mCursor = mCatechism.fetchLordsDayList();
		startManagingCursor(mCursor);

		/*
		 * Set up adapter
		 */
		myCursorAdapter = new SectionsCursorAdapter(this, mCursor);

		/*
		 * Attach adapter to ListView
		 */
		getListView().setAdapter(myCursorAdapter);
	
		/* 
		 * Set selected position to last position
		 */
		setSelection(mLastPosition);
	}

	/*
	 * Click Handler ... Check box click. clickHandler() is set as a handler
	 * for onClick in the XML layout ...
	 */
	public void clickHandler(View view) {
		// The layout calls this on a checkbox click; requerying redraws the strike-through from
		// the updated flags.
		switch (view.getId()) {
		case R.id.checkbox:
			/*
			 * re-query the list data ...
			 */
			mCursor.requery();
			break;
		}
	}

	/**
	 * reset progress of completed lord's days
	 */
	private void resetProgress() {

		/*
		 * Reset and refresh list
		 */
		mCatechism.resetProgress();
		// After the reset the list scrolls back to the first row.
		mLastPosition = 0;
		refreshListView();

	}

	/*
	 * The following methods are to support the menu ...
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		/*
		 * Select one to reset the progress of completed
		 */
		menu.add(0, MENU_RESET_PROGRESS, 0, "Reset Progress");

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		case MENU_RESET_PROGRESS:
			resetProgress();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.imgReset:
			// The same listener handles both buttons; only the positive button resets progress.
			final DialogInterface.OnClickListener alertClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case AlertDialog.BUTTON_POSITIVE: 
						resetProgress();
						break;
					}
				}
			};

			/*
			 * Define dialog box ...
			 */
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Reset Progress");
			alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			alertDialog
					.setMessage("Reset Reading Progress?")
					.setPositiveButton("Yes", alertClickListener)
					.setNegativeButton("No", alertClickListener).show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

}
