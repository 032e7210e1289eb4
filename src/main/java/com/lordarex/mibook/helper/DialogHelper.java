/*
 * Builds the app's dialogs with DialogBuilder: tip dialogs that pick random lines from the tip
 * arrays, donate prompts that lead to DonateActivity, and single-choice chapter pickers. The
 * donate dialogs wire up the package-private listeners, so refusing or cancelling shows a random
 * exit tip and accepting opens the donate screen. createChapterDialog picks a builder by the
 * runtime type of the chapter list and returns it unshown, so the caller can set more options and
 * call show.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.leidian.response.LDChapterList;
import com.lordarex.mibook.lib.local.txt.data.TXTChapterList;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.uwjtp.response.BDChapterList;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterList;

import java.util.Random;

public class DialogHelper {

  /**
   * Tip pools for the random* methods. Each must keep at least one entry, because
   * Random.nextInt(0) throws IllegalArgumentException.
   */
  public static String[] loadingTips = new String[] {
      "小淘加班熬夜中@_@",
      "小淘努力编码中@_@",
  };

  public static String[] donateTips = new String[] {
      "您的支持和打赏是小淘不断完善应用的动力，快去给小淘打个赏吧~",
      "全球十大死亡行业中IT相关的行业占3席，请珍惜小淘的劳动，给小淘打个赏吧~",
      "阅读虽易，编程艰难，且读且打赏",
      "程序开发者通常戏称自己为程序猿，它们具有横穿社会的苦逼相和低于人类平均寿命的显著特点~您的一点点打赏，都能使它往高富帅的梦想前进一点点~",
      "平年的9月13日和闰年的9月12日（每年的第256天）是程序员节,因为256是8位字节能够表示的365内的最大数目~觉得涨姿势的去给小淘打个赏吧~",
      "广告神马的小淘最讨厌了, 但出来混总是要粗饭的, 跪求给小淘打个赏~",
  };

  public static String[] exitTips = new String[] {
      "都不能一起愉快的玩耍了...",
      "客官记得下回再来啊~泪奔中~",
  };

  /**
   * nextInt(length) returns an index from 0 to length minus 1, so with two loading tips pos is 0
   * or 1 with equal odds.
   */
  public static String randomLoadingTip() {
    Random random = new Random();
    int pos = random.nextInt(loadingTips.length);
    return loadingTips[pos];
  }

  public static String randomDonateTip() {
    Random random = new Random();
    int pos = random.nextInt(donateTips.length);
    return donateTips[pos];
  }

  public static String randomExitTip() {
    Random random = new Random();
    int pos = random.nextInt(exitTips.length);
    return exitTips[pos];
  }

  /**
   * Shows a notice that login is not ready yet. The empty listeners let the positive button and
   * cancel act with no side effect.
   */
  public static void showLoginTipDialog(MartianActivity context) {
    DialogBuilder.Builder builder = DialogBuilder.with(context)
                                                          .setTitle(randomLoadingTip())
                                                          .setMessage("小淘是学生党，人手不足，需要过一段时间才能推出登录云书架，请亲耐心等待≧ω≦")
                                                          .setPositiveListener(new EmptyClickListener())
                                                          .setOnCancelListener(new EmptyCancelListener())
                                                          .setCancelable(true);
    builder.show();
  }

  /**
   * Same as showDonateDialog, except that the title gets a coming-soon prefix and accepting also
   * logs a donate click with value "more" through DonateStatClickListener.
   */
  public static void showComingSoonDialog(MartianActivity context) {
    DialogBuilder.Builder builder = DialogBuilder.with(context).setTitle("即将推出..." + randomLoadingTip())
                                                          .setMessage(randomDonateTip())
                                                          .setNegativeButton("残忍拒绝", new RefuseClickListener(context))
                                                          .setPositiveButton("去打赏", new DonateStatClickListener(context))
                                                          .setOnCancelListener(new ExitMessageListener(context));
    builder.show();
  }

  public static void showDonateDialog(MartianActivity context) {
    DialogBuilder.Builder builder = DialogBuilder.with(context).setTitle(randomLoadingTip())
                                                          .setMessage(randomDonateTip())
                                                          .setNegativeButton("残忍拒绝", new RefuseClickListener(context))
                                                          .setPositiveButton("去打赏", new DonateActivityClickListener(context))
                                                          .setOnCancelListener(new ExitMessageListener(context));
    builder.show();
  }

  /**
   * Each list type exposes its chapters differently, so each gets its own builder, and pos is the
   * item shown as checked. A null list fails every instanceof test and throws NullPointerException
   * at getClass. Any other unhandled type throws UnknownError naming its class.
   */
  public static DialogBuilder.Builder createChapterDialog(FragmentActivity activity, ChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    DialogBuilder.Builder builder = null;
    if (chapterList instanceof MiChapterList) {
      builder = createMiChapterDialog(activity, (MiChapterList) chapterList, pos, listener);
    } else if (chapterList instanceof ZSChapterList) {
      builder = createZsChapterDialog(activity, (ZSChapterList) chapterList, pos, listener);
    } else if (chapterList instanceof LDChapterList) {
      builder = createLdChapterDialog(activity, (LDChapterList) chapterList, pos, listener);
    } else if (chapterList instanceof BDChapterList) {
      builder = createBdChapterDialog(activity, (BDChapterList) chapterList, pos, listener);
    } else if (chapterList instanceof TXTChapterList) {
      builder = createTxtChapterDialog(activity, (TXTChapterList) chapterList, pos, listener);
    } else {
      throw new UnknownError(chapterList.getClass().getSimpleName() + " is not processed.");
    }
    return builder;
  }

  /**
   * The TXT, BD, LD and ZS lists pass their chapter data straight to setSingleChoiceItems; only
   * the accessor differs.
   */
  private static DialogBuilder.Builder createTxtChapterDialog(FragmentActivity activity, TXTChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    return DialogBuilder.with(activity).setSingleChoiceItems(chapterList.getChapters(), pos, listener);
  }

  private static DialogBuilder.Builder createBdChapterDialog(FragmentActivity activity, BDChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    return DialogBuilder.with(activity).setSingleChoiceItems(chapterList.getGroup(), pos, listener);
  }

  private static DialogBuilder.Builder createLdChapterDialog(FragmentActivity activity, LDChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    return DialogBuilder.with(activity).setSingleChoiceItems(chapterList.getChapterList(), pos, listener);
  }

  private static DialogBuilder.Builder createZsChapterDialog(FragmentActivity activity, ZSChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    return DialogBuilder.with(activity).setSingleChoiceItems(chapterList.getChapters(), pos, listener);
  }

  private static DialogBuilder.Builder createMiChapterDialog(FragmentActivity activity, MiChapterList chapterList, int pos,
      DialogInterface.OnClickListener listener) {
    // MiChapterList is backed by a Cursor, so its "title" column is bound to each row's text1
    // view. FLAG_REGISTER_CONTENT_OBSERVER registers a content observer on that cursor.
    CursorAdapter adapter = new SimpleCursorAdapter(activity, R.layout.dialog_single_choice_item,
        chapterList.getCursor(), new String[] { "title" }, new int[] { android.R.id.text1 },
        CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    return DialogBuilder.with(activity).setSingleChoiceItems(adapter, pos, listener);
  }
}
