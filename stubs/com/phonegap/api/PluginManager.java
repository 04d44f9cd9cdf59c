/*
 * Stand-in for PhoneGap 1.x's JavaScript bridge (not served by any registry). The activity registers
 * it on its web view; the page calls exec with a service name, an action, a callback id and a JSON
 * array of arguments, and gets the plugin's result back as JSON.
 */
package com.phonegap.api;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginManager {
	private final Map<String, Plugin> services = new HashMap<String, Plugin>();

	public void addService(String service, Plugin plugin) {
		services.put(service, plugin);
	}

	@JavascriptInterface
	public String exec(String service, String action, String callbackId, String jsonArgs) {
		Plugin plugin = services.get(service);
		if (plugin == null) {
			return new PluginResult(PluginResult.Status.ERROR, "No plugin named " + service).toJSONString();
		}
		try {
			// Always runs the plugin synchronously; PhoneGap 1.x can also run plugins
			// asynchronously, answering through the callback.
			return plugin.execute(action, new JSONArray(jsonArgs), callbackId).toJSONString();
		} catch (JSONException e) {
			return new PluginResult(PluginResult.Status.JSON_EXCEPTION).toJSONString();
		}
	}
}
