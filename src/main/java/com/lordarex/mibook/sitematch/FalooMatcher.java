/*
 * Site matcher for book pages at /book/<id>.html and chapter pages at /chapter/<id>/<n>.html, with
 * no catalog step.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class FalooMatcher extends BaseSiteMatcher {
  
  /**
   * There is no trailing .*, so any query string on a book URL stops the match.
   */
  private Pattern bookPattern = 
      Pattern.compile("http://wap\\.faloo\\.com/book/(\\d+)\\.html");
  
  private Pattern chapterPattern =
      Pattern.compile("http://wap\\.faloo\\.com/chapter/(\\d+)/\\d+\\.html");

  public FalooMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    String bookName = null;
    String pattern = "小说_全文阅读";
    // The name is the text before the marker; a title without the marker gives null.
    int last = fullTitle.indexOf(pattern);
    if (last == -1) {
      return null;
    }
    bookName = fullTitle.substring(0, last);
    return bookName;
  }

  @Override
  public String buildUrl(String id) {
    return "http://wap.faloo.com/book/" + id + ".html";
  }

  @Override
  public String getPrefix() {
    return "faloo_";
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
    return null;
  }
}
