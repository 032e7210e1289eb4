/*
 * Carries out a choice from an archived book's option dialog for the ArchiveAdapter that built it,
 * reading and changing that adapter's items list and activity. Choice 0 hands the item to the
 * adapter's startUpdate, 1 opens MainActivity with the book URL under the CurrentUrl key, and 2
 * adds the book to the bookrack; any other index does nothing.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lordarex.mibook.MainActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;

class ArchiveItemMenuListener implements DialogInterface.OnClickListener {

  final ArchiveAdapter owner;
  final MiArchiveBookItem item;

  ArchiveItemMenuListener(ArchiveAdapter owner, MiArchiveBookItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      owner.startUpdate(item);
    } else if (which == 1) {
      Bundle bundle = new Bundle();
      bundle.putString("CurrentUrl", item.getBookUrl());
      owner.activity.startActivity(MainActivity.class, bundle);
    } else if (which == 2) {
      MiBook miBook = MiConfigSingleton.getInstance().bookManager.getMiBook(item.getBookId());
      if (miBook != null) {
        Book bs = MiConfigSingleton.getInstance().bookManager.getBook((BookSource) item);
        if (bs != null) {
          // The archive record is deleted and the row removed only when addToBookrack returns
          // non-null, so a null result keeps the book archived and listed.
          if (MiConfigSingleton.getInstance().bookManager.addToBookrack(miBook, bs) != null) {
            MiConfigSingleton.getInstance().bookManager.deleteArchiveBook(item);
            owner.items.remove(item);
            owner.notifyDataSetChanged();
          }
        }
      }
    }

  }

}
