/*
 * Click listener that does nothing, so pressing the button triggers no extra action.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
