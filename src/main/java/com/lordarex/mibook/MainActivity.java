/*
 * Browser screen around a ReadingWebView. onCreate binds the views and wires small listener
 * classes that call back into package-private fields and methods here. The page to load comes from
 * the CurrentUrl extra, is built from a search intent, or is restored from saved state.
 * Fullscreen, the favourites panel and the back key share the fullscreen and favorDrawerShown
 * flags, and the back key unwinds them in order. Downloads are confirmed in a dialog and then
 * queued with DownloadManager into a folder chosen by file type. Recognised book pages are parsed
 * and passed on to the search results.
 */
package com.lordarex.mibook;

import android.app.DownloadManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.PhotoPickActivity;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.parser.WebParser;
import com.lordarex.mibook.ui.ReadingWebView;
import com.lordarex.mibook.ui.adapter.FavorAdapter;

import java.io.File;
import java.io.IOException;

/**
 * The built-in browser: opens the page given as "CurrentUrl" or a search, recognises book pages,
 * and offers fullscreen, favourites, sharing and downloads.
 */
public class MainActivity extends PhotoPickActivity implements AdapterView.OnItemClickListener {

	/**
	 * These fields are package-private so that listener and runnable classes in this package, such
	 * as FadeFullscreenButtonsRunnable, can read them directly.
	 */
	ReadingWebView webView;
	boolean autoOpenAll;
	boolean skipAutoOpen;
	boolean skipAutoFullscreen;
	/**
	 * True while in fullscreen; only toggleFullscreen flips it.
	 */
	boolean fullscreen;
	boolean destroyed;
	int paddingHeight;
	WebParser matchedSource;
	/**
	 * One helper serves both overlay buttons.
	 */
	FadeHelper fadeHelper = new FadeHelper();
	View cancelFullscreenButton;
	View favorDrawerButton;
	View fullscreenButton;
	View readingModeButton;
	View knownHintView;
	ProgressBar loadingProgress;
	ProgressBar topProgress;

	private View titleBar;
	private TextView titleView;
	private View favorPanel;
	private FavorAdapter favorAdapter;
	/**
	 * Changed only through setFavorDrawerShown; openDrawer shows the panel without setting this
	 * flag.
	 */
	private boolean favorDrawerShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so that the views inflate
		// with it.
		setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().noActionBarStyle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webView = (ReadingWebView) findViewById(R.id.mb_webview);
		titleBar = findViewById(R.id.mb_title_bar);
		titleView = (TextView) findViewById(R.id.mb_title);
		loadingProgress = (ProgressBar) findViewById(R.id.mb_loading_progress);
		topProgress = (ProgressBar) findViewById(R.id.mb_top_progress);
		fullscreenButton = findViewById(R.id.mb_fullscreen);
		cancelFullscreenButton = findViewById(R.id.mb_cancel_fullscreen);
		favorDrawerButton = findViewById(R.id.mb_favor_drawer);
		readingModeButton = findViewById(R.id.mb_reading_mode);
		knownHintView = findViewById(R.id.mb_hint);
		favorPanel = findViewById(R.id.mb_favor_panel);
		View shareBanner = findViewById(R.id.mb_share_banner);

		webView.setOnPageStateChangedListener(new PageStateListener(this));
		// Images are blocked whenever the show-image setting is off.
		webView.setBlockImage(!MiConfigSingleton.getInstance().isShowImage());
		fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
		// Entering and leaving fullscreen share one toggle action.
		cancelFullscreenButton.setOnClickListener(new FullscreenClickListener(this));
		favorDrawerButton.setOnClickListener(new OpenRightDrawerListener(this));
		findViewById(R.id.mb_favorites).setOnClickListener(new OpenRightDrawerListener(this));
		findViewById(R.id.mb_share).setOnClickListener(new ShareUrlClickListener(this));
		knownHintView.setOnClickListener(new HideHintClickListener(this));
		// The hint shows until HideHintClickListener stores the known flag.
		knownHintView.setVisibility(MiConfigSingleton.getInstance().isHintKnown() ? View.GONE : View.VISIBLE);
		shareBanner.setOnClickListener(new ShareBannerClickListener(this, shareBanner));

		ListView favorList = (ListView) findViewById(R.id.mb_favor_list);
		favorAdapter = new FavorAdapter(this, MiConfigSingleton.getInstance().getFavorites());
		favorList.setAdapter(favorAdapter);
		favorList.setOnItemClickListener(this);
		favorList.setOnItemLongClickListener(new LongClickUrlListener(this));

