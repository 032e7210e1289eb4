/*
 * Site matcher for book, catalog and reader URLs, each keyed by the bookid query parameter. It
 * also builds a MiChapter from the loading URL and title, and accepts pages whose URL contains
 * "mlogin".
 */
package com.lordarex.mibook.sitematch;

import android.text.TextUtils;

import com.lordarex.mibook.lib.model.data.MiChapter;
import com.lordarex.mibook.parser.WebParserManager;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QidianMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://m\\.qidian\\.com/book/showbook\\.aspx\\?bookid=(\\d+)");
  private Pattern catalogPattern =
      Pattern.compile("http://m\\.qidian\\.com/book/bookchapterlist\\.aspx\\?bookid=(\\d+)");
  /**
   * chapterid is optional, so a reader URL with only bookid matches, and group 2 is then null.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.qidian\\.com/book/bookreader\\.aspx\\?bookid=(\\d+)(?:&chapterid=(\\d+))?");
  private String siteTag = "qd_";

  public QidianMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  public boolean acceptsPage(String url, String pageTitle) {
    return url.contains("mlogin");
  }

  @Override
  public String parseBookName(String fullTitle) {
    // The catalog step names the book with the text before the marker.
    return fullTitle.substring(0, fullTitle.indexOf("目录_"));
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.qidian.com/book/showbook.aspx?bookid=" + id;
  }

  @Override
  public String parseBookNameFromTitle(String fullTitle) {
    // Cuts at the marker, then drops a trailing "(书坊)". For example, "Name(书坊)" followed by the
    // marker gives "Name".
    String bookName = fullTitle.substring(0, fullTitle.indexOf("小说无弹窗"));
    if (bookName.endsWith("(书坊)")) {
      bookName = bookName.substring(0, bookName.length() - "(书坊)".length());
    }
    return bookName;
  }

  /**
   * Returns null unless the loading URL is a reader URL and a loading title is set. The chapter id
   * is null when chapterid is absent.
   */
  @Override
  public MiChapter parseChapter(ReadingWebView webView) {
    String loadingUrl = webView.getLoadingUrl();
    if (TextUtils.isEmpty(loadingUrl)) {
      return null;
    }
    Matcher matcher = chapterPattern.matcher(loadingUrl);
    if (!matcher.matches()) {
      return null;
    }
    String bookId = matcher.group(1);
    String chapterId = matcher.group(2);

    String chapterTitle = webView.getLoadingTitle();
    if (TextUtils.isEmpty(chapterTitle)) {
      return null;
    }

    try {
      // The chapter title is the text after the first "著-". For example, "X著-Ch 1" gives "Ch 1"; a
      // title without "著-" yields no chapter.
      int last = chapterTitle.indexOf("著-");
      if (last == -1) {
        return null;
      }
      int first = last + "著-".length();
      chapterTitle = chapterTitle.substring(first, chapterTitle.length());

      MiChapter chapter = new MiChapter();
      chapter.setBookId(makeBookId(bookId));
      chapter.setChapterId(chapterId);
      chapter.setTitle(chapterTitle);
      return chapter;
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public String getPrefix() {
    return siteTag;
  }

  @Override
  public Pattern getBookPattern() {
    return bookPattern;
  }

  @Override
  public Pattern getChapterPattern() {
    return chapterPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return catalogPattern;
  }
}
