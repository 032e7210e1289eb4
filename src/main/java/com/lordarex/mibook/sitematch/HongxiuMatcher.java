/*
 * Site matcher whose book, catalog and chapter URLs all carry the book id as the first path
 * segment, with a fallback that reads an aid query parameter. It also builds a MiChapter from the
 * URL and title the web view is loading. acceptsPage is true for any URL containing "login".
 */
package com.lordarex.mibook.sitematch;

import android.text.TextUtils;

import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiChapter;
import com.lordarex.mibook.parser.WebParserManager;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HongxiuMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://m\\.hongxiu\\.com/(\\d+)/index\\.html");
  private Pattern catalogPattern =
      Pattern.compile("http://m\\.hongxiu\\.com/(\\d+)/list\\.html");
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.hongxiu\\.com/(\\d+)/(\\d+)\\.html");
  
  private String siteTag = "hx_";

  public HongxiuMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  // The book id is taken from the "aid" query parameter.
  @Override
  protected ParseResult matchByQuery(String url) {
    String bookId = null;
    int queryStart = -1;
    try {
      // Only the text after the last '?' is parsed, so "a?x=1?aid=7" reads just "aid=7".
      queryStart = url.lastIndexOf("?");
      if (queryStart == -1) {
        return null;
      }
      String query = url.substring(queryStart + 1);
      String[] parameters = query.split("&");
      // If aid appears more than once, the last value wins. A bare "aid" with no '=' makes
      // keyValue[1] throw, and the catch turns that into null.
      for (String parameter : parameters) {
        String[] keyValue = parameter.split("=");
        if (keyValue[0].equals("aid")) {
          bookId = keyValue[1];
        }
      }
      // Returns only a book that loadBook already knows; the query step never creates a book.
      if (!TextUtils.isEmpty(bookId)) {
        MiBook book = loadBook(bookId);
        if (book != null) {
          return new ParseResult(book, true);
        }
      }
    } catch (Exception e) {
    }
    return null;
  }
  
  @Override
  public boolean acceptsPage(String url, String pageTitle) {
    return url.contains("login");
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

  @Override
  public String getPrefix() {
    return siteTag;
  }

  /**
   * Used by the catalog step; the name is the title text before the marker. A missing marker
   * throws inside matchReaderUrl's try.
   */
  @Override
  public String parseBookName(String fullTitle) {
    return fullTitle.substring(0, fullTitle.indexOf("章节目录"));
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.hongxiu.com/" + id + "/index.html";
  }
  
  /**
   * Uses the loading URL and loading title, not the current ones. Returns null unless the URL is a
   * chapter URL and a title is set. Group 1 becomes the book id through makeBookId, and group 2
   * becomes the chapter id.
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

    MiChapter chapter = new MiChapter();
    chapter.setBookId(makeBookId(bookId));
    chapter.setChapterId(chapterId);
    chapter.setTitle(chapterTitle);
    return chapter;
  }

  @Override
  public String parseBookNameFromTitle(String fullTitle) {
    // The name is everything before the first " - ". For example, "Name - Site" gives "Name".
    return fullTitle.substring(0, fullTitle.indexOf(" - "));
  }

}
