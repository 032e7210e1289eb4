/*
 * Base class for site parsers. Subclasses supply the URL patterns, an id prefix and the
 * conversions between ids and URLs, and this class derives the stored book id and the URL checks
 * from them. Each parser keeps the manager that created it and reaches the book store through it
 * in loadBook.
 */
package com.lordarex.mibook.parser;

import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiChapter;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Pattern;

public abstract class WebParser {

	/**
	 * Pairs a parsed book with where it came from: true if it was loaded from the store, false if
	 * it is new and unsaved. The manager uses this flag to decide between updating history and
	 * saving.
	 */
	public static class ParseResult {
		
		public MiBook book;
		public boolean inStore;
		
		public ParseResult(MiBook book, boolean inStore) {
			this.book = book;
			this.inStore = inStore;
		}
		
	}
	
	WebParserManager manager;
	
	protected WebParser(WebParserManager manager) {
		this.manager = manager;
	}

	public boolean acceptsPage(String siteUrl, String pageUrl) {
		return false;
	}
	
	public abstract String extractId(String contentUrl);
	
	@Deprecated
	public MiChapter parseChapter(ReadingWebView view) {
		return null;
	}

	public abstract ParseResult parseBook(ReadingWebView view);

	/**
	 * For example, the prefix "bd_" and the id "123" give "bd_123".
	 * WebParserManager.buildUrlFromKey reverses this by stripping everything up to the first
	 * underscore.
	 */
	public String makeBookId(String oldBookId) {
		return getPrefix() + oldBookId;
	}

	protected MiBook loadBook(String oldBookId) {
		return manager.loadBookById(makeBookId(oldBookId));
	}

	/**
	 * A null pattern means the parser has no pages of that kind, so the check returns false. A
	 * match must cover the whole URL.
	 */
	public boolean isBookUrl(String url) {
		Pattern pattern = getBookPattern();
		return pattern != null && pattern.matcher(url).matches();
	}

	public boolean isChapterUrl(String url) {
		Pattern pattern = getChapterPattern();
		return pattern != null && pattern.matcher(url).matches();
	}

	public boolean isCatalogUrl(String url) {
		Pattern pattern = getCatalogPattern();
		return pattern != null && pattern.matcher(url).matches();
	}

	public abstract String getPrefix();

	public abstract String buildUrl(String oldBookId);

	public abstract Pattern getBookPattern();

	public abstract Pattern getChapterPattern();

	public abstract Pattern getCatalogPattern();
}
