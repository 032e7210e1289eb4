/*
 * Site matcher for index.php book and content URLs that differ only in the a parameter; both are
 * keyed by bookid, and there is no catalog step.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class ThreeGMatcher extends BaseSiteMatcher {
  
  /**
   * Parameter order is fixed as m, a, then bookid; any extra parameters must follow after '&'.
   */
  private Pattern bookPattern = 
      Pattern.compile("http://book\\.3g\\.cn/xuan/index\\.php\\?m=Book&a=index&bookid=(\\d+)(&.*)?");
  
  private Pattern chapterPattern = 
      Pattern.compile("http://book\\.3g\\.cn/xuan/index\\.php\\?m=Book&a=content&bookid=(\\d+)(&.*)?");
  
  public ThreeGMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    String bookName = null;
    String pattern = "-3G书城";
    // The name is the text before the marker; without the marker the result is null.
    int last = title.indexOf(pattern);
    if (last == -1) {
      return null;
    }
    bookName = title.substring(0, last);
    return bookName;
  }

  @Override
  public String buildUrl(String id) {
    return "http://book.3g.cn/xuan/index.php?m=Book&a=index&bookid=" + id;
  }

  @Override
  public String getPrefix() {
    return "3g_";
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
