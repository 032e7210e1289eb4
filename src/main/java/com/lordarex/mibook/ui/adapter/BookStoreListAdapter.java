/*
 * Shows shelf books as list rows with a cover, title, a detail line, update badge, pinned marker,
 * cache status and reading progress, all built from BookWrapper items. Like the grid adapter,
 * getView stores the chapter count and reading position on each wrapper once found. It also
 * attaches per-row listeners for the popup menu and the cover, and drives caching through the
 * owning BookRackFragment. The detail line shows the file size for local books, and the latest
 * chapter prefixed by status or update date for online ones.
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
import com.lordarex.mibook.helper.BookIdChecker;
import com.lordarex.mibook.helper.FileSizes;
import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;

import java.util.List;

public class BookStoreListAdapter extends BaseAdapter {

	/**
	 * Package-visible so CoverSwitchClickListener can open an activity through it.
	 */
	MartianActivity activity;

	/**
	 * Package-visible so PopupHintClickListener can open the item menu through it.
	 */
	BookRackFragment fragment;

	private List<BookWrapper> bookWrappers;

	public BookStoreListAdapter(BookRackFragment fragment, MartianActivity activity,
			List<BookWrapper> bookWrappers) {
		this.fragment = fragment;
		this.activity = activity;
		this.bookWrappers = bookWrappers;
	}

	/**
	 * Only the reference is replaced; the caller must notify the list view.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BookStoreViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.book_store_item, null);
			viewHolder = new BookStoreViewHolder();
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_url_name);
			viewHolder.url = (TextView) convertView.findViewById(R.id.tv_url);
			viewHolder.updateSign = (ImageView) convertView.findViewById(R.id.iv_update_sign);
			viewHolder.popupHint = (ImageView) convertView.findViewById(R.id.iv_popup_hint);
			viewHolder.cacheStatus = (TextView) convertView.findViewById(R.id.tv_cache_status);
			viewHolder.top = convertView.findViewById(R.id.iv_top);
			viewHolder.readingRecord = (TextView) convertView.findViewById(R.id.tv_reading_record);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (BookStoreViewHolder) convertView.getTag();
		}

		BookWrapper wrapper = (BookWrapper) getItem(position);

		// A new listener on each bind carries this row's wrapper and position, not those of
		// whatever item the recycled view showed before.
		viewHolder.popupHint.setOnClickListener(new PopupHintClickListener(this, wrapper, position));

		if (wrapper.item.isFlagTop()) {
			viewHolder.top.setVisibility(View.VISIBLE);
		} else {
			viewHolder.top.setVisibility(View.GONE);
		}

		// A MiBook-only wrapper shows its URL in the detail line and hides cache status and
		// progress.
		if (wrapper.book == null) {
			MiBook book = wrapper.mibook;
			viewHolder.cover.setImageResource(R.drawable.cover_default);
			viewHolder.name.setText(book.getBookName());
			viewHolder.url.setText(book.getUrl());
			viewHolder.updateSign.setVisibility(View.INVISIBLE);
			viewHolder.cacheStatus.setVisibility(View.GONE);
			viewHolder.readingRecord.setVisibility(View.GONE);
		} else {

			Book book = wrapper.book;
			viewHolder.name.setText(book.getBookName());

			// -1 means the chapter count has not been fetched, 0 that no chapter list is cached yet;
			// it is fetched until a count comes and then kept on the wrapper.
			if (wrapper.chapterSize <= 0) {
				wrapper.chapterSize = MiConfigSingleton.getInstance().bookManager.getChapterSize(book);
			}

			// The record is looked up until one is found; 0 means none was found yet.
			if (wrapper.chapterSize > 0 && wrapper.readingChapterIndex <= 0) {
				MiReadingRecord record = MiConfigSingleton.getInstance().bookManager.getReadingRecord((BookSource) book);
				if (record != null) {
					// Stored chapter index is zero-based.
					wrapper.readingChapterIndex = record.getChapterIndex() + 1;
				} else {
					wrapper.readingChapterIndex = 0;
				}

			}

			// With 5 of 120 chapters read this shows "5/120", or "5/121+" when hasChapterUpdate is
			// set; with no known position the label is hidden, unlike in the grid.
			if (wrapper.readingChapterIndex > 0 && wrapper.chapterSize > 0) {
				viewHolder.readingRecord.setVisibility(View.VISIBLE);
				String readingHint = "";
				if (wrapper.hasChapterUpdate) {
					readingHint = wrapper.readingChapterIndex + "/" + (wrapper.chapterSize + 1)
							+ "+";
				} else {
					readingHint = wrapper.readingChapterIndex + "/" + wrapper.chapterSize;
				}

				viewHolder.readingRecord.setText(readingHint);
			} else {
				viewHolder.readingRecord.setVisibility(View.GONE);
			}


			String coverUrl = wrapper.getCover();

			if (TextUtils.isEmpty(coverUrl)) {
				if (book.isLocal()) {
					viewHolder.cover.setImageResource(R.drawable.book_txt_cover);
				} else {
					viewHolder.cover.setImageResource(R.drawable.cover_default);
				}
			} else {
				fragment.loadCover(coverUrl, viewHolder.cover);
			}

			// Tapping the cover opens the cover chooser for this row's book.
			viewHolder.cover.setOnClickListener(new CoverSwitchClickListener(this, book, wrapper));

			if (book.isLocal()) {
				LocalBook localBook = (LocalBook) book;
				// For local books the detail line shows the formatted file size, shortened in the
				// middle if it does not fit.
				viewHolder.url.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				viewHolder.url.setText(FileSizes.formatSize(localBook.getFileSize()));
				viewHolder.cacheStatus.setVisibility(View.GONE);
				viewHolder.updateSign.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.url.setEllipsize(TextUtils.TruncateAt.END);
				String lastChapter = book.getLastChapter();

				// A finished book with status "Completed" and last chapter "Chapter 300" shows
				// "Completed: Chapter 300". An ongoing book gets its update date as the prefix
				// when one exists, or the bare chapter title otherwise.
				if (wrapper.book.isSerialEnd()) {
					lastChapter = wrapper.book.getStatus() + ": " + lastChapter;
				} else {
					String updateDate = wrapper.book.getUpdateDateString();
					if (!TextUtils.isEmpty(updateDate)) {
						lastChapter = updateDate + ": " + lastChapter;
					}
				}
				viewHolder.url.setText(lastChapter);
				if (wrapper.hasUpdate) {
					viewHolder.updateSign.setVisibility(View.VISIBLE);
				} else {
					viewHolder.updateSign.setVisibility(View.INVISIBLE);
				}


				// isCaching is read only after fragment.toggleCache has run for this wrapper and
				// position.
				fragment.toggleCache(wrapper, position);
				viewHolder.cacheStatus.setVisibility(View.VISIBLE);

				if (wrapper.isCaching) {

					// cacheIndex is zero-based, so index 9 of 50 shows "(10/50)"; the text reads
					// "caching..." followed by a hint to tap the right corner to cancel.
					viewHolder.cacheStatus.setText("缓存中..." + "("
							+ (wrapper.cacheIndex + 1) + "/" + wrapper.cacheSize + ")"
							+ "  猛击右边角可取消");

				} else {

					// When not caching, the status is hidden if no cached chapter title exists.
					// Otherwise it shows BookIdChecker's title when hasCache is set, or the raw
					// title when it is not.
					if (TextUtils.isEmpty(wrapper.latestCachedChapterTitle)) {
						viewHolder.cacheStatus.setVisibility(View.GONE);
					} else {

						if (wrapper.hasCache) {
							viewHolder.cacheStatus.setText(BookIdChecker.getCachedChapterTitle(wrapper));
						} else {
							viewHolder.cacheStatus.setText(wrapper.latestCachedChapterTitle);
						}
					}
				}

				// A cache request runs on every bind of an online book, after the status label is
				// set.
				fragment.requestCache(wrapper, position);

			}

		}

		return convertView;

	}

	public class BookStoreViewHolder {

		ImageView cover;

		TextView name;

		TextView url;

		ImageView updateSign;

		ImageView popupHint;

		TextView cacheStatus;

		View top;

		TextView readingRecord;
	}

}
