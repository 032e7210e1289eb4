/*
 * Scrapes an HTML bookshelf page into a list of at most five BDBook entries, using the Jericho
 * parser to visit each element with class "book_mybook_list" in document order. For each entry the
 * gid comes from the first link's href, and the title, author, cover and latest-chapter text come
 * from child elements. An entry is skipped when it has no link, an href that does not match
 * gidPattern, or an empty title.
 */
package com.lordarex.mibook.lib.uwjtp.bookshelf;

import android.text.TextUtils;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.TextExtractor;

import com.lordarex.mibook.lib.uwjtp.response.BDBook;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyBookListParser {
  /**
   * The whole href must match, and group 1 is the digits right after "&gid="; for example
   * "x?a=1&gid=123&b=2" gives "123". A href such as "book?gid=5" does not match because the
   * parameter must follow an "&".
   */
  private static Pattern gidPattern = Pattern.compile("(?:.+)&gid=(\\d+)(&.+)?");

  public static List<BDBook> parseBookList(String html) {
    List<BDBook> books = new LinkedList<BDBook>();
    Source document = new Source(html);

    int count = 0;
    for (Element node : document.getAllElementsByClass("book_mybook_list")) {
      Element link = node.getFirstElement("a");
      if (link == null) {
        continue;
      }
      String detailUrl = link.getAttributeValue("href");
      if (TextUtils.isEmpty(detailUrl)) {
        continue;
      }
      Matcher matcher = gidPattern.matcher(detailUrl);
      if (!matcher.matches()) {
        continue;
      }
      // The book is only added at the end of the loop body, so an entry dropped by the title
      // checks below leaves nothing in the list.
      BDBook book = new BDBook();
      book.setGid(matcher.group(1));

      Element bookName = node.getFirstElementByClass("book_mybook_list_title");
      if (bookName == null) {
        continue;
      }
      String bookTitle = nodeText(bookName);
      if (TextUtils.isEmpty(bookTitle)) {
        continue;
      }
      book.setTitle(bookTitle);

      Element authorName = node.getFirstElementByClass("book_mybook_list_author");
      if (authorName != null) {
        book.setAuthor(nodeText(authorName));
      }

      Element cover = node.getFirstElement("img");
      if (cover != null) {
        book.setCover(cover.getAttributeValue("src"));
      }

      Element progress = node.getFirstElementByClass("book_mybook_list_progress");
      if (progress != null) {
        String progressText = nodeText(progress);
        // A leading "新" marker is removed from the progress text before it is stored as the last
        // chapter title.
        if (progressText != null && progressText.startsWith("新")) {
          progressText = progressText.substring(1);
        }
        book.setLast_chapter_title(progressText);
      }
      books.add(book);
      // count grows only for books actually added, so skipped entries do not use up the limit; the
      // loop breaks right after the fifth book is added.
      count++;
      // only the first five books are taken
      if (count > 4) {
        break;
      }
    }

    return books;
  }

  /**
   * Returns "" for a null node, otherwise the element's text as produced by Jericho's
   * TextExtractor.
   */
  private static String nodeText(Segment node) {
    if (node == null) {
      return "";
    }
    return new TextExtractor(node).toString();
  }
}
