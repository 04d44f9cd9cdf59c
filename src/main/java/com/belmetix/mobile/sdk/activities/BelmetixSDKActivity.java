package com.belmetix.mobile.sdk.activities;

import android.app.Activity;
import android.os.Bundle;

import com.lordarex.cities.android.philadelphia.R;
import com.belmetix.mobile.sdk.AdManagerFactory;
import com.belmetix.mobile.sdk.AdView;
import com.belmetix.mobile.sdk.IAdManager;

/**
 * Its layout and view ids come from the philadelphia app's R class, so both resources must exist
 * in that package.
 */
public class BelmetixSDKActivity extends Activity
{
	/*** Fields ***/
	private IAdManager iadManager;
	/**
	 * Assigned only in setupViews, so it stays null until onCreate has run.
	 */
	private AdView adView;
	
	/**
	 * Creates the ad manager and sets up the ad view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires super.onCreate first, and setContentView must come before setupViews or
		// findViewById finds nothing.
		super.onCreate(savedInstanceState);
		
		// Create the ad manager for the application
		iadManager = AdManagerFactory.createInstance(getApplication());

		// Set the XML view for the Activity
		setContentView(R.layout.pflx_sdk_adview);
		
		// Get UI references to the ADView
		setupViews();
	}
	
	/**
	 * Returns the Belmetix ad manager of this activity
	 */
	public IAdManager getAdManager() {
		// Returns null if called before onCreate has run.
		return iadManager;
	}

	/**
	 * Get a UI reference to the ADView
	 */
	private void setupViews() {
		// Yields null if the layout lacks this id, and throws ClassCastException if that view is
		// not an AdView.
		adView = (AdView) findViewById(R.id.adViewFrame);
	}
}
