/*
 * The app's Application, reached everywhere through getInstance. onCreate builds the shared
 * managers once in a fixed order, bumps the launch counters and starts ConfigLoaderThread; the
 * public manager fields are null until then. Each setting is read from the default
 * SharedPreferences on every call and written with apply, so a read sees a new value at once while
 * the disk write happens in the background. Web history and favorites are parsed from JSON on
 * first use and cached as LinkedLists. Two listener lists tell screens about history and shelf
 * changes.
 */
package com.lordarex.mibook.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.AppBuildInfo;
import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiBookidItem;
import com.lordarex.mibook.data.MiGameUrl;
import com.lordarex.mibook.data.MiOptions;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.lib.model.storage.BookHistoryDao;
import com.lordarex.mibook.parser.WebParserManager;
import com.lordarex.mibook.ui.ReaderStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.share.core.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's Application and its hub: it builds the managers and keeps the settings, counters,
 * web history and favorites in the default SharedPreferences.
 */
public class MiConfigSingleton extends MarsApplication {

    /**
     * Public, static and not final, so any code can switch it at run time.
     */
    public static boolean DEBUG = false;

    /**
     * Folders under the shared external storage root, as DownloadManager takes them.
     */
    public static final String DOWNLOAD_DIR = "ttbook/download";
    /**
     * Relative to the external storage root; publicDir joins them to it.
     */
    public static final String bookDownloadDir = "ttbook/books";
    /**
     * Apk downloads share the general download folder.
     */
    public static final String apkDownloadDir = DOWNLOAD_DIR;

    public ThemeManager themeManager;
    public BookSearchManager bookManager;
    public BookTaskManager cacheManager;
    public NotificationHelper taskService;
    public MiDataCache onlineConfig;
    public MiPageManager pageManager;
    public SearchEngineManager searchManager;
    public WebParserManager sourceManager;
    public BookCategories categories;
    public RankPageLists rankConfig;

    /**
     * Listeners run from a for-each loop over these ArrayLists, so a listener must not add or
     * remove listeners inside onUpdate or onHistoryChanged, or the loop throws
     * ConcurrentModificationException.
     */
    private final List<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
    private final List<HistoryChangeListener> historyListeners = new ArrayList<HistoryChangeListener>();
    /**
     * Null until first read; after that they are the cached lists that loadUrlHistory and
     * getFavorites return.
     */
    private LinkedList<MiUrlItem> urlHistory;
    private LinkedList<MiUrlItem> favorites;

    /**
     * Told through onUrlHistoryChanged, which clearWebHistory calls after saving.
     */
    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Told through onBookStoreChanged, which clearBookHistory calls.
     */
    public interface HistoryChangeListener {
        void onHistoryChanged();
    }

    public static MiConfigSingleton getInstance() {
        // The cast throws ClassCastException if the running Application is not this class.
        return (MiConfigSingleton) MarsApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader must be initialised before any displayImage call, so this comes first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        themeManager = new ThemeManager(this);
        onlineConfig = new MiDataCache(this);
        bookManager = new BookSearchManager(this);
        // cacheManager is given bookManager, so bookManager has to be built before it.
        cacheManager = new BookTaskManager(this, bookManager);
        taskService = new NotificationHelper();
        pageManager = new MiPageManager(this);
        searchManager = new SearchEngineManager(this);
        sourceManager = new WebParserManager();
        categories = new BookCategories(this);
        rankConfig = new RankPageLists(this);
        // Every start of the app counts as a launch, in total and for this version.
        prefs().edit().putInt("launch_count", getLaunchCount() + 1)
                .putInt("launch_count_" + getAppVersion(), getLaunchCount(getAppVersion()) + 1).apply();
        // Started last, once every manager exists; it is given this Application.
        new ConfigLoaderThread(this).start();
    }

    private SharedPreferences prefs() {
        // Fetched on every call, but Android caches the instance, so repeated calls return the
        // same object.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, true, null);
    }

    public static void displayImage(String url, ImageView view, ImageLoadingListener listener) {
        displayImage(url, view, true, listener);
    }

