/*
 * Click listener that shares the page shown in the web view, then records a share event with the
 * URL the web view is loading.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.helper.StatsTracker;

class ShareUrlClickListener implements View.OnClickListener {

  final MainActivity activity;

  ShareUrlClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareCurrentPage();
    StatsTracker.trackShareUrl(activity, activity.webView.getLoadingUrl());
  }

}
