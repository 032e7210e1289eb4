/*
 * Exercises local TXT books end to end through BookSearchManager, with tests creating new managers
 * over the app's stored data. importBook, chapters and text turn the manager's asynchronous
 * callbacks into plain calls. Each parks its answer in a one-element array and runs the main
 * looper until the array is filled. They must run in that order, because a chapter list needs an
 * imported book and text needs the list. The tests cover charset detection and chapter splitting,
 * very long chapters, the shelf and reading record seen by a new manager, and empty or missing
 * files.
 */
package com.lordarex.mibook.lib.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.callback.ContentListener;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.lib.model.callback.ProgressListener;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.loader.BaseBookManager;
import com.lordarex.mibook.lib.model.loader.BookSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Local TXT books through the book manager and the TXT source its local registry builds: import
 * onto the shelf (jobs 3, 18), the chapter directory and chapter texts (39, 56), the shelf and the
 * reading record after a restart (5), removal (8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MarsApplication.class)
public class LocalBookShelfTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Text before the first chapter title; the chapter list is expected to give it its own entry,
   * titled 章节 (1).
   */
  static final String PREFACE = "本书纯属虚构。\n\n";
  /**
   * Titles use both 第一章 and 第十章 numbering, so larger numerals must also be recognised. Each
   * chapter's text starts with its own title line.
   */
  static final String[] CHAPTERS = {
      "第一章 山谷\n他走进了山谷。\n", "第二章 河流\n河水很急。\n他过了河。\n", "第十章 归来\n他回家了。"};

  /** The app's own source manager, as MiConfigSingleton builds it. */
  BookSearchManager newManager() {
    // Returns a new instance on each call; a later instance sees only what earlier ones stored,
    // which is how the reload test imitates a restart.
    return new BookSearchManager(RuntimeEnvironment.getApplication());
  }

  File writeBook(String name, String text, String charset) throws Exception {
    File file = folder.newFile(name);
    Files.write(file.toPath(), text.getBytes(charset));
    return file;
  }

  /**
   * Waits up to 500 rounds of 10 ms for the first slot to be set, running main-looper tasks each
   * round so that results posted there arrive; fails with "no answer" otherwise.
   */
  static void await(Object[] slot) throws Exception {
    for (int i = 0; i < 500 && slot[0] == null; i++) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertNotNull("no answer", slot[0]);
  }

  /** What the app does with a file the user opens or imports (LocalBookCallback). */
  static BookWrapper importBook(BookSearchManager manager, String path) throws Exception {
    Object[] slot = new Object[1];
    // The loaded book is only parsed at this point. It joins the shelf through addToBookrack, with
    // a MiBook whose id and url are both the file path; the later lookups by path rely on that.
    manager.loadLocalBook(path, new Loaded(slot));
    await(slot);
    Book book = (Book) slot[0];
    MiBook mibook = new MiBook();
    mibook.setBookId(path);
    mibook.setBookName(book.getBookName());
    mibook.setUrl(path);
    return manager.addToBookrack(mibook, book);
  }

  static ChapterList chapters(BookSearchManager manager, TXTBook book) throws Exception {
    Object[] slot = new Object[1];
    manager.loadChapterList(book, new Chapters(slot));
    await(slot);
    return (ChapterList) slot[0];
  }

  static String text(BookSearchManager manager, TXTBook book, ChapterList list, int index) throws Exception {
    Object[] slot = new Object[1];
    manager.loadChapterContent(book, list, index, new Content(slot));
    await(slot);
    ChapterContent content = (ChapterContent) slot[0];
    return content.getContent(0);
  }

  @Test
  public void aTxtFileInGbkOrUtf8IsSplitAtItsChapterTitles() throws Exception {
    // Both charsets go through the same steps with separate files and managers. The book name must
    // be the file name without .txt, and the detected charset must equal the one written.
    for (String charset : new String[] {"GBK", "UTF-8"}) {
      BookSearchManager manager = newManager();
      File file = writeBook("book-" + charset + ".txt", PREFACE + String.join("", CHAPTERS), charset);
      BookWrapper wrapper = importBook(manager, file.getPath());
      TXTBook book = (TXTBook) wrapper.book;
      assertEquals("book-" + charset, book.getBookName());
      assertEquals(charset, book.getCharset());

      ChapterList list = chapters(manager, book);
      // Four entries: the preface plus the three titled chapters.
      assertEquals(4, list.getCount());
      assertEquals("章节 (1)", list.getItem(0).getTitle());
      assertEquals("第一章 山谷", list.getItem(1).getTitle());
      assertEquals("第二章 河流", list.getItem(2).getTitle());
      assertEquals("第十章 归来", list.getItem(3).getTitle());
      // Index 0 is the preface, and index 2 is the second titled chapter, because the preface
      // moves every titled chapter up by one.
      assertEquals(PREFACE, text(manager, book, list, 0));
      assertEquals(CHAPTERS[1], text(manager, book, list, 2));
      assertEquals(CHAPTERS[2], text(manager, book, list, 3));

      // The directory screen reads the same stored chapters as a cursor.
      Cursor cursor = manager.getSource("txt").loadCachedChapterList(new Source("txt", file.getPath())).getCursor();
      assertTrue(cursor.moveToPosition(1));
      assertEquals("第一章 山谷", cursor.getString(cursor.getColumnIndexOrThrow("title")));
      cursor.close();
    }
  }

  @Test
  public void aChapterCrossingABlockBoundaryStaysWhole() throws Exception {
    StringBuilder text = new StringBuilder();
    List<String> chapters = new ArrayList<>();
    // Each line is 13 characters, or 25 bytes in GBK, so each chapter is about 225,000 bytes and
    // the whole file about 900,000.
    for (int c = 1; c <= 4; c++) {
      StringBuilder chapter = new StringBuilder("第" + c + "章 长路\n");
      for (int line = 0; line < 9000; line++) {
        chapter.append("他一直走，走了很久很久。\n");
      }
      chapters.add(chapter.toString());
      text.append(chapter);
    }
    BookSearchManager manager = newManager();
    TXTBook book = (TXTBook) importBook(manager, writeBook("long.txt", text.toString(), "GBK").getPath()).book;

    ChapterList list = chapters(manager, book);
    assertEquals(4, list.getCount());
    // This title uses an Arabic numeral, so digits must be recognised too. There is no preface
    // here, so index 2 is chapter 3.
    assertEquals("第3章 长路", list.getItem(2).getTitle());
    // The full texts of the last two chapters are compared, so any chapter the reader splits
    // across blocks must come back joined and complete.
    assertEquals(chapters.get(2), text(manager, book, list, 2));
    assertEquals(chapters.get(3), text(manager, book, list, 3));
  }

  @Test
  public void theShelfAndTheReadingRecordSurviveAReload() throws Exception {
    File file = writeBook("shelf.txt", String.join("", CHAPTERS), "UTF-8");
    BookWrapper wrapper = importBook(newManager(), file.getPath());
    MiReadingRecord record = new MiReadingRecord();
    // The record key joins the source name txt and the path with |. The lookup by book below finds
    // the record under that key.
    record.setSourceString("txt|" + file.getPath());
    record.setChapterIndex(2);
    record.setContentIndex(3);
    // Saved through a separate manager, and read below by yet another, so the check proves the
    // record was stored rather than held in memory.
    newManager().saveReadingRecord(record);

    BookSearchManager manager = newManager();
    BookWrapper found = manager.getBookWrapper(file.getPath());
    assertEquals("shelf", found.mibook.getBookName());
    assertEquals(wrapper.book, found.book);
    assertTrue(manager.isInBookStore(file.getPath()));
    // A second import of the same file finds the row already on the shelf.
    assertSame(found, importBook(manager, file.getPath()));
    // The second import adds no row.
    assertEquals(1, manager.getBookWrappers().size());

    Parcel parcel = Parcel.obtain();
    manager.getReadingRecord(found.book).writeToParcel(parcel, 0);
    // Rewinds the parcel so the read starts at the first byte written; both indexes must survive
    // writeToParcel and CREATOR.
    parcel.setDataPosition(0);
    MiReadingRecord kept = MiReadingRecord.CREATOR.createFromParcel(parcel);
    assertEquals(2, kept.getChapterIndex());
    assertEquals(3, kept.getContentIndex());

    // removeBook takes a list position, hence the indexOf. A new manager then confirms that the
    // removal reached storage.
    manager.removeBook(manager.getBookWrappers().indexOf(found));
    assertFalse(newManager().isInBookStore(file.getPath()));
  }

  @Test
  public void anEmptyFileHasNoChaptersAndAMissingOneNoBook() throws Exception {
    BookSearchManager manager = newManager();
    Object[] slot = new Object[1];
    // An empty file still imports as a book; only the chapter parse fails, with the message
    // checked below.
    manager.loadChapterList((TXTBook) importBook(manager, writeBook("empty.txt", "", "UTF-8").getPath()).book,
        new Chapters(slot));
    await(slot);
    assertEquals("Failed to parse block list.", ((ErrorResult) slot[0]).getMessage());

    // The slot is reused, so it must be cleared first, or await would return at once with the old
    // error.
    slot[0] = null;
    manager.loadLocalBook(new File(folder.getRoot(), "gone.txt").getPath(), new Loaded(slot));
    await(slot);
    // A missing file fails at loading, before any shelf step.
    assertTrue(slot[0] instanceof ErrorResult);
  }

  /**
   * Each of the three listener classes below stores either its one expected result or the error in
   * the shared slot, and await returns on the first non-null value.
   */
  static class Loaded implements BookLoadListener {
    final Object[] slot;

    Loaded(Object[] slot) {
      this.slot = slot;
    }

    @Override
    public void onError(ErrorResult errorResult) {
      slot[0] = errorResult;
    }

    @Override
    public void onBookLoaded(Book book) {
      slot[0] = book;
    }

    @Override
    public void onLoading(boolean loading) {
    }
  }

  static class Chapters extends ChapterListCallback {
    final Object[] slot;

    Chapters(Object[] slot) {
      this.slot = slot;
    }

    @Override
    public void onError(ErrorResult errorResult) {
      slot[0] = errorResult;
    }

    @Override
    public void onChapterListLoaded(ChapterList cl) {
      slot[0] = cl;
    }

    @Override
    public void onLoading(boolean isLoading) {
    }
  }

  static class Content implements ContentListener {
    final Object[] slot;

    Content(Object[] slot) {
      this.slot = slot;
    }

    @Override
    public void onError(ErrorResult errorResult) {
      slot[0] = errorResult;
    }

    /**
     * Left empty so that the slot is filled only once the chapter text has been saved, not merely
     * loaded.
     */
    @Override
    public void onContentLoaded(ChapterContent content) {
    }

    @Override
    public void onContentSaved(ChapterContent content) {
      slot[0] = content;
    }

    @Override
    public void onLoading(boolean loading) {
    }
  }
}
