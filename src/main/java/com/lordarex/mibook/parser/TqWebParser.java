/*
 * Applies the same page handling as the m.sm.cn parser to m.tq1.uodoo.com reader URLs. The
 * patterns pick out index, catalog and chapter pages by fragment, and parseBook builds a book from
 * the title text between 《 and 》. The full loading URL serves as the content id, and getPrefix is
 * prepended to form the stored id. The book store is checked first, and a book found there comes
 * back flagged inStore. Any exception during parsing yields null.
 */
package com.lordarex.mibook.parser;

import android.text.TextUtils;

import com.lordarex.mibook.helper.BookIdChecker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Pattern;

public class TqWebParser extends WebParser {

	private Pattern bookPattern = Pattern
			.compile("http://m\\.tq1\\.uodoo\\.com/novel/reader(?:\\.php)?\\?.+#index/(.+)");

	private Pattern catalogPattern = Pattern
			.compile("http://m\\.tq1\\.uodoo\\.com/novel/reader(?:\\.php)?\\?.+#catal/(.+)");

	private Pattern chapterPattern = Pattern
			.compile("http://m\\.tq1\\.uodoo\\.com/novel/reader(?:\\.php)?\\?.+#text/content.+");

	protected TqWebParser(WebParserManager manager) {
		super(manager);
	}

	@Override
	public boolean acceptsPage(String siteUrl, String pageUrl) {
		return false;
	}

	@Override
	public ParseResult parseBook(ReadingWebView view) {
		// Both the URL and the title must be non-empty; otherwise no book is produced.
		String loadingUrl = view.getLoadingUrl();
		if (TextUtils.isEmpty(loadingUrl)) {
			return null;
		}
		String loadingTitle = view.getLoadingTitle();
		if (TextUtils.isEmpty(loadingTitle)) {
			return null;
		}
		try {
			int nameStart = loadingTitle.indexOf("《");
			if (nameStart == -1) {
				return null;
			}
			// The search starts after 《, so a 》 that comes before it is ignored. For example,
			// "》x《Foo》" gives "Foo".
			int nameEnd = loadingTitle.indexOf("》", nameStart + 1);
			if (nameEnd == -1) {
				return null;
			}
			String bookName = loadingTitle.substring(nameStart + 1, nameEnd);
			if (!BookIdChecker.isValidBookName(bookName)) {
				return null;
			}
			String contentId = extractId(loadingUrl);
			MiBook book = loadBook(contentId);
			if (book != null) {
				return new ParseResult(book, true);
			} else {
				book = new MiBook();
				book.setBookName(bookName);
				book.setBookId(makeBookId(contentId));
				book.setUrl(loadingUrl);
				return new ParseResult(book, false);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String getPrefix() {
		return "sm_";
	}

	@Override
	public String extractId(String url) {
		return url;
	}

	@Override
	public String buildUrl(String url) {
		return url;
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
