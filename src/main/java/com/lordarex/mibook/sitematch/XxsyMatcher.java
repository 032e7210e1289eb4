/*
 * Matches a site's info, chapter list and content URLs by bookid and rebuilds the info URL. The
 * two title parsers cut at different points: parseBookName before a fixed marker text, and
 * parseBookNameFromTitle before the first comma. acceptsPage rejects every page.
 */
package com.lordarex.mibook.sitematch;

import com.lordarex.mibook.parser.WebParserManager;
import java.util.regex.Pattern;

public class XxsyMatcher extends BaseSiteMatcher {

	/**
	 * Each pattern captures bookid as group 1. contentPattern needs further parameters after it.
	 */
	private Pattern infoPattern =
	      Pattern.compile("http://m\\.xxsy\\.net/Info\\.aspx\\?bookid=(\\d+)");
	private Pattern chapterListPattern =
	      Pattern.compile("http://m\\.xxsy\\.net/chapterlist\\.aspx\\?bookid=(\\d+)");
	private Pattern contentPattern =
	      Pattern.compile("http://m\\.xxsy\\.net/content\\.aspx\\?bookid=(\\d+)&.+");



	public XxsyMatcher(WebParserManager webParserManager) {
		super(webParserManager);
	}

	@Override
	protected String parseBookName(String title) {
		// The title must contain the marker, as indexOf returns -1 otherwise and substring throws.
		int idx = title.indexOf("章节目录");
		return title.substring(0, idx);
	}

	@Override
	public String buildUrl(String bookId) {
		return "http://m.xxsy.net/Info.aspx?bookid=" + bookId;
	}

	@Override
	protected String parseBookNameFromTitle(String title) {
		// For example, "Book,Author" gives "Book"; a title without a comma throws.
		int idx = title.indexOf(",");
		String name = title.substring(0, idx);
		return name;
	}

	@Override
	public boolean acceptsPage(String url, String content) {
		return false;
	}

	@Override
	public String getPrefix() {
		return "xxsy_";
	}

	@Override
	public Pattern getBookPattern() {
		return infoPattern;
	}
	
	@Override
	public Pattern getChapterPattern() {
		return contentPattern;
	}

	@Override
	public Pattern getCatalogPattern() {
		return chapterListPattern;
	}
	

}
