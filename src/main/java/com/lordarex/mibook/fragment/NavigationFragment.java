/*
 * Lists navigation pages. On the first start, it builds an adapter, fills it from the page manager
 * and routes item clicks to the host activity, which must implement
 * AdapterView.OnItemClickListener. Later starts only refresh the list.
 */
package com.lordarex.mibook.fragment;

import android.widget.AdapterView;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.ui.adapter.NavigationAdapter;

/**
 * @description Fragment listing navigation pages.
 *
 */
public class NavigationFragment extends BaseFragment {

	private NavigationAdapter adapter;

	public NavigationFragment() {
		setTitle("导航");
	}

	@Override
	public void onStart() {
		super.onStart();
		if (adapter == null) {
			adapter = new NavigationAdapter(getHostActivity());
			MiConfigSingleton.getInstance().pageManager.copyPagesTo(adapter);
			setListAdapter(adapter);
			setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
		}
		// Refreshes on every start, but pages are copied into the adapter only once, when it is
		// created.
		adapter.notifyDataSetChanged();
	}

}
