/*
 * Matches the book, chapter and catalog URLs of one mobile site and rebuilds the book URL from its
 * numeric id, storing ids with the ruoxia_ prefix. The book name is the page title up to the first
 * underscore.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

/**
 * Site matcher for m.ruoxia.com. Group 1 of each pattern is the numeric book id.
 */
public class RuoxiaMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://m\\.ruoxia\\.com/book/(\\d+)");
  /**
   * Group 2 is the numeric chapter id, and any suffix after it is allowed.
   */
  private Pattern bookChapterPattern =
      Pattern.compile("http://m\\.ruoxia\\.com/book/(\\d+)/(\\d+).*");
  /**
   * The catalog is the "/chapter…" URL. Numeric second segments go to bookChapterPattern instead.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.ruoxia\\.com/book/(\\d+)/chapter.*");

  public RuoxiaMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookNameFromTitle(String title) {
    // With no underscore the name is null; for example, "Name_rest" gives "Name", and "_x" gives
    // the empty string.
    int idx = title.indexOf("_");
    if (idx == -1) {
      return null;
    }
    String name = title.substring(0, idx);
    return name;
  }


  @Override
  public String buildUrl(String bookId) {
    return "http://m.ruoxia.com/book/" + bookId;
  }


  @Override
  public String getPrefix() {
    return "ruoxia_";
  }


  @Override
  public Pattern getBookPattern() {
    return bookPattern;
  }
  
  @Override
  public Pattern getChapterPattern() {
    return bookChapterPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return chapterPattern;
  }

}
