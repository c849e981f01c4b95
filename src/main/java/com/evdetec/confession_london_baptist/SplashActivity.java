package com.evdetec.confession_london_baptist;

import android.content.Intent;
import android.os.Bundle;

import com.evdetec.common.LogHelper;
import com.evdetec.common.LogHelperAdapter;
import com.evdetec.common.LogLevel;
import com.evdetec.common.SplashBaseActivity;
import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

public class SplashActivity extends SplashBaseActivity {
	private ConfessionfDatabaseAdapter mCatechism;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/*
		 * Instantiate the singleton for the Activity context, before super.onCreate starts the
		 * database task that reads it.
		 */
		if (GlobalContext.getContext() == null){
			GlobalContext.setContext(this);
		}

		super.onCreate(savedInstanceState);
		
		/*
		 * Instantiate logging
		 */
		LogHelperAdapter.InitializeLogger(getApplicationContext());
		LogHelper.setLevel(LogLevel.DEBUG);

	}

	@Override
	protected void buildDatabase() {

		// Kept only once it is open, so that onDestroy during the build finds nothing half open.
		mCatechism = new ConfessionfDatabaseAdapter().open(GlobalContext.getContext());
		
	}

	/** 
	 * onDestroy() - lifecycle method
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		/*
		 * Database close fixture
		 */
		try {
			if (mCatechism != null) {
				mCatechism.close();
			}
		} finally {
			// The reference is cleared even if close throws.
			mCatechism = null;
		}

	}

	@Override
	protected void launchMainActivity() {
		//-- Start Main activity
		Intent intent = new Intent(this, SectionsListActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initializeSharedPrefs() {
		super.initializeSharedPrefs();
	}
}
