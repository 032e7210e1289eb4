/*
 * Receives page events from the reading web view and drives MainActivity's UI and navigation from
 * them, reading and writing several of its fields directly. Start, progress, finish and error
 * events switch the two progress bars, the title and the fullscreen chrome. onOverrideUrl decides
 * whether a link opens as a book, goes through a redirect, becomes an ad download or is left for
 * the web view to load. Download events map content types to a file name and target directory and
 * then ask for confirmation; file-chooser requests open a gallery or camera dialog.
 */
package com.lordarex.mibook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiAds;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.ui.ReadingWebView;

class PageStateListener implements ReadingWebView.PageStateListener {

  final MainActivity activity;

  PageStateListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(String url) {
    activity.setLoadingProgressVisible(false);
    activity.setTopProgressVisible(false);

    activity.onPageLoaded(url);
    // Clears skipAutoFullscreen 500 ms after the page finishes, so while the flag is set it blocks
    // auto-fullscreen for any page start before then.
    activity.webView.postDelayed(new ResetFlagRunnable(this), 500);

    activity.syncTitleBar();
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    activity.matchedSource = MiConfigSingleton.getInstance().sourceManager.findParser(url);
    activity.resetProgress();
    // Outside fullscreen, a chapter URL switches to fullscreen by simulating a click on the
    // fullscreen button, but only if auto-fullscreen is on and skipAutoFullscreen is clear. Any
    // other page hides the reading chrome and restores the stored padding height.
    if (!activity.fullscreen) {
      if (MiConfigSingleton.getInstance().isAutoFullscreen() && MiConfigSingleton.getInstance().sourceManager.isChapterUrl(url)
          && !activity.skipAutoFullscreen) {
        activity.fullscreenButton.performClick();
      } else {
        activity.setReadingChromeVisible(false);
        activity.setPaddingHeight(activity.paddingHeight);
      }
    } else {
      activity.setFullscreenChromeVisible(true);
      activity.setLoadingProgressVisible(true);
      activity.setTopProgressVisible(true);
    }
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    activity.setLoadingProgressVisible(false);
    activity.setTopProgressVisible(false);
    activity.showMessage(description);
  }

