/*
 * Shows the book manager's archive tags in a grid. The grid is built once when the view is
 * created, and TagItemClickListener is attached for taps.
 */
package com.lordarex.mibook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.ui.adapter.ArchiveTagGridAdapter;

public class TagsFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_archive_tags, container, false);

    GridView tagsGrid = (GridView) v.findViewById(R.id.gv_tags);
    // The adapter gets the application context rather than the activity, or null if the fragment
    // is not attached.
    tagsGrid.setAdapter(new ArchiveTagGridAdapter(getSafeContext(),
        MiConfigSingleton.getInstance().bookManager.getArchiveTags()));

    tagsGrid.setOnItemClickListener(new TagItemClickListener(this));

    return v;
  }

  public Context getSafeContext() {
    // Returns the application context so that holders of it do not keep the activity alive;
    // returns null when the fragment is detached.
    return getActivity() != null ? getActivity().getApplicationContext() : null;
  }
}
