/*
 * Stand-in for the AdWhirl ad SDK's configuration manager (an ad service, not rebuilt): it keeps the
 * config expiry that the app sets and fetches no config.
 */
package com.adwhirl;

public class AdWhirlManager {
	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}

	public static long getConfigExpireTimeout() {
		return configExpireTimeout;
	}
}
