/*
 * A dialog button listener that does nothing when clicked; it keeps its ArchiveAdapter owner
 * without reading it.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

  final ArchiveAdapter owner;

  NoOpClickListener(ArchiveAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
