/*
 * Routes URLs to site parsers by host and connects parsing to the book store. findParser picks a
 * parser when a registered host string appears anywhere in the URL. The URL checks, id extraction
 * and URL building all delegate to that parser. parseBook runs the chosen parser on a loaded view,
 * then either records history for a book already stored or saves a new one and notifies the config
 * singleton.
 */
package com.lordarex.mibook.parser;

import android.net.Uri;
import android.text.TextUtils;

import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.storage.BookHistoryDao;
import com.lordarex.mibook.sitematch.BaseSiteMatcher;
import com.lordarex.mibook.sitematch.CmreadMatcher;
import com.lordarex.mibook.sitematch.FalooMatcher;
import com.lordarex.mibook.sitematch.HeiyanMatcher;
import com.lordarex.mibook.sitematch.HongshuMatcher;
import com.lordarex.mibook.sitematch.HongxiuMatcher;
import com.lordarex.mibook.sitematch.JjwxcMatcher;
import com.lordarex.mibook.sitematch.Kts17Matcher;
import com.lordarex.mibook.sitematch.KanshuMatcher;
import com.lordarex.mibook.sitematch.LeidianMatcher;
import com.lordarex.mibook.sitematch.MotieMatcher;
import com.lordarex.mibook.sitematch.QidianMatcher;
import com.lordarex.mibook.sitematch.QqMatcher;
import com.lordarex.mibook.sitematch.QwsyMatcher;
import com.lordarex.mibook.sitematch.RuochuMatcher;
import com.lordarex.mibook.sitematch.RuoxiaMatcher;
import com.lordarex.mibook.sitematch.SogouMatcher;
import com.lordarex.mibook.sitematch.ThreeGMatcher;
import com.lordarex.mibook.sitematch.UcMatcher;
import com.lordarex.mibook.sitematch.Xs8Matcher;
import com.lordarex.mibook.sitematch.XsMatcher;
import com.lordarex.mibook.sitematch.XxsyMatcher;
import com.lordarex.mibook.sitematch.ZhulangMatcher;
import com.lordarex.mibook.sitematch.ZonghengMatcher;
import com.lordarex.mibook.ui.ReadingWebView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WebParserManager {

	/**
	 * Each key is a host string that is matched as a substring of the URL, not against a parsed
	 * host.
	 */
	Map<String, WebParser> parsersByHost;
	/**
	 * Only the isAnyBookUrl and isAnyChapterUrl checks scan this list. It holds the uwjtp, sm,
	 * sogou and leidian parsers; every other parser is reachable only through the host map.
	 */
	List<WebParser> parsers;
	
	private BookHistoryDao bookStore;

	public WebParserManager() {
		initParsers();
		bookStore = BookHistoryDao.getInstance();
	}

	private void initParsers() {
		parsersByHost = new Hashtable<String, WebParser>();
		parsers = new ArrayList<WebParser>(4);

		UwjtpWebParser uwjtp = new UwjtpWebParser(this);
		parsersByHost.put("m.uwjtp.com", uwjtp);
		parsers.add(uwjtp);
		
		SmWebParser sm = new SmWebParser(this);
		parsersByHost.put("m.sm.cn", sm);
		// The uodoo host is mapped to its own parser but is not added to the list.
		parsersByHost.put("m.tq1.uodoo.com", new TqWebParser(this));
		parsers.add(sm);

		SogouMatcher sogou = new SogouMatcher(this);
		parsersByHost.put("k.sogou.com", new SogouMatcher(this));
		parsers.add(sogou);

		LeidianMatcher leidian = new LeidianMatcher(this);
		parsersByHost.put("m.leidian.com", new LeidianMatcher(this));
		parsers.add(leidian);

		parsersByHost.put("m.qidian.com", new QidianMatcher(this));
		parsersByHost.put("m.hongxiu.com", new HongxiuMatcher(this));
		parsersByHost.put("m.xxsy.net", new XxsyMatcher(this));
		parsersByHost.put("w.xs8.cn", new Xs8Matcher(this));
		parsersByHost.put("t.xs.cn", new XsMatcher(this));
		parsersByHost.put("zongheng.com", new ZonghengMatcher(this));
		parsersByHost.put("m.jjwxc.net", new JjwxcMatcher(this));
		parsersByHost.put("wap.17kts.com", new Kts17Matcher(this));
		parsersByHost.put("m.zhulang.com", new ZhulangMatcher(this));
		parsersByHost.put("ubook.qq.com", new QqMatcher(this));
		parsersByHost.put("m.qwsy.com", new QwsyMatcher(this));
		parsersByHost.put("m.heiyan.com", new HeiyanMatcher(this));
		parsersByHost.put("m.hongshu.com", new HongshuMatcher(this));
		parsersByHost.put("m.ruochu.com", new RuochuMatcher(this));
		parsersByHost.put("m.ruoxia.com", new RuoxiaMatcher(this));
		parsersByHost.put("m.motie.com", new MotieMatcher(this));
		
		parsersByHost.put("book.3g.cn", new ThreeGMatcher(this));
		parsersByHost.put("wap.kanshu.com", new KanshuMatcher(this));
		parsersByHost.put("wap.cmread.com", new CmreadMatcher(this));
		parsersByHost.put("book.uc.cn", new UcMatcher(this));
		parsersByHost.put("wap.faloo.com", new FalooMatcher(this));
	}

	public WebParser findParser(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		for (Map.Entry<String, WebParser> entry : parsersByHost.entrySet()) {
			if (url.contains(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * A search engine result link carries the page it leads to as a query value; that value is
	 * returned, or null when the link has none.
	 */
	public String getRedirectUrl(String url) {
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			String value = uri.getQueryParameter(name);
			if (value != null && value.startsWith("http")) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Checks only the Leidian book pattern, whatever host the URL names.
	 */
	public boolean isLeidianUrl(String url) {
		return parsersByHost.get("m.leidian.com").isBookUrl(url);
	}

	public boolean isBookUrl(String url) {
		WebParser parser = findParser(url);
		return parser != null && parser.isBookUrl(url);
	}

	public boolean isChapterUrl(String url) {
		WebParser parser = findParser(url);
		return parser != null && parser.isChapterUrl(url);
	}

	public boolean isAnyUrl(String url) {
		WebParser parser = findParser(url);
		return parser != null
				&& (parser.isBookUrl(url) || parser.isChapterUrl(url) || parser.isCatalogUrl(url));
	}

	public boolean isCatalogUrl(String url) {
		WebParser parser = findParser(url);
		return parser != null && parser.isCatalogUrl(url);
	}

	public MiBook parseBook(ReadingWebView view) {
		// The parser is chosen by the view's loading URL. If no parser is found or the parse
		// result is null, null is returned and the store is not touched.
		WebParser parser = findParser(view.getLoadingUrl());
		if (parser == null) {
			return null;
		}
		WebParser.ParseResult result = parser.parseBook(view);
		if (result == null) {
			return null;
		}
		// A stored book only gets a history entry. A new book is saved instead.
		if (result.inStore) {
			updateBook(result.book);
		} else {
			saveBook(result.book);
		}
		return result.book;
	}
	
	public MiBook loadBookById(String bookId) {
		// The store fills in the book from its id. A false return means there is no record, and
		// null is returned.
		MiBook book = new MiBook();
		book.setBookId(bookId);
		if (bookStore.load(book)) {
			LogUtils.debug(this, "loaded mibook: " + book.getBookName() + "   sourceString: " + book.getSourceString());
		} else {
			book = null;
		}

		return book;
	}

	public String toChapterUrl(String url) {
		if (!isChapterUrl(url)) {
			throw new IllegalStateException("This url should be a chapter url.");
		}

		String chapterUrl = null;
		WebParser parser = findParser(url);
		if (parser == null) {

		} else if (parser instanceof UwjtpWebParser || parser instanceof SmWebParser
				|| parser instanceof TqWebParser) {
			chapterUrl = url;
		} else if (parser instanceof BaseSiteMatcher) {
			BaseSiteMatcher matcher = (BaseSiteMatcher) parser;
			String chapterId = matcher.extractContentBookId(url);
			chapterUrl = matcher.buildUrl(chapterId);
		} else {
			throw new IllegalStateException("Unprocessed web parser.");
		}
		return chapterUrl;
	}

	public void saveBook(MiBook book) {
		// Saving is followed by a store-change notice on the config singleton. updateBook adds a
		// history entry without sending that notice.
		bookStore.save(book);
		MiConfigSingleton.getInstance().onBookStoreChanged();
	}

	public void updateBook(MiBook mBook) {
		bookStore.addHistory(mBook);
	}
	
	public boolean isUwjtpUrl(String url) {
		return parsersByHost.get("m.uwjtp.com").isBookUrl(url);
	}
	
	public String extractLeidianId(String url) {
		return ((LeidianMatcher)parsersByHost.get("m.leidian.com")).extractId(url);
	}
	
	public String extractUwjtpId(String url) {
		return ((UwjtpWebParser)parsersByHost.get("m.uwjtp.com")).extractId(url);
	}
	
	public String extractId(String url) {
		// The book-URL check runs only when MiConfigSingleton.DEBUG is set. Otherwise a URL with
		// no parser yields null, and a non-book URL goes straight to that parser's extractId.
		if (MiConfigSingleton.DEBUG && !isBookUrl(url)) {
			throw new IllegalStateException("Should not reach here");
		}
		WebParser parser = findParser(url);
		return parser != null ? parser.extractId(url) : null;
	}
	
	public String buildUrl(String anyUrl, String contentId) {
		WebParser parser = findParser(anyUrl);
		return parser != null ? parser.buildUrl(contentId) : null;
	}
	
	/**
	 * Drops everything up to and including the first underscore, so "bd_123" gives "123". With no
	 * underscore, indexOf returns -1 and the whole key is kept. The site is chosen from anyUrl,
	 * not from the key's prefix.
	 */
	public String buildUrlFromKey(String anyUrl, String uniqueKey) {
		return buildUrl(anyUrl, uniqueKey.substring(uniqueKey.indexOf("_") + 1,
				uniqueKey.length()));
	}
	
	// Convert old id to the new unique id.
	public String makeBookId(String anyUrl, String oldBookId) {
		// Returns null when none of the host keys occurs in anyUrl.
		WebParser parser = findParser(anyUrl);
		return parser != null ? parser.makeBookId(oldBookId) : null;
	}
	
	public String makeUwjtpId(String oldBookId) {
		// The literal contains the m.uwjtp.com key, so findParser returns the Uwjtp parser and the
		// result is "bd_" plus the id.
		return findParser("m.uwjtp.com").makeBookId(oldBookId);
	}
	
	public String buildUwjtpUrl(String bookId) {
		return findParser("m.uwjtp.com").buildUrl(bookId);
	}

	public boolean isAnyBookUrl(String url) { 
		// Tries the book pattern of every parser in the list, not only the one for the URL's host.
		for (WebParser parser : parsers) {
			if (parser.isBookUrl(url)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isAnyChapterUrl(String url) {
		for (WebParser parser : parsers) {
			if (parser.isChapterUrl(url)) {
				return true;
			}
		}
		return false;
	}

	public boolean isZonghengUrl(String chapterUrl) {
		// A URL without this host string is rejected before the Zongheng book pattern is tried.
		if (!chapterUrl.contains("zongheng.com")) {
			return false;
		}
		return parsersByHost.get("zongheng.com").isBookUrl(chapterUrl);
	}
}
