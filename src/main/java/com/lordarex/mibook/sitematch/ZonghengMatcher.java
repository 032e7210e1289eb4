/*
 * Matches book, chapter list and chapter URLs on both hosts and rebuilds the book URL on the m
 * host. acceptsPage is decided by the page content alone, and is true when the content holds a
 * fixed marker text.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

public class ZonghengMatcher extends BaseSiteMatcher {

  /**
   * Both the wap and the m hosts match. Group 1 is the bookid.
   */
  private Pattern bookPattern =
      Pattern.compile("http://(?:(?:wap)|m)\\.zongheng\\.com/h5/book\\?bookid=(\\d+)&.+");
  private Pattern chapterListPattern =
      Pattern.compile("http://(?:(?:wap)|m)\\.zongheng\\.com/h5/chapter/list\\?bookid=(\\d+)&.+");
  /**
   * Groups 1 and 2 are bookid and cid; trailing parameters are optional here, unlike in the other
   * two patterns.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://(?:(?:wap)|m)\\.zongheng\\.com/h5/chapter\\?bookid=(\\d+)&cid=(\\d+)(&.+)?");


  public ZonghengMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookName(String title) {
    // Cuts before a longer marker than parseBookNameFromTitle does; both throw if their marker is
    // missing.
    int idx = title.indexOf("最新章节列表");
    return title.substring(0, idx);
  }

  @Override
  public String buildUrl(String bookId) {
    return "http://m.zongheng.com/h5/book?bookid=" + bookId;
  }


  @Override
  protected String parseBookNameFromTitle(String title) {
    int idx = title.indexOf("最新章节");
    String name = title.substring(0, idx);
    return name;
  }


  @Override
  public boolean acceptsPage(String url, String content) {
    return content.contains("章节订阅");
  }

  @Override
  public String getPrefix() {
    return "zh_";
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
    return chapterListPattern;
  }

}
