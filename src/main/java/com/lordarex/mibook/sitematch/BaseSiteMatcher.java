/*
 * Resolves the URL and title of a ReadingWebView into a ParseResult for a book, using URL patterns
 * supplied by each site subclass. parseBook tries four steps in a fixed order: chapter URL, query,
 * book URL, then catalog URL. It returns the first non-null result. Every step first looks the id
 * up with loadBook. The book-URL and catalog steps fall back to building a new MiBook from the
 * page title when nothing is loaded, and pass false instead of true to ParseResult. A subclass may
 * return null from getChapterPattern or getCatalogPattern to skip that step, but getBookPattern
 * must not be null.
 */
package com.lordarex.mibook.sitematch;

import android.text.TextUtils;

import com.lordarex.mibook.helper.BookIdChecker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.parser.WebParser;
import com.lordarex.mibook.parser.WebParserManager;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSiteMatcher extends WebParser {
  
  public BaseSiteMatcher(WebParserManager parserManager) {
    super(parserManager);
  }
  
  /**
   * Returns null when the URL is empty or no step matches. Steps 3 and 4 are skipped when neither
   * the title nor the loading title is set, so chapter and query matches never need a title.
   */
  @Override
  public ParseResult parseBook(ReadingWebView webView) {
    String url = webView.getUrl();
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    ParseResult result = null;
    // 1. Match by chapter link.
    result = matchBookUrl(url);
    if (result != null) {
      return result;
    }
    
    // 2. Match by query parameters.
    result = matchByQuery(url);
    if (result != null) {
      return result;
    }

    // 3. Match by book link, naming the book from the title or loading title.
    String title = webView.getTitle();
    if (TextUtils.isEmpty(title)) {
      title = webView.getLoadingTitle();
    }
    if (TextUtils.isEmpty(title)) {
      return null;
    }
    result = matchBookByTitle(url, title);
    if (result != null) {
      return result;
    }

    // 4. Match by catalog link.
    result = matchReaderUrl(url, title);
    if (result != null) {
      return result;
    }
    return null;
  }

  /**
   * Finds nothing by default; a subclass overrides it to read a book id from the query string.
   */
  protected ParseResult matchByQuery(String url) {
    return null;
  }
  
  /**
   * Only returns a book that loadBook already knows, so a chapter URL never creates a new book.
   */
  protected ParseResult matchBookUrl(String url) {
    ParseResult matchResult = null;
    String bookId = extractContentBookId(url);
    if (TextUtils.isEmpty(bookId)) {
      return null;
    }
    MiBook book = loadBook(bookId);
    if (book != null) {
      matchResult = new ParseResult(book, true);
    }
    return matchResult;
  }
  
  /**
   * Returns capture group 1 of the chapter pattern. It returns null when the site has no chapter
   * pattern or the URL does not match. matches() needs the pattern to cover the whole URL, not
   * just part of it.
   */
  public String extractContentBookId(String url) {
    String bookId = null;
    Pattern pattern = getChapterPattern();
    if (pattern != null) {
      Matcher matcher = pattern.matcher(url);
      if (matcher.matches()) {
        bookId = matcher.group(1);
      }
    }
    return bookId;
  }

  /**
   * Group 1 of the catalog pattern is the book id. A stored book wins; otherwise
   * parseBookName(title) must give a name that BookIdChecker accepts before a new book is built.
   */
  protected ParseResult matchReaderUrl(String url, String title) {
    ParseResult result = null;
    Pattern pattern = getCatalogPattern();
    if (pattern != null) {
      Matcher m = pattern.matcher(url);
      if (m.matches()) {
        String id = m.group(1);
        if (TextUtils.isEmpty(id)) {
          return null;
        }
        MiBook book = loadBook(id);
        if (book != null) {
          result = new ParseResult(book, true);
        } else {
          // Any exception from title parsing, such as substring on a missing marker, leaves result
          // null instead of escaping parseBook.
          try {
            String bookName = parseBookName(title);
            if (BookIdChecker.isValidBookName(bookName)) {
              book = createBook(bookName, id);
              result = new ParseResult(book, false);
            }
          } catch (Exception e) {
          }
        }
      }
    }
    return result;
  }

  /**
   * Uses the same load-or-create logic as matchReaderUrl, but keys on extractId and names the book
   * with parseBookNameFromTitle.
   */
  protected ParseResult matchBookByTitle(String url, String title) {
    ParseResult result = null;
    String id = extractId(url);
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    MiBook book = loadBook(id);
    if (book != null) {
      result = new ParseResult(book, true);
    } else {
      try {
        String bookName = parseBookNameFromTitle(title);
        if (BookIdChecker.isValidBookName(bookName)) {
          book = createBook(bookName, id);
          result = new ParseResult(book, false);
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

  /**
   * Builds a book that loadBook did not find; the id goes through makeBookId, while buildUrl gets
   * the raw site id.
   */
  private MiBook createBook(String bookName, String id) {
    MiBook book = new MiBook();
    book.setBookName(bookName);
    book.setBookId(makeBookId(id));
    book.setUrl(buildUrl(id));
    return book;
  }

  protected String parseBookName(String title) {
    return null;
  }
  
  protected abstract String parseBookNameFromTitle(String title);
  
  @Override
  public abstract String buildUrl(String id);
  
  /**
   * Returns group 1 only when the whole URL matches the book pattern, otherwise null.
   */
  @Override
  public String extractId(String url) {
    Pattern p = getBookPattern();
    Matcher m = p.matcher(url);
    if (!m.matches()) {
      return null;
    }
    return m.group(1);
  }

}
