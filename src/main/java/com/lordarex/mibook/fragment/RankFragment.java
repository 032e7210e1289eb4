/*
 * Shows four ranking grids from one rank layout, each bound to its own NavigationAdapter that
 * holds one list from the shared rankConfig. completeRanks feeds boy_over_rank, monthlyRanks feeds
 * boy_month_rank, girlCompleteRanks feeds girl_over_rank and girlMonthlyRanks feeds
 * girl_month_rank. All four grids send item taps to the host activity, and each section repeats
 * the same steps: find the grid, fill the adapter, bind it and notify it.
 */
package com.lordarex.mibook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.adapter.NavigationAdapter;

public class RankFragment extends Fragment {

  private NavigationAdapter boyOverAdapter;
  private NavigationAdapter boyMonthAdapter;
  private NavigationAdapter girlOverAdapter;
  private NavigationAdapter girlMonthAdapter;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated against container only for its layout parameters; attachToRoot is false because the
    // fragment manager adds the returned view itself.
    View view = inflater.inflate(R.layout.rank, container, false);

    MyGridView boyOverRank = (MyGridView) view.findViewById(R.id.boy_over_rank);
    // Each adapter is built and filled only once per fragment instance; each new view is bound to
    // it and later calls only notify it.
    if (boyOverAdapter == null) {
      boyOverAdapter = new NavigationAdapter(getSafeContext());
      boyOverAdapter.addPages(MiConfigSingleton.getInstance().rankConfig.completeRanks);
    }
    boyOverRank.setAdapter(boyOverAdapter);
    // The host activity must implement AdapterView.OnItemClickListener, or this cast throws
    // ClassCastException; the same holds for the three casts below.
    boyOverRank.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    boyOverAdapter.notifyDataSetChanged();

    MyGridView boyMonthRank = (MyGridView) view.findViewById(R.id.boy_month_rank);
    if (boyMonthAdapter == null) {
      boyMonthAdapter = new NavigationAdapter(getSafeContext());
      boyMonthAdapter.addPages(MiConfigSingleton.getInstance().rankConfig.monthlyRanks);
    }
    boyMonthRank.setAdapter(boyMonthAdapter);
    boyMonthRank.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    boyMonthAdapter.notifyDataSetChanged();

    MyGridView girlOverRank = (MyGridView) view.findViewById(R.id.girl_over_rank);
    if (girlOverAdapter == null) {
      girlOverAdapter = new NavigationAdapter(getSafeContext());
      girlOverAdapter.addPages(MiConfigSingleton.getInstance().rankConfig.girlCompleteRanks);
    }
    girlOverRank.setAdapter(girlOverAdapter);
    girlOverRank.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    girlOverAdapter.notifyDataSetChanged();

    MyGridView girlMonthRank = (MyGridView) view.findViewById(R.id.girl_month_rank);
    if (girlMonthAdapter == null) {
      girlMonthAdapter = new NavigationAdapter(getSafeContext());
      girlMonthAdapter.addPages(MiConfigSingleton.getInstance().rankConfig.girlMonthlyRanks);
    }
    girlMonthRank.setAdapter(girlMonthAdapter);
    girlMonthRank.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    girlMonthAdapter.notifyDataSetChanged();
    
    return view;
  }
  
  public Context getSafeContext() {
    // Returns the host activity, which is null before the fragment is attached or after it is
    // detached.
    return getActivity() != null ? getActivity() : null;
  }
}
