/*
 * A base fragment that carries a title for pager tabs and works with a ListView found by the id
 * android.R.id.list. The click listener is kept in a field, so it can be set before the view
 * exists and is applied in onViewCreated. getListView, setListAdapter and the immediate path of
 * setOnItemClickListener all need the view to exist. getSafeContext falls back to the application
 * while the fragment is detached.
 */
package com.lordarex.libmars.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.app.MarsApplication;

/**
 * A titled fragment around a list. Without its own onCreateView it shows a bare ListView; a
 * layout of its own must hold a ListView with the id android.R.id.list.
 */
public class BaseFragment extends Fragment {

	/**
	 * Null until setTitle is called, so getFragmentTitle can return null.
	 */
	private String title;
	/**
	 * Kept so that onViewCreated applies it again to each new ListView when the view is recreated.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	public void setTitle(String title) {
		this.title = title;
	}

	/** The title shown on the pager tab. */
	public String getFragmentTitle() {
		return title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The id lets getListView find this list by lookup, the same way it finds the list in a
		// subclass's own layout.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (itemClickListener != null) {
			getListView().setOnItemClickListener(itemClickListener);
		}
	}

	public ListView getListView() {
		// Valid only while the view exists: getView() is null before onCreateView returns and
		// after onDestroyView.
		return (ListView) getView().findViewById(android.R.id.list);
	}

	public void setListAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}

	/** May be called before the view exists; the listener is then set once it is created. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		if (getView() != null) {
			getListView().setOnItemClickListener(listener);
		}
	}

	/** The host activity, or the application once the fragment is detached. */
	public Context getSafeContext() {
		return getActivity() != null ? getActivity() : MarsApplication.getInstance();
	}

	public MartianActivity getHostActivity() {
		// The host must be a MartianActivity. Returns null while detached.
		return (MartianActivity) getActivity();
	}
}
