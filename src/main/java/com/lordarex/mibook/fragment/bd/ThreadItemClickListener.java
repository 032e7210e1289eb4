/*
 * Opens a tapped thread in MainActivity, passing the URL from getSeeLZThreadUrl under the
 * CurrentUrl key, and records the tap as a homepage click under the tieba tag.
 */
package com.lordarex.mibook.fragment.bd;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.MainActivity;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.uwjtp.response.TBThread;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
	final TBThreadListFragment fragment;

	ThreadItemClickListener(TBThreadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter's row count, such as the footer, open nothing.
		if (position < fragment.adapter.getCount()) {
			TBThread thread = fragment.adapter.getThread(position);
			Bundle param = new Bundle();
			param.putString("CurrentUrl", thread.getSeeLZThreadUrl());
			fragment.getBaseActivity().startActivity(MainActivity.class, param);
			StatsTracker.trackHomepageClick(fragment.getActivity(), "tieba");
		}
	}
}
