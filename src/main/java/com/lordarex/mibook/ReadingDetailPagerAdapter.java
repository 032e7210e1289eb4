/*
 * Builds the reading detail tabs from the activity's sourceName and sourceId. The chapter tab also
 * takes chapterIndex, while the bookmark tab gets a chapter list made by ChapterListFactory from
 * the same two values.
 */
package com.lordarex.mibook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.fragment.BookMarkListFragment;
import com.lordarex.mibook.fragment.ChapterListFragment;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;

/**
 * Two tabs: position 0 is the chapter list opened at the current chapter index, and position 1 is
 * the bookmark list for the same source.
 */
class ReadingDetailPagerAdapter extends FragmentPagerAdapter {
  final ReadingDetailActivity activity;
  ReadingDetailPagerAdapter(ReadingDetailActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position) {
    BaseFragment result;
    // Positions outside 0 and 1 throw, so this switch must keep the same cases as the count that
    // getCount returns.
    switch (position) {
      case 0:
        result = ChapterListFragment.newInstance(
            this.activity.sourceName,
            this.activity.sourceId,
            this.activity.chapterIndex);
        break;
      case 1:
        result = BookMarkListFragment.newInstance(
            ChapterListFactory.create(this.activity.sourceName, this.activity.sourceId));
        break;
      default:
        throw new IllegalStateException("Unprocessed fragment.");
    }
    return result;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // getPageTitle builds a new fragment through getItem just to read its title, and that fragment
    // is never added to the pager. Every tab fragment must be a BaseFragment for this cast to
    // work.
    BaseFragment fragment = (BaseFragment) this.getItem(position);
    return fragment.getFragmentTitle();
  }

  @Override
  public int getCount() {
    // Must match the cases in getItem; raising it without a new case makes getItem throw.
    return 2;
  }
}
