/*
 * Matches a site's index, catalog and chapter URLs, each with the book id as the first path
 * segment, and rebuilds a URL of the book id plus a trailing slash. Both title parsers keep the
 * text before the same marker, and acceptsPage depends only on the URL.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

public class ZhulangMatcher extends BaseSiteMatcher {

  /**
   * index.html is the book page. The "?book_id=" URL is used as the catalog.
   */
  private Pattern indexPattern =
      Pattern.compile("http://m\\.zhulang\\.com/(\\d+)/index.html");
  /**
   * Group 1 is the path id, and the optional order parameter is group 2.
   */
  private Pattern bookPattern =
      Pattern.compile("http://m\\.zhulang\\.com/(\\d+)/\\?book_id=\\d+(&order=\\d+)?");
  /**
   * Group 1 is the book id and group 2 is the chapter id. The book_id query value is not captured.
   */
  private Pattern chapterPattern =
      Pattern.compile("http://m\\.zhulang\\.com/(\\d+)/(\\d+)\\.html\\?book_id=\\d+(&ch_id=\\d+)?");

  public ZhulangMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookName(String title) {
    // A title without the marker throws, since indexOf returns -1; a title of "Book" followed by
    // the marker gives "Book".
    int idx = title.indexOf("最新章节");
    return title.substring(0, idx);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    int idx = title.indexOf("最新章节");
    return title.substring(0, idx);
  }


  @Override
  public String buildUrl(String bookId) {
    return "http://m.zhulang.com/" + bookId + "/";
  }

  @Override
  public boolean acceptsPage(String url, String content) {
    // True only for URLs containing "login".
    return url.contains("login");
  }

  @Override
  public String getPrefix() {
    return "zl_";
  }

  @Override
  public Pattern getBookPattern() {
    return indexPattern;
  }
  
  @Override
  public Pattern getChapterPattern() {
    return chapterPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return bookPattern;
  }

}
