package com.evdetec.confession_london_baptist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetec.common.PrefsHelperCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start on this machine, where Robolectric is its host: launches the launcher activity
 * as Android does, lets the database build and the splash close on its timeout, then prints the
 * texts of the screen that opens and saves a picture of it to target/screen.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Runs the launcher intent as far as resumed.
		SplashActivity splash = launch().get();
		// The splash dialog only appears once the database is built, so this wait comes before the
		// timeout.
		awaitDatabase(splash);
		// 3000 ms of simulated main-looper time lets the splash timeout fire and start the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// Null if nothing was started, which then fails on getComponent.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// The class comes from the started intent, so this follows whichever screen the splash
		// opens.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, intent).setup().visible().get();
		// Runs work the screen posted during setup before its views are read.
		shadowOf(Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + type.getSimpleName());
		printTexts(root);
		// visible() laid the window out, so width and height are above zero; createBitmap throws
		// on zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the module root under mvn.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	/** Starts the app from its launcher intent. */
	static ActivityController<SplashActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	/** Runs the main looper until the first launch's database task has finished. */
	static void awaitDatabase(Context context) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about 10 s. If the flag never sets, it returns without
		// failing.
		for (int i = 0; i < 1000 && !PrefsHelperCommon.getDbInitialized(context); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void printTexts(View view) {
		// Hidden views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
