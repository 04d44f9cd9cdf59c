/*
 * Stand-in for the AdWhirl ad SDK's network adapter settings (an ad service, not rebuilt): it keeps
 * the AdSense names that the app sets.
 */
package com.adwhirl.adapters;

public class AdWhirlAdapter {
	private static String googleAdSenseAppName;
	private static String googleAdSenseCompanyName;
	private static String googleAdSenseExpandDirection;

	public static void setGoogleAdSenseAppName(String name) {
		googleAdSenseAppName = name;
	}

	public static String getGoogleAdSenseAppName() {
		return googleAdSenseAppName;
	}

	public static void setGoogleAdSenseCompanyName(String name) {
		googleAdSenseCompanyName = name;
	}

	public static void setGoogleAdSenseExpandDirection(String direction) {
		googleAdSenseExpandDirection = direction;
	}
}
