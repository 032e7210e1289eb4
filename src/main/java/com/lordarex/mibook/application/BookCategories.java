/*
 * Builds two fixed lists of book categories, genres and themes, each pairing a label from the
 * app's string resources with a literal web URL in a MiUrlItem. The constructor keeps the Context
 * and immediately calls initItems, which fills both public arrays. resolveString is the only way
 * labels are obtained, and it reads the stored Context, so that field must be set first. Nothing
 * is loaded lazily: once the constructor returns, genreItems and themeItems each hold eighteen
 * entries, and this class never touches them again.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiUrlItem;

// 书籍分类及其对应链接
public class BookCategories {

  /**
   * Held only so resolveString can look up labels. It is read during construction, so labels
   * reflect this Context's configuration at that moment. They do not follow a later locale change
   * unless a new instance is built.
   */
  private Context context;
  /**
   * Genre entries in the order written in initItems; nothing here sorts or filters them. The array
   * is public and non-final, so other code can read or replace it, and a replacement array skips
   * the resource lookup entirely.
   */
  public MiUrlItem[] genreItems;
  /**
   * Theme entries, filled right after genreItems in the same initItems call. Like genreItems, it
   * is null only until the constructor's initItems call finishes.
   */
  public MiUrlItem[] themeItems;

  /**
   * A null context makes the first resolveString call throw NullPointerException. Construction
   * then fails before either array is assigned.
   */
  public BookCategories(Context context) {
    // Must come before initItems, since every label lookup there dereferences this field.
    this.context = context;
    initItems();
  }

  /**
   * Thin wrapper over Context.getString. An id missing from the resources throws
   * Resources.NotFoundException rather than giving an empty label.
   */
  private String resolveString(int id) {
    return context.getString(id);
  }

  /**
   * Array elements are built left to right, so labels resolve in array order, and an exception in
   * any lookup leaves the array being built unassigned. The URLs are string literals joined with
   * +, so the pieces are concatenated exactly as written with no separator added. A split must
   * keep both halves reading as one URL, as where a piece ending in the scheme and first host
   * label is followed by one starting with the dot.
   */
  private void initItems() {
    // Two URL shapes appear. Category pages carry the category in cateid plus tj and catename
    // parameters. Other pages hold the category percent-encoded in the path or in a q search
    // parameter, some with a #novel_new_rank/0 fragment. In the first shape, cateid and the tj
    // value are both written literally in each entry and neither is derived from the other, so
    // changing a category means editing every parameter that refers to it.
    genreItems =
        new MiUrlItem[] {new MiUrlItem(resolveString(R.string.xuanhuan),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_1_1&cateid=1&catename=%E7%8E%84%E5%B9%BB&t=1429548886272"),
            new MiUrlItem(resolveString(R.string.qihuan),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_8_8&cateid=8&catename=%E5%A5%87%E5%B9%BB&t=1429549034640"),
            new MiUrlItem(resolveString(R.string.xianxia),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_3_3&cateid=3&catename=%E4%BB%99%E4%BE%A0&t=1429548956584"),
            new MiUrlItem(resolveString(R.string.wuxia),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_4_4&cateid=4&catename=%E6%AD%A6%E4%BE%A0&t=1429548974034"),
            new MiUrlItem(resolveString(R.string.dushi),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_2_2&cateid=2&catename=%E9%83%BD%E5%B8%82&t=1429548910277"),
            new MiUrlItem(resolveString(R.string.kehuan),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_9_9&cateid=9&catename=%E7%A7%91%E5%B9%BB&t=1429549046503"),
            new MiUrlItem(resolveString(R.string.lishi),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_14_14&cateid=14&catename=%E5%8E%86%E5%8F%B2&t=1429549224707"),
            new MiUrlItem(resolveString(R.string.junshi),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_13_13&cateid=13&catename=%E5%86%9B%E4%BA%8B&t=1429549164716"),
            new MiUrlItem(resolveString(R.string.wangyou),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_7_7&cateid=7&catename=%E7%BD%91%E6%B8%B8&t=1429549019696"),
            new MiUrlItem(resolveString(R.string.xuanyi),
                "http://m" +
                        ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined" +
                        "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj" +
                        "=book_cates_1_10_10&cateid=10&catename=%E6%82%AC%E7%96%91&t=1429549068902"),
            new MiUrlItem(resolveString(R.string.lingyi), "http://m.leidian" +
                    ".com/ebook/cate/%E7%81%B5%E5%BC%82"),
            new MiUrlItem(resolveString(R.string.mohuan), "http://m.sm" +
                    ".cn/s?q=%E9%AD%94%E5%B9%BB&from=smor&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.youxi), "http://m.leidian" +
                    ".com/ebook/cate/%E6%B8%B8%E6%88%8F"),
            new MiUrlItem(resolveString(R.string.jijia), "http://m.sm" +
                    ".cn/s?q=%E6%9C%BA%E7%94%B2&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.moshi), "http://m.sm" +
                    ".cn/s?q=%E6%9C%AB%E4%B8%96&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.wuxian), "http://m.sm" +
                    ".cn/s?q=%E6%97%A0%E9%99%90&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.chongsheng), "http://m.sm" +
                    ".cn/s?q=%E9%87%8D%E7%94%9F&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.qingxiaoshuo), "http://m.sm" +
                    ".cn/s?q=%E8%BD%BB%E5%B0%8F%E8%AF%B4&from=smor&by=submit&snum=6#novel_new_rank/0")
        };

    // Theme entries mix the same URL shapes as the genres. The last entry carries a different
    // uwjtpid value from the others, so query parameters cannot be assumed identical across
    // entries when editing them in bulk.
    themeItems =
        new MiUrlItem[] {new MiUrlItem(resolveString(R.string.xiandaiyanqing), "http://m.leidian"
                + ".com/ebook/cate/%E7%8E%B0%E4%BB%A3%E8%A8%80%E6%83%85"),
            new MiUrlItem(resolveString(R.string.gudaiyanqing), "http://m.leidian"
                + ".com/ebook/cate/%E5%8F%A4%E4%BB%A3%E8%A8%80%E6%83%85"),
            new MiUrlItem(resolveString(R.string.xuanhuanyanqing), "http://m.leidian"
                + ".com/ebook/cate/%E7%8E%84%E5%B9%BB%E8%A8%80%E6%83%85"),
            new MiUrlItem(resolveString(R.string.chuanyue), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_6_6&cateid=6&catename=%E7%A9%BF%E8%B6%8A&t=1429549002213"),
            new MiUrlItem(resolveString(R.string.zongcai), "http://m.tq1" +
                    ".uodoo.com/s?q=%E6%80%BB%E8%A3%81&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.xiaoyuan), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_12_12&cateid=12&catename=%E6%A0%A1%E5%9B%AD&t=1429549151567"),
            new MiUrlItem(resolveString(R.string.zhongtian), "http://m.tq1" +
                    ".uodoo.com/s?q=%E7%A7%8D%E7%94%B0&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.qingchun), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_11_11&cateid=11&catename=%E9%9D%92%E6%98%A5&t=1429549088169"),
            new MiUrlItem(resolveString(R.string.nvzun), "http://m.tq1" +
                    ".uodoo.com/s?q=%E5%A5%B3%E5%B0%8A&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.danmei), "http://m.leidian"
                + ".com/ebook/cate/%E8%80%BD%E7%BE%8E%E5%90%8C%E4%BA%BA"),
            new MiUrlItem(resolveString(R.string.weimeiaiqing), "http://m.tq1"
                + ".uodoo.com/novel/#booklist/category/%E5%94%AF%E7%BE%8E%E7%88%B1%E6%83%85"),
            new MiUrlItem(resolveString(R.string.dongman), "http://m.tq1"
                + ".uodoo.com/novel/#booklist/category/%E5%8A%A8%E6%BC%AB"),
            new MiUrlItem(resolveString(R.string.jingdian), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_16_16&cateid=17&catename=%E7%BB%8F%E5%85%B8&t=1429549314030"),
            new MiUrlItem(resolveString(R.string.gl), "http://m.sm" +
                    ".cn/s?q=gl&from=smor&by=submit&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.chongwen), "http://m" +
                    ".sm.cn/s?q=%E5%AE%A0%E6%96%87&from=smor&snum=6#novel_new_rank/0"),
            new MiUrlItem(resolveString(R.string.changxiao), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_17_17&cateid=18&catename=%E7%95%85%E9%94%80&t=1429549254538"),
            new MiUrlItem(resolveString(R.string.tongren), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=89BF34B9C6873A75AFFBC8AC6A2ADF1F&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_15_15&cateid=15&catename=%E5%90%8C%E4%BA%BA&t=1429549241736"),
            new MiUrlItem(resolveString(R.string.qita), "http://m"
                + ".uwjtp.com/book/tpl/cate?bd_page_type=undefined&ssid=undefined&bd_req_type=undefined"
                + "&from=undefined&uwjtpid=2D93ED1141E8B0792AB815B79436BAD0&ref=undefined&tn=undefined&tj"
                + "=book_cates_1_18_18&cateid=19&catename=%E5%85%B6%E4%BB%96&t=1430314996063")
        };
  }

}
