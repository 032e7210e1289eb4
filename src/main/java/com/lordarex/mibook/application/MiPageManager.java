/*
 * Builds the fixed catalogue of navigation pages in four groups, indexes them by URL, and tracks a
 * short list of recently visited pages that is stored as separator-joined URLs. The recent list is
 * loaded lazily from a file on first access and is written back only when saveRecentPages is
 * called. Changes made through addRecent are pushed to registered listeners, and a preference
 * controls whether the recent section is shown. copyPagesTo feeds all four groups to a navigation
 * adapter.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.common.util.BoundedList;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.libmars.utils.PreferenceUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiPage;
import com.lordarex.mibook.ui.adapter.NavigationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MiPageManager {

    /**
     * The four groups are public, mutable arrays filled once in initPages. getPageByUrl reads an
     * index built from them, so replacing an array entry later does not update that index.
     */
    public MiPage[] mainPages;

    public MiPage[] hotPages;

    public MiPage[] searchPages;

    public MiPage[] genrePages;

    /**
     * Hashtable rejects null keys, so every page URL must be non-null, and getPageByUrl must not
     * be passed null.
     */
    private Map<String, MiPage> pagesByUrl;

    // Recently visited pages, holding at most 6 entries.
    private BoundedList<MiPage> recentPages = null;

    private static final String RECENT_FILE = "recent_visited_mipage" + ".txt";

    /**
     * A URL containing this sequence would be split into pieces on reload, and those pieces would
     * match no known page. split treats it as a regex, which matches literally here because it has
     * no special characters.
     */
    private static final String SEPARATOR = "__&__";

    private List<RecentListener> recentListeners;

    private Context context;

    public MiPageManager(Context context) {
        this.context = context;
        recentListeners = new ArrayList<RecentListener>();
        initPages();
    }

    private String getString(int res) {
        return context.getString(res);
    }

    private void initPages() {
        mainPages = new MiPage[]{
                new MiPage(getString(R.string.page_qidian), "http://m.qidian.com/", R.drawable.newpage_qidian),
                new MiPage(getString(R.string.page_zongheng), "http://wap.zongheng.com", R.drawable.newpage_zongheng),
                new MiPage(getString(R.string.page_zhulang), "http://m.zhulang.com/", R.drawable.newpage_zhulang),
                new MiPage(context.getString(R.string.page_17k), "http://wap.17kts.com/html5", R.drawable.newpage_17k),
                new MiPage(context.getString(R.string.page_chuangshi), "http://ubook.qq.com/7/index.html", R.drawable.newpage_chuangshi),
            };

        hotPages = new MiPage[]{
                new MiPage(getString(R.string.page_hongxiu), "http://m.hongxiu.com", R.drawable.newpage_hongxiu),
                new MiPage(getString(R.string.page_xiaoxiang), "http://m.xxsy.net/", R.drawable.newpage_xiaoxiang),
                new MiPage(getString(R.string.page_xs8), "http://w.xs8.cn", R.drawable.newpage_xs8),
                new MiPage(getString(R.string.page_xs), "http://t.xs.cn", R.drawable.newpage_xs),
                new MiPage(getString(R.string.page_jjwxc), "http://m.jjwxc.net/", R.drawable.newpage_jinjiang),
            };

        searchPages = new MiPage[]{
                new MiPage(getString(R.string.page_shenma), "http://m.sm.cn/novel/", R.drawable.newpage_shenma),
                new MiPage(getString(R.string.page_tencent), "http://ubook.qq.com/7/index.html", R.drawable.newpage_tencent),
                new MiPage(getString(R.string.page_sogou), "http://k.sogou.com/", R.drawable.newpage_sougou),
                new MiPage(getString(R.string.page_leidian), "http://m.leidian.com/ebook/hotlist/", R.drawable.newpage_leidian),
                new MiPage(getString(R.string.page_3g), "http://book.3g.cn", R.drawable.newpage_3g),
                new MiPage(getString(R.string.page_kanshu), "http://wap.kanshu.com", R.drawable.newpage_kanshu),
                new MiPage(getString(R.string.page_cmread), "http://wap.cmread.com/", R.drawable.newpage_heyuedu),
                new MiPage(getString(R.string.page_uc), "http://book.uc.cn/wap?tl=ucbs_index&wy=touch", R.drawable.newpage_uc),
                new MiPage(getString(R.string.page_yisou), "http://btouch.easou.com/ta/index.m", R.drawable.newpage_yisou),
            };

        genrePages = new MiPage[]{
                new MiPage(getString(R.string.page_hongshu), "http://m.hongshu.com", R.drawable.newpage_hongshu),
                new MiPage(getString(R.string.page_motie), "http://m.motie.com", R.drawable.newpage_motie),
                new MiPage(getString(R.string.page_faloo), "http://wap.faloo.com", R.drawable.newpage_feilu),
                new MiPage(getString(R.string.page_qiangwei), "http://m.qwsy.com", R.drawable.newpage_qiangwei),
                new MiPage(getString(R.string.page_heiyan), "http://m.heiyan.com", R.drawable.newpage_heiyan),
                new MiPage(getString(R.string.page_ruochu), "http://m.ruochu.com", R.drawable.newpage_ruochu),
            };

        // Sized for all 25 pages (5+5+9+6). The indexing order matters: one URL appears in both
        // the main and search groups, and because search pages are indexed later, getPageByUrl
        // returns the search entry.
        pagesByUrl = new Hashtable<String, MiPage>(
                mainPages.length + hotPages.length + searchPages.length + genrePages.length);
        indexPages(mainPages);
        indexPages(hotPages);
        indexPages(searchPages);
        indexPages(genrePages);
    }

    private void indexPages(MiPage[] pages) {
        for (MiPage page : pages) {
            pagesByUrl.put(page.getUrl(), page);
        }
    }

    public MiPage getPageByUrl(String pageUrl) {
        return pagesByUrl.get(pageUrl);
    }

    /**
     * Removing first keeps a revisited page from being listed twice. Only memory changes here;
     * saveRecentPages must be called to persist the list.
     */
    public void addRecent(MiPage recent) {
        getRecentPages().remove(recent);
        getRecentPages().push(recent);
        notifyListeners();
    }

    /**
     * Lazy load: the list is created once and never reloaded, even when the read fails and the
     * list stays empty. Stored URLs that no longer match a known page are dropped silently.
     */
    public BoundedList<MiPage> getRecentPages() {
        if (recentPages == null) {
            recentPages = new BoundedList<MiPage>(6);
            try {
                String recent = FileUtils.readFile(context, RECENT_FILE);
                String[] urls = recent.split(SEPARATOR);
                for (String url : urls) {
                    MiPage page = getPageByUrl(url);
                    if (page != null) {
                        recentPages.add(page);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return recentPages;
    }

    public void saveRecentPages() {
        // An empty list is not written, so in that case the file keeps its previous content.
        if (recentPages == null || recentPages.size() == 0) {
            return;
        }

        StringBuffer recent = new StringBuffer();
        for (MiPage page : recentPages) {
            recent.append(page.getUrl()).append(SEPARATOR);
        }
        // Drops the trailing separator: pages A and B produce A__&__B__&__, and removing the last
        // 5 characters leaves A__&__B.
        recent.delete(recent.length() - SEPARATOR.length(), recent.length());

        try {
            FileUtils.writeFile(context, RECENT_FILE, recent.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are detected with equals, so a listener added twice is still called once per
     * change.
     */
    public void addRecentListener(RecentListener listener) {
        if (!recentListeners.contains(listener)) {
            recentListeners.add(listener);
        }
    }

    public void removeRecentListener(RecentListener listener) {
        recentListeners.remove(listener);
    }

    public interface RecentListener {
        public void onChanged();
    }

    /**
     * Listeners run in the order they were added. A listener that adds or removes listeners inside
     * onChanged would make the ArrayList iterator throw ConcurrentModificationException.
     */
    public void notifyListeners() {
        for (RecentListener listener : recentListeners) {
            listener.onChanged();
        }
    }


    public void setShowRecent(boolean showRecent) {
        PreferenceUtils.putBoolean(context, getString(R.string.show_recent_mipages_pref_key), showRecent);
    }

    /**
     * The recent section shows until the user turns it off ("不再显示").
     */
    public boolean isShowRecent() {
        // Reads the same key that setShowRecent writes; when no value is stored the result is
        // true.
        return PreferenceUtils.getBoolean(context,
                context.getString(R.string.show_recent_mipages_pref_key), true);
    }

    /**
     * Pages reach the adapter group by group in this order: main, hot, search, genre.
     */
    public void copyPagesTo(NavigationAdapter adapter) {
        adapter.addPages(mainPages);
        adapter.addPages(hotPages);
        adapter.addPages(searchPages);
        adapter.addPages(genrePages);
    }

}
