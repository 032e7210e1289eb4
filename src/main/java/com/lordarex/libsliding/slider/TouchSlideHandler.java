/*
 * Turns horizontal swipes on a SlidingLayout into page switches through the layout's PageAdapter.
 * attach must run before any event: it stores the layout and sets the switch distance to a third
 * of the screen width. onTouchEvent feeds each event to a VelocityTracker, fixes the direction on
 * the first nonzero move, and on release switches page when the drag or fling is large enough.
 * resetTouchState then clears the gesture state, and a switch replaces the layout's single child
 * with the adapter's new current view.
 */
package com.lordarex.libsliding.slider;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.lordarex.libsliding.PageAdapter;
import com.lordarex.libsliding.SlidingLayout;

public class TouchSlideHandler extends TouchHandler {

	private VelocityTracker velocityTracker;
	private static final int DIRECTION_PREV = 0;
	private static final int DIRECTION_NEXT = 1;
	private static final int SMOOTH_VELOCITY_THRESHOLD_ANTICIPATED = 500;
	/**
	 * Fling speed in px/s that a release must pass in the chosen direction to switch page without
	 * reaching the distance threshold.
	 */
	private int maxFlingVelocity = SMOOTH_VELOCITY_THRESHOLD_ANTICIPATED;
	/**
	 * Set in attach, e.g. 360 px on a 1080-pixel-wide screen.
	 */
	private int smoothSlideThreshold = 0;
	private SlidingLayout layout;
	private int mScreenWidth = 0;
	/** 4 表示未切换 **/
	private int mSettleState = 4;
	/** 4 表示尚未判断出滑动方向 **/
	private int mSlideDirection = 4;
	private int mDragging = 0;
	/**
	 * 0 means unset, so a MOVE that arrives without a recorded DOWN takes its own X as the start.
	 */
	private int mDownX = 0;

	private PageAdapter getCurrAdapter() {
		return layout.getAdapter();
	}

