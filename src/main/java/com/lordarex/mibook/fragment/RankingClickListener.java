/*
 * Opens RankingActivity from the navigation page when its view is clicked. It then records the tab
 * click with StatsTracker under the full ranking label.
 */
package com.lordarex.mibook.fragment;

import android.content.Intent;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.RankingActivity;
import com.lordarex.mibook.helper.StatsTracker;

class RankingClickListener implements View.OnClickListener {
    final NavigationPageFragment fragment;

    RankingClickListener(NavigationPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), RankingActivity.class);
        fragment.getActivity().startActivity(intent);
        // Both getActivity and getString need the fragment to be attached when the click arrives.
        StatsTracker.trackTab(fragment.getActivity(), fragment.getString(R.string.rank_all));
    }
}
