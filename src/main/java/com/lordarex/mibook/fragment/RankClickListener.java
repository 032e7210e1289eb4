/*
 * Opens RankActivity from the navigation page when its view is clicked. It then records the tab
 * click with StatsTracker under the short rank label.
 */
package com.lordarex.mibook.fragment;

import android.content.Intent;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.RankActivity;
import com.lordarex.mibook.helper.StatsTracker;

class RankClickListener implements View.OnClickListener {
    final NavigationPageFragment fragment;

    RankClickListener(NavigationPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), RankActivity.class);
        fragment.getActivity().startActivity(intent);
        // Both getActivity and getString need the fragment to be attached when the click arrives.
        StatsTracker.trackTab(fragment.getActivity(), fragment.getString(R.string.rank_short));
    }
}
