/*
 * Exercises the photo viewer screen. It checks opening at a position with that photo's title,
 * caption and image, swiping to the next page, toggling captions across live pages and recreation,
 * and sharing a FileProvider URI from the action bar or a long-press. Each test opens the viewer
 * with the same index_position extra a tap in the index sends, and keeps the controller so it can
 * recreate the activity.
 */
package com.ixlerel.dev728180.app1022099;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	private ActivityController<Photogallery_1605542154_d2211b603c_Content> controller;

	/**
	 * FileProvider keeps the files dir it first saw in a static cache, while Robolectric gives
	 * each test a new one.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// sCache is a private static field of the support library's FileProvider, reached by
		// reflection; clearing it before every test makes each share resolve against the current
		// files dir.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Opens the viewer as a tap in the index does. */
	private Photogallery_1605542154_d2211b603c_Content open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1605542154_d2211b603c_Content.class);
		intent.putExtra("index_position", position);
		// Kept in the field so a test can recreate this same activity.
		controller = Robolectric.buildActivity(Photogallery_1605542154_d2211b603c_Content.class, intent).setup();
		return controller.get();
	}

	/** The view of the live page at the position. */
	private static View page(Photogallery_1605542154_d2211b603c_Content viewer, int position) {
		return viewer.pagerAdapter.fragments.get(position).get().getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
		for (int position : new int[] { 1, 2 }) {
			Photogallery_1605542154_d2211b603c_Content viewer = open(position);
			// The viewer pages through all three photos, whatever position it opens at.
			assertEquals(3, viewer.pager.getAdapter().getCount());
			assertEquals(position, viewer.pager.getCurrentItem());
			// The page margin is 16 dp converted to px; the 0.5 tolerance allows for rounding to
			// whole pixels.
			assertEquals(16 * viewer.getResources().getDisplayMetrics().density, viewer.pager.getPageMargin(), 0.5);
			View page = page(viewer, position);
			ImageView photo = page.findViewById(R.id.photo);
			// The photo decodes in the background, so the test waits before checking the page.
			Shared.idleUntil(() -> photo.getDrawable() != null);
			// Titles count from 1, so position 2 shows Photo 3.
			assertEquals("Photo " + (position + 1), text(page, R.id.title));
			assertEquals(viewer.getResources().getStringArray(R.array.Photogallery_1605542154_d2211b603c_photo_captions)[position],
					text(page, R.id.caption));
			assertNotNull(photo.getDrawable());
			assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
		}
	}

	@Test
	public void swipingLeftMovesToTheNextPhoto() {
		Photogallery_1605542154_d2211b603c_Content viewer = open(0);
		int width = viewer.pager.getWidth();
		long down = SystemClock.uptimeMillis();
		// The touch starts 10 px in from the right edge and keeps the same height throughout.
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 10, 100, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart, each a tenth of width - 20 further left; on a 320 px pager x
			// goes 310, 280, and so on down to 10.
			viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, width - 10 - i * (width - 20) / 10, 100, 0));
		}
		// Lifting at x 10 ends a drag of almost the whole width, which is far enough to settle on
		// page 1.
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, 100, 0));
		assertEquals(1, viewer.pager.getCurrentItem());
	}

	@Test
	public void captionsToggleOnAllLivePagesAndSurviveRecreation() {
		Photogallery_1605542154_d2211b603c_Content viewer = open(1);
		// clickMenuItem is true when the menu item was handled.
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
		// Page 2 is the neighbour the pager keeps alive beside the current page.
		View current = page(viewer, 1).findViewById(R.id.caption_panel);
		View next = page(viewer, 2).findViewById(R.id.caption_panel);
		assertEquals(View.GONE, current.getVisibility());
		// The current page fades out, while the off-screen neighbour changes without animation.
		assertNotNull(current.getAnimation());
		assertEquals(View.GONE, next.getVisibility());
		assertNull(next.getAnimation());

		// After the activity is rebuilt, the hidden state must come back from the saved state.
		viewer = controller.recreate().get();
		assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
		// Toggling again reaches both neighbours of the current page.
		assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void actionBarShareSendsAFileProviderUriWithTheBytes() throws Exception {
		for (int position : new int[] { 0, 2 }) {
			Photogallery_1605542154_d2211b603c_Content viewer = open(position);
			// The viewer offers no set-as-wallpaper item.
			assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
			View share = viewer.findViewById(R.id.share);
			assertNotNull(share);
			share.performClick();
			assertSharedFileOf(viewer, position);
		}

		// With no files dir to copy into, the copy fails: nothing is started, and nothing crashes.
		Photogallery_1605542154_d2211b603c_Content viewer = open(1);
		File files = viewer.getFilesDir();
		// The files dir is emptied, deleted and replaced by a plain file of the same name, so
		// copying a photo into it fails.
		for (File f : files.listFiles()) {
			f.delete();
		}
		assertTrue(files.delete() && files.createNewFile());
		viewer.findViewById(R.id.share).performClick();
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void longPressOnThePhotoShares() throws Exception {
		for (int position : new int[] { 1, 2 }) {
			Photogallery_1605542154_d2211b603c_Content viewer = open(position);
			Shared.shareByLongPress(page(viewer, position).findViewById(R.id.photo));
			assertSharedFileOf(viewer, position);
		}
	}

	private static void assertSharedFileOf(Photogallery_1605542154_d2211b603c_Content viewer, int position) throws Exception {
		Intent send = Shared.sendIntentOf(shadowOf(viewer).getNextStartedActivity());
		// The receiver needs the read grant to open the FileProvider URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ixlerel.dev728180.app1022099.provider", stream.getAuthority());
		// Position 0 shares photo_1.jpg, and the bytes read through the URI must match that asset
		// exactly.
		assertTrue(Arrays.equals(Shared.asset("photo_" + (position + 1) + ".jpg"), Shared.read(stream)));
	}
}
