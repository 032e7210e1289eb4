/*
 * Lists archived books by tag. The book manager's archive tags fill the action bar's navigation
 * list, and choosing a tag makes the ArchiveListFragment load that tag's archive by title.
 * Clicking a book with no source string opens its URL in MainActivity. Otherwise the book opens in
 * ReadingActivity, resuming the stored reading record or starting at chapter 0, content index 0.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sqlite.orm.model.ArchiveInfo;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.ArchiveListFragment;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.ui.adapter.ArchiveTagAdapter;

import java.util.List;

public class ArchiveListActivity extends BaseActivity implements
    ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

  private ArchiveListFragment listFragment;

  private BaseAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_archive_list);
    initActionBar();

    // getArchiveTags must not return null, since isEmpty is called on the result below.
    List<ArchiveInfo> ai = MiConfigSingleton.getInstance().bookManager
        .getArchiveTags();
    adapter = new ArchiveTagAdapter(this, ai);

    setupNavigationList(adapter, this);
    listFragment = (ArchiveListFragment) getSupportFragmentManager()
        .findFragmentById(R.id.fragment_archive_list);
    // Loads the first tag at start; with nothing archived the list stays empty.
    if (!ai.isEmpty()) {
      listFragment.loadArchive(getItemTitle(0));
    }
  }

  /**
   * Casts the adapter item to ArchiveInfo, so the position must lie within the tag list.
   */
  private String getItemTitle(int position) {
    ArchiveInfo ai = (ArchiveInfo)adapter.getItem(position);
    return ai.title;
  }  
  
  @Override
  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    // When the given tab is selected, show the tab contents in the
    // container
    listFragment.loadArchive(getItemTitle(itemPosition));
    return true;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    MiArchiveBookItem selection = (MiArchiveBookItem) parent
        .getItemAtPosition(position);
    // An empty source string sends the book URL under CurrentUrl to MainActivity and skips the
    // reading record lookup.
    if (TextUtils.isEmpty(selection.getSourceString())) {
      Bundle b = new Bundle();
      b.putString("CurrentUrl", selection.getBookUrl());
      openActivity(MainActivity.class, b);
      return; 
    }
    // Check current record.
    MiReadingRecord record = MiConfigSingleton.getInstance().bookManager
        .getReadingRecord(selection);
    if (record != null) {
      openReader(selection.getBookId(), record);
    } else {
      startNewReading(selection.getBookId(), selection.getBookName(),
          selection.getSourceString());
    }
  }

  /**
   * Builds a first-read record: the given source, chapter 0, content index 0 and the book name.
   */
  private void startNewReading(String bookId, String bookName,
      String sourceString) {
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(sourceString);
    record.setChapterIndex(0);
    record.setContentIndex(0);
    record.setBookName(bookName);
    openReader(bookId, record);
  }

  /**
   * ReadingActivity receives the record as a Parcelable under intent_reading_record and the id
   * under BookId.
   */
  private void openReader(String bookId, MiReadingRecord record) {
    Bundle b = new Bundle();
    b.putParcelable("intent_reading_record", record);
    b.putString("BookId", bookId);
    openActivity(ReadingActivity.class, b);
  }
}
