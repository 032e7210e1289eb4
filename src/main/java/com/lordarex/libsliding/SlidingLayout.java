/*
 * Hosts pages from a PageAdapter and passes drags to a pluggable TouchHandler. setAdapter and
 * setSlider may be called in either order; once both are set, the old views are removed and the
 * slider lays out the adapter's pages. Every touch first meets the slop test: a small movement
 * ends as a tap for the OnTapListener, while a larger one is taken from the children and handed to
 * the slider. AutoSlideRunnable checks the autoSlide field to decide whether to post itself again.
 */
package com.lordarex.libsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lordarex.libsliding.slider.TouchHandler;

/**
 * Shows the current page of a PageAdapter and turns pages by swiping, tapping or on a timer. The
 * swipes are handed to a TouchHandler; a touch that does not move further than the touch slop is
 * a tap and goes to the OnTapListener.
 */
public class SlidingLayout extends FrameLayout {

	public interface OnSlideListener {
		/** A slide has started; 0 towards the previous page, 1 towards the next. */
		void onSlideStateChanged(int direction);

		/** The page with this cursor is now the current one. */
		void onPageChanged(Object cursor);
	}

	public interface OnTapListener {
		void onTap(MotionEvent event);
	}

	private PageAdapter adapter;
	private TouchHandler slider;
	private OnSlideListener slideListener;
	private OnTapListener tapListener;
	private final int touchSlop;
	private float downX;
	private boolean dragging;
	/**
	 * Package-private so that AutoSlideRunnable can compare itself with the active runnable. It is
	 * null when not auto sliding.
	 */
	AutoSlideRunnable autoSlide;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PageAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
		// Back link that PageAdapter.notifyDataChanged relies on. A null adapter throws here.
		adapter.layout = this;
		// Without a slider nothing is laid out yet; setSlider finishes the setup later.
		if (slider != null) {
			removeAllViews();
			slider.setAdapter(adapter);
		}
	}

	public void setSlider(TouchHandler slider) {
		this.slider = slider;
		// attach runs before setAdapter, so the handler is bound to this layout before it receives
		// the pages.
		slider.attach(this);
		if (adapter != null) {
			removeAllViews();
			slider.setAdapter(adapter);
		}
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;
	}

	public void setSlideDirection(int direction) {
		if (slideListener != null) {
			slideListener.onSlideStateChanged(direction);
		}
	}

	public void onPageChanged(Object page) {
		// Needs an adapter to be set. The adapter hears onVisible before the slide listener learns
		// of the new page.
		adapter.onVisible();
		if (slideListener != null) {
			slideListener.onPageChanged(page);
		}
	}

	void showCurrentPage() {
		removeAllViews();
		addView(adapter.getCurrentView());
		adapter.onVisible();
	}

	/**
	 * Needs a slider to be set. event is null for timer-driven slides, as AutoSlideRunnable
	 * passes.
	 */
	public void slideNext(MotionEvent event, boolean horizontal) {
		slider.onSlideRight(event, horizontal);
	}

	public void slidePrevious(MotionEvent event, boolean horizontal) {
		slider.onSlideLeft(event, horizontal);
	}

	/** Turns to the next page every intervalMillis until stopAutoSliding. */
	public void startAutoSliding(long intervalMillis) {
		// Clears any earlier runnable first, so only one timer chain is posting at any time.
		stopAutoSliding();
		autoSlide = new AutoSlideRunnable(this, intervalMillis);
		// The first automatic slide comes after one full interval, not at once.
		postDelayed(autoSlide, intervalMillis);
	}

	public void stopAutoSliding() {
		// Clearing the field also stops a runnable that is already running from posting itself
		// again.
		removeCallbacks(autoSlide);
		autoSlide = null;
	}

	public boolean isAutoSliding() {
		return autoSlide != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Records the start position here because, once a child takes the down event, onTouchEvent
		// never sees it and measures from this downX.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			dragging = false;
		}
		// Takes the gesture from the children only once a move passes the slop. For example, with
		// slop 16, a down at 100 and a move to 120 gives 20 > 16, so the gesture is intercepted.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once past the slop, dragging stays true until the next down. Smaller moves are
			// consumed here and never reach the slider.
			dragging = dragging || Math.abs(event.getX() - downX) > touchSlop;
			if (!dragging) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// An up without a drag counts as a tap: the slider saw the down but not this up.
			if (!dragging) {
				if (tapListener != null) {
					tapListener.onTap(event);
				}
				return true;
			}
			break;
		default:
			break;
		}
		// Downs, moves past the slop, ups after a drag and all other actions reach the slider. Its
		// return value is ignored and the touch always counts as handled.
		if (slider != null) {
			slider.onTouchEvent(event);
		}
		return true;
	}
}
