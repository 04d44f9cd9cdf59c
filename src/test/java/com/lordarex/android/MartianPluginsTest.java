/*
 * Calls MartianPlugins as page JavaScript would, through the PluginManager bound to the main
 * screen's web view, and checks what each action does: the nav bar's title and visibility, the
 * footer image scaled from a file under HOMEDIR, and the analytics requests sent to a local HTTP
 * server. Every call goes through call, which idles the main looper so that UI changes the plugin
 * posted are in place before the asserts.
 */
package com.lordarex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.cities.android.philadelphia.R;
import com.phonegap.api.PluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class MartianPluginsTest {
	Application app = RuntimeEnvironment.getApplication();
	LocalNewsActivity activity;
	PluginManager page;

	@Before
	public void mainScreen() {
		// No config file is written here, so RuntimeConfig falls back to its defaults.
		RuntimeConfig.init(app);
		activity = Robolectric.setupActivity(LocalNewsActivity.class);
		// The same object that the page reaches by the PLUGIN_MANAGER name.
		page = (PluginManager) shadowOf(activity.appView).getJavascriptInterface(MartianGap.PLUGIN_MANAGER);
	}

	/** Calls a plugin action as the page does and runs what it posted to the main screen. */
	String call(String action, String jsonArgs) throws Exception {
		String result = page.exec("MartianPlugins", action, "cb1", jsonArgs);
		shadowOf(Looper.getMainLooper()).idle();
		// The status name from PluginResult's JSON, for example OK or JSON_EXCEPTION.
		return new JSONObject(result).getString("status");
	}

	void writeImage(String name, int width, int height) throws Exception {
		File www = new File(app.getFilesDir(), LocalNewsActivity.HOMEDIR);
		www.mkdirs();
		try (FileOutputStream fos = new FileOutputStream(new File(www, name))) {
			// PNG is lossless, so the quality of 100 is ignored; only the size matters here.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
	}

	@Test
	public void navigationBarPluginsSetTitleAndVisibility() throws Exception {
		TextView navBar = (TextView) activity.findViewById(R.id.nav_bar);

		assertEquals("OK", call("setNavigationBarTitle", "[\"Eagles win\"]"));
		assertEquals("Eagles win", navBar.getText().toString());
		assertEquals("OK", call("setNavigationBarHidden", "[true]"));
		assertEquals(View.GONE, navBar.getVisibility());
		assertEquals("OK", call("setNavigationBarHidden", "[false]"));
		assertEquals(View.VISIBLE, navBar.getVisibility());
	}

	@Test
	public void footerImageIsScaledDownToTheFootBarWidthWhenWider() throws Exception {
		ImageView footBar = (ImageView) activity.findViewById(R.id.foot_bar);
		int barWidth = footBar.getWidth();
		// Twice the bar width and 120 high, so it should show at barWidth wide with its aspect
		// kept: 120 / 2 = 60 high.
		writeImage("wide.png", barWidth * 2, 120);
		// File(parent, child) keeps the leading slash inside www; the plugin must accept such a
		// name too and leave an image narrower than the bar at 100 by 30.
		writeImage("/narrow.png", 100, 30);

		assertEquals("OK", call("setFooterImage", "[\"wide.png\"]"));
		Bitmap shown = ((BitmapDrawable) footBar.getDrawable()).getBitmap();
		assertEquals(barWidth, shown.getWidth());
		assertEquals(60, shown.getHeight());

		call("setFooterImage", "[\"/narrow.png\"]");
		shown = ((BitmapDrawable) footBar.getDrawable()).getBitmap();
		assertEquals(100, shown.getWidth());
		assertEquals(30, shown.getHeight());

		// A missing image leaves the footer as it was; the host decodes it to null, as a device does
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		call("setFooterImage", "[\"missing.png\"]");
		assertEquals(shown, ((BitmapDrawable) footBar.getDrawable()).getBitmap());
	}

	@Test
	public void metricsPluginsSendHitsToTheAnalyticsHost() throws Exception {
		final List<String> hits = new ArrayList<String>();
		HttpServer analytics = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// Records the raw path, query and User-Agent, so the asserts compare the exact encoding
		// that was sent.
		analytics.createContext("/", exchange -> {
			hits.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery()
					+ " " + exchange.getRequestHeaders().getFirst("User-Agent"));
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		analytics.start();
		try {
			assertEquals("OK", call("metricsLogPageView", "[\"file:///www/a b.html\", \"Top story\", \"Page/1.0\"]"));
			assertEquals("OK", call("metricsLogCustom", "[\"&custom%5Btab%5D=sports\", \"Page/1.0\"]"));
		} finally {
			analytics.stop(0);
		}

		String site = "/in.php?site_id=66442211&sitekey_admin=philadelphia-admin-key";
		// The href is percent-encoded with / as %2F and the space as %20 rather than +, the title
		// is encoded the same way, and the last argument becomes the User-Agent.
		assertEquals(site + "&href=file%3A%2F%2F%2Fwww%2Fa%20b.html&title=Top%20story&type=pageview Page/1.0",
				hits.get(0));
		// The custom argument is appended as given, already encoded, after type=custom.
		assertEquals(site + "&type=custom&custom%5Btab%5D=sports Page/1.0", hits.get(1));
	}

	@Test
	public void callWithNoMainScreenAnswersJsonException() throws Exception {
		// With no current LocalNewsActivity the plugin must answer JSON_EXCEPTION instead of
		// changing a screen.
		LocalNewsActivity.currentLocalNewsActivity = null;

		assertEquals("JSON_EXCEPTION", call("setNavigationBarTitle", "[\"Eagles win\"]"));
	}
}
