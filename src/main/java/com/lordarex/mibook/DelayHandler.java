/*
 * Handler that keeps a reference to the Homepage it was created for.
 */
package com.lordarex.mibook;

import android.os.Handler;

class DelayHandler extends Handler {

  final Homepage homepage;

  DelayHandler(Homepage homepage) {
    this.homepage = homepage;
  }

}
