/*
 * Builds the main screen's web view once in onCreate, with JavaScript and file access on and one
 * PluginManager holding MartianPlugins bound under the name in PLUGIN_MANAGER, so page scripts can
 * reach the plugins; loadUrl then drives what the page shows.
 */
package com.lordarex.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lordarex.cities.android.philadelphia.R;
import com.phonegap.api.PluginManager;

/**
 * Base activity of the main screen: shows the mainscreen layout, keeps its web view as appView and
 * lets the page's JavaScript reach the app's plugins.
 */
public class MartianGap extends Activity {
	public static final String TAG = "MartianGap";
	public static final String PLUGIN_MANAGER = "PluginManager";

	/**
	 * Assigned only in onCreate, so loadUrl needs onCreate to have run first.
	 */
	protected WebView appView = null;

	///////////////////////////////////////////////////////////////
	/** Begin overrides */
	///////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);

		appView = (WebView) findViewById(R.id.martian_web_view);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.getSettings().setAllowFileAccess(true);

		// Register the plugins that the page calls through the bridge
		PluginManager pluginManager = new PluginManager();
		pluginManager.addService("MartianPlugins", new MartianPlugins());
		appView.addJavascriptInterface(pluginManager, PLUGIN_MANAGER);
	}

	///////////////////////////////////////////////////////////////
	/** Public Interface */
	///////////////////////////////////////////////////////////////
	public void loadUrl(String url) {
		appView.loadUrl(url);
	}
}
