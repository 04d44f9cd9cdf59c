/*
 * Runs an activity the way a device starts it: launch takes it to resumed, then lets a background
 * loading thread and the main looper take turns until the progress dialog gives way, after which
 * failureDialog and failureMessage read what the loading screen left showing.
 */
package com.lordarex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Runs activities as the app starts them and waits for the loading thread to finish. */
public class AppRun {
	/** Creates and shows the activity that intent names; a loading screen is waited on until it ends. */
	public static Activity launch(Intent intent) throws Exception {
		// Needs an intent with an explicit component, and the named class must extend Activity, or
		// asSubclass throws ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// At most 500 rounds of 20 ms, about 10 s; each sleep lets the loading thread work, and
		// each idle runs what it posted to the main thread.
		for (int i = 0; i < 500 && !activity.isFinishing() && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/** The failure dialog that the loading screen shows, or null. */
	public static AlertDialog failureDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ProgressDialog extends AlertDialog, so it has to be excluded explicitly.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
	}

	public static String failureMessage() {
		AlertDialog dialog = failureDialog();
		return dialog == null ? "no failure dialog" : String.valueOf(shadowOf(dialog).getMessage());
	}
}
