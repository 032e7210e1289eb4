/*
 * Static checks and keys for book data: isValidBookName filters names taken from page titles,
 * normalizeBookId folds ids into a small set of stats keys through extractDomain, and
 * getCachedChapterTitle formats a shelf row's cache line from BookWrapper fields.
 */
package com.lordarex.mibook.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.lordarex.mibook.lib.model.data.BookWrapper;

/**
 * Rules for book names and ids read off web pages and for the keys built from them.
 */
public class BookIdChecker {

  /**
   * Counted in String.length units on the untrimmed name, so padding spaces count toward the
   * limit.
   */
  private static final int MAX_NAME_LENGTH = 30;
  private static final String[] PAGE_WORDS = {"首页", "目录", "书架", "书库", "搜索", "排行榜", "分类", "小说", "全本小说", "免费小说"};

  /**
   * A name taken from a page title is a book name only when it is non-empty, at most 30
   * characters long and not a generic page word such as "首页" or "排行榜".
   */
  public static boolean isValidBookName(String name) {
    if (name == null || TextUtils.isEmpty(name.trim()) || name.length() > MAX_NAME_LENGTH) {
      return false;
    }
    for (String word : PAGE_WORDS) {
      // Compared after trimming, so a page word with surrounding spaces is still rejected.
      if (word.equals(name.trim())) {
        return false;
      }
    }
    return true;
  }

  /**
   * The shelf row's cache status, e.g. "已缓存至: 第十章 (10/120)".
   */
  public static String getCachedChapterTitle(BookWrapper wrapper) {
    return "已缓存至: " + wrapper.latestCachedChapterTitle + " (" + wrapper.cacheIndex + "/"
        + wrapper.cacheSize + ")";
  }

  /**
   * A stats key for a book id: a local book (its id is the file path) counts as "local", an id
   * holding a web address as the address's host, and any other id as itself.
   */
  public static String normalizeBookId(String bookId) {
    if (TextUtils.isEmpty(bookId)) {
      return "unknown";
    }
    if (bookId.startsWith("/")) {
      return "local";
    }
    // The id is cut from its first "http", so any prefix before the address is dropped and the
    // host of the rest is returned, which is null when Uri finds no host.
    int scheme = bookId.indexOf("http");
    return scheme < 0 ? bookId : extractDomain(bookId.substring(scheme));
  }

  /**
   * The host of a url, e.g. "m.qidian.com" for "http://m.qidian.com/book/1"; null when it has
   * none.
   */
  public static String extractDomain(String url) {
    return url == null ? null : Uri.parse(url).getHost();
  }
}
