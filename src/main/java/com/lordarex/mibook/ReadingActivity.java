/*
 * Reads a book from the MiReadingRecord passed in the intent. onCreate splits the record's source
 * string into the two parts ChapterListFactory needs, asks BookSearchManager for the Book and
 * starts retryLoad, whose callback receives this activity. loadCurrentChapter then builds a
 * ReadingAdapter that feeds either the SlidingLayout as pages or the ListView as one row per
 * chapter, depending on the stored scroll mode. Menus, bookmarks, source switching, caching, auto
 * page turning and style all act on the shared readingRecord, book, chapterList and contentAdapter
 * fields. The record is saved in onPause once a chapter list exists, and every call to finish
 * returns it.
 */
package com.lordarex.mibook;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.util.DatabaseHelper;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.widget.ScrollTabWidget;
import com.lordarex.libsliding.SlidingLayout;
import com.lordarex.libsliding.slider.TouchSlideHandler;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiBookMark;
import com.lordarex.mibook.lib.model.data.MiReadingContent;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.storage.BookMarkDao;
import com.lordarex.mibook.ui.MyDrawTextView;
import com.lordarex.mibook.ui.ReaderStyle;
import com.lordarex.mibook.ui.adapter.ReadingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader. It reads the book of the reading record it is opened with, chapter by chapter, as
 * pages (SlidingLayout) or as a scrolling list, keeps the record up to date and hands it back as
 * its result. On leaving, a book not on the shelf may be added to it.
 */
public class ReadingActivity extends MartianActivity {

	/** The speed used while "默认速度" is checked. */
	private static final int DEFAULT_SPEED = 10;

	/**
	 * Null until a list is present; onPause, onDirectoryClick, onPreloadClick and onModeClick
	 * check it before use.
	 */
	ChapterList chapterList;
	MiReadingRecord readingRecord;
	/**
	 * Replaced on every loadCurrentChapter, so a mode switch always gets a fresh adapter.
	 */
	ReadingAdapter contentAdapter;
	SlidingLayout slidingLayout;
	ListView contentListView;
	View rootView;
	/**
	 * Starts true because both menus begin hidden; setMenuVisible keeps this flag in step with
	 * their visibility.
	 */
	boolean menuHidden = true;
	TextView batteryView;
	TextView chapterIndexView;
	TextView pageIndexView;
	TextView chapterLinkView;
	TextView chapterTitleView;
	TextView chapterProgressView;
	TextView loadingHintView;
	SeekBar progressSeekBar;
	CheckBox defaultSpeedCheckBox;
	List searchResults;
	/**
	 * Position of the current book among the last source search results, or -1 when it is not
	 * among them.
	 */
	int sourceIndex = -1;

