/*
 * Acts on the row chosen in a bookshelf item's menu, switching on the row index and, for some
 * rows, on its label. Row 0 pins or unpins, row 1 asks to delete, row 2 opens the tag dialog, row
 * 3 opens the cover switcher or the book introduction, row 4 cancels or starts caching, and row 5
 * asks to clear the cache. Most of the work goes back to BookRackFragment, and the pin state is
 * kept by the shared book manager.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.BookIntroduction;
import com.lordarex.mibook.CoverSwitchActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.BookWrapper;

class BookMenuClickListener implements DialogInterface.OnClickListener {
	final BookRackFragment fragment;
	final BookWrapper wrapper;
	final int position;
	final String[] menuItems;

	BookMenuClickListener(BookRackFragment rackFragment,
			BookWrapper wrapper, String[] menuItems, int position) {
		this.fragment = rackFragment;
		this.wrapper = wrapper;
		this.menuItems = menuItems;
		this.position = position;
	}

	private static final String INTENT_SOURCE_ID = "SourceId";
	private static final String INTENT_SOURCE_NAME = "SourceName";
	private static final String INTENT_BOOK_ID = "BookId";
	private static final String INTENT_BOOK_URL = "BookUrl";

	@Override
	public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      // The label must agree with the pin flag. If they differ, for example a pinned book whose
      // label reads 置顶, nothing happens and the adapters are not refreshed.
      if (wrapper.item.isFlagTop() && menuItems[which].equals("取消置顶")) {
        MiConfigSingleton.getInstance().bookManager
            .unpinBook(wrapper.item, position);
        fragment.refreshAdapters();
      } else if (!wrapper.item.isFlagTop() && menuItems[which].equals("置顶")) {
        MiConfigSingleton.getInstance().bookManager
            .pinBook(wrapper.item, position);
        fragment.refreshAdapters();
      }
    } else if (which == 1) {
      fragment.showDeleteDialog(wrapper, position);
    } else if (which == 2) {
      fragment.showTagDialog(wrapper, position);
    } else if (which == 3) {
      // A wrapper with a book opens an activity chosen by the row label; one without a book falls
      // back to openBookDetail for the mibook record. Row 3 is tracked as "topsearch" either way.
      if (wrapper.book != null) {
        if (menuItems[which].equals("切换封面")) {
          Bundle bundle = new Bundle();
          bundle.putString("BookName", wrapper.book.getBookName());
          bundle.putString("BookId", wrapper.mibook.getBookId());
          ((MartianActivity) fragment.getActivity()).openActivity(
              CoverSwitchActivity.class, bundle);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString(INTENT_SOURCE_ID, wrapper.book.getSourceId());
          bundle.putString(INTENT_SOURCE_NAME,
              wrapper.book.getSourceName());
          bundle.putString(INTENT_BOOK_ID, wrapper.mibook.getBookId());
          bundle.putString(INTENT_BOOK_URL, wrapper.mibook.getUrl());
          ((MartianActivity) fragment.getActivity()).openActivity(
              BookIntroduction.class, bundle);
        }
      } else {
        fragment.openBookDetail(wrapper.mibook);
      }
      StatsTracker.trackHomepageClick(fragment.getActivity(),
          "topsearch");
    } else if (which == 4) {
      // Cancelling needs both the matching label and an active cache; either of the other two
      // labels starts caching the whole book.
      if (menuItems[which].equals("取消缓存")
          && wrapper.isCaching) {
        fragment.showToast("正在取消缓存《" + wrapper.mibook.getBookName()
            + "》");
        fragment.stopCaching(wrapper);
      } else if (menuItems[which].equals("缓存全本")
          || menuItems[which].equals("继续缓存")) {
        fragment.cacheWholeBook(wrapper, position);
      }
    } else if (which == 5) {
      fragment.showClearCacheDialog(wrapper, position);
    }
	}
}
