/*
 * Files a book under an existing tag picked from the tag list. The tag at the tapped index is read
 * from tagAdapter, and the shared book manager archives the book at position under that tag's
 * name.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sqlite.orm.model.ArchiveInfo;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
  final BookRackFragment fragment;
  final int position;
  final BookWrapper wrapper;

  ChoiceItemClickListener(BookRackFragment bookRackFragment, int position, BookWrapper wrapper) {
    this.fragment = bookRackFragment;
    this.position = position;
    this.wrapper = wrapper;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    ArchiveInfo info = fragment.tagAdapter.getTag(index);
    if (MiConfigSingleton.getInstance().bookManager
        .archiveBook(position, info.name)) {
      info.count++;
      fragment.refreshAdapters();
      fragment.showArchivedToast(wrapper, position, info.name);
      if (fragment.tagDialog != null) {
        fragment.tagDialog.dismiss();
      }
    }
  }

}
