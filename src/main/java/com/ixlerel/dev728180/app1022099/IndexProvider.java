package com.ixlerel.dev728180.app1022099;

import android.app.Activity;
import android.content.Context;

/**
 * The position a screen starts at: its intent's "index_position" extra, or 0.
 */
public class IndexProvider {

	public static int getIndex(Context context) {
		if (context instanceof Activity) {
			return ((Activity) context).getIntent().getIntExtra("index_position", 0);
		}
		return 0;
	}
}