    /**
     * Without cache the image is kept neither in memory nor on disk. A null or empty url, or a
     * failed load, shows the default cover.
     */
    public static void displayImage(String url, ImageView view, boolean cache, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder()
                .cacheInMemory(cache).cacheOnDisk(cache).showImageForEmptyUri(R.drawable.cover_default)
                .showImageOnFail(R.drawable.cover_default).build(), listener);
    }

    public static int dipToPixel(Context context, float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 7dip at density 1.5 is 10.5,
        // plus 0.5 gives 11.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Reader settings

    public float getTextSize() {
        // Defaults apply while a key was never written: 20 for text size, 1.3 for line spacing.
        return prefs().getFloat("text_size", 20f);
    }

    public float getLineSpacingMultiplier() {
        return prefs().getFloat("line_spacing", 1.3f);
    }

    public ReaderStyle getReaderStyle() {
        // Night mode overrides the chosen style; otherwise the stored index picks from STYLES, and
        // an index out of its range throws ArrayIndexOutOfBoundsException.
        return isNightMode() ? ReaderStyle.NIGHT : ReaderStyle.STYLES[getReadingStyleIndex()];
    }

    public int getReadingStyleIndex() {
        return prefs().getInt("reading_style", 0);
    }

    public void setReadingStyleIndex(int index) {
        putInt("reading_style", index);
    }

    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public void exitNightMode() {
        putBoolean("night_mode", false);
    }

    public boolean isTapToNextPage() {
        return prefs().getBoolean("tap_to_next_page", false);
    }

    /**
     * The speed chosen by hand, kept while the default speed is in use.
     */
    public int getScrollSpeed() {
        return prefs().getInt("scroll_speed", 10);
    }

    public void setScrollSpeed(int speed) {
        putInt("scroll_speed", speed);
    }

    public void setUseDefaultScrollSpeed(boolean useDefault) {
        putBoolean("default_scroll_speed", useDefault);
    }

    public boolean isUseDefaultScrollSpeed() {
        // True on a fresh install, before setUseDefaultScrollSpeed is ever called.
        return prefs().getBoolean("default_scroll_speed", true);
    }

    public void setTextSize(float size) {
        prefs().edit().putFloat("text_size", size).apply();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        prefs().edit().putFloat("line_spacing", multiplier).apply();
    }

    public void setNightMode(boolean night) {
        putBoolean("night_mode", night);
    }

    /**
     * The reader shows whole chapters in a scrolling list instead of pages.
     */
    public boolean isScrollMode() {
        return prefs().getBoolean("scroll_mode", false);
    }

    public void setScrollMode(boolean scrollMode) {
        putBoolean("scroll_mode", scrollMode);
    }

    /**
     * The reader's screen brightness in percent, or -1 to follow the system.
     */
    public int getBrightness() {
        return prefs().getInt("brightness", -1);
    }

    public void setBrightness(int percent) {
        putInt("brightness", percent);
    }

    public boolean isChineseConversionEnabled() {
        return prefs().getBoolean("chinese_conversion", false);
    }

    public boolean isPortraitMode() {
        return prefs().getBoolean("portrait_mode", true);
    }

    public boolean isSensorOrientation() {
        return prefs().getBoolean("sensor_orientation", false);
    }

    public boolean isAutoFullscreen() {
        // This setting, like show_image and auto_search, takes its key from a string resource
        // rather than a literal.
        return prefs().getBoolean(getString(R.string.auto_fullscreen_pref_key), true);
    }

    /**
     * Each chapter the reader has loaded counts as one transcoded chapter.
     */
    public void handleContentLoaded(Context reader) {
        // The reader argument is not read; only the counter changes, for example from 5 to 6.
        putInt("transcoded_chapters", getTranscodedChapterCount() + 1);
    }

    public int getTranscodedChapterCount() {
        return prefs().getInt("transcoded_chapters", 0);
    }

    // Browsing, search and shelf settings

    public boolean isShowImage() {
        return prefs().getBoolean(getString(R.string.show_image_pref_key), true);
    }

    public boolean isAutoSearchEnabled() {
        return prefs().getBoolean(getString(R.string.auto_search_pref_key), true);
    }

    public boolean isOnlineSearchEnabled() {
        return prefs().getBoolean("online_search", true);
    }

    public boolean isExtendedSearch() {
        return prefs().getBoolean("extended_search", true);
    }

    /**
     * Forum pages get the game banners while the online game list is enabled, the offline ads
     * otherwise.
     */
    public boolean isGameEnabled() {
        MiGameUrl gameUrl = onlineConfig.getGameUrl();
        // A null result from getGameUrl counts as disabled.
        return gameUrl != null && gameUrl.isEnabled();
    }

    /**
     * 0 shows the shelf as list rows, 1 as a grid of covers.
     */
    public int getBookrackMode() {
        return prefs().getInt("bookrack_mode", 0);
    }

    public void setShelfMode(int mode) {
        putInt("bookrack_mode", mode);
    }

    // Launches, usage and flags

    public int getAppVersion() {
        return AppBuildInfo.VERSION_CODE;
    }

    public String getVersionName() {
        return AppBuildInfo.VERSION_NAME;
    }

    public int getLaunchCount() {
        return prefs().getInt("launch_count", 0);
    }

    public int getLaunchCount(int version) {
        return prefs().getInt("launch_count_" + version, 0);
    }

    /**
     * The guide is shown on the first launch of each version.
     */
    public boolean shouldShowGuide(Context context) {
        // Example: the first start of a version writes 1 to its per-version counter in onCreate,
        // so the guide shows for that whole run; the next start makes it 2 and it stops.
        return getLaunchCount(getAppVersion()) == 1;
    }

    /**
     * Adds n to the chapters read and returns the new total.
     */
    public int increaseReadCount(int n) {
        // Example: a total of 40 and n of 3 store and return 43; a negative n lowers the total.
        int count = prefs().getInt("read_count", 0) + n;
        putInt("read_count", count);
        return count;
    }

    public void recordDonateClick() {
        // Read and incremented in one expression; the count is only written, never read back here.
        putInt("donate_clicks", prefs().getInt("donate_clicks", 0) + 1);
    }

    public void setSupported(boolean supported) {
        putBoolean("supported", supported);
    }

    public void setShared(boolean shared) {
        putBoolean("shared", shared);
    }

    public boolean isHintKnown() {
        return prefs().getBoolean("hint_known", false);
    }

    public void setHintKnown(boolean known) {
        putBoolean("hint_known", known);
    }

    /**
     * Events are reported under the version, marked for users who donated or shared the app.
     */
    public String getStatsTag() {
        // supported wins over shared, so a user with both flags gets only _supported; with
        // neither, the tag is the bare version name.
        return getVersionName() + (prefs().getBoolean("supported", false) ? "_supported"
                : prefs().getBoolean("shared", false) ? "_shared" : "");
    }

    // Web history, favorites and their listeners

    /**
     * The same list is returned every time, so a saved change shows in every holder of it.
     */
    public LinkedList<MiUrlItem> loadUrlHistory() {
        if (urlHistory == null) {
            urlHistory = readUrlList("url_history");
        }
        return urlHistory;
    }

    public void saveUrlHistory(List<MiUrlItem> items) {
        LinkedList<MiUrlItem> history = loadUrlHistory();
        // Passing the cached list itself skips the clear, which would otherwise empty the source
        // before addAll copies from it.
        if (history != items) {
            history.clear();
            history.addAll(items);
        }
        // Saving does not notify listeners; clearWebHistory calls onUrlHistoryChanged itself.
        writeUrlList("url_history", history);
    }

    public void onUrlHistoryChanged() {
        // Listeners run on the caller's thread in the order they were added.
        for (UpdateListener listener : updateListeners) {
            listener.onUpdate();
        }
    }

    public void addUpdateListener(UpdateListener listener) {
        // Adding a listener twice makes it run twice, and one remove takes out only its first
        // copy.
        updateListeners.add(listener);
    }

    public void removeUpdateListener(UpdateListener listener) {
        updateListeners.remove(listener);
    }

    public List<MiUrlItem> getFavorites() {
        if (favorites == null) {
            favorites = readUrlList("favorites");
        }
        return favorites;
    }

    public void addFavor(MiUrlItem item) {
        // The newest favorite goes first, and duplicates are not checked.
        getFavorites().add(0, item);
        // getFavorites on the line before has set the favorites field, so it is not null here.
        writeUrlList("favorites", favorites);
    }

    public void removeFavor(MiUrlItem item) {
        // Which entry goes depends on MiUrlItem.equals; a missing item leaves the list unchanged
        // but it is still rewritten.
        getFavorites().remove(item);
        writeUrlList("favorites", favorites);
    }

    public void clearFavorites() {
        getFavorites().clear();
        writeUrlList("favorites", favorites);
    }

    public void clearWebHistory() {
        // The empty list is copied into the cached one, so anyone holding the cached list sees it
        // emptied.
        saveUrlHistory(new LinkedList<MiUrlItem>());
        onUrlHistoryChanged();
    }

    public void clearBookHistory() {
        BookHistoryDao.getInstance().clearHistory();
        // Book history changes notify the HistoryChangeListeners, not the UpdateListeners.
        onBookStoreChanged();
    }

    public void clearSearchHistory() {
        searchManager.clearSearchHistory();
    }

    public void addHistoryChangeListener(HistoryChangeListener listener) {
        historyListeners.add(listener);
    }

    public void removeHistoryChangeListener(HistoryChangeListener listener) {
        historyListeners.remove(listener);
    }

    public void onBookStoreChanged() {
        for (HistoryChangeListener listener : historyListeners) {
            listener.onHistoryChanged();
        }
    }

    private LinkedList<MiUrlItem> readUrlList(String key) {
        String json = prefs().getString(key, null);
        // A missing key gives a new empty list; the type token supplies the element type that Gson
        // cannot learn from the erased generic type.
        return json == null ? new LinkedList<MiUrlItem>()
                : new Gson().<LinkedList<MiUrlItem>>fromJson(json, new MiUrlListTypeToken(this).getType());
    }

    private void writeUrlList(String key, List<MiUrlItem> items) {
        // The whole list is serialised and written again on every change.
        prefs().edit().putString(key, new Gson().toJson(items)).apply();
    }

    // Paths

    private static String publicDir(String dir) {
        // Only builds the path; it does not check that storage is mounted or that the folder
        // exists.
        return new File(Environment.getExternalStorageDirectory(), dir).getPath();
    }

    public String getDownloadPath() {
        return publicDir(DOWNLOAD_DIR);
    }

    public String getBookDirPath() {
        return publicDir(bookDownloadDir);
    }

    public String getImageDir() {
        return publicDir("ttbook/images");
    }

    // Online options, chapter update polling and sharing

    public MiOptions getAppConfig() {
        return onlineConfig.getOptions();
    }

    /**
     * The update push setting is on unless its list value is "0".
     */
    public boolean isPollingEnabled() {
        // A missing key reads as "1", so polling is on until "0" is stored.
        return !"0".equals(prefs().getString(getString(R.string.check_update_push_pref_key), "1"));
    }

    /**
     * Position in the shelf where the next update check goes on.
     */
    public int getPollingIndex() {
        return prefs().getInt("polling_index", 0);
    }

    public void setPollingIndex(int index) {
        putInt("polling_index", index);
    }

    /**
     * The books already reported as updated today, or null before the first report.
     */
    public MiBookidItem getMiBookidItem() {
        String json = prefs().getString("mibookid_item", null);
        // An invalid stored string makes Gson's fromJson throw.
        return json == null ? null : new Gson().fromJson(json, MiBookidItem.class);
    }

    public void saveMiBookidItem(MiBookidItem item) {
        prefs().edit().putString("mibookid_item", new Gson().toJson(item)).apply();
    }

    public void shareToWeixinCircle(Activity activity) {
        // The same string serves as title and description, and the link is shareLink from the
        // online options.
        ShareHelper.shareToTimeline(activity, getString(R.string.wxshare_title), getString(R.string.wxshare_title),
                getAppConfig().shareLink, new ShareCircleCallback(this, activity));
    }

    public void shareToWeixinFriends(Activity activity) {
        // Differs from shareToWeixinCircle only in calling shareToSession and in its callback
        // class.
        ShareHelper.shareToSession(activity, getString(R.string.wxshare_title), getString(R.string.wxshare_title),
                getAppConfig().shareLink, new ShareFriendsCallback(this, activity));
    }
}
