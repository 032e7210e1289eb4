/*
 * Site matcher where a book URL ends at the id, a catalog URL is the same path followed by a
 * query, and a chapter URL adds a second number.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class JjwxcMatcher extends BaseSiteMatcher {

  /**
   * The $ anchor here and the catalog's required "?.+" keep book URLs and catalog URLs apart.
   */
  private Pattern bookPattern =
      Pattern.compile("http://m\\.jjwxc\\.net/book2/(\\d+)$");
  private Pattern catalogPattern =
      Pattern.compile("http://m\\.jjwxc\\.net/book2/(\\d+)\\?.+");
  /**
   * There is no trailing .*, so a chapter URL with anything after the second number does not
   * match.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.jjwxc\\.net/book2/(\\d+)/(\\d+)");

  public JjwxcMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookName(String fullTitle) {
    // Both title parsers skip the first character and stop at the first 》, so "《Name》more" gives
    // "Name".
    return fullTitle.substring(1, fullTitle.indexOf("》"));
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    return fullTitle.substring(1, fullTitle.indexOf("》"));
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.jjwxc.net/book2/" + id ;
  }

  @Override
  public boolean acceptsPage(String url, String pageTitle) {
    return url.contains("vipMessage");
  }

  @Override
  public String getPrefix() {
    return "jjwxc_";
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
