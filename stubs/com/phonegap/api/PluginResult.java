/*
 * Stand-in for PhoneGap 1.x's plugin result (not served by any registry): a status and a message,
 * handed back to the page as JSON.
 */
package com.phonegap.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginResult {
	public enum Status { OK, ERROR, JSON_EXCEPTION }

	private final Status status;
	private final String message;

	public PluginResult(Status status) {
		this(status, "");
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public String toJSONString() {
		try {
			// Writes the status name, where PhoneGap 1.x writes the status's ordinal number.
			return new JSONObject().put("status", status.name()).put("message", message).toString();
		} catch (JSONException e) {
			return "{\"status\":\"JSON_EXCEPTION\"}";
		}
	}
}
