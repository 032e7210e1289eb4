/*
 * Lists the saved favorites from MiConfigSingleton and shows an empty-state text when there are
 * none. The view is built in onCreateView, and the adapter is created on the first onStart. Every
 * onStart reloads the favorites into the adapter, so changes made while the screen was hidden
 * appear when it returns. Item taps go to the host activity.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.ui.adapter.FavorAdapter;

import java.util.List;

public class FavorListFragment extends BaseFragment {
	private FavorAdapter favorAdapter;

	public FavorListFragment() {
		setTitle("我的收藏");
	}

	private List<MiUrlItem> getFavorList() {
		return MiConfigSingleton.getInstance().getFavorites();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_with_empty_view,
				container, false);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		TextView emptyView = (TextView) view.findViewById(R.id.empty_text);
		emptyView.setText("收藏记录为空");
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (favorAdapter == null) {
			favorAdapter = new FavorAdapter(getActivity(), getFavorList());
			setListAdapter(favorAdapter);
			// The host activity must implement AdapterView.OnItemClickListener, or this cast
			// throws ClassCastException.
			setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
		}
		favorAdapter.setItems(getFavorList());
		favorAdapter.notifyDataSetChanged();
	}

}
