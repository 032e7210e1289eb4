/*
 * Forwards download starts from a ReadingWebView to its page state listener, passing on only the
 * URL and the MIME type.
 */
package com.lordarex.mibook.ui;

import android.webkit.DownloadListener;

class WebViewDownloadListener implements DownloadListener {

    final ReadingWebView webView;

    WebViewDownloadListener(final ReadingWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {

        // Without a listener, the download event is dropped.
        if (this.webView.pageStateListener != null) {
            this.webView.pageStateListener.onLoadingUrl(url, mimetype);
        }
    }

}
