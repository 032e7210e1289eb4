/*
 * Offers several ways to support the app: paying a chosen amount, rating, sharing and opening
 * recommendations. Most handlers call prepareDonation to record the click and log the method
 * through trackEvent. Rating and the generic share mark the user as a supporter straight away,
 * while the paid path does so only when onDonateSucceeded is called.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordarex.alipay.AlipayClient;
import com.lordarex.alipay.PayOrder;
import com.lordarex.alipay.PayUtils;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;

public class DonateActivity extends BaseActivity {

  private final String successMessage = "小淘已收到打赏了, 开心萌萌哒~@^_^@~";
  private final String cancelMessage = "啊! 打赏取消了, 桑心啊~~>_<~~";
  private final String failureMessage = "哎妈呀, 打赏出错了 >_<¦¦¦, 客官再试一次呗~";
  private final String pendingMessage = "打赏处理中哦，谢谢客官*^ο^*";
  /**
   * These fixed two-decimal strings are shown as dialog items and are also used verbatim as an
   * order's total fee.
   */
  String[] amountOptions = new String[] { "1.00", "2.00", "5.00", "10.00", "20.00", "50.00" };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_donate);
    initActionBar();
    
    TextView tv = (TextView)findViewById(R.id.tv_bonus);
    // The bonus line in this layout is always hidden here.
    tv.setVisibility(TextView.GONE);    
  }

  public void onAppRecommendClick(View view) {
    prepareDonation();
    openActivity(AppRecommendActivity.class);
    trackEvent("小淘推荐");
  }

  public void onAlipayClick(View view) {
    prepareDonation();
    DialogBuilder.Builder adb = (DialogBuilder.Builder) DialogBuilder.with(this)
        .setItems(amountOptions, new DonateAmountClickListener(this))
        .setTitle("请选择金额(人民币)");
    adb.show();
  }

  /**
   * Builds one order per call with a freshly generated trade number. The amount string becomes the
   * fee unchanged, for example "5.00", and the callback also receives it.
   */
  final void startDonation(String amount) {
    PayOrder order = new PayOrder();
    order.subject = getString(R.string.donate_subject);
    order.body = getString(R.string.donate_body);
    order.tradeNo = PayUtils.newTradeNo();
    order.totalFee = amount;
    AlipayClient.pay(this, order, new DonateCallback(this, amount));
  }

  /**
   * A paid donation marks the user as a supporter.
   */
  final void onDonateSucceeded() {
    MiConfigSingleton.getInstance().setSupported(true);
  }

  /**
   * Every method name is routed to the same stats call, so the strings passed in are the event
   * labels.
   */
  final void trackEvent(String eventName) {
    StatsTracker.trackDonateMethod(this, eventName);
  }
  
  final void prepareDonation() {
    MiConfigSingleton.getInstance().recordDonateClick();
  }

  public void onRatingClick(View view) {
    trackEvent("rate");
    rateApp();
    prepareDonation();
    MiConfigSingleton.getInstance().setSupported(true);
  }

  public void onShareCircleClick(View view) {
    trackEvent("weixin_share");
    MiConfigSingleton.getInstance().shareToWeixinCircle(this);
  }

  public void onShareFriendsClick(View view) {
    trackEvent("friends_share");
    MiConfigSingleton.getInstance().shareToWeixinFriends(this);
  }

  public void onMoreShareClick(View view) {
    trackEvent("more_share");
    MiConfigSingleton.getInstance().setSupported(true);
    // The share text joins the share title resource with the configured share link.
    shareText("淘小说分享", getString(R.string.wxshare_title)
        + " 猛击下载: " + MiConfigSingleton.getInstance().getAppConfig().shareLink);
  }
  
}
