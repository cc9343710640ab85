/*
 * Pairs a view with the asset path it asked for, so ImageLoader can check the view still wants
 * that photo.
 */
package com.ixlerel.dev728180.app1022099;

import android.widget.ImageView;

/**
 * An ImageView waiting for the photo at an asset path.
 */
public class ImageLoadRequest {

	final ImageView imageView;
	final String path;

	public ImageLoadRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}
}
