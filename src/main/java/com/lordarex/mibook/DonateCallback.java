/*
 * Reports each donation outcome to the user with a toast and records it with the stats tracker.
 * The payId kept from construction is used only for the success report, and the activity is told
 * only on success.
 */
package com.lordarex.mibook;

import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.pay.PayManager.DonateListener;

class DonateCallback implements DonateListener {
  final DonateActivity activity;
  final String payId;

  DonateCallback(DonateActivity activity, String payId) {
    this.activity = activity;
    this.payId = payId;
  }

  @Override
  public void onSuccess() {
    this.activity.showToast("小淘已收到打赏了, 开心萌萌哒~@^_^@~");
    StatsTracker.trackDonateSuccess(this.activity, this.payId);
    this.activity.onDonateSucceeded();
  }

  @Override
  public void onProcessing(String message) {
    this.activity.showToast("打赏处理中哦，谢谢客官*^\u03bf^*");
    StatsTracker.trackDonateSuccess(this.activity,message);
  }

  @Override
  public void onCancel(String message) {
    this.activity.showToast("啊! 打赏取消了, 桑心啊~~>_<~~ - " + message);
    StatsTracker.trackDonateSuccess(this.activity,message);
  }

  @Override
  public void onError(String message) {
    this.activity.showToast("哎妈呀, 打赏出错了 >_<¦¦¦, 客官再试一次呗~ - " + message);
    StatsTracker.trackDonateSuccess(this.activity,message);
  }

  @Override
  public void onRecorded(String orderNumber) {
    StatsTracker.trackDonateSuccessRaw(this.activity, orderNumber);
  }
}
