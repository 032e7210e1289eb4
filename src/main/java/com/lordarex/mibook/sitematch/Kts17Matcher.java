/*
 * Site matcher that accepts two book URL forms, a path form and a bookid query form, plus catalog
 * and bookread chapter URLs.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class Kts17Matcher extends BaseSiteMatcher {

  /**
   * The non-capturing group keeps the id in group 1. An optional "&..." tail may follow the id in
   * either form.
   */
  private Pattern bookPattern =
      Pattern.compile("http://wap\\.17kts\\.com/html5/(?:book/|bookshow\\.aspx\\?bookid=)(\\d+)(&.+)?");
  /**
   * "/book/<id>/<n>" reaches the catalog step; the book pattern cannot match it because only '&'
   * may follow the id there.
   */
  private Pattern catalogPattern =
      Pattern.compile("http://wap\\.17kts\\.com/html5/book/(\\d+)/\\d+");
  /**
   * The chapter number part is optional, so "/bookread/<id>" alone counts as a chapter URL.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://wap\\.17kts\\.com/html5/bookread/(\\d+)(/(\\d+).*)?");

  public Kts17Matcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookName(String fullTitle) {
    // The catalog and book-page parsers both keep the text before the marker.
    return fullTitle.substring(0, fullTitle.indexOf("最新章节"));
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    return fullTitle.substring(0, fullTitle.indexOf("最新章节"));
  }

  @Override
  public String buildUrl(String id) {
    return "http://wap.17kts.com/html5/book/" + id ;
  }

  @Override
  public boolean acceptsPage(String url, String pageTitle) {
    return url.contains("viplogin");
  }

  @Override
  public String getPrefix() {
    return "17k_";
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
