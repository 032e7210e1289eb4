/*
 * Shows a file browser over the download directory, or closes with a toast when that directory
 * does not exist yet.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.FileBrowserFragment;

import java.io.File;

public class DownloaderActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_downloader);
    String savePath = MiConfigSingleton.getInstance().getDownloadPath();
    File saveDir = new File(savePath);
    if (!saveDir.exists()) {
      showToast("还没有下载记录哦~~");
      // Closing here means no fragment is ever added, so the container stays empty for the brief
      // moment before the activity goes away.
      finish();
    } else {
      FragmentManager mgr = getSupportFragmentManager();
      FragmentTransaction ft = mgr.beginTransaction();
      ft.add(R.id.dl_downloader, createDownloadFragment());
      ft.commit();
    }
  }

  /**
   * Reads the download path again rather than reusing savePath, so a subclass can override this
   * method to root the browser elsewhere.
   */
  protected Fragment createDownloadFragment() {
    return FileBrowserFragment.newInstance(
        MiConfigSingleton.getInstance().getDownloadPath());
  }
}
