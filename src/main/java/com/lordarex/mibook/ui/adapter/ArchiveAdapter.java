/*
 * Shows the books of one archive list by name and drives a menu for each row. The menu icon gets
 * its TagClickListener, which holds this adapter, once when a row is first inflated. Its tag is
 * rewritten with the current position on every bind. onItemClick builds the dialog, and each entry
 * and button of that dialog gets its own listener that holds this adapter and the item.
 * startUpdate hands the item to the book manager and reports back through ArchiveUpdateCallback.
 */
package com.lordarex.mibook.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;

import java.util.List;

/**
 * The books of one archive tag. A row's menu icon opens the item menu (update, open the web page,
 * move back to the shelf) with a delete button.
 */
public class ArchiveAdapter extends BaseAdapter {

  /**
   * ArchiveUpdateCallback reads this field through its owner to show toasts.
   */
  final MartianActivity activity;
  final List<MiArchiveBookItem> items;

  public ArchiveAdapter(MartianActivity activity, List<MiArchiveBookItem> items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.archive_item, parent, false);
      // The listener is attached only on inflation. A recycled view keeps the listener it already
      // has, which is why only the tag changes below.
      convertView.findViewById(R.id.iv_popup_hint).setOnClickListener(new TagClickListener(this));
    }
    ((TextView) convertView.findViewById(R.id.tv_book_name)).setText(items.get(position).getBookName());
    // This must be reset on every bind. Otherwise a recycled row would still carry the position of
    // the row it showed before.
    convertView.findViewById(R.id.iv_popup_hint).setTag(position);
    return convertView;
  }

  /** Asks the book's source for its latest state; a web-only book has none. */
  void startUpdate(MiArchiveBookItem item) {
    // A null or empty source string marks a book that only exists as a web page. Nothing is loaded
    // for it, and a toast says it cannot be checked for updates.
    if (TextUtils.isEmpty(item.getSourceString())) {
      activity.showToast("网页书籍无法检查更新");
    } else {
      MiConfigSingleton.getInstance().bookManager.loadBook(item, new ArchiveUpdateCallback(this, item));
    }
  }

  void onItemClick(int position) {
    MiArchiveBookItem item = items.get(position);
    // The item is fixed when the dialog is built. Every listener gets that same item, whatever the
    // list does while the dialog is open.
    DialogBuilder.with(activity).setTitle(item.getBookName())
        .setItems(new String[] {"检查更新", "打开网页", "移回书架"}, new ArchiveItemMenuListener(this, item))
        .setPositiveButton("删除", new DeleteArchiveListener(this, item))
        .setNegativeButton("取消", new NoOpClickListener(this))
        .show();
  }
}
