/*
 * On a click in MainActivity, shares to the circle through MiConfigSingleton.shareToWeixinCircle,
 * then hides the view given at construction.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

class ShareBannerClickListener implements View.OnClickListener {

  final MainActivity activity;
  final View view;

  ShareBannerClickListener(MainActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(View view) {
    // Shares, then hides the view stored in the field, not the clicked view the parameter refers
    // to.
    MiConfigSingleton.getInstance().shareToWeixinCircle(activity);
    this.view.setVisibility(View.GONE);
  }

}
