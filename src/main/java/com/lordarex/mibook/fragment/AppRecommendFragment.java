package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.View;

import com.lordarex.libmars.fragment.LoadingListFragment;
import com.lordarex.mibook.ui.adapter.AppListAdapter;

public class AppRecommendFragment extends LoadingListFragment {

	AppListAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts as soon as the view exists.
		loadData();
	}
	
	@Override
	public void loadData() {
		super.loadData();
		// Takes an empty argument array; AppListRequestTask fills the list when the task succeeds.
		new AppListRequestTask(this).executeParallel(new String[0]);
	}
	
}
