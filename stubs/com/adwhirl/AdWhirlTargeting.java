/*
 * Stand-in for the AdWhirl ad SDK's targeting settings (an ad service, not rebuilt): it keeps what the
 * app sets.
 */
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {
	private static Set<String> keywordSet;
	private static boolean testMode;

	public static void setKeywordSet(Set<String> keywords) {
		keywordSet = keywords;
	}

	public static Set<String> getKeywordSet() {
		return keywordSet;
	}

	public static void setTestMode(boolean mode) {
		testMode = mode;
	}
}
