package com.lordarex.libsliding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libsliding.slider.TouchSlideHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Paging mode of the reader: pages turn through the adapter by tap commands and by swipes. */
@RunWith(RobolectricTestRunner.class)
public class SlidingLayoutTest {

  private SlidingLayout layout;
  private final List<Object> shown = new ArrayList<>();
  private final List<Float> taps = new ArrayList<>();

  /** Three pages, numbered 0 to 2. */
  static class NumberAdapter extends PageAdapter {
    final Activity activity;
    int page;

    NumberAdapter(Activity activity) {
      this.activity = activity;
    }

    @Override public boolean hasNextPage() { return page < 2; }
    @Override public boolean hasPrevPage() { return page > 0; }
    @Override public void moveNext() { page++; }
    @Override public void movePrev() { page--; }
    @Override public Object getCurrentItem() { return page; }
    @Override public Object getNextItem() { return page + 1; }
    @Override public Object getPrevItem() { return page - 1; }

    @Override
    public View getCursorView(View convertView, Object cursor) {
      TextView view = convertView == null ? new TextView(activity) : (TextView) convertView;
      view.setText("page " + cursor);
      return view;
    }
  }

  @Before
  public void setUp() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    layout = new SlidingLayout(activity);
    layout.setSlider(new TouchSlideHandler());
    layout.setAdapter(new NumberAdapter(activity));
    layout.setOnSlideListener(new SlidingLayout.OnSlideListener() {
      @Override public void onSlideStateChanged(int direction) { }
      @Override public void onPageChanged(Object cursor) { shown.add(cursor); }
    });
    layout.setOnTapListener(event -> taps.add(event.getX()));
  }

  private String page() {
    return ((TextView) layout.getChildAt(0)).getText().toString();
  }

  private void touch(int action, float x) {
    long now = SystemClock.uptimeMillis();
    layout.onTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
  }

  @Test
  public void slideCommandsTurnPagesWithinTheBook() {
    assertEquals("page 0", page());
    layout.slidePrevious(null, true);
    layout.slideNext(null, true);
    layout.slideNext(null, true);
    layout.slideNext(null, true);
    assertEquals("page 2", page());
    assertEquals(List.of(1, 2), shown);
    assertEquals(1, layout.getChildCount());
  }

  @Test
  public void aTapIsReportedAndADragTurnsThePage() {
    touch(MotionEvent.ACTION_DOWN, 500);
    touch(MotionEvent.ACTION_UP, 501);
    assertEquals(List.of(501F), taps);
    assertEquals("page 0", page());

    touch(MotionEvent.ACTION_DOWN, 100);
    touch(MotionEvent.ACTION_MOVE, 300);
    touch(MotionEvent.ACTION_MOVE, 500);
    touch(MotionEvent.ACTION_UP, 500);
    assertEquals("page 1", page());
    assertEquals(1, taps.size());
  }
}