	@Override
	public void attach(SlidingLayout layout) {
		this.layout = layout;
		mScreenWidth = layout.getContext().getResources().getDisplayMetrics().widthPixels;
		smoothSlideThreshold = mScreenWidth / 3;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				this.layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}
	}

	@Override
	public void setAdapter(PageAdapter adapter) {
		// The view comes from the layout's own adapter, so the layout must already hold one.
		layout.addView(getCurrAdapter().getCurrentView());
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		trackVelocity(motionEvent);
		switch (motionEvent.getAction()) {
		/** 动作按下 **/
		case MotionEvent.ACTION_DOWN:
			/** 记录x **/
			mDownX = (int) motionEvent.getX();
			break;
		/** 移动动作 **/
		case MotionEvent.ACTION_MOVE:
			if (mDownX == 0) {
				mDownX = (int) motionEvent.getX();
			}
			/**
			 * 1，动作未判断出，先判断动作 2，判断是否需要滑动 3，向左滑动 4，向右滑动
			 * */
			int dx = mDownX - (int) motionEvent.getX();
			// Decided once per gesture and cleared only by resetTouchState, so moving back past
			// the start never flips it.
			if (mSlideDirection == 4) {
				if (dx > 0) {
					mSlideDirection = DIRECTION_PREV;
					layout.setSlideDirection(DIRECTION_PREV);
				} else if (dx < 0) {
					mSlideDirection = DIRECTION_NEXT;
					layout.setSlideDirection(DIRECTION_NEXT);
				}
			}

			if (mDragging == 0
					&& (mSlideDirection == DIRECTION_PREV || mSlideDirection == DIRECTION_NEXT)) {
				mDragging = 1;
			}

			// Moving back to or past the start, e.g. PREV with dx -10, stops dragging; returning
			// to the matching side resumes it in the block above.
			if (mDragging == 1
					&& ((mSlideDirection == DIRECTION_PREV && dx <= 0) || (mSlideDirection == DIRECTION_NEXT && dx >= 0))) {
				mDragging = 0;
			}

			if (mSlideDirection != 4 && mDragging == 1) {
				// The UP branch reads this without recomputing, so it holds the speed from the
				// last MOVE made while dragging.
				velocityTracker.computeCurrentVelocity(1000,
						ViewConfiguration.getMaximumFlingVelocity());
			}
			invalidateLayout();
			break;
		/** 手指离开 **/
		case MotionEvent.ACTION_UP:
			/** 如果没有滑动则直接返回，进行正常的其它操作 **/
			if (mSlideDirection == 4) {
				return false;
			}
			int velocityX = (int) velocityTracker.getXVelocity();
			int dragOffset = (int) (mDownX - motionEvent.getX());
			if (mDragging == 1 && mSlideDirection == DIRECTION_PREV) {
				// 手指移动幅度未超过滑动阈值，且滑动速度未达到阈值时，不执行切换
				if (dragOffset > smoothSlideThreshold || velocityX < -maxFlingVelocity) {
					mSettleState = 0;
					showPreviousPage();
				} else {
					mSettleState = 4;
				}
			} else if (mDragging == 1 && mSlideDirection == DIRECTION_NEXT) {
				// 手指移动幅度未超过滑动阈值，且滑动速度未达到阈值时，不执行切换
				if (-dragOffset > smoothSlideThreshold || velocityX > maxFlingVelocity) {
					mSettleState = 1;
					showNextPage();
				} else {
					mSettleState = 4;
				}

			}
			// Also recycles the tracker, so the next DOWN obtains a new one in trackVelocity.
			resetTouchState();
			invalidateLayout();
			break;
		// A cancelled gesture switches nothing and leaves nothing behind for the next one.
		case MotionEvent.ACTION_CANCEL:
			resetTouchState();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onReset() {
	}

	/**
	 * Acts only when the adapter has a previous page: moves back, reports the new item to the
	 * layout, then swaps in its view scrolled to 0,0. Returns whether it switched.
	 */
	private boolean showPreviousPage() {
		boolean hasPrev = false;
		if (getCurrAdapter().hasPrevPage()) {
			getCurrAdapter().movePrev();
			layout.onPageChanged(getCurrAdapter().getCurrentItem());
			layout.removeAllViews();
			View v = getCurrAdapter().getCurrentView();

			v.scrollTo(0, 0);
			layout.addView(v);
			invalidateLayout();
			hasPrev = true;
		}
		return hasPrev;
	}

	/**
	 * Same steps as showPreviousPage, going forward.
	 */
	private boolean showNextPage() {
		boolean hasNext = false;
		if (getCurrAdapter().hasNextPage()) {
			getCurrAdapter().moveNext();
			layout.onPageChanged(getCurrAdapter().getCurrentItem());
			layout.removeAllViews();
			View v = getCurrAdapter().getCurrentView();

			v.scrollTo(0, 0);
			layout.addView(v);
			invalidateLayout();
			hasNext = true;
		}
		return hasNext;
	}

	/**
	 * Switches at once, after setting the layout's direction as onTouchEvent does.
	 */
	@Override
	public void onSlideLeft(MotionEvent event, boolean horizontal) {
		layout.setSlideDirection(DIRECTION_PREV);
		showPreviousPage();
	}

	@Override
	public void onSlideRight(MotionEvent event, boolean horizontal) {
		layout.setSlideDirection(DIRECTION_NEXT);
		showNextPage();
	}

	private void invalidateLayout() {
		// postInvalidate queues a redraw and can be called off the UI thread.
		layout.postInvalidate();

	}

	/****************************************************************************************
	 * VelocityTracker
	 ****************************************************************************************/
	private void resetTouchState() {
		mSlideDirection = 4;
		mDragging = 0;
		mDownX = 0;
		releaseVelocityTracker();
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

}
