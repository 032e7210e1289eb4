/*
 * Supplies the three pages of the discover pager: a BDRecommendFragment, BDRankFragment and
 * BDCategoryFragment at positions 0, 1 and 2, matching getCount; any other position throws
 * IllegalStateException.
 */
package com.lordarex.mibook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.fragment.bd.BDCategoryFragment;
import com.lordarex.mibook.fragment.bd.BDRankFragment;
import com.lordarex.mibook.fragment.bd.BDRecommendFragment;

public class DiscoverPagerAdapter extends FragmentPagerAdapter{

    public DiscoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch(position){
            case 0:
                fragment = new BDRecommendFragment();
                break;
            case 1:
                fragment = new BDRankFragment();
                break;
            case 2:
                fragment = new BDCategoryFragment();
                break;
            default:
                throw new IllegalStateException("Undefined fragment: " + position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fresh fragment is built just to read its title; a BaseFragment gives getFragmentTitle,
        // otherwise a BDCategoryFragment gives getTitle, and any other type falls back to the
        // literal Unknown.
        Fragment fragment = getItem(position);
        if(fragment instanceof BaseFragment) {
            return ((BaseFragment)fragment).getFragmentTitle();
        }
        if(fragment instanceof BDCategoryFragment) {
            return ((BDCategoryFragment)fragment).getTitle();
        }
        return "Unknown";
    }
}
