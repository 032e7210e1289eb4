/*
 * Cancel listener that does nothing, for dialogs that should close with no side effect.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
