/*
 * Bridges page JavaScript to LocalNewsActivity: execute dispatches on the action name, reads
 * arguments by position, and hands each action to a helper that posts the real work to that
 * activity's mHandler so it runs on the UI thread. Helpers return before that work happens, so a
 * reported success only means it was queued. They find the activity through
 * getCurrentLocalNewsActivity, which that activity's onResume must already have set.
 */
package com.lordarex.android;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lordarex.cities.android.philadelphia.R;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;

import org.json.JSONArray;

public class MartianPlugins extends Plugin {
	public static final String TAG = "MartianPlugins";
	/**
	 * An empty message means success; execute treats any non-empty string as an error.
	 */
	public static final String SUCCESS_RESULT = "";
	static final public int FOOT_BAR_HEIGHT = 60;
	static final public int NAVIGATION_BAR_HEIGHT = 45;
	
	@Override	
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		PluginResult ret;
		PluginResult.Status status = PluginResult.Status.OK;
		// An action name that matches none of the branches still yields OK with an empty message.
		String errorMessage = SUCCESS_RESULT;

		try {
			if (action.equals("setNavigationBarHidden")) {
				errorMessage = setNavigationBarHidden(
						args.optBoolean(0));
				if (errorMessage.length() > 0) {
					status = PluginResult.Status.ERROR;
				}
			}
			if (action.equals("setNavigationBarTitle")) {
				errorMessage = setNavigationBarTitle(
						args.optString(0));
				if (errorMessage.length() > 0) {
					status = PluginResult.Status.ERROR;
				}
			}
			if (action.equals("setFooterImage")) {
				errorMessage = setFooterImage(
						args.optString(0));
				if (errorMessage.length() > 0) {
					status = PluginResult.Status.ERROR;
				}
			}
			if (action.equals("metricsLogPageView")) {
				errorMessage = metricsLogPageView(
							args.optString(0),
							args.optString(1),
							args.optString(2));
				if (errorMessage.length() > 0) {
					status = PluginResult.Status.ERROR;
				}
			}
			if (action.equals("metricsLogCustom")) {
				errorMessage = metricsLogCustom(
							args.optString(0),
							args.optString(1));
				if (errorMessage.length() > 0) {
					status = PluginResult.Status.ERROR;
				}
			}

			ret = new PluginResult(status, errorMessage);
		} catch (Exception e) {
			// Any exception, such as a NullPointerException when no activity has been registered
			// yet, is reported as JSON_EXCEPTION instead of being thrown back to the caller.
			ret = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
		}

		return ret;
	}

	public String setNavigationBarHidden(final boolean hiding) {
		// UI operations are pushed onto the activity's Handler queue
		// so that they run on the UI thread.
		if (!hiding) {
	    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
	    		public void run() {
					Log.d(TAG, "setNavigationBarHidden(false)");
					// The activity is looked up again when the runnable runs, so it uses whichever
					// instance is current at that point.
					TextView navBar = (TextView) LocalNewsActivity.getCurrentLocalNewsActivity()
														  .findViewById(R.id.nav_bar);
			    	navBar.setVisibility(View.VISIBLE);
	    		}
	    	});
		} else {
	    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
	    		public void run() {
					Log.d(TAG, "setNavigationBarHidden(true)");
					TextView navBar = (TextView) LocalNewsActivity.getCurrentLocalNewsActivity()
				        										  .findViewById(R.id.nav_bar);
	    			navBar.setVisibility(View.GONE);
	    		}
	    	});
		}
		return SUCCESS_RESULT;
	}
	
	public String setNavigationBarTitle(final String title) {
		Log.d(TAG, "setNavigationBarTitle(\"" + title + "\")");
    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
    		public void run() {
    			TextView navBar = (TextView) LocalNewsActivity.getCurrentLocalNewsActivity()
    														  .findViewById(R.id.nav_bar);
    			navBar.setText(title);
    		}
    	});
		return SUCCESS_RESULT;
	}
	
	public String setFooterImage(final String image) {
		Log.d(TAG, "setFooterImage(\"" + image + "\")");
    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
    		public void run() {
    			LocalNewsActivity.getCurrentLocalNewsActivity().setFooterImage(image);
    		}
    	});
		return SUCCESS_RESULT;
	}
	
	public String metricsLogPageView(final String href, final String title, final String userAgent) {
		Log.d(TAG, "metricsLogPageView(\"" + href +
					"\", \"" + title + "\")");
    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
    		public void run() {
    			// The metrics request runs inside this posted runnable, so it executes on the UI
    			// thread.
    			LocalNewsActivity.getCurrentLocalNewsActivity()
    				.metricsLogPageView(href, title, userAgent);
    		}
    	});
		return SUCCESS_RESULT;
	}
	
	public String metricsLogCustom(final String custom, final String userAgent) {
		Log.d(TAG, "metricsLogCustom(\"" + custom + "\")");
    	LocalNewsActivity.getCurrentLocalNewsActivity().mHandler.post(new Runnable() {
    		public void run() {
    			LocalNewsActivity.getCurrentLocalNewsActivity()
    				.metricsLogCustom(custom, userAgent);
    		}
    	});
		return SUCCESS_RESULT;
	}	
}
