/*
 * Fragment that builds the navigation page. It has four fixed grids fed from the page manager's
 * mainPages, hotPages, searchPages and genrePages, four link areas with their own listeners, and a
 * recent-pages grid. onCreateView binds the kept adapters to the new grid views, and onStart
 * shows, hides or first builds the recent section. onChanged refreshes the recent grid while this
 * fragment is registered as a RecentListener.
 */
package com.lordarex.mibook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.common.util.BoundedList;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.MiPageManager;
import com.lordarex.mibook.data.MiPage;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.adapter.NavigationAdapter;

/**
 * Navigation page with four entry links, four grids of fixed page groups, and an optional grid of
 * recently opened pages tied to the page manager's recent list.
 */
public class NavigationPageFragment extends Fragment implements MiPageManager.RecentListener {

  /**
   * Fields, not locals, so the adapters survive view re-creation; each is built once, with the
   * page list it had at that time.
   */
  private NavigationAdapter boyAdapter, girlAdapter, mergeAdapter, othersAdapter;
  /**
   * Null until refreshRecentSection first builds the recent grid; onChanged skips updates while it
   * is null.
   */
  private NavigationAdapter recentAdapter;
  private ScrollView scrollView;

  /**
   * Switched between VISIBLE and GONE by refreshRecentSection; it holds the recent grid and the
   * no-show-again link.
   */
  View recentLayout;
  /**
   * Set after the recent grid is first set up, so that setup runs once per view; cleared when a
   * new view is created.
   */
  private boolean recentShown = false;

