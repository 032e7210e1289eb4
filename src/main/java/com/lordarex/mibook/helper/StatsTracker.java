/*
 * Wraps FeedbackHelper's storage calls as named statistics events. Most methods go through
 * trackEvent, which stores the value under the event name together with the stats tag from
 * MiConfigSingleton. Others call saveWildcardValue directly with an event and a sub-key, or call
 * removeValue. Numeric arguments become strings by concatenation with an empty string, so theme 3
 * is recorded as "3".
 */
package com.lordarex.mibook.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lordarex.libtps.FeedbackHelper;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;

public class StatsTracker extends FeedbackHelper {
  
  public static void trackDonateClick(Context context, String value) {
    trackEvent(context, "donate_click", value);
  }
  
  public static void trackDonateMethod(Context context, String value) {
      trackEvent(context, "donate_method", value);
  }

  public static void trackDonateSuccess(Context context, String value) {
    trackEvent(context, "donate_success", value);
  }

  /**
   * Stores the raw value under donate_success with sub-key "raw", apart from the tagged
   * trackDonateSuccess event.
   */
  public static void trackDonateSuccessRaw(Context context, String value) {
    saveWildcardValue(context, "donate_success", "raw", value);
  }
  
  public static void trackBrightness(Context context, String value) {
    trackEvent(context, "brightness", value);
  }

  public static void trackNightMode(Context context, String value) {
    trackEvent(context, "reading_night_mode", value);
  }

  public static void trackReadingTheme(Context context, int theme) {
    trackEvent(context, "reading_theme", "" + theme);
  }

  public static void trackReadingTextSpace(Context context, int textSpace) {
    trackEvent(context, "reading_textspace", "" + textSpace);
  }

  public static void trackFontSize(Context context, int fontSize) {
    trackEvent(context, "fontsize", "" + fontSize);
  }
  
  public static void trackTab(Context context, String tab) {
    trackEvent(context, "tab", tab);
  }
  
  public static void trackDomain(Context context, String domain) {
    trackEvent(context, "domain", domain);
  }

  /**
   * The value joins id and name with "|", so id 42 and name Foo give "42|Foo". A null book throws
   * NullPointerException.
   */
  public static void trackBookKeywords(Context context, MiBook book) {
    trackEvent(context, "keywords", book.getBookId() + "|"
        + book.getBookName());
  }

  public static void trackSearchClicked(Context context, String category) {
    trackEvent(context, "search_clicked", category);
  }

  public static void trackSearch(Context context, String search) {
    trackEvent(context, "search", search);
  }

  public static void trackSearchCategory(Context context, String category) {
    trackEvent(context, "search_category", category);
  }

  public static void trackSearchEngineQuery(Context context, String type) {
    trackEvent(context, "search_engine_query", type);
  }

  public static void trackSearchFail(Context context, int resultCount) {
    trackEvent(context, "search_fail", "" + resultCount);
  }

  public static void trackSearchEngine(Context context, String engine) {
    trackEvent(context, "search_engine", engine);
  }

  public static void trackHomepageClick(Context context, String title) {
    trackEvent(context, "homepage_click", title);
  }
  
  public static void trackRankClick(Context context, String rankId, String rankTitle) {
    saveWildcardValue(context, "rank_click", rankId, rankTitle);
  }

  /**
   * Records the pair twice: once as a wildcard value under the type, and once as a bookstore_web
   * event with the url cut at its first underscore.
   */
  public static void trackBookstore(Context context, String type, String url) {
    saveWildcardValue(context, "bookstore", type, url);
    trackBookstoreWeb(context, type, url);
  }

  public static void trackBookstoreWeb(Context context, String type,
      String title) {
    // Keeps only the text before the first underscore, so title "hot_list" with type "web" gives
    // "web_hot". Without an underscore the title stays whole, and a null title throws
    // NullPointerException.
    int index = title.indexOf("_");
    if (index != -1) {
      title = title.substring(0, index);
    }
    trackEvent(context, "bookstore_web", type + "_" + title);
  }

  public static void trackNavItem(Context context, String title) {
    trackEvent(context, "navitem", title);
  }

  public static void trackTxtDownload(Context context, String bookId) {
    trackEvent(context, "txt_download", bookId);
  }

  public static void trackApkDownload(Context context, String bookId) {
    trackEvent(context, "apk_download", bookId);
  }

  public static void trackRecommendApkDownload(Context context, String bookId) {
    trackEvent(context, "recommend_apk_download", bookId);
  }

  public static void trackOthersDownload(Context context, String bookId) {
    trackEvent(context, "others_download", bookId);
  }

