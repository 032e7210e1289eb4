/*
 * Receives one integer progress value, such as the listener passed to processBook.
 */
package com.lordarex.mibook.lib.model.callback;

public interface ProgressListener {

  void onProgress(int progress);

}
