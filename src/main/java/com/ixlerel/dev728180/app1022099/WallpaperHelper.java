/*
 * Reports which wallpaper routes are offered and opens the system wallpaper picker through a
 * titled chooser.
 */
package com.ixlerel.dev728180.app1022099;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper.
 */
public class WallpaperHelper {

	/** The "set as" chooser (ACTION_ATTACH_DATA) is on every API level. */
	public static boolean isSetAsSupported() {
		// Always true; nothing on the device is queried, and hasChooser below answers the same
		// way.
		return true;
	}

	/** The system's wallpaper picker (ACTION_SET_WALLPAPER) is there to fall back on. */
	public static boolean hasChooser() {
		return true;
	}

	public static void showChooser(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
