/*
 * Matches a site's book index, paged catalog and chapter URLs and rebuilds the index URL from the
 * book id. Both title parsers cut at the first underscore, and acceptsPage depends only on the
 * URL.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

/**
 * Group 1 is the book id. chapterPattern also captures the chapter id in group 2.
 */
public class Xs8Matcher extends BaseSiteMatcher {

  private Pattern bookPattern =
      Pattern.compile("http://w\\.xs8\\.cn/book/(\\d+)/index.html");
  /**
   * Only paged index URLs, which need "?p=" and a number, count as catalog.
   */
  private Pattern indexPagePattern =
      Pattern.compile("http://w\\.xs8\\.cn/book/(\\d+)/index.html\\?p=\\d+");
  private Pattern chapterPattern =
      Pattern.compile("http://w\\.xs8\\.cn/book/(\\d+)/(\\d+).html");

  public Xs8Matcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookName(String title) {
    // The title must contain an underscore, or indexOf gives -1 and substring throws; for example,
    // "Book_Site" gives "Book".
    int idx = title.indexOf("_");
    return title.substring(0, idx);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    int idx = title.indexOf("_");
    String name = title.substring(0, idx);
    return name;
  }


  @Override
  public String buildUrl(String bookId) {
    // Produces the form bookPattern matches; for example, id 5 gives the path /book/5/index.html.
    return "http://w.xs8.cn/book/" + bookId + "/index.html";
  }

  @Override
  public boolean acceptsPage(String url, String content) {
    // True only when the URL contains "login"; the page content is ignored.
    return url.contains("login");
  }

  @Override
  public String getPrefix() {
    return "xs8_";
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
    return indexPagePattern;
  }


}
