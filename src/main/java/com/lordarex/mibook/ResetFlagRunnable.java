/*
 * Clears the activity's skipAutoFullscreen flag; PageStateListener posts it 500 ms after a page
 * finishes.
 */
package com.lordarex.mibook;

class ResetFlagRunnable implements Runnable {

  final PageStateListener stateListener;

  ResetFlagRunnable(PageStateListener stateListener) {
    this.stateListener = stateListener;
  }

  @Override
  public void run() {
    stateListener.activity.skipAutoFullscreen = false;
  }

}
