/*
 * Manages the choice of web search engine, builds search addresses, and reads and writes the
 * recent-search suggestion store. The selected engine index is loaded lazily from preferences with
 * the app config default as fallback, cached in selectedEngine and written back by
 * setSelectedEngine; the URL builders append the encoded query to the chosen engine's prefix.
 * Suggestions are saved through SearchRecentSuggestions bound to KeywordsSuggestionProvider and
 * queried through a content URI built from a SearchableInfo. Static helpers also pick random
 * category tags and cover colors.
 */
package com.lordarex.mibook.application;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.common.util.UrlEncodeUtil;
import com.lordarex.libmars.utils.PreferenceUtils;
import com.lordarex.mibook.helper.StatsTracker;

public class SearchEngineManager {

	public final static String SEARCH_ENGINE_KEY = "search_engine";

	// 定义搜索引擎类型
	public final static int SEARCH_TYPE_UWJTP = 0;
	/**
	 * Each constant is an index into searchEngines, so these values must follow that array's
	 * order.
	 */
	public final static int SEARCH_TYPE_SHENMA = 1;
	public final static int SEARCH_TYPE_LEIDIAN = 2;
	public final static int SEARCH_TYPE_EASOU = 3;
	public final static int SEARCH_TYPE_SOGOU = 4;
	public final static int SEARCH_TYPE_TIEBA = 5;

	/**
	 * Sentinel meaning the index has not yet been read from preferences.
	 */
	static final int NO_SELECTION = -1;
	private int selectedEngine = NO_SELECTION;

	public static class SearchEngine {
		public String name;
		public String url;

		public SearchEngine(String name, String url) {
			this.name = name;
			this.url = url;
		}

		@Override
		public String toString() {
			return name;
		}

	}

	public static final String[] categoryTags = new String[] { "重生", "热血", "异能",
	        "神魔", "魔法", "法宝", "升级", "总裁", "腹黑", "爱情", "女尊", "美男", "王妃", "官场",
	        "明星", "职场", "同居", "商战", "都市情缘", "耽美", "同人", "火影", "综漫", "网王",
	        "猎人", "校花", "青春", "纯爱", "大学", "青梅竹马", "青春疼痛", "花季校园", "经典",
	        "财经", "外文", "短篇", "哲学", "诗文", "僵尸", "盗墓", "风水", "惊悚", "丧尸", "鬼怪",
	        "吸血鬼", "修真", "仙侠", "武功", "蜀山", "江湖", "练功", "江湖恩怨", "清穿", "后宫",
	        "古代", "帝王", "皇妃", "宫斗", "三国", "架空", "复仇", "争霸", "权谋", "暗黑",
	        "爱恨情仇", "网游", "魔兽", "竞技", "卡片", "异界", "位面", "科幻", "病毒", "末世",
	        "探险", "生化", "特种兵", "佣兵", "战争", "战士", "间谍", "悬疑", "推理", "乡土",
	        "现代", "小资", "笑话", "教育", "种田", "妖女", "成长" };

	/**
	 * Five ARGB colors; pickRandomColor's multiplier of 5 matches this length.
	 */
	public static final Integer[] coverColors = new Integer[] { 0xffaad8fc,
	        0xfffcd576, 0xffabe398, 0xffffc5a5, 0xffd6aae0 };

	/**
	 * Each url is a prefix that the encoded query is appended to directly.
	 */
	public SearchEngine[] searchEngines = {
	        new SearchEngine("百度搜索", "http://m.uwjtp.com/s?word="),
	        new SearchEngine("神马搜索", "http://m.sm.cn/novel/#s/"),
	        new SearchEngine("雷电搜索", "http://m.leidian.com/s?t=Novel&src=novel&q="),
	        new SearchEngine("宜搜搜索", "http://read.easou.com/ta/search.m?sty=1&f=0&q="),
	        new SearchEngine("搜狗搜索", "http://wap.sogou.com/web/searchList.jsp?keyword="),
	        new SearchEngine("百度贴吧", "http://tieba.uwjtp.com/mo/q/m?tn4=bdKSW&sub4=%E8%BF%9B%E5%90%A7&word="), };

	private Context context;
	private SearchRecentSuggestions recentSuggestions;

	public SearchEngineManager(Context context) {
		this.context = context;
		recentSuggestions = new SearchRecentSuggestions(context, KeywordsSuggestionProvider.AUTHORITY, KeywordsSuggestionProvider.MODE);
	}

	// 获取搜索记录
	public SearchRecentSuggestions getRecentSuggestions() {
		return recentSuggestions;
	}

	// 是否Url启用引擎搜索，而不是书籍本身
	public boolean isEngineUrl(String url) {
		for (SearchEngine engine : searchEngines) {
			// Matching is by substring, so any address that contains an engine prefix counts,
			// whatever follows it.
			if (url.contains(engine.url)) {
				return true;
			}
		}
		return false;
	}

	// 获取引擎列表集合
	public SearchEngine[] getEngines() {
		return searchEngines;
	}

	// 获取引擎
	public SearchEngine getEngine(int position) {
		// A position outside the array, including an out-of-range stored preference, throws
		// ArrayIndexOutOfBoundsException.
		return searchEngines[position];
	}

	// 获取当前选中的引擎
	public SearchEngine getDefaultEngine() {
		return getEngine(getSelectedEngineIndex());
	}

	public String buildSearchUrl(SearchEngine engine, String query) {
		return engine.url + UrlEncodeUtil.encode(query);
	}

