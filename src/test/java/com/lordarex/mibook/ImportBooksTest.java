/*
 * Robolectric tests that drive the book scan pages, the downloads list, the shelf backup list and
 * the open-from-another-app path, all against a storage folder built fresh for each test. setUp
 * starts a BookServer, points external storage at a temporary folder and writes the fixture books
 * under the config's book directory; tearDown stops the server and clears its system property.
 * Each test builds its activity only after setUp. It then polls with waitFor, which pumps the main
 * looper, until scans and imports show up in the adapter or on the shelf. Static helpers reach the
 * pager pages and their list, adapter and rows by view id.
 */
package com.lordarex.mibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.application.BookSearchManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.LocalBookListFragment;
import com.lordarex.mibook.ui.adapter.FileSelectAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import server.BookServer;

/**
 * Local books imported from the screens (jobs 3, 18-21), on a storage folder the test makes:
 * books folder with a GBK and a UTF-8 book, a PDF, an empty TXT and a subfolder with one book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiConfigSingleton.class)
public class ImportBooksTest {

  /**
   * The rule deletes the folder after each test, so every test starts from an empty storage root
   * and setUp writes the fixtures again.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private BookServer server;
  private BookSearchManager shelf;
  /**
   * books and downloads are the config's folders; gbk, utf8 and deep are the fixture books whose
   * rows and shelf state the tests check.
   */
  private File books, gbk, utf8, deep, downloads;

  @Before
  public void setUp() throws IOException {
    server = BookServer.start();
    // Done first, so every later step, including reading the config's folder paths, runs with the
    // temporary folder as external storage.
    ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sd").toPath());
    MiConfigSingleton config = MiConfigSingleton.getInstance();
    shelf = config.bookManager;
    books = new File(config.getBookDirPath());
    downloads = new File(config.getDownloadPath());
    gbk = write(new File(books, "gbk.txt"), "GBK");
    utf8 = write(new File(books, "utf8.txt"), "UTF-8");
    // write's mkdirs creates the sub folder; deep.txt is the one book that a folder browse finds
    // one level down.
    deep = write(new File(books, "sub/deep.txt"), "UTF-8");
    write(new File(books, "note.pdf"), "UTF-8");
    // A zero-length TXT: the scan page leaves it out, since the scan test counts only 3 rows,
    // while the downloads test shows such a file listed and imported.
    new File(books, "empty.txt").createNewFile();
    // A day that the folders, made now, don't have.
    gbk.setLastModified(1588680000000L);
  }

  @After
  public void tearDown() {
    server.stop();
    // Clearing the property keeps a server setting made in one test from reaching the next.
    System.clearProperty(BookServer.SETTING);
  }

  /** Three chapters, over 10 KB in either charset. */
  static File write(File file, String charset) throws IOException {
    file.getParentFile().mkdirs();
    StringBuilder text = new StringBuilder();
    for (int i = 1; i <= 3; i++) {
      text.append("第").append(i).append("章 山水\n");
      // Each chapter body is 400 copies of a 5-character sentence, 2000 characters. Three chapters
      // make about 6000 CJK characters: about 12 KB in GBK at 2 bytes each, and about 18 KB in
      // UTF-8 at 3 bytes each.
      for (int j = 0; j < 400; j++) {
        text.append("山高水长。");
      }
      text.append('\n');
    }
    // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
    // Files.write replaces any file already at the path.
    Files.write(file.toPath(), text.toString().getBytes(charset));
    return file;
  }

  /**
   * Up to 500 rounds of running the main looper's pending tasks and sleeping 10 ms, about 5
   * seconds in all. The last assertTrue checks once more, so a condition that never holds fails
   * the test instead of returning quietly.
   */
  static void waitFor(Callable<Boolean> done) throws Exception {
    for (int i = 0; i < 500 && !done.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.call());
  }

  /**
   * The tests use position 0 for the scan page and 1 for the folder browser.
   */
  static Fragment page(BookScanActivity activity, int position) {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.lb_content);
    return ((BookScanActivity.BookScanPagerAdapter) pager.getAdapter()).getItem(position);
  }

  static ListView list(Fragment fragment) {
    // getView is null until the fragment has made its view, so this is only called after the
    // activity is set up.
    return (ListView) fragment.getView().findViewById(android.R.id.list);
  }

  static FileSelectAdapter files(Fragment fragment) {
    return (FileSelectAdapter) list(fragment).getAdapter();
  }

  /** The date on the row of this file. */
  static String date(Fragment fragment, File file) {
    // Rows are matched by comparing the stored path string with File.getPath. It returns null when
    // no row matches, which then fails the equality assertions.
    FileSelectAdapter adapter = files(fragment);
    for (int i = 0; i < adapter.getCount(); i++) {
      if (adapter.getFile(i).getFilePath().equals(file.getPath())) {
        // A fresh row is built with no convertView, so its text is what the adapter binds at this
        // moment.
        View row = adapter.getView(i, null, list(fragment));
        return ((TextView) row.findViewById(R.id.textview_book_date)).getText().toString();
      }
    }
    return null;
  }

  static void click(Fragment fragment, int id) {
    fragment.getView().findViewById(id).performClick();
  }

  /**
   * True only if every path is in the shelf, and true when no files are given; it serves as a
   * polling condition because imports finish later.
   */
  boolean onShelf(File... files) {
    for (File file : files) {
      if (!shelf.isInBookStore(file.getPath())) {
        return false;
      }
    }
    return true;
  }

  @Test
  public void scanListsBooksMarksShelfBooksAndImportsTheRest() throws Exception {
    // Putting utf8 on the shelf first means the scan has to mark it and leave it out of the
    // import.
    shelf.searchLocal(utf8.getPath(), null);
    waitFor(() -> onShelf(utf8));
    Fragment scan = page(Robolectric.setupActivity(BookScanActivity.class), 0);
    TextView status = (TextView) scan.getView().findViewById(R.id.fs_path);
    // The status text starting with 扫描完成 marks the end of the scan; only after that are the
    // adapter's rows final.
    waitFor(() -> status.getText().toString().startsWith("扫描完成"));
    FileSelectAdapter adapter = files(scan);
    // The 3 rows are gbk, utf8 and deep from the subfolder; the PDF and the empty TXT are not
    // listed.
    assertEquals(3, adapter.getCount());
    for (int i = 0; i < 3; i++) {
      View row = adapter.getView(i, null, list(scan));
      boolean marked = adapter.getFile(i).getFilePath().equals(utf8.getPath());
      assertEquals(marked ? View.VISIBLE : View.GONE, row.findViewById(R.id.bs_already_in).getVisibility());
    }
    // gbk's modified time was set in setUp, so its row date differs from the day the other files
    // were made.
    assertEquals("2020-05-05", date(scan, gbk));
    click(scan, R.id.fs_select_all);
    // Select all checks 2 of the 3 rows, skipping the book already on the shelf, so only gbk and
    // deep get imported.
    assertEquals(2, adapter.getCheckedIndexes().length);
    click(scan, R.id.fs_import);
    waitFor(() -> onShelf(gbk, deep));
  }

  @Test
  public void browseIntoAFolderImportOneFileAndGoBack() throws Exception {
    Fragment browser = page(Robolectric.setupActivity(BookScanActivity.class), 1);
    FileSelectAdapter adapter = files(browser);
    // Page 1 lists the books folder itself: 4 entries, with the subfolder first.
    waitFor(() -> adapter.getCount() == 4);
    assertEquals("sub", adapter.getFile(0).getFileName());
    assertEquals("2020-05-05", date(browser, gbk));
    // A click on the folder row opens it, and the adapter then holds only deep.txt.
    list(browser).performItemClick(null, 0, 0);
    waitFor(() -> adapter.getCount() == 1 && adapter.getFile(0).getFilePath().equals(deep.getPath()));
    // Inside the folder, a click on a file row checks it, so the import takes that one file.
    list(browser).performItemClick(null, 0, 0);
    click(browser, R.id.fs_import);
    waitFor(() -> onShelf(deep));
    click(browser, R.id.fs_up);
    waitFor(() -> adapter.getCount() == 4);
    // Going back up must leave the parent folder's books off the shelf.
    assertTrue(!onShelf(gbk));
  }

  @Test
  public void downloadsAreListedAndImportedEmptyFileToo() throws Exception {
    // When the downloads folder holds no files yet, the activity finishes during setup.
    assertTrue(Robolectric.setupActivity(DownloaderActivity.class).isFinishing());
    // A .ttb file is listed along with the empty TXT, so the list holds exactly these 2, and both
    // get imported.
    File ttb = write(new File(downloads, "book_txt.ttb"), "GBK");
    File empty = new File(downloads, "empty.txt");
    empty.createNewFile();
    DownloaderActivity activity = Robolectric.setupActivity(DownloaderActivity.class);
    Fragment browser = activity.getSupportFragmentManager().findFragmentById(R.id.dl_downloader);
    waitFor(() -> files(browser).getCount() == 2);
    click(browser, R.id.fs_select_all);
    click(browser, R.id.fs_import);
    waitFor(() -> onShelf(ttb, empty));
  }

  @Test
  public void shelfBackupsAreListed() throws Exception {
    // Only a.tbs may be listed: the directory named d.tbs and the upper-case b.TBS are both left
    // out.
    File dir = new File(shelf.getStorage().getBackupDir());
    new File(dir, "d.tbs").mkdirs();
    write(new File(dir, "a.tbs"), "UTF-8");
    write(new File(dir, "b.TBS"), "UTF-8");
    FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
    LocalBookListFragment fragment = new LocalBookListFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    // Runs the add now, so the fragment has its view and list before loadData is called.
    host.getSupportFragmentManager().executePendingTransactions();
    fragment.loadData();
    // The adapter is set after loadData returns, so the test waits for it.
    waitFor(() -> fragment.getListView().getAdapter() != null);
    assertEquals(1, fragment.getListView().getAdapter().getCount());
    View row = fragment.getListView().getAdapter().getView(0, null, fragment.getListView());
    assertEquals("a.tbs", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
    // write makes a UTF-8 file of about 18 KB, so its size is shown in KB.
    assertTrue(((TextView) row.findViewById(R.id.tv_file_size)).getText().toString().endsWith("KB"));
  }

  @Test
  public void txtOpenedFromAnotherAppGoesThroughHomepageToTheReader() throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(gbk));
    // EnterActivity only forwards the ACTION_VIEW file intent to Homepage. Homepage is then built
    // from the forwarded intent and starts the reader with the file's path as BookId.
    EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, view).setup().get();
    Intent home = shadowOf(enter).getNextStartedActivity();
    assertEquals(Homepage.class.getName(), home.getComponent().getClassName());
    Homepage homepage = Robolectric.buildActivity(Homepage.class, home).setup().get();
    // Homepage starts the reader later, so the test peeks until an intent is queued and only then
    // takes it.
    waitFor(() -> shadowOf(homepage).peekNextStartedActivity() != null);
    Intent reading = shadowOf(homepage).getNextStartedActivity();
    assertEquals("com.lordarex.mibook.ReadingActivity", reading.getComponent().getClassName());
    assertEquals(gbk.getPath(), reading.getStringExtra("BookId"));
  }
}
