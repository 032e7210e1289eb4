/*
 * Wires the search box, search button, refresh and clear buttons, hot-tag grid and history list to
 * small listener classes that each get this activity. Hot tags come from
 * SearchEngineManager.pickRandomTags. The history is a Cursor from the shared searchManager, shown
 * through a SimpleCursorAdapter. No query runs here: search passes the trimmed terms and the
 * selected engine index to MainActivity as an ACTION_SEARCH intent and closes this page.
 */
package com.lordarex.mibook;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.SearchEngineManager;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.ui.adapter.HotTagAdapter;

/**
 * Keyword search: a search box, the recent queries and a grid of random hot tags. The action bar
 * shows the chosen engine and opens the engine choice.
 */
public class SearchPage extends BaseActivity {

	/**
	 * The menu id of the engine button, which onOptionsItemSelected uses to tell it apart from
	 * items the superclass handles.
	 */
	private static final int MENU_ENGINE = 1;

	/**
	 * These fields are package-private, so the listener classes in this package that receive this
	 * activity can reach them.
	 */
	EditText searchEdit;
	HotTagAdapter hotAdapter;
	GridView itemGrid;
	CursorAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initActionBar();
		searchEdit = (EditText) findViewById(R.id.sp_edit);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.sp_search).setOnClickListener(new SearchButtonClickListener(this));
		findViewById(R.id.sp_refresh).setOnClickListener(new HotTagRefreshClickListener(this));
		findViewById(R.id.sp_clear).setOnClickListener(new ClearSearchHistoryClickListener(this));

		hotAdapter = new HotTagAdapter(this);
		hotAdapter.addTags(SearchEngineManager.pickRandomTags());
		itemGrid = (GridView) findViewById(R.id.sp_tags);
		itemGrid.setAdapter(hotAdapter);
		itemGrid.setOnItemClickListener(new HotTagItemClickListener(this));

		// The cursor is fetched before the adapter is built because the column to show is named
		// from this same cursor.
		Cursor cursor = queryHistory();
		// Flags 0 registers no content observer and no auto-requery, so queries saved later do not
		// appear in this list on their own.
		historyAdapter = new SimpleCursorAdapter(this, R.layout.search_history_item, cursor,
				new String[] {MiConfigSingleton.getInstance().searchManager.getQueryColumnName(cursor)},
				new int[] {R.id.sp_item_history}, 0);
		ListView historyList = (ListView) findViewById(R.id.sp_history);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
	}

	/** The recent queries, newest first, as the suggestion provider keeps them. */
	private Cursor queryHistory() {
		SearchManager manager = (SearchManager) getSystemService(SEARCH_SERVICE);
		return MiConfigSingleton.getInstance().searchManager.queryTopSuggestions(
				manager.getSearchableInfo(getComponentName()), "");
	}

	/** An empty query is refused; any other opens the results of the chosen engine in the browser. */
	void search(String terms) {
		// The trimmed text is tested, so a query of only spaces is refused too; a null terms
		// throws here.
		if (TextUtils.isEmpty(terms.trim())) {
			showMessage("请输入要搜索的内容");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		// The intent names MainActivity explicitly, so it goes to that activity alone.
		intent.setComponent(new ComponentName(this, MainActivity.class));
		intent.putExtra(SearchManager.QUERY, terms.trim());
		// The engine index is read when searching, so a choice made in the engine dialog
		// beforehand applies.
		intent.putExtra("intent_search_engine_index",
				MiConfigSingleton.getInstance().searchManager.getSelectedEngineIndex());
		startActivity(intent);
		// The untrimmed terms are tracked, while the trimmed ones are sent.
		StatsTracker.trackSearch(this, terms);
		// Finishing removes this page from the back stack, so going back from the results skips
		// it.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The label is read once when the menu is created, from getDefaultEngine, and is always
		// shown in the action bar.
		menu.add(0, MENU_ENGINE, 0, MiConfigSingleton.getInstance().searchManager.getDefaultEngine().name)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != MENU_ENGINE) {
			// Any item other than the engine button goes to BaseActivity's handling.
			return super.onOptionsItemSelected(item);
		}
		// Names are copied in engine order, so a position in the dialog matches the same index in
		// getEngines.
		SearchEngineManager.SearchEngine[] engines = MiConfigSingleton.getInstance().searchManager.getEngines();
		String[] names = new String[engines.length];
		for (int i = 0; i < engines.length; i++) {
			names[i] = engines[i].name;
		}
		DialogBuilder.with(this).setTitle("选择搜索引擎")
				.setItems(names, new SearchOptionDialogListener(this)).show();
		return true;
	}
}
