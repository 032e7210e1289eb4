/*
 * Site matcher whose three URL shapes sit under /book/<id>: the bare book page, /<id>/<n> chapters
 * and /<id>/chapter catalogs. The catalog step uses the base parseBookName, which returns null.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class HeiyanMatcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://m\\.heiyan\\.com/book/(\\d+)");

  /**
   * "/book/12/chapter" does not fit here because digits must follow the slash, so it falls through
   * to the catalog step.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.heiyan\\.com/book/(\\d+)/(\\d+).*");

  private Pattern catalogPattern =
      Pattern.compile("http://m\\.heiyan\\.com/book/(\\d+)/chapter.*");

  public HeiyanMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    // If the marker is missing, indexOf gives -1 and substring throws; matchBookByTitle catches
    // that and returns null.
    return fullTitle.substring(0, fullTitle.indexOf("无广告,"));
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.heiyan.com/book/" + id;
  }

  @Override
  public String getPrefix() {
    return "heiyan_";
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
