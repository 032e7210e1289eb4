/*
 * Lists forum threads found by two keyword searches that share one page number, with a tappable
 * footer for more. Each load starts one ThreadSearchTask per keyword. The task receives the
 * fragment, and pageNumber and adapter are package-visible for it and the click listeners. The
 * item click listener is set in onStart only while no adapter exists.
 */
package com.lordarex.mibook.fragment.bd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.BaseListFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.uwjtp.request.param.TiebaParams;
import com.lordarex.mibook.lib.uwjtp.task.TiebaSearchTask;
import com.lordarex.mibook.ui.adapter.TieBaThreadAdapter;

public class TBThreadListFragment extends BaseListFragment {
	int pageNumber = 1;

	TieBaThreadAdapter adapter;
	private TextView footerText;
	
	@Override
	public MartianActivity getBaseActivity() {
		return (MartianActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView listView = (ListView) layout.findViewById(android.R.id.list);

		View footerView = inflater.inflate(R.layout.book_list_footer_view, null);
		footerView.setOnClickListener(new ThreadFooterClickListener(this));
		footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
		// The footer is added before any setAdapter call, which ListView on older Android releases
		// requires.
		listView.addFooterView(footerView);
		// With no rows yet the list still shows its footer, so a failed first load can be tapped
		// again.
		listView.setAdapter(null);

		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (adapter == null) {
			getListView().setOnItemClickListener(new ThreadItemClickListener(this));
			startLoading();
		}
	}

	@Override
	public void startLoading() {
		// Each call, from onStart or a footer tap, starts both searches for the current page.
		footerText.setText("努力加载中...");
		searchAll();
		super.startLoading();
	}
	
	@Override
	protected void stopLoading() {
		super.stopLoading();
		footerText.setText("点击加载更多");
	}
	
	// Both keyword searches request the same page
	private void searchAll() {
		searchThreads("推书+网盘");
		searchThreads("推文+网盘");
	} 
	
	private void searchThreads(String filter) {
		// Each keyword gets its own task and params, carrying the current page number and that
		// keyword.
		TiebaSearchTask task = new ThreadSearchTask(this);
		((TiebaParams) task.getParams()).setPn(pageNumber);
		((TiebaParams) task.getParams()).setWord(filter);
		task.executeAsync();
	}

}
