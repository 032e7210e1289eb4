/*
 * Matches a site's part list, new part list and novel chapter URLs, and cuts book names from
 * titles at the first hyphen. The part list with a trailing slash is the book page, and the
 * newpartlist query form is the catalog.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

/**
 * Group 1 is the book id. chapterPattern adds the chapter id as group 2.
 */
public class XsMatcher extends BaseSiteMatcher {

  /**
   * The trailing slash is required. The "?sid=…" token after it is optional.
   */
  private Pattern partListPattern =
      Pattern.compile("http://t\\.xs\\.cn/partlist/(\\d+)/(\\?sid=\\w+)?");
  /**
   * This has no slash before the query, which keeps it apart from partListPattern.
   */
  private Pattern newPartListPattern =
      Pattern.compile("http://t\\.xs\\.cn/partlist/(\\d+)\\?a=newpartlist");
  private Pattern chapterPattern =
      Pattern.compile("http://t\\.xs\\.cn/novel/(\\d+)/(\\d+).html");

  public XsMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookName(String title) {
    // The title must contain a hyphen, or substring throws; for example, "Book-Site" gives "Book".
    int idx = title.indexOf("-");
    return title.substring(0, idx);
  }

  @Override
  protected String parseBookNameFromTitle(String title) {
    int idx = title.indexOf("-");
    String name = title.substring(0, idx);
    return name;
  }


  @Override
  public String buildUrl(String bookId) {
    // Ends with the slash partListPattern requires and omits the optional sid; for example, id 7
    // gives the path /partlist/7/.
    return "http://t.xs.cn/partlist/" + bookId + "/";
  }

  @Override
  public boolean acceptsPage(String url, String content) {
    // True only for URLs containing "login"; content is ignored.
    return url.contains("login");
  }

  @Override
  public String getPrefix() {
    return "xs_";
  }

  @Override
  public Pattern getBookPattern() {
    return partListPattern;
  }
  
  @Override
  public Pattern getChapterPattern() {
    return chapterPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return newPartListPattern;
  }


}
