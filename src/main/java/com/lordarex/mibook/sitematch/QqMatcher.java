/*
 * Recognises a site's book intro, catalog and reading URLs by regex and rebuilds the intro URL
 * from a bid. The book name is the page title unchanged, and stored ids carry the qq_ prefix.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

public class QqMatcher extends BaseSiteMatcher {

  /**
   * Group 1 is the bid. The book id has no prefix of its own here.
   */
  private Pattern bookPattern =
      Pattern.compile("http://ubook\\.qq\\.com/7/intro\\.html\\?bid=(\\d+).*");
  /**
   * Groups 1 and 2 are bid and the from value, with nothing allowed after from.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://ubook\\.qq\\.com/7/chapter\\.html\\?bid=(\\d+)&from=(\\d+)");
  /**
   * Groups 1 and 2 are bid and cid, and any suffix after cid is allowed.
   */
  private Pattern readPattern =
      Pattern.compile("http://ubook\\.qq\\.com/7/read\\.html\\?bid=(\\d+)&cid=(\\d+).*");
  /**
   * Kept in a field, unlike the literal prefixes of the other matchers.
   */
  private String prefix = "qq_";

  public QqMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    return title;
  }


  @Override
  public String buildUrl(String bookId) {
    // Builds the form bookPattern matches; for example, bookId 123 gives the intro URL ending in
    // bid=123.
    return "http://ubook.qq.com/7/intro.html?bid=" + bookId;
  }


  @Override
  public String getPrefix() {
    return prefix;
  }


  @Override
  public Pattern getBookPattern() {
    return bookPattern;
  }
  
  @Override
  public Pattern getChapterPattern() {
    // The read URL carries both bid and cid. The chapter.html URL serves as the catalog.
    return readPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return chapterPattern;
  }

}
