/*
 * Follows one sample book from its shelf row to its details screen and into the reader, then back
 * home, and checks the progress text on its row. The home field keeps the homepage controller so
 * that the helpers can measure and lay out the grid again on every call and find the book's row by
 * name. Each screen is built from the intent the previous one started. A main-looper idle or a
 * waitFor poll sits between steps whose results arrive later.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lordarex.mibook.lib.model.data.BookWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import server.BookServer;

/** The reading progress on the shelf of a book put there from its details (jobs 5, 6, 38). */
@RunWith(RobolectricTestRunner.class)
public class ShelfProgressTest {

  ActivityController<Homepage> home;

  GridView shelf() {
    GridView grid = (GridView) home.get().findViewById(R.id.br_list);
    // Without this measure and layout pass the grid has no child views, and getChildAt would
    // return null.
    grid.measure(1000, 4000);
    grid.layout(0, 0, 1000, 4000);
    return grid;
  }

  int position() {
    int i = 0;
    // Walks the adapter until the name matches, so it relies on the book being on the shelf.
    while (!((BookWrapper) shelf().getItemAtPosition(i)).mibook.getBookName().equals("完美世界")) {
      i++;
    }
    return i;
  }

  /** The row of 完美世界, the first sample book. */
  View row() {
    // A child index equals an adapter position only while the first visible position is 0, which
    // holds while every row fits the 4000-pixel layout.
    return shelf().getChildAt(position());
  }

  static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
    // Reading the next started intent consumes it, so each call builds the screen the previous one
    // opened just once.
    return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
  }

  @Test
  public void aBookReAddedFromItsDetailsShowsItsProgressOnceRead() throws Exception {
    BookServer server = BookServer.start();
    List<ActivityController<?>> screens = StartAppTest.launch();
    // A first launch ends on the guide, whose button leads to the homepage.
    Activity guide = (Activity) screens.get(screens.size() - 1).get();
    guide.findViewById(R.id.guide_btn).performClick();
    home = next(guide, Homepage.class);
    StartAppTest.settle();
    row().findViewById(R.id.iv_popup_hint).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Item 3 of the row's popup menu starts the details screen, which is read as the next activity
    // below.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
    // Home is paused and stopped as it would be behind the details screen, so the restart below
    // brings it back to the foreground.
    home.pause().stop();
    BookIntroduction intro = next(home.get(), BookIntroduction.class).get();
    DiscoverTest.waitFor(() -> intro.book != null);
    // The first click takes the book off the shelf and the second puts it back, giving the
    // re-added case.
    intro.findViewById(R.id.bd_bookrack).performClick();
    intro.findViewById(R.id.bd_bookrack).performClick();
    intro.findViewById(R.id.bd_reading).performClick();
    ActivityController<ReadingActivity> reader = next(intro, ReadingActivity.class);
    // Waiting for "1/3章" makes sure the reader has loaded the first of three chapters before the
    // test leaves it.
    DiscoverTest.waitFor(() -> reader.get().chapterIndexView.getText().toString().equals("1/3章"));
    reader.get().onBackPressed();
    reader.pause().stop().destroy();
    // Restarting and resuming home is what makes the shelf row show the progress saved by the
    // reader.
    home.restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    // The sample's kept last chapter is not the server's, so the row may also tell of an update.
    String progress = ((TextView) row().findViewById(R.id.tv_reading_record)).getText().toString();
    assertTrue(progress, progress.equals("1/3") || progress.equals("1/4+"));
    server.stop();
  }
}
