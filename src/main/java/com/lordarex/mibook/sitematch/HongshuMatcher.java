/*
 * Site matcher that reads the book id from the bid query parameter. Book and chapter URLs must end
 * right after the id, and there is no catalog step.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class HongshuMatcher extends BaseSiteMatcher {
  
  private Pattern bookPattern = 
      Pattern.compile("http://m\\.hongshu\\.com/book\\.php\\?bid=(\\d+)");
  
  private Pattern chapterPattern = 
      Pattern.compile("http://m\\.hongshu\\.com/chapter_v2\\.php\\?bid=(\\d+)");

  public HongshuMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    // Uses the whole page title, unchanged, as the book name.
    return fullTitle;
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.hongshu.com/book.php?bid=" + id;
  }

  @Override
  public String getPrefix() {
    return "hongshu_";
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
