/*
 * Checks ImageLoader's tag rule and cache with two views asking for the same asset: one still
 * tagged with that path and one tagged with something else.
 */
package com.ixlerel.dev728180.app1022099;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void setsOnlyAViewStillWaitingAndThenAnswersFromCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = ImageLoader.getInstance(context);
		String path = Shared.GALLERY + "photo_3.jpg";
		ImageView waiting = new ImageView(context);
		ImageView movedOn = new ImageView(context);
		waiting.setTag(path);
		movedOn.setTag("another photo");
		// One loader thread: the view that moved on is answered first.
		assertNull(loader.load(path, new ImageLoadRequest(movedOn, path)));
		assertNull(loader.load(path, new ImageLoadRequest(waiting, path)));
		assertNull(waiting.getDrawable());
		Shared.idleUntil(() -> waiting.getDrawable() != null);
		assertNotNull(waiting.getDrawable());
		assertNull(waiting.getTag());
		// The moved-on view's result was dropped because its tag did not match.
		assertNull(movedOn.getDrawable());
		// Now that the photo is cached, load answers at once, whatever the request's view is
		// tagged with.
		assertNotNull(loader.load(path, new ImageLoadRequest(movedOn, path)));
	}
}
