/*
 * Fragment that shows the archived books of one tag in a list. loadArchive reads every row of the
 * tag's cursor into MiArchiveBookItem objects and sets a new ArchiveAdapter, and the host activity
 * handles taps.
 */
package com.lordarex.mibook.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.storage.ArchiveBookDao;
import com.lordarex.mibook.ui.adapter.ArchiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The archived books of one tag; a tap on a book goes to the host activity.
 */
public class ArchiveListFragment extends BaseFragment {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The host activity must implement AdapterView.OnItemClickListener, or this cast throws
    // ClassCastException; the listener is set before super.onViewCreated runs.
    setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    super.onViewCreated(view, savedInstanceState);
  }

  public void loadArchive(String tagTitle) {
    List<MiArchiveBookItem> items = new ArrayList<MiArchiveBookItem>();
    // Only the tag is given; the other query arguments are null.
    Cursor cursor = ArchiveBookDao.getInstance().query(tagTitle, null, null, null);
    while (cursor.moveToNext()) {
      items.add(DatabaseHelper.fromCursor(MiArchiveBookItem.class, cursor));
    }
    cursor.close();
    // Each call builds a fresh list and adapter, which replace the earlier ones.
    setListAdapter(new ArchiveAdapter(getHostActivity(), items));
  }
}
