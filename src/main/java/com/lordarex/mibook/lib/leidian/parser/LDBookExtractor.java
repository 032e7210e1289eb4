/*
 * Scrapes book data out of HTML pages with the Jericho parser. parseBookList turns each li item of
 * a listing page into an LDBook and keeps at most five. parseBookDetail finds the bookDetails
 * element and hands it to the parse helpers. Each helper fills one part of the book and swallows
 * its own failure, so a missing piece leaves only that field unset.
 */
package com.lordarex.mibook.lib.leidian.parser;

import android.text.TextUtils;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.TextExtractor;

import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.leidian.response.LDBook;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class LDBookExtractor {

  /**
   * An item is skipped when its link has an empty href, no slash, or nothing after the last slash,
   * or when its h3 text is empty. An item with no link or no h3 is still kept, just without that
   * field. The source id is the text after the last slash, so /book/123 gives 123. An exception
   * ends the loop, and the books gathered so far are returned.
   */
  public static List<LDBook> parseBookList(String html) {
    List<LDBook> books = new LinkedList<>();
    Source doc = null;
    try {
      doc = new Source(html);
      List<Element> divs = doc.getAllElements("li");
      int i = 0;
      for (Element div : divs) {
        LDBook book = new LDBook();
        Element a = div.getFirstElement("a");
        if (a != null) {
          String url = a.getAttributeValue("href");
          if (TextUtils.isEmpty(url)) {
            continue;
          }
          int start = url.lastIndexOf("/");
          if (start == -1) {
            continue;
          }
          String sourceId = url.substring(start + 1, url.length());
          if (TextUtils.isEmpty(sourceId)) {
            continue;
          }
          book.setSourceId(sourceId);
        }

        Element h3 = div.getFirstElement("h3");
        if (h3 != null) {
          String title = elementText(h3);
          if (TextUtils.isEmpty(title)) {
            continue;
          }
          book.setBookName(title);
        }

        Element span = div.getFirstElement("span");
        if (span != null) {
          String author = elementText(span);
          if (!TextUtils.isEmpty(author)) {
            // Drops the final character of the span text, so a 4-character text keeps its first 3.
            author = author.substring(0, author.length() - 1);
            book.setAuthor(author);
          }
        }

        Element img = div.getFirstElement("img");
        if (img != null) {
          String cover = img.getAttributeValue("src");
          book.setCover(cover);
        }

        books.add(book);
        i++;
        // only the first five entries are kept
        if (i > 4) {
          break;
        }
      }
    } catch (Exception e) {
      return books;
    }
    return books;
  }


  /**
   * Returns null when no name could be read. That also covers a page with no bookDetails element,
   * because each helper then meets a null element and falls back to empty values.
   */
  public static LDBook parseBookDetail(String bookId, String html) {
    LDBook book = new LDBook();
    book.setSourceId(bookId);

    try {
      Source doc = new Source(html);
      Element element = doc.getElementById("bookDetails");
      book.setBookName(parseBookName(element));
      book.setCover(parseCoverUrl(element));

      book.setShortIntro(parseIntro(element));
      parseAuthorInfo(book, element);
      parseLatestChapter(book, element);
    } catch (Exception e) {
      LogUtils.log("BookExtractor", e.getMessage());
    }

    if (TextUtils.isEmpty(book.getBookName())) {
      return null;
    }
    return book;
  }

  /**
   * The first 10 characters of the text are parsed as yyyy-MM-dd in the default zone and then
   * moved back by that zone's raw offset, with daylight saving not counted. The chapter title
   * starts at index 13. An unparsable date sets nothing, and text shorter than 13 characters keeps
   * only the date.
   */
  public static void parseLatestChapter(LDBook book, Element element) {
    try {
      String content = selectText(element, "tip latestChap");
      String dateStr = content.substring(0, 10);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      Date date = format.parse(dateStr);
      long timeInMillis = date.getTime() - TimeZone.getDefault().getRawOffset();
      date = new Date(timeInMillis);
      book.setUpdated(date);
      book.setLastChapter(content.substring(13, content.length()));
    } catch (Exception e) {

    }
  }



  public static String parseIntro(Element element) {
    String content = "";
    try {
      content = selectText(element, "bookCont_content");
    } catch (Exception e) {

    }
    return content;
  }


  /**
   * Expects the first tit text as a 3-character prefix, then the author, a slash and the category,
   * so 作者：AB/CD gives author AB and category CD. Text without a slash sets nothing. A page with a
   * single tit element gets author and category but no status.
   */
  public static void parseAuthorInfo(LDBook book, Element element) {
    try {
      List<Element> tits = element.getAllElementsByClass("tit");
      String author = elementText(tits.get(0));
      int index = "作者：".length();
      int end = author.indexOf("/");
      book.setAuthor(author.substring(index, end));

      book.setCategory(author.substring(end + 1, author.length()));
      String status = elementText(tits.get(1));
      status = status.substring("状态：".length());
      book.setStatus(status);
    } catch (Exception e) {

    }
  }


  public static String parseBookName(Element element) {
    String name = "";
    try {
      name = selectText(element, "booktitlename");
    } catch (Exception e) {

    }
    return name;
  }

  private static String parseCoverUrl(Element element) {
    String url = "";
    try {
      url = element.getFirstElementByClass("pic").getFirstElement("img").getAttributeValue("src");
    } catch (Exception e) {

    }
    return url;
  }

  /**
   * The argument is matched by Jericho as a class name, not as a CSS selector. No match gives an
   * empty string, but a null element throws, which the callers catch.
   */
  public static String selectText(Element element, String cssQuery) {
    return elementText(element.getFirstElementByClass(cssQuery));
  }

  public static String elementText(Segment element) {
    if (element == null) {
      return "";
    }
    return new TextExtractor(element).toString();
  }

}
