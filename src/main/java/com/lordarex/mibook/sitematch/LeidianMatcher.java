/*
 * Site matcher where the detail page serves as both the book URL and the catalog URL. Chapters
 * come from a chapterData query URL, and buildUrl appends ?src=novel.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class LeidianMatcher extends BaseSiteMatcher {

  /**
   * The optional query lets the built "/detail/<id>?src=novel" match. A bare "/detail/<id>"
   * matches here first, so the identical catalog pattern is reached only when the book step
   * returns null.
   */
  private Pattern bookPattern =
      Pattern.compile("http://m\\.leidian\\.com/ebook/detail/(\\d+)(\\?.*)?");
  /**
   * bid is group 1, and idx must appear somewhere after it.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.leidian\\.com/index\\.php\\?c=ebook&a=chapterData&bid=(\\d+).*&idx=\\d+.*");
  private Pattern catalogPattern =
      Pattern.compile("http://m\\.leidian\\.com/ebook/detail/(\\d+)");

  private String siteTag = "ld_";

  public LeidianMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  // The book name sits between the first two underscores, if present.
  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    int last = fullTitle.indexOf("_");
    if (last != -1) {
      int first = fullTitle.indexOf("_", last + 1);
      if (first != -1) {
        return fullTitle.substring(last + 1, first);
      }
    }
    // For example, "a_Name_b" gives "Name"; a title with one underscore or none is returned whole.
    return fullTitle;
  }

  @Override
  public boolean acceptsPage(String url, String pageTitle) {
    // This site accepts no page.
    return false;
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.leidian.com/ebook/detail/" + id + "?src=novel";
  }

  @Override
  public String getPrefix() {
    return siteTag;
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