		// A restored instance reloads its saved web state instead of the intent's URL. The
		// runnable is posted, so it runs after onCreate returns.
		if (savedInstanceState != null) {
			webView.post(new RestoreWebStateRunnable(this, savedInstanceState));
			return;
		}
		Intent intent = getIntent();
		String url = intent.getStringExtra("CurrentUrl");
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// A search keeps its query in the suggestions and opens the chosen engine's result page.
			String query = intent.getStringExtra(SearchManager.QUERY);
			MiConfigSingleton.getInstance().searchManager.saveQuery(query);
			// The engine index defaults to 0 when the extra is absent, and the built URL replaces
			// any CurrentUrl extra.
			url = MiConfigSingleton.getInstance().searchManager.buildSearchUrl(
					intent.getIntExtra("intent_search_engine_index", 0), query);
		}
		// With neither a URL nor a search, nothing is loaded.
		if (url != null) {
			webView.post(new LoadUrlRunnable(this, url));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The web view's own state goes into the same bundle that onCreate later hands to
		// RestoreWebStateRunnable.
		webView.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		try {
			// A failure to save the history is only logged, so destruction always continues.
			webView.saveHistory();
		} catch (IOException e) {
			debugLog(e.toString());
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the favourites first, then leaves fullscreen, then goes back in the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (favorDrawerShown) {
				favorPanel.setVisibility(View.GONE);
				setFavorDrawerShown(false);
				return true;
			} else if (fullscreen) {
				toggleFullscreen();
				return true;
			} else if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		// A back press with no drawer, no fullscreen and no history falls through to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The panel closes before the favourite loads.
		favorPanel.setVisibility(View.GONE);
		setFavorDrawerShown(false);
		// position indexes the favourites list that the adapter was built from.
		webView.loadUrl(getFavorItem(position).getUrl());
	}

	public void setFullscreenChromeVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		cancelFullscreenButton.setVisibility(visibility);
		favorDrawerButton.setVisibility(visibility);
	}

	public void setReadingChromeVisible(boolean visible) {
		readingModeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLoadingProgressVisible(boolean visible) {
		loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTopProgressVisible(boolean visible) {
		topProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPaddingHeight(int height) {
		// Kept in a field and also applied as the web view's bottom padding.
		paddingHeight = height;
		webView.setPadding(0, 0, 0, height);
	}

	public void resetProgress() {
		// Both bars restart at 0 and the top bar is shown; the loading bar's visibility is left as
		// it was.
		loadingProgress.setProgress(0);
		topProgress.setProgress(0);
		setTopProgressVisible(true);
	}

	/** The reading mode button shows on pages of a book the parsers know. */
	public void onPageLoaded(String url) {
		setReadingChromeVisible(MiConfigSingleton.getInstance().sourceManager.isAnyUrl(url));
		// The host is tracked on every load, whether or not a parser knows the page.
		StatsTracker.trackDomain(this, Uri.parse(url).getHost());
	}

	public void syncTitleBar() {
		// An empty or null title leaves the current title text in place.
		if (!TextUtils.isEmpty(webView.getTitle())) {
			setWebTitle(webView.getTitle());
		}
	}

	public void setWebTitle(String title) {
		titleView.setText(title);
	}

	/** Leaving fullscreen by hand keeps auto fullscreen off until the next page has loaded. */
	public void toggleFullscreen() {
		// For example, starting out of fullscreen: the title bar hides, the window flag is added,
		// the buttons show and fade on the next pass, and FullscreenHintRunnable runs after 300
		// ms.
		fullscreen = !fullscreen;
		titleBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		if (fullscreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			webView.post(new FadeFullscreenButtonsRunnable(this));
			webView.postDelayed(new FullscreenHintRunnable(this), 300);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Set only when leaving fullscreen; nothing in this class clears it.
			skipAutoFullscreen = true;
			setFullscreenChromeVisible(false);
			setLoadingProgressVisible(false);
		}
	}

	public void openDrawer(int gravity) {
		// The list is refreshed before the panel shows, so favourites added with onFavorClick
		// appear.
		favorAdapter.notifyDataSetChanged();
		favorPanel.setVisibility(View.VISIBLE);
	}

	public void setFavorDrawerShown(boolean shown) {
		favorDrawerShown = shown;
	}

	public MiUrlItem getFavorItem(int position) {
		return (MiUrlItem) favorAdapter.getItem(position);
	}

	public void onFavorClick(View view) {
		// Stores the current title and URL as a new favourite item.
		MiConfigSingleton.getInstance().addFavor(new MiUrlItem(webView.getTitle(), webView.getUrl()));
		StatsTracker.trackFavor(this, webView.getUrl());
		showMessage("已加入收藏");
	}

	public void onMoreClick(View anchor) {
		View menu = getLayoutInflater().inflate(R.layout.main_popup_menu, null);
		// The popup is three times the anchor's width; for example, a 48 px anchor gives 144 px.
		// Passing true makes it focusable, so it receives key input such as back.
		PopupWindow window = new PopupWindow(menu, anchor.getWidth() * 3, WindowManager.LayoutParams.WRAP_CONTENT, true);
		menu.findViewById(R.id.mb_menu_reading_mode).setOnClickListener(new PopupMenuClickListener(this, window));
		menu.findViewById(R.id.mb_menu_close).setOnClickListener(new DismissPopupListener(this, window));
		window.showAsDropDown(anchor);
	}

	/** A recognised book goes to the search results, where a source is chosen to read it. */
	public void onReadingModeClick(View view) {
		// saveCurrentBook already records the keywords; a null book means no parser recognised the
		// page.
		MiBook book = saveCurrentBook();
		if (book == null) {
			showMessage("未能识别当前页面的书籍");
			return;
		}
		StatsTracker.trackReadingMode(this, book.getBookId());
		openBookFromUrl(this, book, webView.getUrl());
	}

	public static void openBookFromUrl(MainActivity activity, MiBook book, String chapterUrl) {
		Intent intent = new Intent(activity, SearchResultsActivity.class);
		// The book is passed on only as its id, in the BookId extra.
		intent.putExtra("BookId", book.getBookId());
		activity.startActivity(intent);
	}

	public static void confirmDownload(MainActivity activity, String url, String fileName, String dir) {
		// The current page URL is captured now and handed to DownloadClickListener together with
		// the URL and file name.
		DialogBuilder.with(activity).setTitle("文件下载")
				.setMessage("是否下载 \"" + fileName + "\" 到 " + dir)
				.setPositiveListener(new DownloadClickListener(activity, url, fileName, activity.webView.getUrl()))
				.setNegativeListener(new NoOpClickListener(activity)).show();
	}

	/** The name is the last path part of the URL up to the extension, or the page title. */
	public static String buildFileName(MainActivity activity, String url, String ext) {
		// For example, the URL .../Novel.ZIP with ext ".zip": the lowercased segment contains
		// ".zip" at index 5, so the result is "Novel" + ".zip". ext is expected in lower case.
		String path = Uri.parse(url).getLastPathSegment();
		if (path != null && path.toLowerCase().contains(ext)) {
			return path.substring(0, path.toLowerCase().indexOf(ext)) + ext;
		}
		// With no matching segment, the page title gets the extension; when the title is empty, a
		// fixed default name is used instead.
		return (TextUtils.isEmpty(activity.webView.getTitle()) ? "未命名" : activity.webView.getTitle()) + ext;
	}

	/** Books (.ttb, .zip, .rar) go to the book folder, apps to the download folder. */
	public void startDownload(String url, String fileName, String referer) {
		// The file type is judged only by how the file name ends.
		boolean apk = fileName.endsWith(".apk");
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The referer comes from the caller and is sent as the Referer header.
		request.addRequestHeader("Referer", referer);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file goes under external storage in the folder chosen by type; for example, a.apk
		// goes to apkDownloadDir/a.apk.
		request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				(apk ? MiConfigSingleton.apkDownloadDir : MiConfigSingleton.bookDownloadDir) + "/" + fileName)));
		((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// The stats separate apps, .ttb files and everything else.
		if (apk) {
			StatsTracker.trackApkDownload(this, fileName);
		} else if (fileName.endsWith(".ttb")) {
			StatsTracker.trackTxtDownload(this, fileName);
		} else {
			StatsTracker.trackOthersDownload(this, fileName);
		}
		showMessage("开始下载 " + fileName);
	}

	public void shareCurrentPage() {
		// The title serves as the share subject and also starts the text, followed by the URL.
		shareText(webView.getTitle(), webView.getTitle() + " " + webView.getUrl());
	}

	/** The book of the page shown, stored in the history; null when no parser knows the page. */
	public MiBook saveCurrentBook() {
		// Parses the page now in the web view; the stats hear of the book only when it is found.
		MiBook book = MiConfigSingleton.getInstance().sourceManager.parseBook(webView);
		if (book != null) {
			StatsTracker.trackBookKeywords(this, book);
		}
		return book;
	}

	public void debugLog(String message) {
		LogUtils.debug(this, message);
	}
}
