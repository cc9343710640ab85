/*
 * Starts another screen from the given activity by passing the intent straight to startActivity.
 */
package com.ixlerel.dev728180.app1022099;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityLauncher {

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
