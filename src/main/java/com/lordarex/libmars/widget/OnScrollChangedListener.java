/*
 * Callback contract for scroll position changes, giving the new offsets first and then the
 * previous ones.
 */
package com.lordarex.libmars.widget;

/**
 * Told of every scroll of the view it is set on, with the new and old scroll positions.
 */
public interface OnScrollChangedListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
