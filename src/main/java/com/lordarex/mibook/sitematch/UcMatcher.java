/*
 * Matches a book menu URL by its bid and derives the book name from the page title; it has no
 * chapter or catalog pattern.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

public class UcMatcher extends BaseSiteMatcher {

  /**
   * The bid is captured only between other parameters. Both sides need at least one character.
   */
  private Pattern bookPattern =
      Pattern.compile("http://book\\.uc\\.cn/menu\\?.+&bid=(\\d+)&.+");

  public UcMatcher(WebParserManager webParserManager) {
    super(webParserManager);
  }


  @Override
  protected String parseBookNameFromTitle(String title) {
    // A title without the marker gives null.
    int idx = title.indexOf("最新章节_");
    if (idx == -1) {
      return null;
    }
    String name = title.substring(0, idx);
    // Keeps the first (length - 1) / 2 characters of the text before the marker, by integer
    // division; for example, "AAAA_AAAA" has 9 characters, and (9 - 1) / 2 = 4 gives "AAAA".
    idx = (name.length() - "_".length()) / 2;
    name = name.substring(0, idx);
    return name;
  }


  @Override
  public String buildUrl(String bookId) {
    return "http://wap.cmread.com/r/" + bookId + "/index.htm";
  }


  @Override
  public String getPrefix() {
    return "cmread_";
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