	private Book book;
	private String bookId;
	/**
	 * Copied into the shelf entry's isCaching flag by addBookToRack.
	 */
	private boolean caching;
	/**
	 * The auto page-turn speed; the page interval is 100000 / scrollSpeed ms, and speedSeekBar
	 * shows it as scrollSpeed - 5.
	 */
	private int scrollSpeed;
	/**
	 * In-memory copy of the saved bookmarks for the current source string, refilled by loadMarks
	 * after each change.
	 */
	private List<MiBookMark> marks = new ArrayList<MiBookMark>();
	private MyDrawTextView measureView;
	private View topMenu, bottomMenu, stylePanel, autoPanel, listHeader, loadingView, errorView;
	private TextView errorMessageView, errorDetailView, speedView, nightView, modeView;
	private SeekBar speedSeekBar;
	private ScrollTabWidget styleTabs;
	/**
	 * Serves both as the slide listener and as the target of refreshPage, so a manual refresh
	 * updates the page info the same way a slide does.
	 */
	private ContentCursorCallback cursorCallback;
	private BatteryReceiver batteryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, so the views are built
		// with it.
		setTheme(config().themeManager.getCurrentTheme().woFullScreenStyle);
		super.onCreate(savedInstanceState);
		MiNavigator.setOrientation(this);
		setContentView(R.layout.activity_reading);
		rootView = findViewById(R.id.rd_root);
		// The text view inside the rd_measure layout, which loadCurrentChapter hands to
		// ReadingAdapter.
		measureView = (MyDrawTextView) findViewById(R.id.rd_measure).findViewById(R.id.rtv_content);
		slidingLayout = (SlidingLayout) findViewById(R.id.rd_pages);
		contentListView = (ListView) findViewById(R.id.rd_list);
		listHeader = findViewById(R.id.rd_list_header);
		chapterTitleView = (TextView) findViewById(R.id.rd_chapter_title);
		chapterProgressView = (TextView) findViewById(R.id.rd_chapter_progress);
		batteryView = (TextView) findViewById(R.id.rd_battery);
		chapterIndexView = (TextView) findViewById(R.id.rd_chapter_index);
		pageIndexView = (TextView) findViewById(R.id.rd_page_index);
		chapterLinkView = (TextView) findViewById(R.id.rd_chapter_link);
		topMenu = findViewById(R.id.rd_top_menu);
		bottomMenu = findViewById(R.id.rd_bottom_menu);
		stylePanel = findViewById(R.id.rd_style_panel);
		autoPanel = findViewById(R.id.rd_auto_panel);
		styleTabs = (ScrollTabWidget) findViewById(R.id.rd_styles);
		speedView = (TextView) findViewById(R.id.rd_speed);
		speedSeekBar = (SeekBar) findViewById(R.id.rd_speed_bar);
		defaultSpeedCheckBox = (CheckBox) findViewById(R.id.rd_default_speed);
		progressSeekBar = (SeekBar) findViewById(R.id.rd_progress);
		nightView = (TextView) findViewById(R.id.rd_night);
		modeView = (TextView) findViewById(R.id.rd_mode);
		loadingView = findViewById(R.id.rd_loading);
		loadingHintView = (TextView) findViewById(R.id.rd_loading_hint);
		errorView = findViewById(R.id.rd_error);
		errorMessageView = (TextView) findViewById(R.id.rd_error_message);
		errorDetailView = (TextView) findViewById(R.id.rd_error_detail);

