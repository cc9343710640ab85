package com.ixlerel.dev728180.app1022099;

/**
 * Told the position of the photo that was tapped in the index.
 */
public interface PhotoClickListener {

	void onItemClick(int position);
}
