/*
 * Opens RecommendActivity from the navigation page when its view is clicked. It then records the
 * tab click with StatsTracker under the recommend label.
 */
package com.lordarex.mibook.fragment;

import android.content.Intent;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.RecommendActivity;
import com.lordarex.mibook.helper.StatsTracker;

class RecommendClickListener implements View.OnClickListener {
    final NavigationPageFragment fragment;

    RecommendClickListener(NavigationPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), RecommendActivity.class);
        fragment.getActivity().startActivity(intent);
        // Both getActivity and getString need the fragment to be attached when the click arrives.
        StatsTracker.trackTab(fragment.getActivity(), fragment.getString(R.string.recommend));
    }
}
