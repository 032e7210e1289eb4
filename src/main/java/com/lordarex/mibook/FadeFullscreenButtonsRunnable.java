/*
 * Runs once, posted through the web view's queue by toggleFullscreen when fullscreen is entered.
 */
package com.lordarex.mibook;

class FadeFullscreenButtonsRunnable implements Runnable {

  final MainActivity activity;

  FadeFullscreenButtonsRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Fades the two overlay buttons, then shows the fullscreen chrome.
    activity.fadeHelper.fade(activity.cancelFullscreenButton);
    activity.fadeHelper.fade(activity.favorDrawerButton);
    // The buttons become visible at once, while their fade still waits for FadeHelper's delay.
    activity.setFullscreenChromeVisible(true);
  }

}
