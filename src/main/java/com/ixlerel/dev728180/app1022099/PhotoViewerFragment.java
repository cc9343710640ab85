/*
 * Builds one viewer page from its arguments bundle: path, title, caption and whether captions
 * show. The photo view is tagged with its path and handed to ImageLoader; a cache hit is set at
 * once, and otherwise the loader sets it later if the tag still matches. The caption state is kept
 * in the arguments, so updateState works whether or not the page's view exists yet, and a page
 * rebuilt after recreation comes back in the state last set.
 */
package com.ixlerel.dev728180.app1022099;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, drawn through ImageLoader, with its title and caption.
 * A long-press on the photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_SHOW_CAPTIONS = "showCaptions";

	/**
	 * Not kept in the arguments, so a fragment the system recreates starts with null here, and
	 * onCreateView then fetches the shared loader.
	 */
	private ImageLoader imageLoader = null;
	private View captionPanel = null;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean showCaptions, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
		fragment.setArguments(args);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		// attachToRoot is false because the container adds the returned page itself.
		final View page = inflater.inflate(R.layout.photo_viewer_page, container, false);

		final String path = args.getString(ARG_PATH);
		final ImageView photo = page.findViewById(R.id.photo);
		if (null == imageLoader) {
			// a page restored by the fragment manager
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		// The tag goes on before load so that the background result, which checks it, finds the
		// path; on a cache hit the tag is cleared just below, as ImageLoader would do.
		photo.setTag(path);
		BitmapDrawable d = imageLoader.load(path, new ImageLoadRequest(photo, path));
		if (null != d) {
			photo.setImageDrawable(d);
			photo.setTag(null);
		}
		// This makes a long-press on the photo open the activity's context menu for this view.
		getActivity().registerForContextMenu(photo);

		((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = page.findViewById(R.id.caption_panel);
		captionPanel.setVisibility(args.getBoolean(ARG_SHOW_CAPTIONS) ? View.VISIBLE : View.GONE);
		return page;
	}

	/**
	 * Shows or hides the title and caption, fading them in or out when animate is set. A page
	 * without its view yet takes the state when its view is made.
	 */
	public void updateState(boolean showCaptions, boolean animate) {
		// Written to the arguments first, so the state holds for a page without a view and across
		// activity recreation.
		getArguments().putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
		if (null == captionPanel) {
			return;
		}
		final int visibility = showCaptions ? View.VISIBLE : View.GONE;
		// A fade runs only when the visibility actually changes; calls that repeat the current
		// state just set it again.
		if (animate && captionPanel.getVisibility() != visibility) {
			AlphaAnimation fade = showCaptions ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			// The fade lasts the platform's short animation time.
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionPanel.startAnimation(fade);
		}
		captionPanel.setVisibility(visibility);
	}
}
