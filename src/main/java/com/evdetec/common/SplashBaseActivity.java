package com.evdetec.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public abstract class SplashBaseActivity extends Activity {
	protected Activity mContext;
	private Handler mHandler = new Handler();
	// Runnable to close splash screen after a timeout
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// A timeout does not finish the activity while the database task runs; onPostExecute
			// moves on instead.
			removeSplashScreen();
			if (!mAsyncTaskRunning) {
				closeSplashActivity();
			}
		}
	};
	private Dialog mSplashDialog;
	private int mSplashTimer = 3000;
	private boolean mAsyncTaskRunning = false;
	private RestoreDBTask mRestoreDBTask;
	private final int ACTION_INIT_DB = 10;

	protected abstract void launchMainActivity();
	protected abstract void buildDatabase();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// Non-null only when the activity is recreated after a configuration change; a database
		// task that still runs is taken over by this instance, not restarted.
		MyStateSaver data = (MyStateSaver) getLastNonConfigurationInstance();
		if (data != null) {
			// Restore state members from saved instance
			if (data.restoreDBTask != null) {
				mRestoreDBTask = data.restoreDBTask;
				mRestoreDBTask.attach(this);
			} else if (data.showSplashScreen && PrefsHelperCommon.getShowSplashfPref(this)) {
				showSplashScreen();
			}
		} else {
			if (!PrefsHelperCommon.getDbInitialized(this)) {
				mRestoreDBTask = new RestoreDBTask(ACTION_INIT_DB);
				mRestoreDBTask.execute();
			} else {
				if (PrefsHelperCommon.getShowSplashfPref(this)) {
					showSplashScreen();
				} else {
					closeSplashActivity();
				}
			}
		}
	}

	/** Called for configuration changes such as landscape vs portrait. */
	@Override
	public Object onRetainNonConfigurationInstance() {
		final MyStateSaver data = new MyStateSaver();
		// The pending timeout belongs to this instance; the new one posts its own with the splash.
		mHandler.removeCallbacks(mRunnable);
		if (mSplashDialog != null) {
			data.showSplashScreen = true;
			// The dialog is dismissed before the old activity is destroyed so the window is not
			// leaked; the new instance shows it again from the saved flag.
			removeSplashScreen();
		}
		if (mAsyncTaskRunning) {
			// Likewise the progress dialog; the new instance takes over the task and shows it again.
			mRestoreDBTask.dialog.dismiss();
			data.restoreDBTask = mRestoreDBTask;
		}
		return data;
	}

	/** Class for saving/restoring dialog items if configuration changes occur */
	private class MyStateSaver {
		public boolean showSplashScreen = false;
		public RestoreDBTask restoreDBTask = null;
	}

	/**
	 * Removes the Dialog that displays the splash screen
	 */
	protected void removeSplashScreen() {
		if (mSplashDialog != null) {
			mSplashDialog.dismiss();
			mSplashDialog = null;
		}
	}

	/**
	 * Shows the splash screen dialog
	 */
	protected void showSplashScreen() {
		// Prepare to show splash screen
		mSplashDialog = new Dialog(SplashBaseActivity.this, R.style.SplashScreen);

		mSplashDialog.setContentView(R.layout.splashscreen);
		mSplashDialog.setCanceledOnTouchOutside(true);
		mSplashDialog.setCancelable(true);

		// set a click listener on the view
		ImageView iv = (ImageView) mSplashDialog.findViewById(R.id.ivSplash);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remove runnable before calling closeSplashActivity directly
				mHandler.removeCallbacks(mRunnable);
				closeSplashActivity();
			}
		});
		// set a cancel listener on the dialog
		mSplashDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// Remove runnable before calling closeSplashActivity directly
				mHandler.removeCallbacks(mRunnable);
				closeSplashActivity();
			}
		});

		mSplashDialog.show();
		// Post delayed runnable to close splash screen
		mHandler.postDelayed(mRunnable, mSplashTimer);
	}

	private void closeSplashActivity() {
		launchMainActivity();
		removeSplashScreen();
		// mContext is this activity, so finishing it takes the splash off the back stack after the
		// main activity starts.
		mContext.finish();
	}

	@SuppressWarnings("deprecation")
	protected void initializeSharedPrefs() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);		
		SharedPreferences.Editor editor = preferences.edit();
		// Committed only after buildDatabase returns, so a launch interrupted during the build
		// repeats the build next time.
		editor.putBoolean(PrefsHelperCommon.PREF_DB_INITIALIZED, true);
		editor.putBoolean(PrefsHelperCommon.PREF_SHOW_SPLASH, true);
		editor.putBoolean(PrefsHelperCommon.PREF_ENABLE_APP_DEBUG, false);
		editor.commit();
	}
	
	private class RestoreDBTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog dialog;
		private int mActionId;
		// The activity that shows the task's progress and acts on its result.
		private SplashBaseActivity mActivity = SplashBaseActivity.this;

		public RestoreDBTask(int actionId) {
			mActionId = actionId;
			// Set in the constructor, before execute, so a timeout that fires early cannot close
			// the activity mid-build.
			mAsyncTaskRunning = true;
		}

		/** Hands the running task to the activity recreated after a configuration change. */
		void attach(SplashBaseActivity activity) {
			mActivity = activity;
			mActivity.mAsyncTaskRunning = true;
			onPreExecute();
		}
		
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(mActivity, getString(R.string.app_name), getString(R.string.db_initialize), true);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.625f;
            dialog.getWindow().setAttributes(lp);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			switch (mActionId) {
			case ACTION_INIT_DB:
				// Runs on a background thread; buildDatabase must not touch views.
				buildDatabase();
				break;
			default:
				// code to handle other task
				break;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			mActivity.mAsyncTaskRunning = false;
			mActivity.initializeSharedPrefs();
			// A splash dialog could be shown only if the activity was recreated during the build;
			// it is dismissed so a second one is not stacked.
			if (mActivity.mSplashDialog != null && mActivity.mSplashDialog.isShowing()) {
				mActivity.mSplashDialog.dismiss();
			}
			// Show the splash screen if enabled, otherwise go straight to the main app
			if (PrefsHelperCommon.getShowSplashfPref(mActivity))
				mActivity.showSplashScreen();
			else
				mActivity.closeSplashActivity();
		}
	}



}
