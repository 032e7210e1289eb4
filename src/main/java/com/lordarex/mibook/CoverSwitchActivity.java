/*
 * Screen for choosing a new cover. onCreate sets up the grid and its item click listener.
 * loadBookInfo searches books by name, and CoverSwitchCallback reports back through showContent or
 * showLoadFailure. CoverAdapter holds the found books and the selected index; the save menu reads
 * that index, copies the chosen cover onto the stored book and persists it.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

/**
 * Lets the user pick a shelf book's cover among the covers of the books found under its name
 * (BookName extra) and two bundled ones; saving puts it on the shelf entry of the BookId extra.
 */
public class CoverSwitchActivity extends ThemedBaseActivity {
  GridView coverGrid;
  CoverAdapter coverAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cover_switch);
    setBackable(true);
    coverGrid = (GridView) findViewById(R.id.gv_covers);
    // Taps are handled by CoverSwitchItemClickListener, which is given this activity.
    coverGrid.setOnItemClickListener(new CoverSwitchItemClickListener(this));
  }

  @Override
  public void loadBookInfo() {
    // The name comes from the BookName extra; if the extra is missing, null is passed to the
    // search.
    MiConfigSingleton.getInstance().bookManager.searchByName(
        getIntent().getStringExtra("BookName"), new CoverSwitchCallback(this));
  }

  void showContent() {
    showContentView();
  }

  void showLoadFailure() {
    showErrorView();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.save, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.action_save) {
      return super.onOptionsItemSelected(item);
    }
    // The shelf entry is looked up again by the BookId extra each time save is pressed.
    BookWrapper wrapper = MiConfigSingleton.getInstance().bookManager
        .getBookWrapper(getIntent().getStringExtra("BookId"));
    // selected stays -1 until a cover is tapped, so saving without a choice only shows a toast and
    // keeps the screen open.
    if (coverAdapter == null || coverAdapter.selected < 0) {
      showToast("请先选择一个封面");
    } else if (wrapper != null && wrapper.book != null) {
      // Only the cover is copied from the chosen result. For example, with selected 2 the cover of
      // books.get(2) is used.
      wrapper.book.setCover(coverAdapter.books.get(coverAdapter.selected).getCover());
      MiConfigSingleton.getInstance().bookManager.saveBookInfo(wrapper.book);
      showToast("封面已更换");
      finish();
    }
    return true;
  }

  /** The found covers; the selected one is marked. */
  class CoverAdapter extends BaseAdapter {
    final List<Book> books;
    /**
     * -1 means nothing is chosen. select sets the index and redraws the grid so the mark moves.
     */
    int selected = -1;

    CoverAdapter(List<Book> books) {
      this.books = books;
    }

    void select(int position) {
      selected = position;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return books.size();
    }

    @Override
    public Object getItem(int position) {
      return books.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The list position doubles as the item id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Inflates a view only when the grid has none to recycle; a recycled view is fully rebound
      // below.
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.cover_item, parent, false);
      }
      MiConfigSingleton.displayImage(books.get(position).getCover(),
          (ImageView) convertView.findViewById(R.id.iv_cover));
      // Visibility is set in both cases so that a recycled view does not keep an old selection
      // mark.
      convertView.findViewById(R.id.iv_selection)
          .setVisibility(position == selected ? View.VISIBLE : View.GONE);
      return convertView;
    }
  }
}
