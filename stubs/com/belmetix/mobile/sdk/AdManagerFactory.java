/*
 * Stand-in for the Belmetix ad/offer SDK's factory (an ad service, not rebuilt): its ad manager fetches
 * no offers and opens the SDK's offer screen, BelmetixSDKActivity.
 */
package com.belmetix.mobile.sdk;

import android.app.Application;
import android.content.Intent;

import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;

public class AdManagerFactory {
	public static IAdManager createInstance(final Application application) {
		return new IAdManager() {
			public void startMultiOfferActivity() {
				Intent intent = new Intent(application, BelmetixSDKActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				application.startActivity(intent);
			}
		};
	}
}
