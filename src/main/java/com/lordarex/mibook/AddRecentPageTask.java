/*
 * Delayed task that records a tapped navigation page in the shared page manager's recent list.
 * Homepage posts it only for MiPage items.
 */
package com.lordarex.mibook;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiPage;
import com.lordarex.mibook.data.MiUrlItem;

class AddRecentPageTask implements Runnable {

  final Homepage homepage;

  final MiUrlItem item;

  AddRecentPageTask(Homepage homepage, MiUrlItem item) {
    this.homepage = homepage;
    this.item = item;
  }

  @Override
  public void run() {
    // The cast assumes item is a MiPage. Any other MiUrlItem throws ClassCastException.
    MiConfigSingleton.getInstance().pageManager.addRecent((MiPage) item);
  }

}