	public String buildSearchUrl(int searchType, String query) {
		return getEngine(searchType).url + UrlEncodeUtil.encode(query);
	}

	public void setSelectedEngine(int position) {
		// Persists first, then updates the cache, so later getSelectedEngineIndex calls return
		// this value without reading preferences.
		PreferenceUtils.putInt(context, SEARCH_ENGINE_KEY, position);
		selectedEngine = position;
		StatsTracker.trackSearchEngine(context, getEngine(position).name);
	}

	public int getSelectedEngineIndex() {
		// Preferences are read only on the first call; afterwards the cached index is returned
		// even if the stored value changes elsewhere.
		if (selectedEngine == NO_SELECTION) {
			int defaultIndex = MiConfigSingleton.getInstance().getAppConfig().defaultSearchEngineIndex;
			selectedEngine = PreferenceUtils.getInt(context, SEARCH_ENGINE_KEY, defaultIndex);
		}
		return selectedEngine;
	}

	public String buildDefaultSearchUrl(String query) {
		SearchEngine defaultEngine = getEngine(getSelectedEngineIndex());
		return buildSearchUrl(defaultEngine, query);
	}

	// 是否是固定书籍类型
	public static boolean containsTag(String tag) {
		for (String s : categoryTags) {
			if (s.equals(tag)) {
				return true;
			}
		}
		return false;
	}

	// 随机标签
	public final static String[] pickRandomTags() {
		// Selection sampling: each tag is taken with probability slots-left over tags-left, giving
		// 12 tags in list order with every 12-tag subset equally likely. When slots left equal
		// tags left the test always passes, e.g. 12 slots and 12 tags remaining gives random*12 <
		// 12, so the array is always filled while there are at least 12 tags.
		int index = 0;
		int total = categoryTags.length;
		String[] res = new String[12];
		for (int count = 0; index < total && count < 12; index++) {
			double rest = total - index;
			if (Math.random() * rest < (12 - count)) {
				res[count++] = categoryTags[index];
			}
		}
		return res;
	}

	// 随机颜色
	public final static Integer pickRandomColor() {
		// Math.random() lies in [0,1), so the product stays below 5 and the cast yields 0 to 4;
		// for example 0.93 * 5 = 4.65 becomes 4.
		int index = (int) (Math.random() * 5);
		return coverColors[index];
	}

	public void saveQuery(String query) {
		recentSuggestions.saveRecentQuery(query, null);
	}

	public void saveQueryWithExtra(String query, String extra) {
		recentSuggestions.saveRecentQuery(query, extra);
	}

	// 获取搜索联想词
	public Cursor querySuggestions(SearchableInfo searchable, String query) {
		// A limit of -1 fails the limit > 0 test, so no limit parameter is added and the
		// provider's own cap applies.
		return querySuggestionsWithLimit(searchable, query, -1);
	}

	// 获取搜索联想词
	public Cursor queryTopSuggestions(SearchableInfo searchable, String query) {
		return querySuggestionsWithLimit(searchable, query, 12);
	}

	public Cursor querySuggestionsWithLimit(SearchableInfo searchable,
	        String query, int limit) {
		Cursor cursor = null;
		// Returns null when searchable is null or it names no suggestion authority.
		if (searchable != null) {
			String authority = searchable.getSuggestAuthority();

			if (authority != null) {

				Uri.Builder uriBuilder = new Uri.Builder()
				        .scheme(ContentResolver.SCHEME_CONTENT)
				        .authority(authority).query("").fragment("");

				// if content path provided, insert it now
				String contentPath = searchable.getSuggestPath();
				if (contentPath != null) {
					uriBuilder.appendEncodedPath(contentPath);
				}

				// append standard suggestion query path
				uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);

				String selection = searchable.getSuggestSelection();
				String[] selArgs = null;
				// With a selection, the query becomes its single argument instead of a path
				// segment; without one, query "abc" yields .../search_suggest_query/abc.
				if (selection != null) {
					selArgs = new String[] { query };
				} else {
					uriBuilder.appendPath(query);
				}

				if (limit > 0) {
					uriBuilder.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, String.valueOf(limit));
				}

				Uri uri = uriBuilder.build();
				cursor = context.getContentResolver().query(uri, null, selection, selArgs, null);
			}
		}
		return cursor;
	}

	/**
	 * Tries the query column, then intent data, then text 1, and returns -1 when the cursor has
	 * none of them.
	 */
	public int getQueryColumn(Cursor cursor) {
		int col = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
		if (col == -1) {
			col = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
		}
		if (col == -1) {
			col = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		}
		return col;
	}

	/**
	 * Same priority as getQueryColumn but returns the column name; a null cursor yields the query
	 * column name and a cursor lacking all three yields null.
	 */
	public String getQueryColumnName(Cursor mSuggestionsCursor) {
		if (mSuggestionsCursor == null)
			return SearchManager.SUGGEST_COLUMN_QUERY;
		int col = mSuggestionsCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
		if (col != -1) {
			return SearchManager.SUGGEST_COLUMN_QUERY;
		}
		col = mSuggestionsCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
		if (col != -1) {
			return SearchManager.SUGGEST_COLUMN_INTENT_DATA;
		}
		col = mSuggestionsCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		if (col != -1) {
			return SearchManager.SUGGEST_COLUMN_TEXT_1;
		}
		return null;
	}

	public void clearSearchHistory() {
		recentSuggestions.clearHistory();
	}

}
