/*
 * Loads asset photos with a memory cache. load answers from the cache at once, or it queues a
 * decode on one background thread and returns null. The result is passed back to the main thread,
 * where it is cached and set on the request's view only if the view's tag still equals the path,
 * so recycled views that now show another photo ignore it. Callers therefore tag the view with the
 * path before calling load, and clear the tag themselves on a cache hit.
 */
package com.ixlerel.dev728180.app1022099;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes photos from the assets off the main thread and keeps them in a memory cache. When a
 * photo is ready it is set on the request's ImageView, if that view's tag still names the photo's
 * path, and the tag is cleared.
 */
public class ImageLoader {

	private static ImageLoader instance = null;

	private final Context context;
	/**
	 * With one thread, decodes run one at a time in the order load queued them.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(Context context) {
		this.context = context;
		// An eighth of the heap, counted in KB.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable) {
				// Measured in KB to match the limit's unit; a bitmap under 1 KB counts as 0.
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	/** One loader per application. */
	public static synchronized ImageLoader getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A new loader, with an empty cache, replaces the held one whenever the application
		// context differs from the one it was made with.
		if (null == instance || instance.context != application) {
			instance = new ImageLoader(application);
		}
		return instance;
	}

	/**
	 * Returns the cached photo at once, or null after queueing its decoding for the request.
	 */
	public BitmapDrawable load(final String path, final ImageLoadRequest request) {
		BitmapDrawable cached = cache.get(path);
		if (null != cached) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(path);
				// A failed decode posts nothing: the view keeps its tag and stays empty, and
				// nothing is cached, so a later load of the path tries again.
				if (null == drawable) {
					return;
				}
				// The cache and the view are touched on the main thread, since views may only be
				// changed there.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cache.put(path, drawable);
						// Two loads of one path made before the first finishes each decode it and
						// each answer only their own request.
						if (path.equals(request.imageView.getTag())) {
							request.imageView.setImageDrawable(drawable);
							request.imageView.setTag(null);
						}
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream gives null for data it cannot decode, which is handled like a missing
			// asset.
			return null != bitmap ? new BitmapDrawable(context.getResources(), bitmap) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
