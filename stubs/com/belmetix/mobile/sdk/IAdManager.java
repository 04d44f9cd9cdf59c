/*
 * Stand-in for the Belmetix ad/offer SDK's ad manager (an ad service, not rebuilt).
 */
package com.belmetix.mobile.sdk;

public interface IAdManager {
	void startMultiOfferActivity();
}
