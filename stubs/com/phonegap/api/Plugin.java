/*
 * Stand-in for PhoneGap 1.x's plugin base class (not served by any registry): a plugin answers the
 * actions that the page asks of it through PluginManager.
 */
package com.phonegap.api;

import org.json.JSONArray;

public abstract class Plugin {
	public abstract PluginResult execute(String action, JSONArray args, String callbackId);
}
