/*
 * Site matcher that reads the book id from the gid query parameter of book and chapter URLs; its
 * title parsing yields null.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class EasouMatcher extends BaseSiteMatcher {
  
  private Pattern bookPattern = 
      Pattern.compile("http://btouch\\.easou\\.com/ta/novel\\.m\\?.*gid=(\\d+).*");
  
  /**
   * Chapter URLs use show.m and must carry cu= after gid; the leading .* lets other parameters
   * come before gid.
   */
  private Pattern chapterPattern = 
      Pattern.compile("http://btouch\\.easou\\.com/ta/show\\.m\\?.*gid=(\\d+).*cu=.*");

  public EasouMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    return null;
  }

  @Override
  public String buildUrl(String id) {
    return "http://btouch.easou.com/ta/novel.m?gid=" + id;
  }

  @Override
  public String getPrefix() {
    return "easou_";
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
