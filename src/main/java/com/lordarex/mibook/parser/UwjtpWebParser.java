/*
 * Parses m.uwjtp.com book pages, which are identified by a gid query value on rank, tc or
 * recommend paths. parseBook reads the book name from the page HTML and the gid from the loading
 * URL, then looks up "bd_" plus the gid in the store. It returns either the stored book with
 * inStore true or a fresh, unsaved one. buildUrl reverses extractId by rebuilding a tc URL from a
 * gid. The chapter and catalog patterns are null, so this parser reports no chapter or catalog
 * URLs.
 */
package com.lordarex.mibook.parser;

import com.lordarex.mibook.helper.BookIdChecker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UwjtpWebParser extends WebParser {
	
	private Pattern gidPattern = Pattern
			.compile("http://m\\.uwjtp\\.com.*/(?:rank|tc|recommend)\\?.+&gid=(\\d+)(?:&.+)?");

	protected UwjtpWebParser(WebParserManager manager) {
		super(manager);
	}
	
	@Override
	public boolean acceptsPage(String siteUrl, String pageUrl) {
		return false;
	}
	
	private String cleanText(String content) {
		return content.replace("\n", "").replace("\t", "").trim();
	}
	
	@Override
	public ParseResult parseBook(ReadingWebView view) {
		String html = view.getContent();
		try {
			// The book name is taken from the second "xs-head-bookname" occurrence
			int appStart = html.indexOf("xs-head-bookname", html.indexOf("xs-head-bookname") + "xs-head-bookname".length());
			// If the marker occurs fewer than twice, indexOf returns -1 and the page is rejected.
			if (appStart == -1) {
				return null;
			}
			// The name starts two characters past the end of the marker and runs to the next
			// </div>. cleanText then removes newlines, tabs and surrounding whitespace.
			int titleStart = appStart + "xs-head-bookname".length() + 2;
			int titleEnd = html.indexOf("</div>", titleStart);
			if (titleEnd == -1) {
				return null;
			}
			String title = cleanText(html.substring(titleStart, titleEnd));
			if (!BookIdChecker.isValidBookName(title)) {
				return null;
			}
			// extractId throws when the loading URL has no gid; the catch below turns that into a
			// null result.
			String contentId = extractId(view.getLoadingUrl());
			MiBook book = loadBook(contentId);
			if (book != null) {
				return new ParseResult(book, true);
			} else {
				book = new MiBook();
				book.setBookName(title);
				book.setUrl(view.getLoadingUrl());
				book.setBookId(makeBookId(contentId));
				return new ParseResult(book, false);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String getPrefix() {
		return "bd_";
	}

	/**
	 * A URL that does not match throws IllegalStateException instead of returning null.
	 */
	public String extractId(String url) {
		Matcher matcher = gidPattern.matcher(url);
		if (matcher.matches()) {
			return matcher.group(1);
		}
		throw new IllegalStateException("Should not reach here."); 
	}

	@Override
	public String buildUrl(String contentId) {
		return "http://m.uwjtp.com/tc?appui=alaxs" + "&gid=" + contentId;
	}

	@Override
	public Pattern getBookPattern() {
		return gidPattern;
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
