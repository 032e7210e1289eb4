/*
 * Site matcher with only a book URL pattern. Its chapter and catalog patterns are null, so only
 * the query and book-URL steps can match.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class QwsyMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://m\\.qwsy\\.com/zuopin/(\\d+)\\.html");


  public QwsyMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    String pattern = "：";
    int last = fullTitle.indexOf(pattern);
    // The name is the text after the first "：". If that is absent, indexOf gives -1 and -1 + 1 =
    // 0, so the whole title is used.
    return fullTitle.substring(last + pattern.length(), fullTitle.length());
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.qwsy.com/zuopin/" + id + ".html";
  }

  @Override
  public String getPrefix() {
    return "qwsy_";
  }

  @Override
  public Pattern getBookPattern() {
    return bookPattern;
  }

  @Override
  public Pattern getChapterPattern() {
    return null;
  }

  @Override
  public Pattern getCatalogPattern() {
    return null;
  }
}
