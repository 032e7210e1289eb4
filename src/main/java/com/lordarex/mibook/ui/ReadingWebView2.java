/*
 * A WebView whose constructors each apply the same settings: JavaScript, DOM storage, database and
 * app cache are turned on, and fading scrollbars are drawn over the content.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ReadingWebView2 extends WebView {

    public ReadingWebView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
    }

    public ReadingWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public ReadingWebView2(Context context) {
        super(context);
        configureSettings();
    }

    /**
     * Affects only images fetched over the network.
     */
    public void setBlockImage(final boolean blockImage) {
        getSettings().setBlockNetworkImage(blockImage);
    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        this.setScrollbarFadingEnabled(true);
        // Overlay scrollbars take no layout space from the page.
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }

}
