package com.ixlerel.dev728180.app1022099;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: load puts one plain "Ad"
 * placeholder into the screen's ad slot where the network's banner would show.
 */
public class AdBanner {

	public static void load(Activity activity, LinearLayout slot) {
		load(activity, slot, AdConfig.AdPlacement.CONTENT);
	}

	public static void load(Activity activity, LinearLayout slot, AdConfig.AdPlacement placement) {
		if (null == slot) {
			return;
		}
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad");
		slot.removeAllViews();
		slot.addView(placeholder);
	}
}
