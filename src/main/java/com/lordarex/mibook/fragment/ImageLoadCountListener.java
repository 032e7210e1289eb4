/*
 * Counts failed cover image loads per URI in the fragment's shared coverFailCounts table. The
 * table is created lazily on the first counted failure.
 */
package com.lordarex.mibook.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Hashtable;

/**
 * Counts failed image loads per image URI.
 */
class ImageLoadCountListener extends SimpleImageLoadingListener {

	final BookRackFragment fragment;
	ImageLoadCountListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);

		// Null or empty URIs are not counted, so the table never gets an empty key.
		if (!TextUtils.isEmpty(imageUri)) {
			if (fragment.coverFailCounts == null) {
				fragment.coverFailCounts = new Hashtable<String, Integer>();
			}
			Integer count = fragment.coverFailCounts.get(imageUri);
			// A URI's first failure stores 1, the next stores 2, and so on; nothing here resets
			// the count.
			if (count == null) {
				count = 0;
			}
			count++;
			fragment.coverFailCounts.put(imageUri, count);
		}
	}
}
