/*
 * Uses a minimal MarsBaseActivity subclass that counts loadBookInfo calls. It checks that the base
 * activity loads on create, retries from its error view, and switches the content's visibility.
 */
package com.lordarex.libmars.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A detail screen loads its data once it is created and again when its error view is tapped. */
@RunWith(RobolectricTestRunner.class)
public class MarsBaseActivityTest {

  public static class DetailActivity extends MarsBaseActivity {
    int loads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A one-TextView layout, so the content can be found by the id text1.
      setContentView(android.R.layout.simple_list_item_1);
    }

    @Override
    public void loadBookInfo() {
      loads++;
    }
  }

  @Test
  public void loadsAfterCreationAndRetriesFromTheErrorView() {
    DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
    View content = activity.findViewById(android.R.id.text1);
    assertEquals(1, activity.loads);
    // The content stays hidden until showContentView is called.
    assertEquals(View.GONE, content.getVisibility());

    // The next line takes the error view to be the third child of the content's parent, so the
    // test depends on the base layout's child order.
    activity.showErrorView();
    ((ViewGroup) content.getParent()).getChildAt(2).performClick();
    // Tapping the error view calls loadBookInfo once more.
    assertEquals(2, activity.loads);

    activity.showContentView();
    assertEquals(View.VISIBLE, content.getVisibility());
  }
}
