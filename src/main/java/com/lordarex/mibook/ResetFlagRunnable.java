package com.lordarex.mibook;

class ResetFlagRunnable implements Runnable {

  final PageStateListener outer;

  ResetFlagRunnable(PageStateListener outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // Re-enables auto fullscreen for later page starts.
    outer.activity.skipAutoFullscreen = false;
  }

}
