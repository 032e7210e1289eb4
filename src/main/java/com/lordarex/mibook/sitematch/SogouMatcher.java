/*
 * Matches book list and detail URLs on one site, where a book is identified by two numbers, md and
 * id. Both extract methods join them as "md+id", and buildUrl splits that form back apart, so the
 * three must keep the same separator. Catalog pages have no pattern.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SogouMatcher extends BaseSiteMatcher {

  /**
   * The md parameter must come before the id parameter. Group 1 is md and group 2 is id.
   */
  private Pattern bookPattern =
      Pattern.compile("http://k\\.sogou\\.com/touch/list\\?.*md=(\\d+)(?:&.+)?&id=(\\d+).*");
  /**
   * Groups are md, id and cmd, and at least one more parameter must follow cmd.
   */
  private Pattern detailPattern =
      Pattern.compile("http://k\\.sogou\\.com/novel/detail\\?.*md=(\\d+)&id=(\\d+)&cmd=(\\d+)&.+");

  public SogouMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookNameFromTitle(String title) {
    // The name is the title before the first hyphen, so "Book-Site" gives "Book"; the title must
    // contain a hyphen, since indexOf returns -1 otherwise and substring throws.
    int idx = title.indexOf("-");
    return title.substring(0, idx);
  }

  @Override
  public String extractId(String url) {
    Matcher m = getBookPattern().matcher(url);
    if (!m.matches()) {
      return null;
    }
    // For example, md 12 and id 34 give "12+34".
    return m.group(1) + "+" + m.group(2);
  }

  @Override
  public String extractContentBookId(String url) {
    Matcher m = getChapterPattern().matcher(url);
    if (!m.matches()) {
      return null;
    }
    return m.group(1) + "+" + m.group(2);
  }

  @Override
  public String buildUrl(String bookId) {
    // "+" is a regex metacharacter, so it is escaped. The bookId needs both parts, or ids[1]
    // throws.
    String[] ids = bookId.split("\\+");
    return "http://k.sogou.com/touch/list?md=" + ids[0] + "&id=" + ids[1];
  }


  @Override
  public String getPrefix() {
    return "sg_";
  }


  @Override
  public Pattern getBookPattern() {
    return bookPattern;
  }
  
  @Override
  public Pattern getChapterPattern() {
    return detailPattern;
  }

  @Override
  public Pattern getCatalogPattern() {
    return null;
  }

}
