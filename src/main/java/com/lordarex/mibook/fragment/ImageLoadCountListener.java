package com.lordarex.mibook.fragment;

import android.text.TextUtils;
import android.view.View;

import com.e.a.b.a.b_2;
import com.e.a.b.f.d_2;

import java.util.Hashtable;

/**
 * Counts failed image loads per image URI.
 */
class ImageLoadCountListener extends d_2 {

	final BookRackFragment fragment;
	ImageLoadCountListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void a(String imageUri, View view,
			b_2 failReason) {
		super.a(imageUri, view, failReason);

		// Null and empty URIs are skipped, because Hashtable throws on a null key. The table is
		// created on first use.
		if (!TextUtils.isEmpty(imageUri)) {
			if (fragment.tagCounts == null) {
				fragment.tagCounts = new Hashtable<String, Integer>();
			}
			Integer count = fragment.tagCounts.get(imageUri);
			if (count == null) {
				count = 0;
			}
			count++;
			fragment.tagCounts.put(imageUri, count);
		}
	}
}