  @Override
  public void onTitleReceived(WebView view, String title) {
    // TextUtils.isEmpty is true for null as well as "", so either kind of title keeps the previous
    // one.
    if (!TextUtils.isEmpty(title)) {
      activity.setWebTitle(title);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    activity.loadingProgress.setProgress(newProgress);
    activity.topProgress.setProgress(newProgress);
  }

  /**
   * Returning true means the link was handled here and the web view must not load it; returning
   * false lets the web view load it normally.
   */
  @Override
  public boolean onOverrideUrl(WebView view, String url) {
    if (MiNavigator.openBookUrl(activity, url)) {
      return true;
    }

    // Auto-open applies only when auto-search is on and skipAutoOpen is clear; a link then
    // qualifies if autoOpenAll is set or the URL belongs to a known source.
    if (MiConfigSingleton.getInstance().isAutoSearchEnabled() && !activity.skipAutoOpen) {
      if (activity.autoOpenAll || MiConfigSingleton.getInstance().sourceManager.isAnyUrl(url)) {
        // Only chapter links open automatically. From a catalog or book page, the current book is
        // saved and the chapter is opened from it; a null saved book falls through to the
        // search-result check.
        if (MiConfigSingleton.getInstance().sourceManager.isChapterUrl(url)) {
          if (MiConfigSingleton.getInstance().sourceManager.isCatalogUrl(activity.webView.getUrl())
              || MiConfigSingleton.getInstance().sourceManager.isBookUrl(activity.webView.getUrl())) {
            MiBook book = activity.saveCurrentBook();
            if (book != null) {
              MainActivity.openBookFromUrl(activity, book, url);
              return true;
            }
          }
          // From a search-engine page, the clicked link is resolved to its redirect target; an
          // empty result falls through to the ad checks.
          if (MiConfigSingleton.getInstance().searchManager.isEngineUrl(activity.webView.getUrl())) {
            // We are from search result.
            // We use click result url to load book.
            activity.debugLog("From search url");
            String realUrl = MiConfigSingleton
                    .getInstance().sourceManager.getRedirectUrl(url);
            if (!TextUtils.isEmpty(realUrl)) {
              if (!MiNavigator.openBookUrl(activity, realUrl)) {
                activity.webView.loadUrl(realUrl);
              }
              return true;
            }
          }
        }
      }
    } else {
      // With auto-open off or skipped, reaching a chapter link clears skipAutoOpen, so a skip
      // lasts only until the next chapter link.
      if (MiConfigSingleton.getInstance().sourceManager.isChapterUrl(url)) {
        activity.skipAutoOpen = false;
      }
    }

    // Ads are checked only for links not consumed above, and only when the online config reports
    // them as valid.
    MiAds ads = MiConfigSingleton.getInstance().onlineConfig.getAds();
    if (MiConfigSingleton.getInstance().onlineConfig.isAdsValid(ads)) {
      if (ads.matchDownloadPattern(url)) {
        activity.webView.loadUrl(ads.getDownloadUrl());
        return true;
      } else {
        if (url.contains(ads.homepageUrl)) {
          // Opening the ads homepage counts as a click on the current ads.
          StatsTracker.trackAdsClick(activity, url);
        }
      }
    }
    return false;
  }

  @Override
  public boolean onJsDialog(WebView view, String message, String defaultValue) {
    // Returns true only while the activity is neither finishing nor destroyed.
    return !activity.isFinishing() && !activity.destroyed;
  }

  @Override
  public void onLoadingUrl(String url, String contentType) {
    // Below Honeycomb (API 11), the download is refused with a message before it is tracked.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      activity.showMessage("系统版本太低，暂时不支持下载");
      return;
    }
    StatsTracker.trackDownload(activity, url);
    // Plain text counts as a book only if the URL contains ".txt" in any case; text/plain without
    // it, a null type or any other type gets the unsupported-format message.
    if (contentType != null && contentType.equals("text/plain") &&
            url.toLowerCase().contains(".txt")) {
      // The name comes from the page title cut at its first ".txt", ignoring case. For example,
      // the title "Story.TXT - site" gives "Story" and the file name "Story_txt.ttb"; an empty
      // title uses a fixed placeholder.
      String title = activity.webView.getTitle();
      if (TextUtils.isEmpty(title)) {
        title = "未命名";
      } else {
        int txtIndex = title.toLowerCase().indexOf(".txt");
        if (txtIndex != -1) {
          title = title.substring(0, txtIndex);
        }
      }
      String fileName = title + "_txt.ttb";
      MainActivity.confirmDownload(activity, url, fileName, MiConfigSingleton.bookDownloadDir);
    } else if (contentType != null && contentType.equals("application/vnd.android.package-archive")) {
      String fileName = MainActivity.buildFileName(activity, url, ".apk");
      MainActivity.confirmDownload(activity, url, fileName, MiConfigSingleton.apkDownloadDir);
    } else if (contentType != null && contentType.equals("application/zip")) {
      String fileName = MainActivity.buildFileName(activity, url, ".zip");
      MainActivity.confirmDownload(activity, url, fileName, MiConfigSingleton.bookDownloadDir);
    } else if (contentType != null && contentType.equals("application/rar")) {
      String fileName = MainActivity.buildFileName(activity, url, ".rar");
      MainActivity.confirmDownload(activity, url, fileName, MiConfigSingleton.bookDownloadDir);
    } else {
      activity.showMessage("暂时不支持此格式文件的下载");
      return;
    }

  }

  @Override
  public void onFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    // Item 0 is the gallery and item 1 the camera, matching FileChooserClickListener; cancelling
    // the dialog passes null, so the chooser request is still answered.
    DialogBuilder.Builder dialogBuilder = DialogBuilder.with(activity);
    dialogBuilder.setTitle("请选择")
        .setItems(new String[]{"从相册选择", "拍照选择"},
            new FileChooserClickListener(this, callback)
        )
        .setOnCancelListener(new CancelValueCallback(this, callback))
        .show();
  }

}
