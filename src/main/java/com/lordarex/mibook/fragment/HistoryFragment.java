package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.ui.adapter.HistoryAdapter;

import java.util.List;

/**
 * Reading history list, reloaded on every start and redrawn on history changes between onStart and
 * onStop.
 */
public class HistoryFragment extends BaseFragment implements MiConfigSingleton.HistoryChangeListener {

  private HistoryAdapter adapter;

  public HistoryFragment() {
    setTitle(MiConfigSingleton.getInstance().getString(R.string.novel_history));
  }

  private List<MiBook> getBooks() {
    return MiConfigSingleton.getInstance().bookManager.getHistoryBooks();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.list_with_empty_view, container, false);

    ListView listView = (ListView) v.findViewById(android.R.id.list);
    TextView emptyText = (TextView) v.findViewById(R.id.empty_text);
    emptyText.setText(MiConfigSingleton.getInstance().getString(R.string.empty_history_hint));
    listView.setEmptyView(emptyText);

    return v;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The adapter and click listener are set only once; later starts just reload the books.
    if (adapter == null) {
      adapter = new HistoryAdapter(getSafeContext(),
          getBooks());
      setListAdapter(adapter);
      // The host activity must implement AdapterView.OnItemClickListener, or this cast throws
      // ClassCastException.
      setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    }

    // Reloaded on every start, because changes made while stopped send no notification here.
    adapter.setBooks(getBooks());
    adapter.notifyDataSetChanged();
    // Added in onStart and removed in onStop, so one registration is active per started period.
    MiConfigSingleton.getInstance().addHistoryChangeListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    MiConfigSingleton.getInstance().removeHistoryChangeListener(this);
  }

  @Override
  public void onHistoryChanged() {
    // Only redraws; it does not fetch the history list again.
    adapter.notifyDataSetChanged();
  }

}
