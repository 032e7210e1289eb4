/*
 * Runnable that brings back the fullscreen chrome and shows a hint that the back key leaves
 * fullscreen mode.
 */
package com.lordarex.mibook;

class FullscreenHintRunnable implements Runnable {

  final MainActivity activity;

  FullscreenHintRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setFullscreenChromeVisible(true);
    activity.showMessage("点击后退键可退出全屏模式");
  }

}
