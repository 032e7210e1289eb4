/*
 * Wraps a WebView for reading pages. initSettings configures scripting, caching and storage,
 * installs the clients, a download listener and a script bridge, and seeds the history list from
 * saved configuration. ReadingViewClient and ReadingChromeClient forward page events to an
 * optional PageStateListener, and between them they pair the URL from onPageStarted with the title
 * from onReceivedTitle to add history entries. After each page finishes, injected script sends the
 * page's HTML back through ContentBridge into content, which getContent returns. saveHistory and
 * restoreHistory move the history to and from MiConfigSingleton.
 */
package com.lordarex.mibook.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.util.BoundedList;
import com.common.util.StringUtils;
import com.lordarex.libmars.widget.OnScrollChangedListener;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.ScriptInjector;
import com.lordarex.mibook.data.MiUrlItem;

import java.io.IOException;
import java.util.LinkedList;

/**
 * WebView that records the visited pages in a history list
 */
public class ReadingWebView extends WebView {

    /**
     * Optional; every callback checks it for null, and without it the web view falls back to its
     * default handling.
     */
    PageStateListener pageStateListener = null;
	
    public interface PageStateListener {
        public boolean onOverrideUrl(WebView view, String url);
        public void onPageFinished(String url);
        public void onTitleReceived(WebView view, String title);
        public void onProgressChanged(WebView view, int newProgress);
        public void onPageStarted(String url, Bitmap favicon);
        public void onReceivedError(int errorCode, String description, String failingUrl);
        public boolean onJsDialog(WebView view, String url, String message);
        public void onFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture);
        public void onLoadingUrl(String url, String title);
    }

	/**
	 * Written by ContentBridge on the thread that runs script-bridge calls and read by getContent
	 * on other threads, hence volatile.
	 */
	private volatile String content;
	
	/**
	 * loadingUrl is set when a page starts and loadingTitle when its title arrives; a history
	 * entry is added only once both are known.
	 */
	private String loadingTitle = null;
	private String loadingUrl = null;
	
	private BoundedList<MiUrlItem> history;
	
	public ReadingWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}
	
	public ReadingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public ReadingWebView(Context context) {
		super(context);
		initSettings();
	}

    @SuppressLint("NewApi")
	private void initSettings() {
        MiConfigSingleton config = MiConfigSingleton.getInstance();
        // The list is built with a bound of 30 and starts from the history stored in
        // configuration.
        history = new BoundedList<>(30);
        history.appendAll(config.loadUrlHistory());

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportMultipleWindows(false);
		settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.2; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        CookieManager.getInstance().setAcceptCookie(true);
        settings.setSupportZoom(true);
        this.setLongClickable(true);

        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setDrawingCacheEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Only versions before KitKat use this database path; later versions ignore the setting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        }


        // Exposes ContentBridge to page script as window.ContentGetter, which the script loaded in
        // onPageFinished calls.
        this.addJavascriptInterface(new ContentBridge(), "ContentGetter");
        this.setWebViewClient(new ReadingViewClient());
        this.setWebChromeClient(new ReadingChromeClient());
        this.setDownloadListener(new WebViewDownloadListener(this));
	}

    public void setBlockImage(boolean blockImage) {
        getSettings().setBlockNetworkImage(blockImage);
    }

	public void setOnPageStateChangedListener(PageStateListener callback) {
        pageStateListener = callback;
	}
	
	public String getContent() {
		return content;
	}

    public MiUrlItem getCurrentUrlItem() {
        return history.current();
    }
	
	public void saveHistory() throws IOException {
		MiConfigSingleton config = MiConfigSingleton.getInstance();
        config.saveUrlHistory(history.toList());
    }

    public void restoreHistory() throws Exception {
        // Clears first, so reloading saved history does not duplicate entries already held.
        history.clear();
        MiConfigSingleton config = MiConfigSingleton.getInstance();
        LinkedList<MiUrlItem> lastHistory = config.loadUrlHistory();
        history.appendAll(lastHistory);
    }

	@Override
	public void goBack() {
		super.goBack();
	}
	
	
	public String getLoadingTitle() {
		return loadingTitle;
	}
	
	public String getLoadingUrl() {
		return loadingUrl;
	}	
	
	
	class ReadingChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            loadingTitle = title;
            if (!StringUtils.isEmpty(loadingUrl) && !StringUtils.isEmpty(loadingTitle)) {
                // Adds nothing when the current entry already has this URL, so a second title for
                // the same page adds no second entry.
                if (history.size() == 0 || !history.current().url.equals(loadingUrl)) {
                    history.add(new MiUrlItem(loadingTitle, loadingUrl));
                    MiConfigSingleton.getInstance().onUrlHistoryChanged();
                }
            }

            if (pageStateListener != null) {
                pageStateListener.onTitleReceived(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pageStateListener != null) {
                pageStateListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            // Instead of opening a new window, a user tap on a link loads that link in this view;
            // returning false tells the web view no window was created.
            if (userGesture) {
                HitTestResult result = view.getHitTestResult();
                if (result != null && result.getType() == HitTestResult.SRC_ANCHOR_TYPE) {
                    view.loadUrl(result.getExtra());
                }
            }
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (pageStateListener != null) {
                return declined(view, url, message, result);
            }
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (pageStateListener != null) {
                return declined(view, url, message, result);
            }
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (pageStateListener != null) {
                return declined(view, url, message, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (pageStateListener != null) {
                return declined(view, url, message, result);
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        // A dialog the listener declines is cancelled, so the page's script goes on.
        private boolean declined(WebView view, String url, String message, JsResult result) {
            // When the listener returns true, false is returned so the web view shows its own
            // dialog.
            if (pageStateListener.onJsDialog(view, url, message)) {
                return false;
            }
            result.cancel();
            return true;
        }

        public void chooseFile(ValueCallback<Uri> uriValueCallback) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(uriValueCallback, "image/*", "filesystem");
            }
        }

        public void chooseFile(ValueCallback<Uri> uriValueCallback, String acceptType) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(uriValueCallback, acceptType, "filesystem");
            }
        }

        public void chooseFile(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(uriValueCallback, acceptType, capture);
            }
        }

        // From SDK 21 on, a web view asks here, for a list of files, instead of chooseFile.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true only when a listener exists tells the web view that the callback will
            // be answered; otherwise the web view uses its default handling.
            chooseFile(new SingleFileCallback(filePathCallback));
            return pageStateListener != null;
        }
	}

	class ContentBridge {
		@JavascriptInterface
		public void getHtmlContent(String html) { 
			content = html;
		}
	}
	
	class ReadingViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView wv, String url) {
            String script = null;

            // On matching pages, the game setting picks one of two ScriptInjector scripts, which
            // runs through loadUrl; any failure skips the injection and the rest of the method
            // still runs.
            if (url.contains("uwjtp.com") || MiConfigSingleton.getInstance().sourceManager.isAnyBookUrl(url)) {
                try {
                    if (MiConfigSingleton.getInstance().isGameEnabled()) {
                        script = ScriptInjector.tiebaGameScript();
                    } else {
                        script = ScriptInjector.tiebaOfflineAdsScript();
                    }
                    if (script != null) {
                        loadUrl(script);
                    }
                } catch (Exception e) {
                }
            }

			// Wraps the document's inner HTML in head tags and passes it to ContentBridge, which
			// stores it in content; this runs after every page finish.
			loadUrl("javascript:window.ContentGetter.getHtmlContent('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			if (pageStateListener != null) {
                pageStateListener.onPageFinished(url);
			}
			
			super.onPageFinished(wv, url);

            //防止网页修改title的hack
            //如果网页更新了title，就用网页的标题作为最终标题
            try {
                // A page may change its title after onReceivedTitle; if the current history entry
                // has this URL, the final document title replaces the stored one. Exceptions are
                // ignored, so this step never interrupts the callback.
                String pageTitle = getTitle();
                if (!TextUtils.isEmpty(pageTitle) && history.current().url.equals(url)) {
                    history.current().title = pageTitle;
                }
            } catch (Exception e) {

            }
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			// Resetting the title keeps the previous page's title from being paired with the new
			// URL in onReceivedTitle.
			loadingUrl = url;
			loadingTitle = null;

			if(pageStateListener != null) {
                pageStateListener.onPageStarted(url, favicon);
			}
		}


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pageStateListener != null) {
                pageStateListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load the URL itself; when a listener is set, its
            // answer decides.
            if (pageStateListener != null) {
                return pageStateListener.onOverrideUrl(view, url);
            }

            return false;
        }
    }
	
	
	
	private OnScrollChangedListener scrollListener;
	
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.scrollListener = listener;
	
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	    // Every scroll change goes to the optional listener after the base class has handled it.
	    super.onScrollChanged(l, t, oldl, oldt);
	
	    if(scrollListener != null) {
	    	scrollListener.onScrollChanged(l, t, oldl, oldt);
	    }
	}
	
}
