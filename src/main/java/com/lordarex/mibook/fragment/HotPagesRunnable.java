/*
 * Runnable that gives HotSearchFragment's pager a new DiscoverPagerAdapter and binds the tab strip
 * to it.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.mibook.ui.adapter.DiscoverPagerAdapter;

class HotPagesRunnable implements Runnable {

  final HotSearchFragment fragment;

  HotPagesRunnable(HotSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Each run builds a fresh adapter on getFragmentManager, which replaces any earlier one.
    fragment.pagerAdapter = new DiscoverPagerAdapter(fragment.getFragmentManager());
    fragment.viewPager.setAdapter(fragment.pagerAdapter);
    // The strip reads its tabs from the pager, so this must follow setAdapter.
    fragment.tabStrip.setViewPager(fragment.viewPager);
  }
}
