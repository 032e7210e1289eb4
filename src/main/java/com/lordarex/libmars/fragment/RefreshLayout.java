/*
 * A vertical LinearLayout with a hidden header TextView above one content view that fills the
 * rest. onInterceptTouchEvent records where a touch began and takes over a move only when it goes
 * down past the touch slop and nothing in the content can scroll up. onTouchEvent then updates the
 * header and, on release past options.scrollDistance of the layout's height, sets refreshing and
 * calls fragment.onRefreshStarted. While refreshing, touches are left to the content until
 * finishRefresh clears the flag and hides the header.
 */
package com.lordarex.libmars.fragment;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-to-refresh container of a RefreshableFragment: a header above the content. A downward
 * drag is taken from the content only while nothing in it can scroll further up.
 */
class RefreshLayout extends LinearLayout {

	final RefreshableFragment fragment;
	final TextView header;
	private View content;
	/**
	 * The system touch slop in pixels. It also sets the header's padding to twice its size.
	 */
	private final int touchSlop;
	private float downY;
	private boolean refreshing;

	RefreshLayout(RefreshableFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		header = new TextView(getContext());
		header.setGravity(Gravity.CENTER);
		int padding = touchSlop * 2;
		header.setPadding(padding, padding, padding, padding);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	void setContent(View view) {
		content = view;
		// A height of 0 with weight 1 gives the content all the height the header leaves.
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded on every down, even when not intercepting, so a later move is measured from
			// where the finger first touched.
			downY = event.getY();
		}
		// For example, with a slop of 16 px, a down at y=100 followed by a move to y=120 is taken
		// over if nothing scrolls up, but a move to y=110 is not.
		return !refreshing && event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getY() - downY > touchSlop && !canScrollUp(content);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false during a refresh lets the touch go elsewhere, and the header keeps its
		// refreshing text.
		if (refreshing) {
			return false;
		}
		// With the default 0.5 and an 800 px tall layout, the finger must travel more than 400 px
		// below downY.
		boolean pulledEnough = event.getY() - downY > getHeight() * fragment.options.scrollDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Needed when the down lands where no child consumes it, since this view then receives
			// the down directly.
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			header.setText(pulledEnough ? "松开刷新" : "下拉刷新");
			// The header appears only past the slop, so a small wobble does not flash it.
			header.setVisibility(event.getY() - downY > touchSlop ? VISIBLE : GONE);
			break;
		case MotionEvent.ACTION_UP:
			if (pulledEnough) {
				refreshing = true;
				header.setText("正在刷新...");
				// The header stays visible with the refreshing text until setRefreshComplete calls
				// finishRefresh.
				fragment.onRefreshStarted(content);
			} else {
				header.setVisibility(GONE);
			}
			break;
		default:
			// ACTION_CANCEL and any other action hide the header without refreshing.
			header.setVisibility(GONE);
		}
		return true;
	}

	void finishRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	private static boolean canScrollUp(View view) {
		// -1 asks whether the view can scroll towards its top.
		if (view.canScrollVertically(-1)) {
			return true;
		}
		// Any descendant that can scroll up, such as a list nested inside a frame, blocks the
		// pull.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
