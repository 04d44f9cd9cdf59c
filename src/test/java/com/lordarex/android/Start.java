/*
 * Only prints and asserts nothing, so it passes whatever the app shows; for a failed launch it
 * prints the loading screen's dialog message instead of the screen.
 */
package com.lordarex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import citycontent.ContentServer;
import com.lordarex.cities.android.philadelphia.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: brings up the content stand-in, launches the manifest's launcher
 * activity, opens the activity that it opens and prints what that screen shows.
 * Run: mvn -q test -Dtest=Start (not one of the tests)
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		HttpServer server = ContentServer.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The launcher intent names its component explicitly, as AppRun.launch needs.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = AppRun.launch(launch);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// No next activity means the loading screen stayed on its failure dialog.
			if (next == null) {
				System.out.println("Launch failed: " + AppRun.failureMessage());
				return;
			}
			// Robolectric records the started intent without creating that activity, so it is
			// launched here.
			Activity main = AppRun.launch(next);
			TextView navBar = (TextView) main.findViewById(R.id.nav_bar);
			WebView webView = (WebView) main.findViewById(R.id.martian_web_view);
			System.out.println("Screen:   " + main.getClass().getName());
			System.out.println("Nav bar:  " + navBar.getText() + (navBar.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
			System.out.println("Web view: " + shadowOf(webView).getLastLoadedUrl());
		} finally {
			// Frees ContentServer.PORT even when a launch throws.
			server.stop(0);
		}
	}
}
