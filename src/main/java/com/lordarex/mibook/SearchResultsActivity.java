/*
 * Looks up the MiBook named by the BookId extra, titles the screen with its name and searches by
 * that name, with SearchResultsCallback receiving the outcome. showContent and showLoadFailure are
 * the hooks it can use to update the status line. Tapping a row only marks it selected in
 * resultAdapter. The add and read buttons both pass that selection to bookManager.loadBook and
 * differ only in the readingMode flag given to SearchResultBookCallback.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.ui.adapter.BookSearchAdapter;

/**
 * Lists the sources found for a book recognised on a web page (extra "BookId"). The chosen one is
 * read at once or put on the shelf, where it can replace the source of the book already there.
 */
public class SearchResultsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView bookList;
	BookSearchAdapter resultAdapter;
	View readingView;

	private TextView statusView;
	private MiBook book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
		initActionBar();
		bookList = (ListView) findViewById(R.id.sr_list);
		bookList.setOnItemClickListener(this);
		readingView = findViewById(R.id.sr_read);
		statusView = (TextView) findViewById(R.id.sr_status);
		book = MiConfigSingleton.getInstance().bookManager.getMiBook(getIntent().getStringExtra("BookId"));
		setTitle(book.getBookName());
		MiConfigSingleton.getInstance().bookManager.searchByName(book.getBookName(), new SearchResultsCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Nothing loads on a tap; notifyDataSetChanged redraws the rows so the new selection
		// shows.
		resultAdapter.setSelectedIndex(position);
		resultAdapter.notifyDataSetChanged();
	}

	public void onAddClick(View view) {
		loadSelected(false);
	}

	public void onReadClick(View view) {
		loadSelected(true);
	}

	private void loadSelected(boolean readingMode) {
		// resultAdapter is not created in this class, so both buttons do nothing until it has been
		// set and holds at least one result.
		if (resultAdapter == null || resultAdapter.getCount() == 0) {
			return;
		}
		// The selection is cast to BookSource, and the shelf book from onCreate goes along with
		// the mode.
		MiConfigSingleton.getInstance().bookManager.loadBook((BookSource) resultAdapter.getSelectedBook(),
				new SearchResultBookCallback(this, readingMode, book));
	}

	void showContent() {
		statusView.setVisibility(View.GONE);
	}

	void showLoadFailure() {
		// The status view stays visible with this text, and the list is left as it is.
		statusView.setText("没有找到书籍来源");
	}

	/**
	 * The book parameter shadows the field. Confirming hands it and the chosen source to
	 * ReplaceSourceConfirmListener, while cancelling goes to SearchResultsDialogCancelListener.
	 */
	void showChangeSourceDialog(MiBook book, Book source) {
		DialogBuilder.with(this).setTitle("替换来源")
				.setMessage("书架上已有《" + book.getBookName() + "》，是否替换为所选来源？")
				.setPositiveListener(new ReplaceSourceConfirmListener(this, book, source))
				.setNegativeListener(new SearchResultsDialogCancelListener(this)).show();
	}
}
