/*
 * Holds the ranking and topic pages offered as entry points, each a MiPage made of a title, a page
 * address and a drawable icon. Five public arrays cover complete-book ranks, monthly ranks, the
 * girls' monthly and complete lists, and topic pages. The field initializers carry hard-coded
 * Chinese titles; the constructor then replaces the first four arrays with entries whose titles
 * come from string resources, keeping the same addresses, icons and order, so callers of a built
 * instance see resource titles.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiPage;

public class RankPageLists {

	/**
	 * Overwritten by initCompleteRank in the constructor with the same three entries, titled from
	 * string resources.
	 */
	public MiPage[] completeRanks = {
	        new MiPage("起点完本榜", "http://m.qidian.com/book/bookunitall.aspx?sitetype=1&orderid=1&pageindex=1",
	                R.drawable.newpage_qidian),
	        new MiPage("纵横完本榜", "http://m.zongheng.com/h5/rank?type=-1", R.drawable.newpage_zongheng),
	        new MiPage("3G完本榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=index&ltype=5&wsto=0", R.drawable.newpage_3g)
	};

	/**
	 * Overwritten by initMonthlyRank with the same five entries in the same order.
	 */
	public MiPage[] monthlyRanks = {
	        new MiPage("起点月票榜", "http://m.qidian.com/topdetail.aspx?toptype=3&recid=-1", R.drawable.newpage_qidian),
	        new MiPage("纵横月票榜", "http://m.zongheng.com/h5/rank?type=1", R.drawable.newpage_zongheng),
	        new MiPage("17k人气榜", "http://wap.17kts.com/html5/topbook.aspx?type=3", R.drawable.newpage_17k),
	        new MiPage("腾讯包月榜", "http://ubook.qq.com/7/sortlist.html", R.drawable.newpage_tencent),
	        new MiPage("3G热销榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=boy&isnow=0&ltype=1&ttype=2&wsto=0", R.drawable.newpage_3g)
	};

	/**
	 * Overwritten by initGirlMonthlyRank with the same seven entries in the same order.
	 */
	public MiPage[] girlMonthlyRanks = {
	        new MiPage("起点月票榜", "http://m.qidian.com/topdetail.aspx?toptype=7&recid=-1&returnurl=/top.aspx?type=0",
	                R.drawable.newpage_qidian),
	        new MiPage("红袖排行榜", "http://m.hongxiu.com/list/topindex.htm", R.drawable.newpage_hongxiu),
	        new MiPage("潇湘排行榜", "http://m.xxsy.net/bank.aspx", R.drawable.newpage_xiaoxiang),
	        new MiPage("言情小说吧", "http://w.xs8.cn/top.html", R.drawable.newpage_xs8),
	        new MiPage("小说阅读网", "http://t.xs.cn/web/top.php?a=topsecond&channel=mm&type=yuepiao", R.drawable.newpage_xs),
	        new MiPage("晋江排行榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=partner&ttype=1&ltype=190&wsto=0", R.drawable.newpage_jinjiang),	 
	        new MiPage("3G热销榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=girl&isnow=0&ltype=1&ttype=2&wsto=0", R.drawable.newpage_3g)
	};

	/**
	 * Overwritten by initGirlCompleteRank with the same six entries in the same order.
	 */
	public MiPage[] girlCompleteRanks = {
	        new MiPage("起点完本榜", "http://m.qidian.com/book/bookunitall.aspx?sitetype=0&orderid=1&pageindex=1",
	                R.drawable.newpage_qidian),
	        new MiPage("红袖完本榜", "http://m.hongxiu.com/qblist/0.html", R.drawable.newpage_hongxiu),
	        new MiPage("言情小说吧", "http://w.xs8.cn/top/over.html", R.drawable.newpage_xs8),
	        new MiPage("小说阅读网", "http://t.xs.cn/wjtj.html", R.drawable.newpage_xs),
	        new MiPage("晋江完本榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=partner&ttype=2&ltype=190&wsto=0", R.drawable.newpage_jinjiang),
	        new MiPage("3G完本榜", "http://book.3g.cn/xuan/index.php?m=Rank&a=index&isnow=1&ltype=5&wsto=0", R.drawable.newpage_3g)
	};

	public MiPage[] topicPages = {
	        new MiPage("腾讯专题", "http://ubook.qq.com/7/tplist.html", R.drawable.newpage_tencent)
	};

	/**
	 * Every init method reads its titles through this context, so it must be set before any of
	 * them runs.
	 */
	private Context context;

	/**
	 * Package-private, so instances are created only within this package. The context is stored
	 * before the init calls because each reads string resources through it; a null context fails
	 * with a NullPointerException at the first lookup.
	 */
	RankPageLists(Context context) {
		this.context = context;
		// The first four init calls are independent: each builds a fresh array and reassigns only
		// its own field, so their order does not change the result.
		initCompleteRank();
		initMonthlyRank();
		initGirlMonthlyRank();
		initGirlCompleteRank();
		initTopicPages();
	}
	
	/**
	 * Thin wrapper over Context.getString; only initCompleteRank uses it, while the other init
	 * methods call context.getString directly with the same effect.
	 */
	private String getStringRes(int resourceId) {
		return context.getString(resourceId);
	}

	/**
	 * Entries match the field initializer one for one, differing only in taking titles from string
	 * resources, so the two lists stay consistent only if edited together.
	 */
	private void initCompleteRank() {
		completeRanks = new MiPage[] {
		        new MiPage(getStringRes(R.string.page_over_qidian), "http://m.qidian.com/book/bookunitall.aspx?sitetype=1&orderid=1&pageindex=1",
		                R.drawable.newpage_qidian),
		        new MiPage(getStringRes(R.string.page_over_zongheng), "http://m.zongheng.com/h5/rank?type=-1", R.drawable.newpage_zongheng),
		        new MiPage(context.getString(R.string.page_over_3g), "http://book.3g.cn/xuan/index.php?m=Rank&a=index&ltype=5&wsto=0", R.drawable.newpage_3g)
		};
	}

	/**
	 * Builds the five monthly entries from page_month_* titles with the initializer's addresses
	 * and icons.
	 */
	private void initMonthlyRank() {
		monthlyRanks = new MiPage[] {
		        new MiPage(context.getString(R.string.page_month_qidian), "http://m.qidian.com/topdetail.aspx?toptype=3&recid=-1",
		                R.drawable.newpage_qidian),
		        new MiPage(context.getString(R.string.page_month_zongheng), "http://m.zongheng.com/h5/rank?type=1", R.drawable.newpage_zongheng),
		        new MiPage(context.getString(R.string.page_month_17k), "http://wap.17kts.com/html5/topbook.aspx?type=3", R.drawable.newpage_17k),
		        new MiPage(context.getString(R.string.page_month_tencent), "http://ubook.qq.com/7/sortlist.html", R.drawable.newpage_tencent),
		        new MiPage(context.getString(R.string.page_month_3g), "http://book.3g.cn/xuan/index.php?m=Rank&a=boy&isnow=0&ltype=1&ttype=2&wsto=0", R.drawable.newpage_3g)
		};
	}

	/**
	 * Builds the seven girls' monthly entries from page_girl_month_* titles, same order as the
	 * initializer.
	 */
	private void initGirlMonthlyRank() {
		girlMonthlyRanks = new MiPage[] {
		        new MiPage(context.getString(R.string.page_girl_month_qidian), "http://m.qidian.com/topdetail.aspx?toptype=7&recid=-1&returnurl=/top.aspx?type=0",
		                R.drawable.newpage_qidian),
		        new MiPage(context.getString(R.string.page_girl_month_hongxiu), "http://m.hongxiu.com/list/topindex.htm", R.drawable.newpage_hongxiu),
		        new MiPage(context.getString(R.string.page_girl_month_xiaoxiang), "http://m.xxsy.net/bank.aspx", R.drawable.newpage_xiaoxiang),
		        new MiPage(context.getString(R.string.page_girl_month_xs8), "http://w.xs8.cn/top.html", R.drawable.newpage_xs8),
		        new MiPage(context.getString(R.string.page_girl_month_xs), "http://t.xs.cn/web/top.php?a=topsecond&channel=mm&type=yuepiao", R.drawable.newpage_xs),
		        new MiPage(context.getString(R.string.page_girl_month_jjwxc), "http://book.3g.cn/xuan/index.php?m=Rank&a=partner&ttype=1&ltype=190&wsto=0", R.drawable.newpage_jinjiang),
		        new MiPage(context.getString(R.string.page_girl_month_3g), "http://book.3g.cn/xuan/index.php?m=Rank&a=girl&isnow=0&ltype=1&ttype=2&wsto=0", R.drawable.newpage_3g)
		};
	}

	/**
	 * Builds the six girls' complete entries from page_girl_over_* titles, same order as the
	 * initializer.
	 */
	private void initGirlCompleteRank() {
		girlCompleteRanks = new MiPage[] {
		        new MiPage(context.getString(R.string.page_girl_over_qidian), "http://m.qidian.com/book/bookunitall.aspx?sitetype=0&orderid=1&pageindex=1",
		                R.drawable.newpage_qidian),
		        new MiPage(context.getString(R.string.page_girl_over_hongxiu), "http://m.hongxiu.com/qblist/0.html", R.drawable.newpage_hongxiu),
		        new MiPage(context.getString(R.string.page_girl_over_xs8), "http://w.xs8.cn/top/over.html", R.drawable.newpage_xs8),
		        new MiPage(context.getString(R.string.page_girl_over_xs), "http://t.xs.cn/wjtj.html", R.drawable.newpage_xs),
		        new MiPage(context.getString(R.string.page_girl_over_jjwxc), "http://book.3g.cn/xuan/index.php?m=Rank&a=partner&ttype=2&ltype=190&wsto=0", R.drawable.newpage_jinjiang),
		        new MiPage(context.getString(R.string.page_girl_over_3g), "http://book.3g.cn/xuan/index.php?m=Rank&a=index&isnow=1&ltype=5&wsto=0", R.drawable.newpage_3g)
		};
	}

	private void initTopicPages() {
		// 该数组不赋给 topicPages，topicPages 保持初始值
		MiPage[] pages = new MiPage[] {
		        new MiPage(context.getString(R.string.page_zhuanti_tencent), "http://ubook.qq.com/7/tplist.html", R.drawable.newpage_tencent)
		};	
	}
}
