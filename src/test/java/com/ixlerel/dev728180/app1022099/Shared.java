/*
 * Helpers that both screen tests use: waiting out background image loads, sharing through the
 * long-press menu, unpacking a chooser intent, and reading bytes from an asset or a content URI.
 */
package com.ixlerel.dev728180.app1022099;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** What the tests of both screens do alike. */
final class Shared {

	/**
	 * The asset folder of the gallery's photos, which is also the prefix of the paths shared
	 * through FileAssetProvider.
	 */
	static final String GALLERY = "Photogallery_1605542154_d2211b603c/gallery_0/";

	/** Runs the main looper while ImageLoader decodes on its thread, until done or 10 s. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms. Sleeping gives the loader thread time, and idle runs what
		// it posted to the main looper. A timeout returns quietly, and the caller's next assertion
		// then fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Long-presses the view and picks Share from the context menu that opens. */
	static void shareByLongPress(View view) {
		view.performLongClick();
		// The menu Robolectric records as the latest dialog must be titled Photo and have Share as
		// its only item.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		assertEquals(1, shadowOf(menu).getAdapter().getCount());
		assertEquals("Share", ((MenuItem) shadowOf(menu).getAdapter().getItem(0)).getTitle().toString());
		shadowOf(menu).clickOnItem(0);
	}

	/** The ACTION_SEND inside a started chooser. */
	static Intent sendIntentOf(Intent chooser) {
		assertNotNull(chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	static byte[] read(Uri uri) throws Exception {
		// Goes through the content resolver, so the URI's provider does the opening.
		return read(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
	}

	static byte[] asset(String name) throws Exception {
		return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies 4 KB at a time until read gives -1; the stream is closed only after a full read.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
