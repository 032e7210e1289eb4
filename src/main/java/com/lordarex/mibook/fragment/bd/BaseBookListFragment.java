/*
 * Pages through a book list: subclasses supply only the request task and the title, while this
 * class keeps the page number, the adapter and a loading flag shared with BookListCallback and the
 * click listeners in this package. The first page is asked for on start and later pages by tapping
 * the list footer. Each success appends rows and advances the page, and each error leaves the page
 * as it was, so the next tap asks for it again.
 */
package com.lordarex.mibook.fragment.bd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.task.TaskCallback;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.BaseListFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.uwjtp.request.param.BDBookListParams;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookListTask;
import com.lordarex.mibook.ui.adapter.BookListAdapter;

public abstract class BaseBookListFragment extends BaseListFragment {
	/**
	 * Next page to ask for; after pages 1 and 2 arrive it is 3, and a failed request for page 3
	 * leaves it at 3.
	 */
	int pageNumber = 1;

	BookListAdapter adapter;
	private TextView footerText;
	/** Set while a page is asked for, so a second tap on the footer asks for nothing. */
	private boolean loading;
	
	@Override
	public MartianActivity getBaseActivity() {
		return (MartianActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView listView = (ListView) layout.findViewById(android.R.id.list);
		listView.setSelector(R.drawable.selectable_background_yellow);
		View footerView = inflater.inflate(R.layout.book_list_footer_view, null);
		footerView.setOnClickListener(new FooterClickListener(this));
		footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
		listView.addFooterView(footerView);
		// A new view shows the rows already loaded; with no rows yet the list still shows its
		// footer, so a failed first load can be tapped again.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BookItemClickListener(this));
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A null adapter means no page has arrived yet; if that first load is still running, the
		// loading flag in startLoading keeps it from being asked for twice.
		if (adapter == null) {
			startLoading();
		}
	}

	@Override
	public void startLoading() {
		if (loading) {
			return;
		}
		loading = true;
		loadPage();
		footerText.setText("努力加载中...");
		super.startLoading();
	}

	private void loadPage() {
		BaseBookListTask task = createRequest(new BookListCallback(this));
		((BDBookListParams) task.getParams()).setPn(pageNumber);
		task.executeSerial();
	}
	
	@Override
	protected void stopLoading() {
		loading = false;
		super.stopLoading();
		footerText.setText("点击加载更多");
	}
	
	protected abstract BaseBookListTask createRequest(TaskCallback<BDBookList> callback);

}
