/*
 * Site matcher for book, catalog and chapter URLs; chapter URLs carry "<book>_<chapter>" under an
 * ajax chapter path or under /book/.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;

import java.util.regex.Pattern;

public class MotieMatcher extends BaseSiteMatcher {

  /**
   * There is no trailing .*, so only the bare /book/<id> is a book page.
   */
  private Pattern bookPattern =
      Pattern.compile("http://m\\.motie\\.com/book/(\\d+)");

  /**
   * Because chapter ids use '_', "/book/3_4" matches here but not the book pattern.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.motie\\.com/(?:(?:m/)?ajax/chapter|book)/(\\d+)_(\\d+).*");

  private Pattern catalogPattern =
      Pattern.compile("http://m\\.motie\\.com/book/(\\d+)/chapter.*");

  public MotieMatcher(WebParserManager parserManager) {
    super(parserManager);
  }

  @Override
  protected String parseBookNameFromTitle(String fullTitle) {
    String bookName = null;

    // The name is the text before the first '_'. For example, "Name_x_y" gives "Name"; a title
    // with no '_' gives null.
    int last = fullTitle.indexOf("_");
    if (last == -1) {
      return null;
    }
    bookName = fullTitle.substring(0, last);

    return bookName;
  }

  @Override
  public String buildUrl(String id) {
    return "http://m.motie.com/book/" + id ;
  }


  @Override
  public String getPrefix() {
    return "motie_";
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
