/*
 * Supplies chapter text to a reader in one of two modes chosen by setListMode. In sliding mode it
 * acts as a PageAdapter: three MiReadingContent slots hold the previous, current and next chapter,
 * cursors into them go to the page framework, and the slots rotate when the reader crosses a
 * chapter boundary. A chapter is requested from the book manager; once saved, loadContent
 * paginates it with the shared text view and markContentReady resolves the saved reading position
 * and refreshes the pages. In list mode it acts as a ListAdapter, showing each chapter whole from
 * a small cache of recent contents.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.DrawableUtils;
import com.lordarex.libsliding.PageAdapter;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.ChineseConverter;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.data.MiChapter;
import com.lordarex.mibook.lib.model.data.MiReadingContent;
import com.lordarex.mibook.lib.model.data.MiReadingContent.MiContentCursor;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.ui.MyDrawTextView;
import com.lordarex.mibook.ui.ReaderStyle;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public class ReadingAdapter extends PageAdapter implements ListAdapter {

	/**
	 * Page indexes for the first or last page of a chapter whose page count is not known yet;
	 * getCurrentCursor and bindPageView replace them once the content is paginated.
	 */
	private static final int PAGE_FIRST = -2;
	private static final int PAGE_LAST = -1;

	/**
	 * The three sliding-mode slots; moveNext and movePrev swap these references rather than
	 * copying content.
	 */
	private MiReadingContent curContent;
	private MiReadingContent nextContent;
	private MiReadingContent prevContent;
	private ChapterList chapterList;
	private Book book;
	/**
	 * Text view whose size and text settings drive pagination in loadContent; its width and height
	 * must be non-zero before paging can run.
	 */
	private MyDrawTextView textView;
	private Context context;

	/**
	 * Current chapter position; it can equal the chapter count, which stands for the page after
	 * the last chapter, where getCurrentCursor returns null.
	 */
	private int chapterIndex = 0;
	private int pageIndex = 0;

	// pendingPosition是一次性的加载目标，当内容加载完毕后会置为-1。pageIndex则是一直保存的分页状态
	private int pendingPosition = -1;
	/**
	 * Total length that pendingPosition is measured against, so an offset can be rescaled to a
	 * chapter of a different length; it stays set after the pending position is used.
	 */
	private int pendingLength = -1;

	/**
	 * Set by text or theme changes so that reused page and row views reapply size, colour and
	 * background when bound.
	 */
	private boolean textSizeChanged = false;
	private boolean themeChanged = false;

	/**
	 * Single view for the page after the last chapter, inflated lazily and reused.
	 */
	private View lastPageView;

	private boolean listMode;
	private ListView listView;


	/**
	 * Background drawable shared by every view it is applied to; loaded once, and again when
	 * applyTheme selects an image style.
	 */
	private Drawable background = null;

	/**
	 * Observers registered by the ListView in list mode; sliding mode notifies through PageAdapter
	 * instead.
	 */
	private final DataSetObservable dataObservable = new DataSetObservable();

	private int screenHeight;
	private View rootView;

	/**
	 * Package-visible so the click and load helper classes can call back through it; every use
	 * checks it for null.
	 */
	ReadingListener listener;

	public ReadingAdapter(Book book, ChapterList chapterList, Context context,
			MyDrawTextView view,
			ListView listView, View rootView) {
		this.book = book;
		this.chapterList = chapterList;
		this.context = context;
		textView = view;
		prevContent = new MiReadingContent();
		curContent = new MiReadingContent();
		nextContent = new MiReadingContent();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		this.rootView = rootView;
		this.listView = listView;

		applyCurrentTheme(this.rootView);
	}

	/**
	 * Called after pagination. Returns early while the listener cannot take updates, or when the
	 * content is not marked loading, such as a reset slot or one already ready. For the current
	 * chapter a pending character offset is rescaled to the new text length and turned into a
	 * page: position 500 of length 1000, with 2000 characters now, looks up offset 1000. The page
	 * index is then clamped, so page 12 in a chapter re-paginated into 10 pages becomes 9.
	 */
	private synchronized void markContentReady(MiReadingContent content) {
		if (listener != null && !listener.isReadyForUpdate()) {
			return;
		}
		if (!content.isLoading()) {
			// 只处理正在加载的内容
			return;
		}
		content.setReady();
		if (content == curContent) {
			if (pendingPosition != -1) {
				pageIndex = content
						.findContentIndex(pendingPosition
								* content.getChapterContent()
										.getContentLength() / pendingLength);
				pendingPosition = -1;
			}
			if (pageIndex >= content.getEndPosSize()) {
				pageIndex = content.getEndPosSize() - 1;
			}
		}
		// Pages refresh for any slot, but only the current chapter reports onContentLoaded.
		notifyDataChanged();
		if (content == curContent && listener != null) {
			listener.onContentLoaded();
		}
	}

	/**
	 * Lets getView report onProgressRestored only once; resetLoadReported allows another report.
	 */
	private boolean loadReported = false;

	public void resetLoadReported() {
		loadReported = false;
	}

	public void setListMode(boolean listMode) {
		this.listMode = listMode;
	}

	public boolean isSlidingMode() {
		return !listMode;
	}

	public boolean isLoading() {
		return curContent.isLoading();
	}

	/**
	 * List mode reads the cached item for chapterIndex, sliding mode the content behind the
	 * current cursor; either may start a fetch, and sliding mode yields null past the last
	 * chapter.
	 */
	public MiReadingContent getCurrentContent() {
		MiReadingContent currentContent = null;
		if (listMode) {
			currentContent = (MiReadingContent) getItem(chapterIndex);
		} else {
			MiContentCursor currentCursor = getCurrentCursor();
			currentContent = currentCursor == null ? null : currentCursor
					.getContent();
		}
		return currentContent;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Prefers the length saved with the pending position, falling back to the current chapter's
	 * text length when none was given.
	 */
	public int getContentLength() {
		if (pendingLength <= 0) {
			return getCurrentContent().getChapterContent().getContentLength();
		} else {
			return pendingLength;
		}
	}

	public void setListener(ReadingListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks from the adapter and its click helpers to the reading screen.
	 */
	public static interface ReadingListener {

		public void onDonateClick();

		public void onChapterSelected(int chapterIndex);

		public void onProgressRestored(int chapterIndex, int pendingPosition,
				int pendingLength);

		public void onContentLoading();

		public void onContentLoaded();

		public boolean isReadyForUpdate();

		public void onChapterMissing();

	}

	/**
	 * Applies the configured size and spacing to the pagination view first, so reloadContents
	 * re-paginates with the new metrics.
	 */
	public void applyTextSettings() {
		textView.setTextSize(MiConfigSingleton.getInstance().getTextSize());
		textView.setLineSpacing(0,
				MiConfigSingleton.getInstance().getLineSpacingMultiplier());

		textSizeChanged = true;
		reloadContents();
	}

	/**
	 * Marks the theme dirty so bound views reapply colours; an image style reloads the drawable
	 * here because applyThemeBackground only loads one when none is cached.
	 */
	public void applyTheme(ReaderStyle style) {
		themeChanged = true;
		if (!style.useColorBackground) {
			background = DrawableUtils.loadDrawable(context, style.backgroundImage);
		}
		applyThemeBackground(rootView, style);
		notifyDataChanged();
	}

	public boolean hasLoadError() {
		return curContent.isError();
	}

	/**
	 * Each ready slot is set back to loading before loadContent because markContentReady ignores
	 * contents that are not loading. Slots still loading or empty are left to their pending fetch.
	 */
	private synchronized void reloadContents() {
		if (listMode) {
			notifyDataChanged();
			return;
		}
		if (curContent.isReady()) {
			curContent.setLoading();
			loadContent(curContent);
		}
		if (prevContent.isReady()) {
			prevContent.setLoading();
			loadContent(prevContent);
		}
		if (nextContent.isReady()) {
			nextContent.setLoading();
			loadContent(nextContent);
		}
	}

	/**
	 * Empties the three slots so the next cursor request fetches each chapter again; list mode
	 * keeps its cache.
	 */
	public synchronized void resetContents() {
		if (!listMode) {
			prevContent.reset();
			curContent.reset();
			nextContent.reset();
		}
		notifyDataChanged();
	}

	public void setChapterIndex(int chapterIndex) {
		if (this.chapterIndex != chapterIndex) {
			this.chapterIndex = chapterIndex;
		}
	}

	/**
	 * A length of 0 means position is already a page index; otherwise it is a character offset out
	 * of length, resolved into a page when the current chapter finishes paginating.
	 */
	public void setPendingPosition(int position, int length) {
		if (length == 0) {
			pendingPosition = -1;
			this.pageIndex = position;
		} else {
			this.pendingPosition = position;
			pendingLength = length;
		}
	}

	private void applyCurrentTheme(View parentView) {
		applyThemeBackground(parentView, MiConfigSingleton.getInstance().getReaderStyle());
	}

	/**
	 * Colour styles use a resource colour; image styles use the cached drawable, with the older
	 * setter before Jelly Bean.
	 */
	@SuppressWarnings("deprecation")
	private void applyThemeBackground(View parentView, ReaderStyle style) {
		if (style.useColorBackground) {
			parentView.setBackgroundColor(context.getResources().getColor(
					style.backgroundColor));
		} else {
			if (background == null) {
				background = DrawableUtils.loadDrawable(context, style.backgroundImage);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				parentView.setBackground(background);
			} else {
				parentView.setBackgroundDrawable(background);
			}
		}
	}

	/**
	 * Last-page buttons take clicks only while the adapter is visible and no further page exists.
	 */
	@Override
	public void onVisible() {
		super.onVisible();
		setLastPageClickable(!hasNextPage());
	}

	@Override
	public void onHidden() {
		super.onHidden();
		setLastPageClickable(false);
	}

	public void setLastPageClickable(boolean clickable) {
		if (lastPageView != null) {
			LastPageHolder holder = (LastPageHolder) lastPageView.getTag();
			holder.donateView.setClickable(clickable);
			holder.sourceSwitchView.setClickable(clickable);
			holder.backToSearchView.setClickable(clickable);
		}
	}

	/**
	 * Builds the page shown after the last chapter once and returns the same view afterwards. The
	 * donate text appears only when more than 10 chapters were transcoded, so 11 shows it and 10
	 * does not. Buttons start non-clickable until onVisible enables them.
	 */
	private View createLastPageView() {
		if (lastPageView != null) {
			return lastPageView;
		}
		View pageView = LayoutInflater.from(context).inflate(
				R.layout.reading_last_page, null);
		applyCurrentTheme(pageView.findViewById(R.id.ly_last_page_background));
		TextView donateView = (TextView) pageView.findViewById(R.id.tv_donate);
		int donateCount = MiConfigSingleton.getInstance().getTranscodedChapterCount();
		if (donateCount > 10) {
			donateView.setVisibility(View.VISIBLE);
			donateView
					.setText(Html
							.fromHtml("已转码<font color=\"#ff0000\">"
									+ donateCount + "</font>个章节 点击打赏阿墨"));
			donateView.setOnClickListener(new DonateClickListener(this));
		}
		TextView sourceSwitchView = (TextView) pageView
				.findViewById(R.id.tv_source_switch);

		TextView backToSearchView = (TextView) pageView
				.findViewById(R.id.tv_back_to_search);
		backToSearchView.setOnClickListener(new BackToSearchClickListener(this));

		lastPageView = pageView;
		LastPageHolder holder = new LastPageHolder();
		holder.donateView = donateView;
		holder.sourceSwitchView = sourceSwitchView;
		holder.backToSearchView = backToSearchView;
		// The holder lets setLastPageClickable and bindPageView reach these views later.
		lastPageView.setTag(holder);
		setLastPageClickable(false);
		return lastPageView;
	}

	private boolean isLastPageView(View view) {
		return view == lastPageView;
	}

	/**
	 * Binds one page for the page framework; a null cursor means the page after the last chapter.
	 */
	public View bindPageView(View pageView, MiContentCursor cursor) {
		if (cursor == null) {
			// A reading view cannot serve as the last page, so anything other than the cached
			// last-page view is replaced.
			if (pageView == null || !isLastPageView(pageView)) {
				pageView = createLastPageView();
			} else {
				if (themeChanged) {
					applyCurrentTheme(pageView
							.findViewById(R.id.ly_last_page_background));
				}
			}
			return pageView;
		}

		ReadingHolder holder;
		boolean resetConfig = false;
		// The last-page view has a different layout and holder, so it is never reused for text; a
		// freshly inflated view forces all settings to be applied.
		if (pageView == null || isLastPageView(pageView)) {
			pageView = LayoutInflater.from(context).inflate(
					R.layout.reading_layout, null);
			pageView.setVisibility(View.VISIBLE);
			holder = new ReadingHolder();
			holder.loadingView = pageView.findViewById(R.id.pb_content_loading);
			holder.errorView = pageView
					.findViewById(R.id.ly_chapter_loading_failure);
			holder.contentTextView = (MyDrawTextView) pageView
					.findViewById(R.id.rtv_content);
			holder.titleView = (TextView) pageView
					.findViewById(R.id.tv_reading_title);
			holder.pageView = (TextView) pageView
					.findViewById(R.id.tv_content_page);
			holder.contentView = pageView.findViewById(R.id.ll_reading_content);
			holder.backgroundView = pageView
					.findViewById(R.id.ly_reading_background);
			pageView.setTag(holder);
			resetConfig = true;
		} else {
			holder = (ReadingHolder) pageView.getTag();
		}
		// Cursors must point at a content with a chapter assigned; an empty slot here is a state
		// error.
		if (cursor.getContent().isEmpty()) {
			throw new IllegalStateException();
		}
		if (textSizeChanged || resetConfig) {
			holder.contentTextView.setTextSize(MiConfigSingleton.getInstance().getTextSize());
			holder.contentTextView.setLineSpacing(0,
					MiConfigSingleton.getInstance().getLineSpacingMultiplier());
		}

		if (themeChanged || resetConfig) {
			ReaderStyle style = MiConfigSingleton.getInstance().getReaderStyle();
			holder.contentTextView.setTextColor(context.getResources()
					.getColor(style.textColor));
			holder.titleView.setTextColor(context.getResources().getColor(
					style.titleColor));
			holder.pageView.setTextColor(context.getResources().getColor(
					style.titleColor));

			applyThemeBackground(holder.backgroundView, style);
		}

		// Exactly one of loading, error and content is visible, checked in that order.
		if (cursor.getContent().isLoading()) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.errorView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.INVISIBLE);
		} else if (cursor.getContent().isError()) {
			// Listeners are recreated on each bind so they refer to the cursor shown now.
			holder.errorView.setVisibility(View.VISIBLE);
			((TextView) holder.errorView.findViewById(R.id.tv_refresh))
					.setOnClickListener(new RetryCursorClickListener(this,
							cursor));
			((TextView) holder.errorView.findViewById(R.id.tv_back_to_main))
					.setOnClickListener(new BackToMainCursorClickListener(this,
							cursor));
			((TextView) holder.errorView
					.findViewById(R.id.tv_failing_reading_title))
					.setText(cursor.getContent().getChapter().getTitle());
			holder.loadingView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.INVISIBLE);
		} else {
			holder.loadingView.setVisibility(View.GONE);
			holder.errorView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			// The chapter list title wins; the title from the loaded text is used when it is
			// empty.
			String title = cursor.getContent().getChapter().getTitle();
			if (TextUtils.isEmpty(title)) {
				holder.titleView.setText(cursor.getContent().getTitle());
			} else {
				holder.titleView.setText(title);
			}

			int pageSize = cursor.getContent().getEndPosSize();
			// Resolves the sentinels from getNextCursor and getPrevCursor: -1 becomes the last
			// page and -2 the first, so with 8 pages -1 becomes 7.
			if (cursor.getContentIndex() == -1) {
				cursor.setContentIndex(pageSize - 1);
			}
			if (cursor.getContentIndex() == -2) {
				cursor.setContentIndex(0);
			}

			holder.pageView.setText("");

			// Optional Chinese script conversion runs on the page text before it is drawn.
			String text = cursor.getContentString();
			if (MiConfigSingleton.getInstance().isChineseConversionEnabled()) {
				text = ChineseConverter.convert(text);
			}
			holder.contentTextView.setReadingText(text);
		}
		return pageView;
	}

	private int reverseIndex(int position) {
		return chapterList.getCount() - position - 1;
	}

	/**
	 * False while the current chapter loads, or while a ready chapter still has an unresolved
	 * first-page sentinel. Otherwise true for a further page in this chapter or while chapterIndex
	 * is below the count; on the final chapter that next page is the last-page view, and once
	 * chapterIndex equals the count it is false.
	 */
	@Override
	public boolean hasNextPage() {
		if (curContent.isLoading()) {
			return false;
		}
		if (curContent.isReady()) {
			if (pageIndex == PAGE_FIRST) {
				return false;
			}
			if (pageIndex < curContent.getEndPosSize() - 1) {
				return true;
			}
		}
		if (chapterIndex < chapterList.getCount()) {
			return true;
		}
		return false;
	}

	/**
	 * Within a chapter advances one page; at its end moves to the next chapter, whose page stays
	 * the first-page sentinel until it is ready.
	 */
	@Override
	public void moveNext() {
		if (curContent.isReady() && pageIndex < curContent.getEndPosSize() - 1) {
			pageIndex++;
		} else {
			chapterIndex++;
			pageIndex = PAGE_FIRST;
			// 轮换三个章节缓存：当前章变为上一章，下一章变为当前章
			prevContent.reset();
			// Trace with prev A, cur B, next C: A is reset, then cur becomes C, prev becomes B and
			// next becomes the emptied A, ready to fetch the following chapter.
			MiReadingContent tmpContent = curContent;
			curContent = nextContent;
			nextContent = tmpContent;
			tmpContent = prevContent;
			prevContent = nextContent;
			nextContent = tmpContent;
		}
	}

	@Override
	public void movePrev() {
		if (curContent.isReady() && pageIndex > 0) {
			pageIndex--;
		} else {
			chapterIndex--;
			pageIndex = PAGE_LAST;
			// 轮换三个章节缓存：当前章变为下一章，上一章变为当前章
			nextContent.reset();
			// Trace with prev A, cur B, next C: C is reset, then cur becomes A, next becomes B and
			// prev becomes the emptied C.
			MiReadingContent tmpContent = curContent;
			curContent = nextContent;
			nextContent = tmpContent;
			tmpContent = curContent;
			curContent = prevContent;
			prevContent = tmpContent;
		}
	}

	/**
	 * Returns the next page of this chapter when known; otherwise a cursor into the next chapter's
	 * slot, starting its fetch if the slot is empty. Null when the current chapter is the final
	 * one; bindPageView turns a null cursor into the last-page view.
	 */
	public MiContentCursor getNextCursor() {
		if (curContent.isReady() && pageIndex < curContent.getEndPosSize() - 1) {
			return curContent.getContentCursor(pageIndex + 1);
		} else {
			if (chapterIndex + 1 == getChapterCount()) {
				return null;
			}
			if (nextContent.isEmpty()) {
				nextContent.setChapterIndex(chapterIndex + 1);
				nextContent.setChapter(getChapterAt(chapterIndex + 1));
				fetchContent(nextContent);
			}
			return nextContent.getContentCursor(PAGE_FIRST);
		}
	}

	/**
	 * Mirror of hasNextPage: false while loading or while the last-page sentinel is unresolved,
	 * otherwise true for an earlier page or an earlier chapter.
	 */
	@Override
	public boolean hasPrevPage() {
		if (curContent.isLoading()) {
			return false;
		}
		if (curContent.isReady()) {
			if (pageIndex == PAGE_LAST) {
				return false;
			}
			if (pageIndex > 0) {
				return true;
			}
		}
		if (chapterIndex > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Mirror of getNextCursor for the previous page or chapter, using the last-page sentinel so
	 * the earlier chapter opens on its final page.
	 */
	public MiContentCursor getPrevCursor() {
		if (curContent.isReady() && pageIndex > 0) {
			return curContent.getContentCursor(pageIndex - 1);
		} else {
			if (prevContent.isEmpty()) {
				prevContent.setChapterIndex(chapterIndex - 1);
				prevContent.setChapter(getChapterAt(chapterIndex - 1));
				fetchContent(prevContent);
			}
			return prevContent.getContentCursor(PAGE_LAST);
		}
	}

	/**
	 * Null once chapterIndex reaches the chapter count. Otherwise fetches the current chapter if
	 * its slot is empty, resolves a sentinel page index once the text is paginated, and starts
	 * loading the next chapter.
	 */
	public MiContentCursor getCurrentCursor() {
		if (chapterIndex == getChapterCount()) {
			return null;
		}
		if (curContent.isEmpty()) {
			curContent.setChapterIndex(chapterIndex);
			curContent.setChapter(getChapterAt(chapterIndex));
			fetchContent(curContent);
		}

		if (curContent.isReady()) {
			if (pageIndex == PAGE_LAST) {
				pageIndex = curContent.getEndPosSize() - 1;
			} else if (pageIndex == PAGE_FIRST) {
				pageIndex = 0;
			}
			preloadNextChapter();
		}
		return curContent.getContentCursor(pageIndex);
	}

	/**
	 * Fetches the next chapter into its empty slot unless the current one is the final chapter.
	 */
	private void preloadNextChapter() {
		if (nextContent.isEmpty()) {
			if (chapterIndex + 1 < getChapterCount()) {
				nextContent.setChapterIndex(chapterIndex + 1);
				nextContent.setChapter(getChapterAt(chapterIndex + 1));
				fetchContent(nextContent);
			}
		}
	}

	/**
	 * A missing chapter is reported to the listener and replaced with a placeholder carrying fixed
	 * title and link text, so callers get a non-null chapter.
	 */
	private Chapter getChapterAt(int position) {
		Chapter chapter = chapterList.getItem(position);
		if (chapter == null) {
			if (listener != null) {
				listener.onChapterMissing();
			}
			MiChapter missingChapter = new MiChapter();
			chapter = missingChapter;
			missingChapter.setTitle("未知");
			missingChapter.setLink("未知");
		}
		return chapter;
	}

	/**
	 * Counts zero for a null list; getCount reads the list directly.
	 */
	private int getChapterCount() {
		return chapterList == null ? 0 : chapterList.getCount();
	}

	/**
	 * Paginates a fetched chapter with the shared text view and marks it ready; synchronized with
	 * the other slot operations.
	 */
	synchronized void loadContent(MiReadingContent content) {
		if (textView.getHeight() == 0 || textView.getWidth() == 0) {
			// 视图尚未完成布局，稍后重试分页
			textView.postDelayed(new ReloadRunnable(this, content), 10);
			return;
		}
		// Old page boundaries are dropped first so re-pagination after a text-size change starts
		// from scratch.
		content.clearEndPos();
		textView.paginate(content);
		markContentReady(content);
	}

	/**
	 * Starts loading the chapter at the content's index; ContentLoadCallback records progress and
	 * calls loadContent once the chapter is saved.
	 */
	void fetchContent(MiReadingContent content) {
		MiConfigSingleton.getInstance().bookManager.loadChapterContent(book,
				chapterList, content.getChapterIndex(),
				new ContentLoadCallback(this, content));
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataObservable.unregisterObserver(observer);
	}

	/**
	 * Each mode has its own observer set, so only the one in use is notified.
	 */
	@Override
	public void notifyDataChanged() {
		if (listMode) {
			dataObservable.notifyChanged();
		} else {
			super.notifyDataChanged();
		}
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	/**
	 * List-mode cache keyed by chapter position, with recentContents keeping creation order for
	 * eviction.
	 */
	private Map<Integer, MiReadingContent> contentCache = new Hashtable<Integer, MiReadingContent>(
			4);
	private LinkedList<MiReadingContent> recentContents = new LinkedList<MiReadingContent>();

	@Override
	public int getCount() {
		return chapterList.getCount();
	}

	/**
	 * Returns the cached content for a row or creates one and requests its chapter. At most three
	 * contents stay cached: a fourth evicts the one created first, so after rows 5, 6 and 7 a
	 * request for 8 drops 5 from both structures.
	 */
	@Override
	public Object getItem(int position) {
		MiReadingContent content = contentCache.get(position);
		Chapter chapter = chapterList.getItem(position);
		if (content == null) {
			content = new MiReadingContent();
			content.setChapterIndex(position);
			content.setChapter(chapter);
			content.setTitle(chapter.getTitle());
			if (recentContents.size() >= 3) {
				MiReadingContent lastContent = recentContents.removeFirst();
				contentCache.remove(lastContent.getChapterIndex());
			}
			recentContents.add(content);
			contentCache.put(position, content);
			MiConfigSingleton.getInstance().bookManager.loadChapterContent(book,
					chapterList, position, new ReadingContentCallback(
							content));
		}
		return content;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a list row showing the whole chapter, reusing the row's holder when possible and
	 * reapplying settings only when flagged or freshly inflated.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReadingHolder holder;
		boolean resetConfig = false;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reading_layout, null);
			convertView.setVisibility(View.VISIBLE);
			holder = new ReadingHolder();
			holder.loadingView = convertView
					.findViewById(R.id.pb_content_loading);
			holder.errorView = convertView
					.findViewById(R.id.ly_chapter_loading_failure);
			holder.contentTextView = (MyDrawTextView) convertView
					.findViewById(R.id.rtv_content);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_reading_title);
			holder.pageView = (TextView) convertView
					.findViewById(R.id.tv_content_page);
			holder.contentView = convertView
					.findViewById(R.id.ll_reading_content);
			holder.backgroundView = convertView
					.findViewById(R.id.ly_reading_background);
			// Rows are at least the screen height tall, even while the chapter is still loading.
			holder.backgroundView.setMinimumHeight(screenHeight);

			convertView.setTag(holder);
			resetConfig = true;
		} else {
			holder = (ReadingHolder) convertView.getTag();
		}

		if (textSizeChanged || resetConfig) {
			holder.contentTextView.setTextSize(MiConfigSingleton.getInstance().getTextSize());
			holder.contentTextView.setLineSpacing(0,
					MiConfigSingleton.getInstance().getLineSpacingMultiplier());
		}

		if (themeChanged || resetConfig) {
			ReaderStyle style = MiConfigSingleton.getInstance().getReaderStyle();
			holder.contentTextView.setTextColor(context.getResources()
					.getColor(style.textColor));
			holder.titleView.setTextColor(context.getResources().getColor(
					style.titleColor));
			holder.pageView.setTextColor(context.getResources().getColor(
					style.titleColor));
		}

		MiReadingContent content = (MiReadingContent) getItem(position);

		if (content.isLoading()) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.errorView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.INVISIBLE);
		} else if (content.isError()) {
			holder.errorView.setVisibility(View.VISIBLE);
			((TextView) holder.errorView.findViewById(R.id.tv_refresh))
					.setOnClickListener(new RetryContentClickListener(this,
							content));
			((TextView) holder.errorView.findViewById(R.id.tv_back_to_main))
					.setOnClickListener(new BackToMainContentClickListener(
							this, content));
			((TextView) holder.errorView
					.findViewById(R.id.tv_failing_reading_title))
					.setText(content.getChapter().getTitle());
			holder.loadingView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.INVISIBLE);
		} else {
			holder.loadingView.setVisibility(View.GONE);
			holder.errorView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			String title = content.getChapter().getTitle();
			if (TextUtils.isEmpty(title)) {
				holder.titleView.setText(content.getTitle());
			} else {
				holder.titleView.setText(title);
			}
			holder.pageView.setText("");

			// List mode shows content 0 of the chapter directly, not the paginated slots.
			String text = content.getChapterContent().getContent(0);
			if (MiConfigSingleton.getInstance().isChineseConversionEnabled()) {
				text = ChineseConverter.convert(text);
			}
			holder.contentTextView.setReadingText(text);
			// The first loaded row at the saved chapter reports the pending position once.
			if (!loadReported && position == chapterIndex) {
				if (listener != null) {
					listener.onProgressRestored(chapterIndex, pendingPosition,
							pendingLength);
				}
				loadReported = true;
			}

		}

		return convertView;
	}

	/**
	 * List-mode loading callback: unlike ContentLoadCallback it does no pagination and marks the
	 * content ready as soon as the chapter is saved.
	 */
	class ReadingContentCallback implements ContentListener {

		private MiReadingContent content;

		public ReadingContentCallback(MiReadingContent content) {
			this.content = content;
		}

		@Override
		public void onLoading(boolean loading) {
			if (loading) {
				content.setLoading();
			}
		}

		/**
		 * Ignored; the text is taken from onContentSaved.
		 */
		@Override
		public void onContentLoaded(ChapterContent content) {
		}

		@Override
		public void onError(ErrorResult error) {
			content.setError();
			notifyDataChanged();
		}

		@Override
		public void onContentSaved(ChapterContent chapterContent) {
			content.setTitle(chapterContent.getTitle());
			content.setChapterContent(chapterContent);
			content.setReady();
			notifyDataChanged();
		}

	}

	/**
	 * View holders stored as tags on reading pages and on the last page.
	 */
	class ReadingHolder {
		View loadingView;
		View errorView;
		MyDrawTextView contentTextView;
		TextView titleView;
		TextView pageView;
		View contentView;
		View backgroundView;
	}

	class LastPageHolder {
		TextView donateView;
		TextView sourceSwitchView;
		TextView backToSearchView;
	}

	/**
	 * Bridges the PageAdapter hooks to the cursor methods above.
	 */
	@Override
	public View getCursorView(View pageView, Object cursor) {
		return bindPageView(pageView, (MiContentCursor) cursor);
	}

	@Override
	public Object getCurrentItem() {
		return getCurrentCursor();
	}

	@Override
	public Object getNextItem() {
		return getNextCursor();
	}

	@Override
	public Object getPrevItem() {
		return getPrevCursor();
	}

}
