package com.ixlerel.dev728180.app1022099;

/**
 * Stand-in for the ad network's configuration, which is not rebuilt here: where on a screen a
 * banner goes.
 */
public class AdConfig {

	public enum AdPlacement {
		CONTENT
	}
}
