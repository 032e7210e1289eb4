/*
 * Site matcher for novelinfo book pages and content chapter pages, each keyed by one number, with
 * no catalog step.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class KanshuMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://wap\\.kanshu\\.com/3g/novelinfo/(\\d+)\\.html.*");
  /**
   * extractContentBookId takes the single number in a content URL as the book id.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://wap\\.kanshu\\.com/3g/content/(\\d+)\\.html.*");

  public KanshuMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    // The title must start with the prefix, and the rest of it is the name; otherwise the result
    // is null.
    String prefix = "看书网-";
    if (title.startsWith(prefix)) {
      return title.substring(prefix.length());
    }
    return null;
  }

  @Override
  public String buildUrl(String id) {
    return "http://wap.kanshu.com/3g/novelinfo/" + id + ".html";
  }

  @Override
  public String getPrefix() {
    return "kanshu_";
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
