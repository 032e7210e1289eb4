/*
 * Shows the saved web URL history in a list with an empty-state hint, and reloads the history on
 * each start. While started, it is registered as an update listener on the config singleton, so
 * change notifications redraw the list; onStop drops that registration. Item clicks go to the host
 * activity, which must implement AdapterView.OnItemClickListener.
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
import com.lordarex.mibook.ui.adapter.UrlAdapter;

import java.util.List;

public class WebHistoryFragment extends BaseFragment implements MiConfigSingleton.UpdateListener {

	private UrlAdapter historyAdapter;

	public WebHistoryFragment() {
		setTitle(MiConfigSingleton.getInstance().getString(R.string.web_history));
	}

	private List<MiUrlItem> loadHistory() {
		return MiConfigSingleton.getInstance().loadUrlHistory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with the container but not attached to it, because the fragment manager adds
		// the returned view itself.
		View layout = inflater.inflate(R.layout.list_with_empty_view, container, false);
		ListView browserList = (ListView) layout.findViewById(android.R.id.list);
		TextView emptyView = (TextView) layout.findViewById(R.id.empty_text);
		emptyView.setText(MiConfigSingleton.getInstance().getString(R.string.empty_history_hint));
		browserList.setEmptyView(emptyView);
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The adapter is created once and kept across stop and start.
		if (historyAdapter == null) {
			historyAdapter = new UrlAdapter(getHostActivity(), loadHistory());
			setListAdapter(historyAdapter);
			setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
		}
		// Reloads on every start, so entries saved while the fragment was stopped appear.
		historyAdapter.setUrls(loadHistory());
		historyAdapter.notifyDataSetChanged();
		// Each registration here is matched by the removal in onStop, so updates only arrive
		// between start and stop.
		MiConfigSingleton.getInstance().addUpdateListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		MiConfigSingleton.getInstance().removeUpdateListener(this);
	}

	@Override
	public void onUpdate() {
		// Only redraws with the adapter's current data; it does not reload the history.
		historyAdapter.notifyDataSetChanged();
	}

}
