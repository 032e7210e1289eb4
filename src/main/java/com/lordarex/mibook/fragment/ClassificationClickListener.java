/*
 * Opens ClassificationActivity from the navigation page when its view is clicked. It then records
 * the tab click with StatsTracker, labelled with the classification string resource.
 */
package com.lordarex.mibook.fragment;

import android.content.Intent;
import android.view.View;

import com.lordarex.mibook.ClassificationActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.helper.StatsTracker;

class ClassificationClickListener implements View.OnClickListener {
    final NavigationPageFragment fragment;

    ClassificationClickListener(NavigationPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), ClassificationActivity.class);
        fragment.getActivity().startActivity(intent);
        // Tracking runs after startActivity returns. Both getActivity and getString need the
        // fragment to be attached.
        StatsTracker.trackTab(fragment.getActivity(), fragment.getString(R.string.classification));
    }
}
