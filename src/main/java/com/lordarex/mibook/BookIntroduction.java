/*
 * Book detail screen: onCreate applies the current theme and finds the views, and loadBookInfo
 * reads the source name, source id, book URL and book id from the intent extras. Missing extras,
 * an empty required value, or a filtered source while filtering is enabled close the screen with a
 * toast. Otherwise the book manager loads the book through BookIntroCallback, and four click
 * listeners handle the bookshelf, reading, catalog and cache actions. Those helper classes share
 * book, chapterList and miBook and call back into the package-private methods. BookCacheListener
 * maps cache task events onto the store view's label and clickability.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.BookTaskManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.SearchEngineManager;
import com.lordarex.mibook.fragment.AuthorBooksFragment;
import com.lordarex.mibook.helper.DialogHelper;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

public class BookIntroduction extends ThemedBaseActivity {
  ImageView coverView;
  TextView bookNameView, authorView, classView, statusView,
      sourceView, bookrackView, readingView, updateTimeView, lastChapterView,
      introView;
  /**
   * Never assigned in this class; showChapterDialog and the menu action read it, each catching
   * failures with a toast.
   */
  Book book;
  String bookId;
  MiBook miBook;
  Source source;
  ChapterList chapterList;
  String bookUrl;
  private TextView categoryView;
  private TextView storeView;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the same four keys loadBookFromIntent reads; source is dereferenced, so it must have
    // been set by then.
    outState.putString("SourceName",
        source.getSourceName());
    outState.putString("SourceId",
        source.getSourceId());
    outState.putString("BookUrl", bookUrl);
    outState.putString("BookId", bookId);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView, so the inflated layout picks up its attributes.
    setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().backableStyle);
    setContentView(R.layout.activity_book_detail);
    setBackable(true);

    coverView = (ImageView) findViewById(R.id.bd_cover);
    bookNameView = (TextView) findViewById(R.id.bd_book_name);
    authorView = (TextView) findViewById(R.id.bd_author);
    classView = (TextView) findViewById(R.id.bd_class);
    statusView = (TextView) findViewById(R.id.bd_status);
    sourceView = (TextView) findViewById(R.id.bd_source);
    bookrackView = (TextView) findViewById(R.id.bd_bookrack);
    readingView = (TextView) findViewById(R.id.bd_reading);
    updateTimeView = (TextView) findViewById(R.id.bd_updatetime);
    lastChapterView = (TextView) findViewById(R.id.bd_lastchapter);
    introView = (TextView) findViewById(R.id.bd_intro);
    categoryView = (TextView) findViewById(R.id.bd_category);
    storeView = (TextView) findViewById(R.id.bd_store);
  }

  /**
   * Treats the source view's displayed text as a URL and opens it in MainActivity; empty text
   * shows a failure toast.
   */
  public void onSourceClick(View v) {
    String sourceUrl = sourceView.getText().toString();
    if (!TextUtils.isEmpty(sourceUrl)) {
      Bundle b = new Bundle();
      b.putString("CurrentUrl", sourceUrl);
      openActivity(MainActivity.class, b);
    } else {
      showToast("获取来源失败");
    }
  }

  @Override
  public void loadBookInfo() {
    loadBookFromIntent();
  }

  public void loadBookFromIntent() {
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      // finish only schedules closing, so the toast after it still shows.
      finish();
      showToast("发生未知错误，请重试");
    } else {
      String sourceName = extras.getString("SourceName");
      String sourceId = extras.getString("SourceId");
      bookUrl = extras.getString("BookUrl");
      bookId = extras.getString("BookId");
      source = new Source(sourceName, sourceId);
      miBook = MiConfigSingleton.getInstance().bookManager.getMiBook(bookId);
      // The non-short-circuit | evaluates all three isEmpty calls; any empty value closes the
      // screen.
      if (TextUtils.isEmpty(sourceName) |
          TextUtils.isEmpty(sourceId) |
          TextUtils.isEmpty(bookId)) {
        finish();
        showToast("发生未知错误，请重试");
      } else {
          // With filtering enabled, one fixed source name and id pair is refused with a toast
          // instead of being loaded.
          if (MiConfigSingleton.getInstance().getAppConfig().enableFilter && sourceName.equals("uwjtp") && sourceId.equals("2182199799")) {
              showToast("该内容已被过滤");
              finish();
          } else {
              // Listeners are attached only on this path, so a screen that closes never wires its
              // buttons.
              MiConfigSingleton.getInstance().bookManager.loadBook(source, new BookIntroCallback(this));
              bookrackView.setOnClickListener(new BookIntroductionShelfClickListener(this));
              readingView.setOnClickListener(new BookIntroductionReadClickListener(this));
              categoryView.setOnClickListener(new BookIntroductionCatalogClickListener(this));
              storeView.setOnClickListener(new BookIntroductionCacheClickListener(this));
          }
      }
    }
  }

  void showAuthorBooks(String author, String category) {
    AuthorBooksFragment fragment = (AuthorBooksFragment) getSupportFragmentManager()
        .findFragmentById(R.id.frag_author_books);
    // Does nothing when the author books fragment is not in the layout.
    if (fragment != null) {
      fragment.loadBooks(author, category);
    }
  }

  void openChapter(String bookId, MiReadingRecord record) {
    MiNavigator.openReading(this, bookId, record);
  }

  void openChapter(MiBook miBook, Book book) {
    MiNavigator.openBook(this, miBook, book);
  }

  /**
   * Skips when finishing, and when the chapter list is missing or empty. A last-read index of -1
   * preselects chapter 0, while 5 stays 5; any exception while building or showing the dialog
   * becomes a retry toast.
   */
  void showChapterDialog(int chapterLastRead) {
    if (isFinishing()) {
      return; // do not show dialog when finishing.
    }
    if (chapterList == null || chapterList.getCount() == 0) {
      return;
    }
    try {
      DialogHelper.createChapterDialog(this, chapterList,
              (chapterLastRead == -1) ? 0 : chapterLastRead,
              new BookIntroductionChoiceListener(this))
        .setTitle(book.getBookName() + " 目录")
        .setOnCancelListener(new BookIntroductionCancelListener(this))
        .show();
    } catch (Exception e) {
      showToast("章节列表获取失败，请重试~");
    }
  }

  /**
   * True only when the book manager has an item for miBook's id and miBook has a non-empty source
   * string; miBook must be non-null.
   */
  final boolean isOnBookrack() {
    return MiConfigSingleton.getInstance().bookManager.getBookItem(miBook.getBookId()) != null
        && !TextUtils.isEmpty(miBook.getSourceString());
  }

  /**
   * Confirming runs BookIntroductionAddShelfListener and declining runs
   * BookIntroductionNoOpListener.
   */
  final void showCacheDialog() {
    DialogBuilder.with(this)
      .setTitle("缓存提醒")
      .setMessage("是否缓存全本小说?" )
      .setPositiveListener(new BookIntroductionAddShelfListener(this))
      .setNegativeListener(new BookIntroductionNoOpListener(this))
      .show();
  }

  /**
   * A null book does nothing; otherwise the chapter list is loaded and the toast shows at once
   * while IntroChapterListCallback handles the result.
   */
  public void startCache(final Book book) {
    if (book != null) {
      MiConfigSingleton.getInstance().bookManager.loadChapterList(book, new IntroChapterListCallback(this, book));
      showToast("准备缓存数据中...");
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.book_introduction, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    if (item.getItemId() == R.id.action_original_tieba) {
      try {
        // A null book or name throws here, and the catch turns that and any later failure into a
        // toast.
        StatsTracker.trackBookTieba(this, book.getBookName().toString());
        String bookTitle = book.getBookName();
        // One specific title gets a suffix appended before the search URL is built.
        if (bookTitle != null && bookTitle.equals("完美世界")) {
          bookTitle += "小说";
        }
        String url = MiConfigSingleton.getInstance().searchManager.buildSearchUrl(SearchEngineManager.SEARCH_TYPE_TIEBA, bookTitle);
        Bundle b = new Bundle();
        b.putString("CurrentUrl", url);
        openActivity(MainActivity.class, b);
      } catch (Exception e) {
        showToast("获取书籍信息失败！");
      }
      // Consumed whether or not opening succeeded; other items go to the superclass.
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Task listener for caching one book; it keeps the book only for hashCode, so two listeners for
   * the same book hash alike.
   */
  class BookCacheListener implements BookTaskManager.TaskListener {
    private Book book;
    
    BookCacheListener(Book book) {
      this.book = book;
    }
    /**
     * Running, error and cancel restore the clickable initial label, started and progress show the
     * in-progress label, and complete, fail and page events leave the view unclickable.
     */
    @Override
    public void onRunning(Book book) {
      storeView.setText("缓存全本");
      storeView.setClickable(true);
    }

    @Override
    public void onProgress(Book book, int count, int size, boolean isLoading) {
      storeView.setText("缓存中...");
      storeView.setClickable(false);
      if (size > 50 && count % (size / 50 + 1) != 0 && isLoading) {
        return;
      }
    }

    @Override
    public void onError(Book book, ErrorResult result) {
      storeView.setText("缓存全本");
      storeView.setClickable(true);
    }

    @Override
    public void onComplete(Book book) {
      storeView.setText("已缓存");
      storeView.setClickable(false);
    }

    @Override
    public void onCancelled(Book book) {
      storeView.setText("缓存全本");
      storeView.setClickable(true);
    }

    @Override
    public void onFail(Book book) {
      storeView.setText("已缓存");
      storeView.setClickable(false);
    }

    @Override
    public void onPage(Book book, int pageSize) {
      showToast("部分章节缓存失败");
      storeView.setText("已部分缓存");
      storeView.setClickable(false);
    }
    
    @Override
    public int hashCode() {
      return book.hashCode();
    }
    
    @Override
    public void onStarted(Book book) {
      showToast("缓存已加入队列");
      storeView.setText("缓存中...");
      storeView.setClickable(false);      
    }
  }
}