  /**
   * Each area gets its own click listener, built with this fragment in onCreateView.
   */
  private LinearLayout recommendLayout, rankLayout, classificationLayout, listLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.navigation_page_new, container, false);
    scrollView = (ScrollView) v.findViewById(R.id.sv_container);
    recentLayout = v.findViewById(R.id.ly_recent);
    recommendLayout = (LinearLayout) v.findViewById(R.id.ly_recommend);
    rankLayout = (LinearLayout) v.findViewById(R.id.ly_rank);
    classificationLayout = (LinearLayout) v.findViewById(R.id.ly_classification);
    listLayout = (LinearLayout) v.findViewById(R.id.ly_list);
    // Without this reset, a new view would keep the old flag, and its recent grid would never get
    // an adapter.
    recentShown = false;

    recommendLayout.setOnClickListener(new RecommendClickListener(this));
    rankLayout.setOnClickListener(new RankingClickListener(this));
    classificationLayout.setOnClickListener(new ClassificationClickListener(this));
    listLayout.setOnClickListener(new RankClickListener(this));

    // mRecentGridView is looked up here but set up only in refreshRecentSection, which finds it
    // again through recentLayout.
    MyGridView mRecentGridView = (MyGridView) v.findViewById(R.id.recentgridview);
    MyGridView mBoyGridView = (MyGridView) v.findViewById(R.id.boygridview);
    MyGridView mGirlGridView = (MyGridView) v.findViewById(R.id.girlgridview);
    MyGridView mMergeGridView = (MyGridView) v.findViewById(R.id.mergegridview);
    MyGridView mOthersGridView = (MyGridView) v.findViewById(R.id.othersgridview);

    if (boyAdapter == null) {
      boyAdapter = new NavigationAdapter(getContextOrNull());
      // Pages are added only when the adapter is first made, so a re-created view reuses the
      // adapter without adding mainPages twice.
      boyAdapter.addPages(MiConfigSingleton.getInstance().pageManager.mainPages);
    }
    // Each new view takes the kept adapter. The host activity must implement
    // AdapterView.OnItemClickListener, or this cast throws ClassCastException.
    mBoyGridView.setAdapter(boyAdapter);
    mBoyGridView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    // Runs on every view creation, not only when the adapter is first built.
    boyAdapter.notifyDataSetChanged();

    if (girlAdapter == null) {
      girlAdapter = new NavigationAdapter(getContextOrNull());
      girlAdapter.addPages(MiConfigSingleton.getInstance().pageManager.hotPages);
    }
    mGirlGridView.setAdapter(girlAdapter);
    mGirlGridView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    girlAdapter.notifyDataSetChanged();

    // mergeAdapter is filled from searchPages and othersAdapter from genrePages, by the same
    // keep-once pattern.
    if (mergeAdapter == null) {
      mergeAdapter = new NavigationAdapter(getContextOrNull());
      mergeAdapter.addPages(MiConfigSingleton.getInstance().pageManager.searchPages);
    }
    mMergeGridView.setAdapter(mergeAdapter);
    mMergeGridView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    mergeAdapter.notifyDataSetChanged();

    if (othersAdapter == null) {
      othersAdapter = new NavigationAdapter(getContextOrNull());
      othersAdapter.addPages(MiConfigSingleton.getInstance().pageManager.genrePages);
    }
    mOthersGridView.setAdapter(othersAdapter);
    mOthersGridView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    othersAdapter.notifyDataSetChanged();

    return v;
  }

  /**
   * Returns the host activity, or null when the fragment is detached; callers must handle null.
   */
  public Context getContextOrNull() {
    return getActivity() != null ? getActivity() : null;
  }

  /**
   * Does nothing before onCreateView has set scrollView.
   */
  public void scrollToTop() {
    if (scrollView != null) {
      scrollView.scrollTo(0, 0);
    }
  }


  @Override
  public void onStart() {
    super.onStart();
    // Checked on every start, so a change to the show-recent setting made elsewhere applies when
    // the page returns.
    refreshRecentSection();
  }

  private void refreshRecentSection() {
    // With the setting off, the section is hidden even if it was built before; the listener and
    // recentShown stay as they were, so turning it back on only restores visibility.
    if (!MiConfigSingleton.getInstance().pageManager.isShowRecent()) {
      recentLayout.setVisibility(View.GONE);
      return;
    }

    // Read fresh on each start; the BoundedList is turned into a plain list for the adapter below.
    BoundedList<MiPage> pages = MiConfigSingleton.getInstance().pageManager.getRecentPages();
    // With no recent pages the layout keeps whatever visibility it already had.
    if (pages.size() == 0) {
      return;
    }

    // After the first setup only visibility is restored; updates to the list arrive through
    // onChanged.
    if (recentShown) {
      recentLayout.setVisibility(View.VISIBLE);
      return;
    }
    // Set before the setup steps, so a later onStart on the same view takes the early return
    // above.
    recentShown = true;
    recentLayout.setVisibility(View.VISIBLE);
    // Added here (once, as the page manager skips a listener it holds) and removed in onDestroy,
    // so the page manager keeps a reference to this fragment until then.
    MiConfigSingleton.getInstance().pageManager.addRecentListener(this);
    // The first setup on each view makes a new adapter, replacing the one from any earlier view.
    recentAdapter = new NavigationAdapter(getContextOrNull());
    // Found through recentLayout, so it is the grid of the current view.
    MyGridView mRecentGridView = (MyGridView) recentLayout.findViewById(R.id.recentgridview);
    recentAdapter.setPages(pages.toList());
    mRecentGridView.setAdapter(recentAdapter);
    // As with the fixed grids, the host activity handles taps here.
    mRecentGridView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());

    View deleteHistoryText = recentLayout.findViewById(R.id.tv_no_show_again);
    // The link's clicks go to HideRecentDialogClickListener, which is given this fragment.
    deleteHistoryText.setOnClickListener(new HideRecentDialogClickListener(this));
  }

  @Override
  public void onChanged() {
    // Null before the first setup, so changes made earlier are dropped; that setup reads the list
    // fresh anyway.
    if (recentAdapter != null) {
      // The grid holds a copy of the recent pages, so it takes the changed list anew.
      recentAdapter.setPages(MiConfigSingleton.getInstance().pageManager.getRecentPages().toList());
      recentAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Also runs when the listener was never added, because the recent section never appeared.
    MiConfigSingleton.getInstance().pageManager.removeRecentListener(this);
  }

}
