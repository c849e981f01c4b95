package com.evdetec.confession_london_baptist;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Base of the list screens: their controls' clicks (android:onClick="onClick" in the layouts)
 * reach onClick, which each screen overrides for its own controls.
 */
public abstract class BaseListActivity extends ListActivity implements View.OnClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Does nothing, so a screen that has no such controls needs no override.
	 */
	@Override
	public void onClick(View v) {
	}
}
