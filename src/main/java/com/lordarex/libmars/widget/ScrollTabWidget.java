/*
 * Builds a horizontally scrolling strip of TextView tabs inside one LinearLayout child. Each added
 * tab gets a TabClickListener that holds its index. A tap calls back into selectTab, which
 * highlights the tab, centres it by scrolling and tells the listener with fromSwipe set to false.
 * setCurrentTab on its own restyles and scrolls without notifying the listener.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of text tabs, one of them selected. A tapped tab becomes the
 * selected one and is reported to the OnTabSelectedListener.
 */
public class ScrollTabWidget extends HorizontalScrollView {

	public interface OnTabSelectedListener {
		void onTabSelected(int position, boolean fromSwipe);
	}

	/**
	 * The scroll view's only child, since HorizontalScrollView holds one direct child, so every
	 * tab lives inside this layout.
	 */
	private final LinearLayout tabs;
	private OnTabSelectedListener tabSelectedListener;

	public ScrollTabWidget(Context context) {
		this(context, null);
	}

	public ScrollTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		tabSelectedListener = listener;
	}

	public void addTab(CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		// Converts 12 dp to pixels. For example, at density 2.0 this gives 24 px of side padding
		// and 12 px of top and bottom padding.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, padding / 2, padding, padding / 2);
		// The index is read before addView, so the first tab gets 0, the second 1, and so on.
		tab.setOnClickListener(new TabClickListener(this, tabs.getChildCount()));
		tabs.addView(tab);
	}

	/** Marks the tab at position as selected and scrolls it into view. */
	public void setCurrentTab(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
			tabs.getChildAt(i).setAlpha(i == position ? 1F : 0.5F);
		}
		// getChildAt returns null for an index outside the tabs, so an out-of-range position only
		// clears the selection and does not scroll.
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			// Centres the tab in the strip. For example, tab left 300, tab width 100 and strip
			// width 400 give a scroll x of 300 - 150 = 150.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	void selectTab(int position) {
		setCurrentTab(position);
		if (tabSelectedListener != null) {
			tabSelectedListener.onTabSelected(position, false);
		}
	}
}