  public static void trackDownload(Context context, String type) {
    // A null or empty type is recorded as "Unknown".
    trackEvent(context, "download", TextUtils.isEmpty(type) ? "Unknown" : type);
  }

  public static void trackOpenUri(Context context, String uri) {
    // Keeps the last path segment, so "a/b/c.txt" gives "c.txt". With no slash, lastIndexOf is -1
    // and substring(0) keeps the whole string. A null uri throws inside the try and is recorded as
    // null.
    try {
      int index = uri.lastIndexOf("/");
      uri = uri.substring(index + 1);
    } catch (Exception e) {
    }
    trackEvent(context, "openUri", uri);
  }

  public static void trackReadingCache(Context context, String domain,
      String currentPage) {
    saveWildcardValue(context, "reading_cache", domain, currentPage);
  }

  public static void trackReadingChapter(Context context, String bookId,
      String currentPage) {
    saveWildcardValue(context, "reading_chapter", bookId, currentPage);
  }

  public static void trackRuntimes(Context context, String name, int count, long seconds) {
    saveWildcardValue(context, "runtimes",
        name, count + "");
    // Every 30 seconds, also records the elapsed time in 30-second steps, capped at 300 seconds.
    if (seconds % 30 == 0 && seconds > 0) {
      // The bucket is seconds / 30, with seconds capped at 300. So 90 seconds gives bucket 3, 600
      // gives 300 / 30 = 10, and 0 or 45 seconds records nothing here.
      saveWildcardValue(
          context,
          "interval_runtimes",
          ((seconds >= 300 ? 300 : seconds) / 30) + "",
          count + "");
    }
  }
  
  /**
   * All plain events pass through here, so every caller shares the stats tag that
   * MiConfigSingleton returns at call time.
   */
  public static void trackEvent(Context context, String event, String value) {
    saveKeyValue(context, event,
        MiConfigSingleton.getInstance().getStatsTag(), value);
  }

  public static void trackBookstoreSize(Context context, int size) {
    trackEvent(context, "bookstore_size", "" + size);
  }
  
  /**
   * Clears the stored reading_last_page value instead of saving one.
   */
  public static void trackReadingLastPage(Context context) {
    removeValue(context, "reading_last_page");
  }
  
  public static void trackFavor(Context context, String bookId) {
    trackEvent(context, "favor", bookId);
  }

  public static void trackReadingMode(Context context, String bookId) {
    saveWildcardValue(context, "reading_mode", "click",
        BookIdChecker.normalizeBookId(bookId));
  }

  public static void trackDeviceId(Context context) {
    // The value is the device info JSON from buildDeviceInfoJson, not a string from the caller.
    trackEvent(context, "deviceid", buildDeviceInfoJson(context));
  }

  public static void trackNoShowRecentMipages(Context context) {
    removeValue(context, "no_show_recent_mipages");
  }

  public static void onTiebaClick(Context context, String value) {
    trackEvent(context, "tieba", value);
  }

  public static void trackBookTieba(Context context, String value) {
    trackEvent(context, "book_tieba", value);
  }
  
  public static void trackTheme(Context context, String theme) {
      trackEvent(context, "theme", theme);
  }
  
  public static void trackAddLocalBook(Context context, String value) {
      trackEvent(context, "add_local_book", value);
  }
  
  public static void trackDuobaoInstall(Context context, String value) {
      trackEvent(context, "duobao_install", value);
  }
  
  public static void trackDuobaoDownload(Context context, String value) {
      trackEvent(context, "duobao_download", value);
  }
  
  public static void trackDuobaoDownloadComplete(Context context, String value) {
      trackEvent(context, "duobao_download_complete", value);
  }
  
  public static void trackDuobaoHomepage(Context context, String value) {
      trackEvent(context, "duobao_homepage", value);
  }
  
  public static void trackApkDownloadComplete(Context context, String value) {
      trackEvent(context, "apk_download_complete", value);
  }
  
  public static void trackShareUrl(Context context, String url) {
      trackEvent(context, "share_url", url);
  }

  public static void trackAdsClick(Context context, String url) {
      trackEvent(context, "ads_click", url);
  }

  /**
   * Asks the update service for a new version and records the check.
   */
  public static void trackCheckUpdate(Context context) {
      checkForUpdate(context);
      // After the update check is requested, clears the stored check_update value.
      removeValue(context, "check_update");
  }
  
  public static void trackTxtDownloadComplete(Context context, String value) {
      trackEvent(context, "txt_download_complete", value);
  }
}
