/*
 * Relays a click to the owning ArchiveAdapter's onItemClick, using the Integer position stored as
 * the clicked view's tag.
 */
package com.lordarex.mibook.ui.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {

  final ArchiveAdapter owner;

  TagClickListener(ArchiveAdapter owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Integer position = (Integer) v.getTag();
    owner.onItemClick(position);
  }
}
