/*
 * Deletes an archived book when its dialog button is pressed, whatever the button index: the book
 * manager removes the record, a toast confirms, and the item leaves the owning ArchiveAdapter's
 * list before the adapter is told to redraw.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.DialogInterface;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;

class DeleteArchiveListener implements DialogInterface.OnClickListener {

  final ArchiveAdapter owner;
  final MiArchiveBookItem item;

  DeleteArchiveListener(ArchiveAdapter owner, MiArchiveBookItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MiConfigSingleton.getInstance().bookManager.deleteArchiveBook(item);
    owner.activity.showToast("删除成功");
    owner.items.remove(item);
    owner.notifyDataSetChanged();
  }

}
