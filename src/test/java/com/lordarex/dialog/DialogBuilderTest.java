/*
 * Drives DialogBuilder inside a Robolectric FragmentActivity. Each builder makes a delete
 * confirmation whose positive, negative and cancel listeners append to calls. The test shows it as
 * a DialogFragment, presses a button or cancels the dialog, and checks which listeners ran and in
 * what order.
 */
package com.lordarex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Every confirmation in the app (delete a book, clear history, ...) goes through these buttons. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

  /**
   * Shared by both dialogs in a test, so the order of entries records the order in which the
   * listeners ran.
   */
  private final List<String> calls = new ArrayList<>();

  private AlertDialog show(DialogBuilder.Builder builder) {
    DialogFragment fragment = builder.show();
    // Runs the pending fragment transaction and then the queued main-looper work. This lets the
    // fragment create its dialog before getDialog is read.
    builder.activity.getSupportFragmentManager().executePendingTransactions();
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) fragment.getDialog();
  }

  private DialogBuilder.Builder builder() {
    // Each builder gets a fresh activity, so the second dialog in buttonsReachTheirListeners is
    // shown on its own activity.
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    return DialogBuilder.with(activity).setTitle("删除提示").setMessage("是否删除?")
        .setPositiveListener((d, w) -> calls.add("yes"))
        .setNegativeListener((d, w) -> calls.add("no"))
        .setOnCancelListener(d -> calls.add("cancel"));
  }

  @Test
  public void buttonsReachTheirListeners() {
    AlertDialog dialog = show(builder());
    // No positive label is set by the builder, so this text is the builder's default.
    assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    show(builder()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // The looper is drained so that any posted click handling has run before calls is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("yes", "no"), calls);
  }

  @Test
  public void cancellingReachesTheCancelListener() {
    AlertDialog dialog = show(builder());
    // An OnCancelListener is reached by cancel, not by a plain dismiss.
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(calls.contains("cancel"));
  }
}
