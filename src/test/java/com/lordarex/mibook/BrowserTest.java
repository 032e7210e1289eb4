/*
 * Tests MainActivity, the in-app browser, without loading pages. The shadow web view only records
 * loadUrl, and the tests call the registered WebViewClient, WebChromeClient and DownloadListener
 * themselves with the URLs and events a page would produce. open starts the browser at a URL
 * through the "CurrentUrl" extra and idles the main looper so posted work runs. next reads the
 * activity the browser started, and click presses a button of the newest dialog. History,
 * favourites, saved books and the hint flag are kept in MiConfigSingleton, and several assertions
 * read them back from there.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The browser, driven through its web view clients with the URLs a page would give (jobs 44-52). */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

  /**
   * A book page and one of its chapters share bookid=100; DiscoverTest uses them as well.
   */
  static final String BOOK = "http://m.qidian.com/book/showbook.aspx?bookid=100";
  static final String CHAPTER = "http://m.qidian.com/book/bookreader.aspx?bookid=100&chapterid=5";

  static MainActivity open(String url) {
    Intent intent = new Intent(MiConfigSingleton.getInstance(), MainActivity.class).putExtra("CurrentUrl", url);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static ShadowWebView web(MainActivity activity) {
    return shadowOf(activity.webView);
  }

  static Intent next(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  /**
   * Idling after the press lets the work posted by the button's listener run before the caller
   * asserts.
   */
  static void click(int which) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    idle();
  }

  @Test
  public void aPageShowsItsTitleProgressAndGoesToTheHistory() {
    // The controller is built by hand instead of through open, so the test can destroy it; the
    // history entry is checked only after destroy.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(MiConfigSingleton.getInstance(), MainActivity.class).putExtra("CurrentUrl", BOOK)).setup();
    MainActivity activity = controller.get();
    idle();
    assertEquals(BOOK, web(activity).getLastLoadedUrl());
    // The clients are called in page order: started, progress, title, finished. onPageFinished is
    // expected to hide the progress bar.
    web(activity).getWebViewClient().onPageStarted(activity.webView, BOOK, null);
    web(activity).getWebChromeClient().onProgressChanged(activity.webView, 40);
    web(activity).getWebChromeClient().onReceivedTitle(activity.webView, "起点书页");
    assertEquals(40, activity.topProgress.getProgress());
    assertEquals("起点书页", ((TextView) activity.findViewById(R.id.mb_title)).getText().toString());
    web(activity).getWebViewClient().onPageFinished(activity.webView, BOOK);
    assertEquals(View.GONE, activity.topProgress.getVisibility());
    controller.destroy();
    // getLast reads the newest entry, so the history list keeps entries in visit order.
    assertEquals(BOOK, MiConfigSingleton.getInstance().loadUrlHistory().getLast().url);
  }

  @Test
  public void aBookUrlOpensTheDetailsAndAChapterUrlTheSourceChoice() {
    MainActivity activity = open("http://m.leidian.com/");
    String leidian = "http://m.leidian.com/ebook/detail/55";
    // Returning true means the browser handles the URL itself and loads nothing: a leidian detail
    // link starts BookIntroduction with the URL as "BookUrl".
    assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.webView, leidian));
    Intent intro = next(activity);
    assertEquals(BookIntroduction.class.getName(), intro.getComponent().getClassName());
    assertEquals(leidian, intro.getStringExtra("BookUrl"));

    // A book visited before is known by its id, so its chapter link is taken to the reading choice.
    MiBook book = new MiBook();
    book.setBookId("qd_100");
    book.setBookName("斗破苍穹");
    book.setUrl(BOOK);
    MiConfigSingleton.getInstance().sourceManager.saveBook(book);
    // The book page is made current, both as loaded URL and as started page, before the chapter
    // link is followed from it.
    activity.webView.loadUrl(BOOK);
    web(activity).getWebViewClient().onPageStarted(activity.webView, BOOK, null);
    assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.webView, CHAPTER));
    Intent results = next(activity);
    assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
    // The id is the one given to saveBook above, which ties the chapter link to the saved book.
    assertEquals("qd_100", results.getStringExtra("BookId"));
  }

  @Test
  public void fullscreenIsToggledByHandAndOnChapterPages() {
    MainActivity activity = open(BOOK);
    activity.fullscreenButton.performClick();
    idle();
    assertTrue(activity.fullscreen);
    assertEquals(View.GONE, activity.findViewById(R.id.mb_title_bar).getVisibility());
    assertEquals(View.VISIBLE, activity.cancelFullscreenButton.getVisibility());
    // The back key leaves full screen instead of leaving the page.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(false, activity.fullscreen);

    // On a fresh install chapter pages go full screen.
    web(activity).getWebViewClient().onPageFinished(activity.webView, BOOK);
    // Advances the looper clock by 500 ms, so anything posted with a delay of up to that after
    // onPageFinished runs before the chapter page starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    web(activity).getWebViewClient().onPageStarted(activity.webView, CHAPTER, null);
    assertTrue(activity.fullscreen);
  }

  @Test
  public void favouritesAreAddedListedAndDeleted() {
    MainActivity activity = open(BOOK);
    activity.findViewById(R.id.mb_favor).performClick();
    activity.findViewById(R.id.mb_favorites).performClick();
    ListView list = (ListView) activity.findViewById(R.id.mb_favor_list);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mb_favor_panel).getVisibility());
    // A ListView has no child views until it is measured and laid out, and getChildAt(0) would be
    // null without these two calls.
    list.measure(0, 0);
    list.layout(0, 0, 500, 1000);
    assertEquals(BOOK, activity.getFavorItem(0).url);
    list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
    idle();
    // Deleting asks for confirmation; the positive button empties the favourites.
    click(DialogInterface.BUTTON_POSITIVE);
    assertTrue(MiConfigSingleton.getInstance().getFavorites().isEmpty());
  }

  @Test
  public void sharingOffersThePageAddress() {
    MainActivity activity = open(BOOK);
    activity.findViewById(R.id.mb_share).performClick();
    Intent chooser = next(activity);
    // Sharing goes through a chooser, so the real send intent is read from the chooser's
    // EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(BOOK));
  }

  @Test
  public void aTxtDownloadIsConfirmedAndHandedToTheDownloadManager() {
    MainActivity activity = open(BOOK);
    String txt = "http://files.example/book.txt";
    // The arguments are URL, user agent, content disposition, MIME type and length. A .txt file of
    // type text/plain raises a confirmation dialog first.
    web(activity).getDownloadListener().onDownloadStart(txt, "", "", "text/plain", 10);
    idle();
    click(DialogInterface.BUTTON_POSITIVE);
    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    // getRequest(0) is the first request handed to the DownloadManager, which must carry the
    // file's URI.
    assertEquals(Uri.parse(txt), shadowOf(shadowOf(manager).getRequest(0)).getUri());
  }

  @Test
  public void theFileChooserReturnsThePickedFile() {
    MainActivity activity = open(BOOK);
    // A one-slot array lets the anonymous callback store what it receives.
    Uri[][] picked = new Uri[1][];
    assertTrue(web(activity).getWebChromeClient().onShowFileChooser(activity.webView, new ValueCallback<Uri[]>() {
      @Override
      public void onReceiveValue(Uri[] value) {
        picked[0] = value;
      }
    }, null));
    idle();
    // Row 0 of the source dialog leads to a GET_CONTENT pick.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    idle();
    Intent pick = next(activity);
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    Uri image = Uri.parse("content://media/1");
    // Returning RESULT_OK with the image as data must reach the page's callback as a one-element
    // array.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    assertEquals(image, picked[0][0]);
  }

  @Test
  public void aPageDialogIsAnsweredOnceTheBrowserCloses() {
    MainActivity activity = open(BOOK);
    activity.finish();
    JsResult result = new JsResult(null);
    // Once the browser is finishing, the confirm is still reported as handled, and it is answered
    // by cancelling.
    assertTrue(web(activity).getWebChromeClient().onJsConfirm(activity.webView, BOOK, "离开本页？", result));
    assertTrue(shadowOf(result).wasCancelled());
  }

  @Test
  public void bannersAreDismissed() {
    MainActivity activity = open(BOOK);
    activity.knownHintView.performClick();
    activity.findViewById(R.id.mb_share_banner).performClick();
    assertEquals(View.GONE, activity.knownHintView.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.mb_share_banner).getVisibility());
    assertTrue(MiConfigSingleton.getInstance().isHintKnown());
    // A freshly opened browser keeps the hint hidden, because the dismissal is stored in the
    // singleton.
    assertEquals(View.GONE, open(BOOK).knownHintView.getVisibility());
  }
}
