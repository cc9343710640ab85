/*
 * Template for the app's screens. onCreate runs a fixed sequence: theme and night mode, then the
 * framework's onCreate, then the content layout, then the title and action bar, and finally the
 * ad. A screen changes this by overriding the small getters for theme, title, and whether the
 * action bar, up button or ads are on, and by filling in the empty setContentLayout and loadAd.
 * The up button just finishes the screen, which returns to whichever screen started it.
 */
package com.ixlerel.dev728180.app1022099;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

/**
 * Base of the app's screens. onCreate applies the screen's theme, lays it out, sets its title and
 * action bar and loads its ad, through the hooks below that the screens override.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Reads the app's on/off settings from the default shared preferences; a setting that was
	 * never stored is off.
	 */
	public static class SettingsChecker {

		public boolean isEnabled(Context context, String setting) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(setting, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate and the layout inflate; otherwise the window
		// and views are built with the manifest's theme.
		setTheme(getThemeStyle());
		if (isDarkTheme()) {
			getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		super.onCreate(savedInstanceState);
		// The layout is set before initLayout and initAds, which work on the screen's action bar
		// and ad views.
		setContentLayout();
		initLayout();
		initAds();
	}

	/**
	 * Sets the title and the action bar: hidden unless enabled, with the up button when
	 * navigation is enabled.
	 */
	protected void initLayout() {
		setTitle(getScreenTitle());
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar gives null when the theme has no action bar, and then both steps are
		// skipped.
		if (null != actionBar) {
			if (!isActionBarEnabled()) {
				actionBar.hide();
			}
			// The up button is set even when the bar is hidden, where it has no visible effect.
			actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	protected int getThemeStyle() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected boolean isDarkTheme() {
		return false;
	}

	/**
	 * Empty by default, so a screen that does not override it shows no content of its own.
	 */
	protected void setContentLayout() {
	}

	protected String getScreenTitle() {
		return String.valueOf(getTitle());
	}

	protected boolean isActionBarEnabled() {
		return true;
	}

	protected boolean isNavigationEnabled() {
		return true;
	}

	protected String getScreenName() {
		return getClass().getSimpleName();
	}

	/** The class names of the app's screens. */
	public String[] getActivityClasses() {
		// Empty unless a screen overrides it.
		return new String[0];
	}

	protected boolean isAdsHidden() {
		return false;
	}

	/** Loads the screen's ad unless ads are hidden. */
	public void initAds() {
		if (!isAdsHidden()) {
			loadAd();
		}
	}

	/**
	 * Does nothing here, so initAds has no effect until a screen overrides this.
	 */
	public void loadAd() {
	}
}
