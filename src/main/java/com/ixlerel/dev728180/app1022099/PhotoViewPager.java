package com.ixlerel.dev728180.app1022099;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager (R.id.pager in photo_main).
 */
public class PhotoViewPager extends ViewPager {

	/** Cleared by the viewer when a page is selected. */
	ViewPager.OnPageChangeListener pageChangeListener = null;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
