/*
 * Site matcher whose book and chapter URLs start with the numeric book id under /r/; it has no
 * catalog step.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class CmreadMatcher extends BaseSiteMatcher {
  
  /**
   * Group 1 is the book id; anything after index.htm, such as a query, is allowed.
   */
  private Pattern bookPattern = 
      Pattern.compile("http://wap\\.cmread\\.com/r/(\\d+)/index\\.htm.*");
  
  // Matches both "<book>/<chapter>.htm" and "<book>/<chapter>/index.htm".
  private Pattern chapterPattern =
      Pattern.compile("http://wap\\.cmread\\.com/r/(\\d+)/(\\d+)(\\.htm|/index\\.htm).*");

  public CmreadMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    String bookName = null;
    
    int last = fullTitle.indexOf("最新章节-");
    if (last == -1) {
      return null;
    }
    // Keeps the text before the marker. Example: "AB，AB" has length 5, so (5 - 1) / 2 = 2, which
    // gives "AB".
    String title = fullTitle.substring(0, last);
    // The title holds the book name twice, separated by a comma.
    bookName = title.substring(0, (title.length() - "，".length()) / 2);
    
    return bookName;
  }

  @Override
  public String buildUrl(String id) {
    return "http://wap.cmread.com/r/" + id + "/index.htm";
  }

  @Override
  public String getPrefix() {
    return "cmread_";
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
