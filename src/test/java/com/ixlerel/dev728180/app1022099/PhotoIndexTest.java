/*
 * Drives the launcher screen, the photo index, under Robolectric. It checks the title, grid
 * columns, spacing, thumbnails and ad slot, that taps open the viewer at a position, long-press
 * sharing through FileAssetProvider, and the setting that hides ads. Each test starts from a fresh
 * launch found through the package manager.
 */
package com.ixlerel.dev728180.app1022099;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

	private Photogallery_1605542154_d2211b603c index;
	private RecyclerView recycler;

	/** Starts the manifest's launcher activity, as the device's launcher does. */
	@Before
	public void launch() throws Exception {
		// Looked up through the package manager, so the test also checks that the manifest's
		// launcher is this index screen; otherwise the cast below fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixlerel.dev728180.app1022099");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, post-create and resume, then makes the activity visible, so
		// the grid is laid out.
		index = (Photogallery_1605542154_d2211b603c) Robolectric.buildActivity(launcher, launch).setup().get();
		recycler = index.findViewById(R.id.recycler);
	}

	@Test
	public void indexShowsTitleAndAThumbnailPerPhoto() throws Exception {
		String[] photos = index.getResources().getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_index_files);
		// Thumbnails decode in the background, so the assertions wait until all of them are shown.
		Shared.idleUntil(() -> thumbnailsShown() == photos.length);
		assertEquals("Kids Hairstyles", index.getTitle().toString());
		assertEquals(photos.length, recycler.getAdapter().getItemCount());
		assertEquals(photos.length, recycler.getChildCount());
		// The 320x470 display: a third of 320 fits 3.02 times, so 4 columns of 80 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(1, recycler.getItemDecorationCount());
		// A gap between neighbouring cells shows that the spacing decoration is applied.
		assertTrue(recycler.getChildAt(1).getLeft() > recycler.getChildAt(0).getRight());
		assertEquals(80, recycler.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		assertEquals(photos.length, thumbnailsShown());
		// The ad slot holds exactly one view, put there by the screen's ad load.
		assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
		System.out.println("Photo index up: \"" + index.getTitle() + "\", " + thumbnailsShown() + " thumbnails shown");
	}

	/** Thumbnails that ImageLoader has set, their tag cleared. */
	private int thumbnailsShown() {
		int shown = 0;
		for (int i = 0; i < recycler.getChildCount(); i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// Both conditions are needed, because a tag that is still set means the load has not
			// been applied yet.
			if (null != thumbnail.getDrawable() && null == thumbnail.getTag()) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto() {
		for (int position : new int[] { 0, 2 }) {
			recycler.getChildAt(position).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// tap.
			Intent started = shadowOf(index).getNextStartedActivity();
			assertEquals(Photogallery_1605542154_d2211b603c_Content.class.getName(), started.getComponent().getClassName());
			// -1 as the default makes a missing extra fail rather than match position 0.
			assertEquals(position, started.getIntExtra("index_position", -1));
		}
	}

	@Test
	public void longPressSharesTheAssetThroughTheAppsProvider() throws Exception {
		for (int position : new int[] { 1, 2 }) {
			Shared.shareByLongPress(recycler.getChildAt(position));
			Intent send = Shared.sendIntentOf(shadowOf(index).getNextStartedActivity());
			assertEquals("image/jpeg", send.getType());
			// Positions count from 0 and names from 1, so position 1 shares photo_2.jpg.
			String name = "photo_" + (position + 1) + ".jpg";
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The URI path after the provider's authority is the asset path, which
			// FileAssetProvider opens after dropping the leading slash.
			assertEquals("content://com.ixlerel.dev728180.app1022099.provider.FileAssetProvider/" + Shared.GALLERY + name, stream.toString());
			// Reading the URI back through the content resolver must give the asset's exact bytes.
			assertTrue(Arrays.equals(Shared.asset(name), Shared.read(stream)));
		}
	}

	@Test
	public void settingsDecideWhetherAdsAreHidden() {
		assertFalse(index.isAdsHidden());
		// commit writes synchronously, so the next isAdsHidden call sees the setting.
		PreferenceManager.getDefaultSharedPreferences(index).edit().putBoolean("none", true).commit();
		assertTrue(index.isAdsHidden());
	}
}
