package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ui.adapter.DiscoverPagerAdapter;

/**
 * Tabbed hot-search page; the pages and tabs come from DiscoverPagerAdapter.
 */
public class HotSearchFragment extends Fragment {

  /* tab */
  PagerSlidingTabStrip tabStrip;
  ViewPager viewPager;
  DiscoverPagerAdapter pagerAdapter;
  private String title;

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public HotSearchFragment() {
    setTitle("热门搜索");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_top_search_list, null);

    viewPager = (ViewPager) v.findViewById(R.id.vp_content);
    // Keeps up to three pages on each side of the current one alive, so those are not rebuilt when
    // tabs switch.
    viewPager.setOffscreenPageLimit(3);
    tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
    // The pages are fragments nested inside this one. This support library has no child fragment
    // manager, so they go to the activity's, after the transaction that shows this fragment.
    viewPager.post(new HotPagesRunnable(this));
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
