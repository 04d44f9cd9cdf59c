/*
 * Checks LocalNewsActivity, built on MartianGap, under Robolectric. Before each test, a runtime
 * config file with the keywords phillies and eagles is written into the files directory and read
 * by RuntimeConfig.init. Each test then sets up the activity and reads its views, the ad SDK
 * settings, the log or the activities it started.
 */
package com.lordarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.adapters.AdWhirlAdapter;
import com.belmetix.mobile.sdk.AdView;
import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;
import com.lordarex.cities.android.philadelphia.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocalNewsActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void content() throws Exception {
		Files.write(new File(app.getFilesDir(), RuntimeConfig.RUNTIME_CONFIG_FILE).toPath(),
				"{\"adTargetingKeywords\": \"phillies,eagles\"}".getBytes());
		RuntimeConfig.init(app);
	}

	@Test
	public void mainScreenShowsItsBarsAndLoadsTheUnpackedPage() {
		LocalNewsActivity activity = Robolectric.setupActivity(LocalNewsActivity.class);

		WebView webView = (WebView) activity.findViewById(R.id.martian_web_view);
		// The same object, so the inherited appView is the layout's web view.
		assertTrue(webView == activity.appView);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("file://" + app.getFilesDir().getAbsolutePath() + "/www/index.html",
				shadowOf(webView).getLastLoadedUrl());
		assertEquals("Philadelphia", ((TextView) activity.findViewById(R.id.nav_bar)).getText().toString());
		assertTrue(activity.findViewById(R.id.foot_bar) instanceof ImageView);
		assertTrue(activity.findViewById(R.id.adwhirl_layout) instanceof AdWhirlLayout);
		// The same site id and admin key appear in the analytics query that MartianPluginsTest
		// expects.
		assertEquals("66442211", activity.clicky_site_id);
		assertEquals("philadelphia-admin-key", activity.clicky_sitekey_admin);
		assertTrue(activity == LocalNewsActivity.getCurrentLocalNewsActivity());
	}

	@Test
	public void footBarTouchDownRunsTheTabBarEvent() {
		LocalNewsActivity activity = Robolectric.setupActivity(LocalNewsActivity.class);
		ImageView footBar = (ImageView) activity.findViewById(R.id.foot_bar);
		WebView webView = activity.appView;
		String page = shadowOf(webView).getLastLoadedUrl();
		long now = SystemClock.uptimeMillis();

		// An ACTION_UP on its own must leave the page untouched.
		footBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 20f, 0));
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());

		footBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		// Only ACTION_DOWN loads a javascript: URL, passing the touch's x and y as floats, 10.0
		// and 20.0, followed by the web view's width.
		assertEquals("javascript:try{$(document).trigger('martianTabBarTouch',[10.0,20.0,"
				+ webView.getWidth() + "] );}catch(e){};", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void adBarIsConfiguredFromRuntimeConfigAndMetaData() {
		// Drops earlier log lines, so the check below sees only this setup's, where the ad bar's
		// attach reached adWhirlGeneric.
		ShadowLog.clear();
		LocalNewsActivity activity = Robolectric.setupActivity(LocalNewsActivity.class);

		assertEquals(new HashSet<String>(Arrays.asList("phillies", "eagles")), AdWhirlTargeting.getKeywordSet());
		assertEquals("Philadelphia Local News", AdWhirlAdapter.getGoogleAdSenseAppName());
		// Five minutes: 5 × 60 × 1000 = 300000 ms.
		assertEquals(5 * 60 * 1000L, AdWhirlManager.getConfigExpireTimeout());
		AdWhirlLayout adBar = (AdWhirlLayout) activity.findViewById(R.id.adwhirl_layout);
		// The test runs at xhdpi, density 2.0, so 640 by 104 is twice 320 by 52.
		assertEquals(640, adBar.getMaxWidth());
		assertEquals(104, adBar.getMaxHeight());
		assertTrue(ShadowLog.getLogsForTag(LocalNewsActivity.TAG).stream()
				.anyMatch(log -> log.msg.equals("In adWhirlGeneric()")));
	}

	@Test
	public void belmetixOfferOpensOnEveryOtherStart() {
		for (int start = 1; start <= 4; start++) {
			// Each round builds a new activity and destroys it, so the start count must carry
			// across instances for starts 2 and 4 to open the offer.
			Robolectric.buildActivity(LocalNewsActivity.class).setup().destroy();
			// Read from the application's shadow, because the offer is started through the
			// Application with FLAG_ACTIVITY_NEW_TASK and not through the activity.
			Intent offer = shadowOf(app).getNextStartedActivity();
			if (start % 2 == 1) {
				assertNull(offer);
			} else {
				assertEquals(BelmetixSDKActivity.class.getName(), offer.getComponent().getClassName());
			}
		}
	}

	@Test
	public void offerScreenShowsItsAdView() {
		BelmetixSDKActivity offer = Robolectric.setupActivity(BelmetixSDKActivity.class);

		assertTrue(offer.findViewById(R.id.adViewFrame) instanceof AdView);
		assertTrue(offer.getAdManager() != null);
	}
}
