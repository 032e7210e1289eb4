/*
 * Archives a book under a tag the user typed in. Empty input only shows a prompt and returns;
 * otherwise the tag is counted and the book at position is archived under it.
 */
package com.lordarex.mibook.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class CustomTagClickListener implements View.OnClickListener {

  final BookRackFragment fragment;
  final EditText input;
  final BookWrapper wrapper;
  final int position;

  CustomTagClickListener(BookRackFragment bookRackFragment, EditText editText,
      BookWrapper wrapper, int position) {
    this.fragment = bookRackFragment;
    this.input = editText;
    this.wrapper = wrapper;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    String tag = input.getText().toString();
    if (TextUtils.isEmpty(tag)) {
      fragment.showToast("请输入自定义标签内容");
      return;
    }
    // countTag is called before archiving, so it runs even when archiveBook then fails; only a
    // successful archive refreshes the lists, shows a toast and closes the dialog.
    fragment.countTag(wrapper, tag);
    if (MiConfigSingleton.getInstance().bookManager
        .archiveBook(position, tag)) {
      fragment.refreshAdapters();
      fragment.showArchivedToast(wrapper, position, tag);
      if (fragment.tagDialog != null) {
        fragment.tagDialog.dismiss();
      }
    }
  }

}
