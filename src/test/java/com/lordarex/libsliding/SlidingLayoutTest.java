/*
 * Builds a SlidingLayout with a TouchSlideHandler over NumberAdapter and records page changes and
 * taps into shown and taps. Two tests turn pages by command and by synthetic touches, and read the
 * page from the layout's first child. Two more check that LayoutTextView splits a chapter into
 * pages that fit the view, and that PagedTextView draws every character of its text.
 */
package com.lordarex.libsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libsliding.slider.TouchSlideHandler;
import com.lordarex.mibook.lib.local.txt.data.TXTChapterContent;
import com.lordarex.mibook.lib.model.data.MiReadingContent;
import com.lordarex.mibook.ui.LayoutTextView;
import com.lordarex.mibook.ui.PagedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Paging mode of the reader: pages turn through the adapter by tap commands and by swipes, and the
 * page text views split a chapter into pages and draw one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingLayoutTest {

  private Activity activity;
  private SlidingLayout layout;
  private final List<Object> shown = new ArrayList<>();
  private final List<Float> taps = new ArrayList<>();

  /** Three pages, numbered 0 to 2. */
  static class NumberAdapter extends PageAdapter {
    final Activity activity;
    /**
     * The current page. Next and previous items are derived from it, and hasNextPage and
     * hasPrevPage keep it between 0 and 2.
     */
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
      // Reuses the view the layout hands back, so between pages only the text changes.
      TextView view = convertView == null ? new TextView(activity) : (TextView) convertView;
      view.setText("page " + cursor);
      return view;
    }
  }

  @Before
  public void setUp() {
    activity = Robolectric.setupActivity(Activity.class);
    layout = new SlidingLayout(activity);
    layout.setSlider(new TouchSlideHandler());
    layout.setAdapter(new NumberAdapter(activity));
    layout.setOnSlideListener(new SlidingLayout.OnSlideListener() {
      @Override public void onSlideStateChanged(int direction) { }
      @Override public void onPageChanged(Object cursor) { shown.add(cursor); }
    });
    // Only the x of each tap is kept, so a test can tell which event counted as the tap.
    layout.setOnTapListener(event -> taps.add(event.getX()));
  }

  private String page() {
    // Child 0 is taken to be the current page's view.
    return ((TextView) layout.getChildAt(0)).getText().toString();
  }

  private void touch(int action, float x) {
    long now = SystemClock.uptimeMillis();
    // y is always 100 and down time equals event time, so x alone shapes each gesture.
    layout.onTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
  }

  @Test
  public void slideCommandsTurnPagesWithinTheBook() {
    assertEquals("page 0", page());
    // Page 0 has no previous page, so this does nothing and records no page change.
    layout.slidePrevious(null, true);
    layout.slideNext(null, true);
    layout.slideNext(null, true);
    // Page 2 has no next page, so this third slideNext is ignored. That is why shown holds only 1
    // and 2.
    layout.slideNext(null, true);
    assertEquals("page 2", page());
    assertEquals(List.of(1, 2), shown);
    // Once the slides settle, only the current page's view is left as a child.
    assertEquals(1, layout.getChildCount());
  }

  @Test
  public void aTapIsReportedAndADragTurnsThePage() {
    touch(MotionEvent.ACTION_DOWN, 500);
    // A 1 px movement stays a tap. The page does not turn, and the up event's x of 501 is
    // recorded.
    touch(MotionEvent.ACTION_UP, 501);
    assertEquals(List.of(501F), taps);
    assertEquals("page 0", page());

    touch(MotionEvent.ACTION_DOWN, 100);
    // The 400 px drag from x 100 to 500 is a slide. Here it lands on page 1 and is not counted as
    // a tap.
    touch(MotionEvent.ACTION_MOVE, 300);
    touch(MotionEvent.ACTION_MOVE, 500);
    touch(MotionEvent.ACTION_UP, 500);
    assertEquals("page 1", page());
    assertEquals(1, taps.size());
  }

  @Test
  public void aChapterPaginatedBeforeLayoutGetsPagesThatFitTheView() {
    LayoutTextView view = new LayoutTextView(activity);
    activity.setContentView(view);
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 60; i++) {
      // Ten long paragraphs and then fifty short ones, so pages must break both inside long
      // paragraphs and across many short ones.
      text.append(i < 10 ? "夜很长，他一直走着，走过了一座又一座山，天还没有亮，他停下来看了看四周，又往前走去。\n" : "第" + i + "座山。\n");
    }
    MiReadingContent content = new MiReadingContent();
    content.setChapterContent(new TXTChapterContent("第一章", text.toString()));
    List<MiReadingContent> full = new ArrayList<>();
    // paginate is called before the view has been laid out. Its callback must fire once, with the
    // same content, after layout.
    view.paginate(content, full::add);
    // Runs the posted layout and pagination work on the main looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(List.of(content), full);
    // The number of whole lines that fit the view's height. Every page must end on a line below
    // this number.
    int lines = view.getHeight() / view.getLineHeight();
    for (int i = 0; i < content.getEndPosSize(); i++) {
      String page = content.getContentCursor(i).getContentString();
      view.setText(page);
      // The page text doubles as the failure message. Each page needs more than one character, and
      // its last character must lie within the visible lines.
      assertTrue(page, page.length() > 1 && view.getLayout().getLineForOffset(page.length() - 1) < lines);
    }
  }

  @Test
  public void aDrawnPageKeepsTheLastCharacterOfEachLine() {
    PagedTextView view = new PagedTextView(activity, null);
    String text = "夜很长，他一直走着，走过了一座又一座山，天还没有亮。\n他停下来";
    view.setText(text);
    List<String> lines = new ArrayList<>();
    // This canvas records each string passed to drawText instead of drawing it.
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String line, float x, float y, Paint paint) {
        lines.add(line);
      }
    };
    // At 5 px not one character fits a line.
    for (int width : new int[] {5, 320}) {
      // lines is cleared before each pass, so the checks below only see the 320 px pass. The 5 px
      // pass only has to finish.
      lines.clear();
      view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, width, 400);
      view.draw(canvas);
    }
    assertTrue(lines.size() > 2);
    // Joined, the drawn lines must equal the text without its newline, so no character is lost at
    // a line end.
    assertEquals(text.replace("\n", ""), String.join("", lines));
  }
}
