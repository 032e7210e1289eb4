/*
 * Shows shelf books as grid cells with a cover, title, reading-progress label, update badge and
 * pinned marker, all built from BookWrapper items. getView gets the chapter count and reading
 * position through MiConfigSingleton's bookManager and stores them on the wrapper, so later binds
 * of that item skip the lookups once values are found. Covers load through the owning
 * BookRackFragment. For online books, each bind also asks the fragment to request and refresh
 * cache data for that wrapper and position.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.BookRackFragment;
import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;

import java.util.List;

public class BookStoreGridAdapter extends BaseAdapter {

	private MartianActivity activity;

	private BookRackFragment fragment;

	private List<BookWrapper> bookWrappers;

	public BookStoreGridAdapter(BookRackFragment fragment, MartianActivity activity,
			List<BookWrapper> bookWrappers) {
		this.fragment = fragment;
		this.activity = activity;
		this.bookWrappers = bookWrappers;
	}

	/**
	 * This only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setBookWrappers(List<BookWrapper> bookWrappers) {
		this.bookWrappers = bookWrappers;
	}

	public List<BookWrapper> getBookWrappers() {
		return bookWrappers;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public int getCount() {
		return bookWrappers.size();
	}

	@Override
	public Object getItem(int position) {
		return bookWrappers.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		BookStoreGridViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.book_store_grid_item, null);
			viewHolder = new BookStoreGridViewHolder();
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.bi_book_cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.bi_book_name);
			viewHolder.readingRecord = (TextView) convertView.findViewById(R.id.bi_reading_record);
			viewHolder.updateSign = (ImageView) convertView.findViewById(R.id.bi_update_sign);
			viewHolder.top = convertView.findViewById(R.id.bi_top);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (BookStoreGridViewHolder) convertView.getTag();
		}

		BookWrapper bookWrapper = (BookWrapper) getItem(pos);
		// Each visibility is set in both branches, because a recycled cell would otherwise keep
		// the previous item's state.
		if (bookWrapper.item.isFlagTop()) {
			viewHolder.top.setVisibility(View.VISIBLE);
		} else {
			viewHolder.top.setVisibility(View.GONE);
		}

		// A wrapper without a Book holds only a MiBook, so the cell shows the default cover and
		// the title, with no badge or progress.
		if (bookWrapper.book == null) {
			MiBook book = bookWrapper.mibook;
			viewHolder.cover.setImageResource(R.drawable.cover_default);
			viewHolder.name.setText(book.getBookName());
			viewHolder.updateSign.setVisibility(View.INVISIBLE);
			viewHolder.readingRecord.setVisibility(View.GONE);
		} else {

			Book book = bookWrapper.book;
			viewHolder.name.setText(book.getBookName());

			// -1 means the chapter count has not been fetched yet, 0 that no chapter list is cached
			// yet; it is fetched until a count comes and then stored on the wrapper.
			if (bookWrapper.chapterSize <= 0) {
				bookWrapper.chapterSize = MiConfigSingleton.getInstance().bookManager.getChapterSize(book);
			}

			// The reading record is looked up when there are chapters and none was found yet; a
			// missing record stores 0.
			if (bookWrapper.chapterSize > 0 && bookWrapper.readingChapterIndex <= 0) {
				MiReadingRecord record = MiConfigSingleton.getInstance().bookManager.getReadingRecord((BookSource) book);
				if (record != null) {
					// Stored chapter index is zero-based.
					bookWrapper.readingChapterIndex = record.getChapterIndex() + 1;
				} else {
					bookWrapper.readingChapterIndex = 0;
				}

			}

			// A known position of 5 in 120 chapters shows "5/120". When hasChapterUpdate is set it
			// shows "5/121+", counting one chapter beyond the stored size.
			if (bookWrapper.readingChapterIndex > 0 && bookWrapper.chapterSize > 0) {
				viewHolder.readingRecord.setVisibility(View.VISIBLE);
				String readingHint = "";
				if (bookWrapper.hasChapterUpdate) {
					readingHint = bookWrapper.readingChapterIndex + "/" + (bookWrapper.chapterSize + 1)
							+ "+";
				} else {
					readingHint = bookWrapper.readingChapterIndex + "/" + bookWrapper.chapterSize;
				}

				viewHolder.readingRecord.setText(readingHint);
			} else {
				// Without a known position the label still shows, reading "已读 0.0%" (read 0.0%).
				viewHolder.readingRecord.setVisibility(View.VISIBLE);
				viewHolder.readingRecord.setText("已读 0.0%");
			}


			String coverUrl = bookWrapper.getCover();

			// An empty cover URL picks a bundled drawable: the text-file cover for local books,
			// the default cover for the rest.
			if (TextUtils.isEmpty(coverUrl)) {
				if (book.isLocal()) {
					viewHolder.cover.setImageResource(R.drawable.book_cover_txt_duokan);
				} else {
					viewHolder.cover.setImageResource(R.drawable.cover_default);
				}
			} else {
				fragment.loadCover(coverUrl, viewHolder.cover);
			}

			// Local books never show the update badge and skip the fragment's cache calls.
			if (book.isLocal()) {
				LocalBook localBook = (LocalBook) book;
				viewHolder.updateSign.setVisibility(View.INVISIBLE);
			} else {

				if (bookWrapper.hasUpdate) {
					viewHolder.updateSign.setVisibility(View.VISIBLE);
				} else {
					viewHolder.updateSign.setVisibility(View.INVISIBLE);
				}

				// Both fragment calls run on every bind of an online book, with this cell's
				// position.
				fragment.requestCache(bookWrapper, pos);

				fragment.refreshCacheInfo(bookWrapper);

			}

		}

		return convertView;

	}

	public class BookStoreGridViewHolder {

		ImageView cover;

		TextView name;

		TextView readingRecord;

		ImageView updateSign;

		View top;
	}

}