		slidingLayout.setSlider(new TouchSlideHandler());
		cursorCallback = new ContentCursorCallback(this);
		slidingLayout.setOnSlideListener(cursorCallback);
		slidingLayout.setOnTapListener(new ReadingTouchListener(this));
		contentListView.setOnItemClickListener(new ChapterItemClickListener(this));
		listHeader.setOnClickListener(new ReadingClickListener(this));
		progressSeekBar.setOnSeekBarChangeListener(new ReadingSeekBarListener(this));
		// With the default-speed box checked, the stored speed is ignored and DEFAULT_SPEED is
		// used.
		scrollSpeed = config().isUseDefaultScrollSpeed() ? DEFAULT_SPEED : config().getScrollSpeed();
		// The bar is offset by 5: progress 0 means speed 5, and the default speed 10 sits at
		// progress 5.
		speedSeekBar.setProgress(scrollSpeed - 5);
		previewScrollSpeed(scrollSpeed);
		speedSeekBar.setOnSeekBarChangeListener(new AutoScrollSeekListener(this));
		defaultSpeedCheckBox.setChecked(config().isUseDefaultScrollSpeed());
		defaultSpeedCheckBox.setOnCheckedChangeListener(new ReadingCheckListener(this));
		String[] styleNames = {"白色", "灰色", "护眼"};
		// One tab for each ReaderStyle, labelled from styleNames by the same index.
		for (int i = 0; i < ReaderStyle.STYLES.length; i++) {
			styleTabs.addTab(styleNames[i]);
		}
		styleTabs.setOnTabSelectedListener(new TabSwitchListener(this));
		batteryReceiver = new BatteryReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		readingRecord = getIntent().getParcelableExtra("intent_reading_record");
		bookId = getIntent().getStringExtra("BookId");
		// The source string holds two parts joined by '|'; for example "a|b" yields "a" and "b"
		// for ChapterListFactory.create.
		String source = readingRecord.getSourceString();
		int bar = source.indexOf('|');
		// book can come back null, in which case retryLoad shows an error instead of loading.
		book = manager().getBook(ChapterListFactory.create(source.substring(0, bar), source.substring(bar + 1)));
		// Bookmarks are keyed by the record's source string, so they can be loaded before any
		// chapter.
		loadMarks();
		applyBrightness(config().getBrightness());
		applyMode();
		reloadReaderTheme();
		refreshStyleViews();
		// The hint check runs a second after creation; showUsageHint skips it if the activity is
		// already finishing by then.
		rootView.postDelayed(new UsageHintRunnable(this), 1000);
		retryLoad();
	}

	private static MiConfigSingleton config() {
		return MiConfigSingleton.getInstance();
	}

	private static BookSearchManager manager() {
		return MiConfigSingleton.getInstance().bookManager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted so the page info is refreshed on a later pass of the main thread, after onResume
		// returns.
		rootView.post(new RefreshPageRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without a chapter list the record is saved nowhere, so leaving before loading ends keeps
		// the stored record untouched.
		if (chapterList != null) {
			manager().saveReadingRecord(readingRecord);
		}
	}

	@Override
	protected void onDestroy() {
		// Auto sliding is stopped before the receiver is removed and the activity torn down.
		slidingLayout.stopAutoSliding();
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every path out (back, closeReader, onCancelled, the shelf dialogs) goes through here, so
		// the caller always gets RESULT_OK and the current record.
		setResult(RESULT_OK, new Intent().putExtra("intent_reading_record", readingRecord));
		super.finish();
	}

	/**
	 * Back closes an open menu first. Leaving a book that is not on the shelf asks whether to add
	 * it (and cache it).
	 */
	@Override
	public void onBackPressed() {
		// An open menu consumes the first Back; only a second Back can leave the reader.
		if (!menuHidden) {
			setMenuVisible(false);
		} else if (book != null && manager().getBookWrapper(bookId) == null) {
			DialogBuilder.with(this).setTitle("加入书架").setMessage("是否将《" + readingRecord.getBookName() + "》加入书架？")
					.setPositiveButton("加入书架", new ConfirmDialogListener(this))
					.setNeutralButton("加入并缓存", new AddCacheDialogListener(this))
					.setNegativeButton("不了", new DialogCancelListener(this)).show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and its toggle posted; any other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			rootView.post(new ToggleMenuRunnable(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are dropped, so a cancelled directory screen leaves the position
		// alone.
		if (data != null) {
			rootView.post(new ActivityResultRunnable(this, requestCode, data));
		}
	}

	/** The directory screen answers 201 with a chapter, or with a bookmark's place in it. */
	void handleActivityResult(int requestCode, Intent data) {
		// 201 is the request code onDirectoryClick uses, and nothing happens before an adapter
		// exists; missing extras default to chapter 0, position 0 and length 0.
		if (requestCode == 201 && contentAdapter != null) {
			seekToPosition(data.getIntExtra("intent_reading_chapter_index", 0),
					data.getIntExtra("intent_reading_content_pos", 0),
					data.getIntExtra("intent_reading_content_length", 0), false);
		}
	}

	// Loading

	@Override
	public void showLoading(boolean loading) {
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	void showErrorDetail(String detail) {
		errorDetailView.setText(detail);
	}

	void showChapterListError(String message) {
		errorMessageView.setText(message);
		errorView.setVisibility(View.VISIBLE);
	}

	/** Loads the kept chapter list of the book, from its source when none is kept. */
	void retryLoad() {
		// Any earlier error panel is hidden before loading, so a retry starts from a clean screen.
		errorView.setVisibility(View.GONE);
		if (book == null) {
			showChapterListError("获取书籍信息失败");
		} else {
			manager().loadChapterList(book, new ReadingChapterListCallback(this));
		}
	}

	/** Fetches the chapter list from the source again, e.g. for chapters added since. */
	void reloadChapters() {
		errorView.setVisibility(View.GONE);
		// Unlike retryLoad, this always goes to the source and does not check book for null.
		manager().fetchChapterList(book, new ReadingChapterListCallback(this));
	}

	/** Shows the chapter list from the record's place, as pages or as a list. */
	void loadCurrentChapter() {
		contentAdapter = new ReadingAdapter(book, chapterList, this, measureView, contentListView, rootView);
		// The chapter index and pending position are set before the adapter is attached, so the
		// first view it builds is already at the record's place.
		contentAdapter.setListener(new ReadingAdapterCallback(this));
		contentAdapter.setListMode(config().isScrollMode());
		contentAdapter.applyTextSettings();
		contentAdapter.setChapterIndex(readingRecord.getChapterIndex());
		contentAdapter.setPendingPosition(readingRecord.getContentIndex(), readingRecord.getContentSize());
		if (config().isScrollMode()) {
			contentListView.setAdapter(contentAdapter);
			// List rows are indexed by chapter, so the chapter index doubles as the list position.
			contentListView.setSelection(readingRecord.getChapterIndex());
			contentListView.setOnScrollListener(new ReadingScrollListener(this));
		} else {
			slidingLayout.setAdapter(contentAdapter);
			refreshPage();
		}
	}

	void showContentLoading() {
		pageIndexView.setText("");
	}

	/** Shows the page info of the current page again. */
	void refreshPage() {
		// In list mode there is no page cursor, so nothing is refreshed.
		if (contentAdapter != null && contentAdapter.isSlidingMode()) {
			cursorCallback.onPageChanged(contentAdapter.getCurrentCursor());
		}
	}

	/** The page after the last chapter is showing. */
	void onNoContent() {
		chapterIndexView.setText("");
		pageIndexView.setText("");
		StatsTracker.trackReadingLastPage(this);
	}

	/** Restores a list-mode position once the current chapter's row shows its text. */
	void updateProgress(int chapterIndex, int lineIndex, int lineCount) {
		// Posted so the restore runs after the list has laid out the row that now shows the text.
		contentListView.post(new ScrollRestoreTask(this, lineCount, lineIndex, chapterIndex));
	}

	/**
	 * Goes to charIndex of a chapter of the given length; length 0 makes charIndex a page index.
	 * The menu stays open only when keepMenu is set.
	 */
	void seekToPosition(int chapterIndex, int charIndex, int length, boolean keepMenu) {
		// The record jumps to the chapter start; the exact place is held as the adapter's pending
		// position.
		readingRecord.setChapterIndex(chapterIndex);
		readingRecord.setContentIndex(0);
		contentAdapter.setChapterIndex(chapterIndex);
		contentAdapter.setPendingPosition(charIndex, length);
		if (contentAdapter.isSlidingMode()) {
			// Page mode drops the loaded contents so the chapter is paged again at the pending
			// position; list mode only resets the load flag and scrolls to the chapter's row.
			contentAdapter.resetContents();
			refreshPage();
		} else {
			contentAdapter.resetLoadReported();
			contentListView.setSelection(chapterIndex);
		}
		// The menu is never opened here: it stays open only if it was open and keepMenu is true.
		setMenuVisible(keepMenu && !menuHidden);
	}

	int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	// Menu

	void setMenuVisible(boolean visible) {
		menuHidden = !visible;
		topMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
		bottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Hiding the menus also closes the style panel, so reopening them never shows it by
		// itself.
		if (!visible) {
			stylePanel.setVisibility(View.GONE);
		}
	}

	void toggleMenu() {
		// Passing menuHidden shows the menus when they are hidden and hides them when they are
		// shown.
		setMenuVisible(menuHidden);
	}

	void closeMenu() {
		setMenuVisible(false);
	}

	void closeChapterList() {
		closeMenu();
	}

	public void onBackClick(View view) {
		onBackPressed();
	}

	public void onRetryClick(View view) {
		retryLoad();
	}

	public void onStyleClick(View view) {
		stylePanel.setVisibility(stylePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void onDirectoryClick(View view) {
		// The directory needs a loaded chapter list, so before that only a wait toast is shown.
		if (chapterList == null) {
			showToast("请等待数据加载完毕");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("SourceName", book.getSourceName());
		bundle.putString("SourceId", book.getSourceId());
		bundle.putString("BookName", readingRecord.getBookName());
		bundle.putInt("intent_reading_chapter_index", readingRecord.getChapterIndex());
		closeMenu();
		// Request code 201 is the one handleActivityResult answers to.
		launchActivityForResult(ReadingDetailActivity.class, bundle, 201);
	}

	/** Switches between pages and the scrolling list; the choice is kept for the next book. */
	public void onModeClick(View view) {
		// Auto page turning is stopped first because it only works in page mode.
		stopAutoSliding();
		config().setScrollMode(!config().isScrollMode());
		applyMode();
		refreshStyleViews();
		closeMenu();
		// The content is rebuilt in the new mode only when there are chapters; otherwise only the
		// views switch.
		if (chapterList != null && chapterList.getCount() > 0) {
			loadCurrentChapter();
		}
	}

	private void applyMode() {
		boolean scroll = config().isScrollMode();
		slidingLayout.setVisibility(scroll ? View.GONE : View.VISIBLE);
		contentListView.setVisibility(scroll ? View.VISIBLE : View.GONE);
		// The list header is visible only in scroll mode, together with the list.
		listHeader.setVisibility(scroll ? View.VISIBLE : View.GONE);
		// The page info belongs to the old mode, so it is cleared until the new mode fills it.
		chapterIndexView.setText("");
		pageIndexView.setText("");
	}

	// Bookmarks

	private void loadMarks() {
		// Cleared first so repeated calls, after every add or delete, never duplicate marks.
		marks.clear();
		Cursor cursor = BookMarkDao.getInstance().queryBySource(readingRecord.getSourceString());
		while (cursor.moveToNext()) {
			marks.add(DatabaseHelper.fromCursor(MiBookMark.class, cursor));
		}
		// The cursor is closed once all rows have been copied into marks.
		cursor.close();
	}

	boolean isChapterMarked(int chapterIndex) {
		for (MiBookMark mark : marks) {
			if (mark.getChapterIndex() == chapterIndex) {
				return true;
			}
		}
		return false;
	}

	/** Removes the marks of the current chapter, or marks the current page when it has none. */
	public void onBookmarkClick(View view) {
		MiReadingContent content = contentAdapter == null ? null : contentAdapter.getCurrentContent();
		// A bookmark needs the current content fully loaded, since its page texts are read below.
		if (content == null || !content.isReady()) {
			showToast("请等待数据加载完毕");
			return;
		}
		int chapterIndex = content.getChapterIndex();
		// The button toggles per chapter: with any mark in this chapter, every mark of it is
		// deleted, even ones on other pages.
		if (isChapterMarked(chapterIndex)) {
			for (MiBookMark mark : marks) {
				if (mark.getChapterIndex() == chapterIndex) {
					BookMarkDao.getInstance().deleteMark(mark);
				}
			}
			showToast("书签已删除");
		} else {
			// List mode always marks the chapter start, since it has no page index.
			int page = contentAdapter.isSlidingMode() ? contentAdapter.getPageIndex() : 0;
			int pos = 0;
			// pos is the total length of the pages before the current one; for example pages of
			// 500 and 480 characters put page 2 at pos 980.
			for (int i = 0; i < page; i++) {
				pos += content.getContentCursor(i).getContentString().length();
			}
			String text = content.getContent(pos, 40).trim();
			// At least 1, so an empty chapter cannot divide by zero; the long cast keeps pos *
			// 10000 from overflowing int on long chapters.
			int length = Math.max(1, content.getChapterContent().getContentLength());
			MiBookMark mark = new MiBookMark();
			mark.setSourceString(readingRecord.getSourceString());
			mark.setChapterIndex(chapterIndex);
			mark.setContentPos(pos);
			// Rounded up, so that the place found again from the percent is not before pos.
			mark.setDimiPercent((int) (((long) pos * 10000 + length - 1) / length));
			mark.setSummary(content.getChapter().getTitle() + " " + text);
			mark.setMarkTime(System.currentTimeMillis());
			BookMarkDao.getInstance().saveMark(mark);
			showToast("已添加书签");
		}
		// Both branches reload the marks and refresh the page, so the page info shows the new mark
		// state at once.
		loadMarks();
		refreshPage();
	}

	// Sources

	public void onSourceClick(View view) {
		if (book != null) {
			manager().searchByName(book.getBookName(), new SourceSearchCallback(this));
		}
	}

	/**
	 * Offers the sources found, then two fixed entries: "刷新目录" and "浏览原网页".
	 */
	void showSearchResults(List list) {
		// options runs parallel to names: the results first, then the two fixed labels, so a
		// chosen index maps to the same entry in both.
		List options = new ArrayList(list);
		String[] names = new String[list.size() + 2];
		// Reset before scanning; if the current book appears more than once, the last match wins.
		sourceIndex = -1;
		for (int i = 0; i < list.size(); i++) {
			Book result = (Book) list.get(i);
			names[i] = ChapterListFactory.getSourceDisplayName(result.getSourceName()) + " " + result.getBookName()
					+ (result.equals(book) ? " (当前)" : "");
			if (result.equals(book)) {
				sourceIndex = i;
			}
		}
		// For example, 3 results give 5 names, with "刷新目录" at 3 and "浏览原网页" at 4.
		names[list.size()] = "刷新目录";
		names[list.size() + 1] = "浏览原网页";
		options.add(names[list.size()]);
		options.add(names[list.size() + 1]);
		DialogBuilder.with(this).setTitle("换源").setItems(names, new SourceChooseListener(this, options)).show();
	}

	/** 0 opens the chapter's web page, 1 fetches the chapter list again. */
	void selectSourceOption(int option) {
		closeMenu();
		// 0 opens the record's chapter link in a page; any other value refetches the chapter list.
		if (option == 0) {
			MiNavigator.openMainPage(this, readingRecord.getChapterLink());
		} else {
			reloadChapters();
		}
	}

	/** Reads on in the same chapter of the other source, which the shelf entry now points at. */
	void openSourceBook(Book newBook) {
		book = newBook;
		// The record's source string is rewritten before loadMarks, so marks of the new source are
		// loaded.
		readingRecord.setSourceString(ChapterListFactory.toSourceString(newBook));
		loadMarks();
		MiBook mibook = manager().getMiBook(bookId);
		// The shelf is updated only for a book that is already on it; a book read from outside
		// stays off the shelf.
		if (mibook != null && manager().getBookWrapper(bookId) != null) {
			manager().addToBookrack(mibook, newBook);
		}
		closeMenu();
		// The record keeps its chapter index, so the reload resumes the same chapter in the new
		// source.
		retryLoad();
	}

	// Caching and the shelf

	public void onPreloadClick(View view) {
		if (chapterList == null) {
			showToast("请等待数据加载完毕");
			return;
		}
		String[] names = {"后面50章", "后面全部", "全本"};
		// The labels are handed to the listener as well, so the chosen label can be reported by
		// applyPreloadOption.
		DialogBuilder.with(this).setTitle("缓存").setItems(names, new PreloadDialogListener(this, names)).show();
	}

	void setCaching(boolean caching) {
		this.caching = caching;
	}

	void cacheChapters(int start, int count) {
		config().cacheManager.startTaskRange(book, chapterList, start,
				Math.min(start + count, chapterList.getCount()), new ReadingCacheListener());
	}

	void applyPreloadOption(String label) {
		showToast("开始缓存：" + label);
		StatsTracker.trackReadingCache(this, book.getSourceName(), label);
	}

	void onCacheStarted() {
		// The book goes onto the shelf first, then the reader closes, returning the record.
		addBookToRack();
		closeReader();
	}

	void addBookToRack() {
		MiBook mibook = manager().getMiBook(bookId);
		// A book the manager does not know is created from bookId and the record's book name.
		if (mibook == null) {
			mibook = new MiBook();
			mibook.setBookId(bookId);
			mibook.setBookName(readingRecord.getBookName());
		}
		BookWrapper wrapper = manager().addToBookrack(mibook, book);
		// The flag set by setCaching goes into the shelf entry before the store is told about the
		// change.
		wrapper.isCaching = caching;
		config().onBookStoreChanged();
		showToast("已加入书架");
	}

	/** Leaves the reader once the shelf question is answered. */
	void closeReader() {
		finish();
	}

	void onCancelled() {
		finish();
	}

	// Auto page turning

	public void onAutoSlideClick(View view) {
		// Auto turning only exists in page mode, so scroll mode only gets a hint.
		if (config().isScrollMode()) {
			showToast("请先切换到翻页模式");
		} else if (slidingLayout.isAutoSliding()) {
			stopAutoSliding();
		} else {
			// The speed panel opens together with auto turning, and stopAutoSliding hides it
			// again.
			autoPanel.setVisibility(View.VISIBLE);
			startAutoSliding();
		}
	}

	/** A page every 100000 / speed ms, e.g. 10 s at the default speed 10. */
	void startAutoSliding() {
		// For example, speed 20 turns a page every 5000 ms, and speed 5 every 20000 ms.
		slidingLayout.startAutoSliding(100000 / scrollSpeed);
	}

	void stopAutoSliding() {
		autoPanel.setVisibility(View.GONE);
		slidingLayout.stopAutoSliding();
	}

	void previewScrollSpeed(int speed) {
		speedView.setText("速度 " + speed);
	}

	void applyScrollSpeed(int speed) {
		scrollSpeed = speed;
		// A running auto turn is restarted so the new interval applies at once; otherwise only the
		// field changes.
		if (slidingLayout.isAutoSliding()) {
			startAutoSliding();
		}
	}

	void useDefaultScrollSpeed() {
		// Progress 5 is speed 10 under the 5 offset, so the bar and the speed stay in step.
		speedSeekBar.setProgress(DEFAULT_SPEED - 5);
		applyScrollSpeed(DEFAULT_SPEED);
	}

	// Style

	void updateReadingStyle(int oldIndex, int newIndex) {
		// A style change is tracked only when a different index is chosen.
		if (oldIndex != newIndex) {
			StatsTracker.trackReadingTheme(this, newIndex);
		}
	}

	void reloadReaderTheme() {
		ReaderStyle style = config().getReaderStyle();
		// Both the content or background and the status-strip colours follow the style.
		applyReaderStyle(style);
		refreshReaderStyle(style);
	}

	void applyReaderStyle(ReaderStyle style) {
		// Once an adapter exists it applies the style; before that, only a colour background is
		// set on the root view.
		if (contentAdapter != null) {
			contentAdapter.applyTheme(style);
		} else if (style.useColorBackground) {
			rootView.setBackgroundColor(getResources().getColor(style.backgroundColor));
		}
	}

	/** The status strip takes the style's info colour. */
	void refreshReaderStyle(ReaderStyle style) {
		int color = getResources().getColor(style.infoTextColor);
		batteryView.setTextColor(color);
		chapterIndexView.setTextColor(color);
		pageIndexView.setTextColor(color);
		chapterLinkView.setTextColor(color);
	}

	void refreshStyleViews() {
		styleTabs.setCurrentTab(config().getReadingStyleIndex());
		// The labels name the mode a tap switches to: night mode shows "日间" and scroll mode shows
		// "翻页模式".
		nightView.setText(config().isNightMode() ? "日间" : "夜间");
		modeView.setText(config().isScrollMode() ? "翻页模式" : "滚动模式");
	}

	public void onNightClick(View view) {
		boolean night = !config().isNightMode();
		config().setNightMode(night);
		StatsTracker.trackNightMode(this, night ? "on" : "off");
		reloadReaderTheme();
		refreshStyleViews();
	}

	/** Two points smaller or larger, from 12 to 40. */
	public void onTextSizeClick(View view) {
		// For example, 39 plus 2 gives 41, which the next line clamps to 40.
		float size = config().getTextSize() + (view.getId() == R.id.rd_font_larger ? 2 : -2);
		size = Math.max(12, Math.min(40, size));
		config().setTextSize(size);
		StatsTracker.trackFontSize(this, (int) size);
		if (contentAdapter != null) {
			// The stored size applies to new content as well; the adapter only relays out text
			// when it exists.
			contentAdapter.applyTextSettings();
		}
	}

	/** A tenth less or more, from 1.0 to 2.0. */
	public void onLineSpacingClick(View view) {
		// Rounding to tenths avoids float drift; for example 1.5 with one more step becomes 16,
		// saved as 1.6.
		int tenths = Math.round(config().getLineSpacingMultiplier() * 10) + (view.getId() == R.id.rd_spacing_more ? 1 : -1);
		tenths = Math.max(10, Math.min(20, tenths));
		config().setLineSpacingMultiplier(tenths / 10f);
		StatsTracker.trackReadingTextSpace(this, tenths);
		if (contentAdapter != null) {
			contentAdapter.applyTextSettings();
		}
	}

	/** Ten percent darker or brighter, from 10 to 100; the system brightness is taken as 50. */
	public void onBrightnessClick(View view) {
		// A negative stored value means the system brightness; it starts at 50, so one step darker
		// gives 40.
		int brightness = config().getBrightness() < 0 ? 50 : config().getBrightness();
		brightness = Math.max(10, Math.min(100, brightness + (view.getId() == R.id.rd_brighter ? 10 : -10)));
		config().setBrightness(brightness);
		StatsTracker.trackBrightness(this, brightness + "");
		applyBrightness(brightness);
	}

	private void applyBrightness(int percent) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Negative values hand control back to the system; otherwise the percent becomes a 0–1
		// fraction, for example 40 becomes 0.4.
		params.screenBrightness = percent < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : percent / 100f;
		getWindow().setAttributes(params);
	}

	// The usage hint

	/** Before the first chapter ever read, a hint tells where to tap. */
	void showUsageHint() {
		// Skipped when the activity is finishing or when increaseReadCount(0) returns more than
		// zero.
		if (isFinishing() || config().increaseReadCount(0) > 0) {
			return;
		}
		TextView hint = new TextView(this);
		hint.setText("点击屏幕中间呼出菜单，点击两侧翻页");
		hint.setTextColor(getResources().getColor(android.R.color.white));
		hint.setBackgroundColor(getResources().getColor(R.color.semi_transparent));
		hint.setPadding(40, 40, 40, 40);
		PopupWindow popup = new PopupWindow(hint, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Tapping the hint dismisses it, and the dismiss listener then calls onPopupDismissed.
		hint.setOnClickListener(new PopupDismissClickListener(this, popup));
		popup.setOnDismissListener(new PopupDismissListener(this));
		// Showing the popup is posted so it runs on a later pass of the main thread rather than
		// inside this call.
		rootView.post(new PopupShowTask(this, popup));
	}

	/** After the hint the menu is shown once. */
	void onPopupDismissed() {
		// Opening the menus right after the hint shows the user the controls it just described.
		setMenuVisible(true);
	}
}
