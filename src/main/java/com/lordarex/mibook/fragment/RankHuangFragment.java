/*
 * Shows one ListView of ranking entries from the static RankList.ranks through a RankAdapter. Item
 * taps are handled by the host activity, and notifyDataSetChanged redraws the list each time the
 * view is built.
 */
package com.lordarex.mibook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.RankList;
import com.lordarex.mibook.ui.adapter.RankAdapter;

public class RankHuangFragment extends Fragment {

  private RankAdapter rankAdapter;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rank_huang, container, false);

    ListView shRank = (ListView) view.findViewById(R.id.sh_rank);
    // Built and filled from the static RankList.ranks only once per fragment instance; each new
    // view is bound to it.
    if (rankAdapter == null) {
      rankAdapter = new RankAdapter(getSafeContext());
      rankAdapter.addRanks(RankList.ranks);
    }
    shRank.setAdapter(rankAdapter);
    // The host activity must implement AdapterView.OnItemClickListener, or this cast throws.
    shRank.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    rankAdapter.notifyDataSetChanged();
    
    return view;
  }
  
  public Context getSafeContext() {
    // Null when the fragment is not attached to an activity.
    return getActivity() != null ? getActivity() : null;
  }
}
