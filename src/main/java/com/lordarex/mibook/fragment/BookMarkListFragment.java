/*
 * List fragment of the bookmarks of one book source. newInstance stores the source as a string in
 * the arguments, and onViewCreated queries BookMarkDao with that string and wraps the result in a
 * BookMarkAdapter. onDestroyView detaches the cursor, and a tap sends the mark's chapter and place
 * to the host through LayoutChangeListener.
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
import com.lordarex.mibook.callback.LayoutChangeListener;
import com.lordarex.mibook.lib.model.data.MiBookMark;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.storage.BookMarkDao;
import com.lordarex.mibook.ui.adapter.BookMarkAdapter;

/**
 * The bookmarks of one book source, newest first. A tap reports the mark's chapter and place (in
 * hundredths of a percent, of 10000) to the host activity.
 */
public class BookMarkListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Created in onViewCreated and used until onDestroyView, which detaches its cursor.
	 */
	private BookMarkAdapter adapter;

	public static BaseFragment newInstance(BookSource source) {
		BookMarkListFragment fragment = new BookMarkListFragment();
		Bundle args = new Bundle();
		// Stored under "SourceString", the key onViewCreated reads, so the fragment relies on
		// being built through newInstance.
		args.putString("SourceString", ChapterListFactory.toSourceString(source));
		fragment.setArguments(args);
		return fragment;
	}

	public BookMarkListFragment() {
		setTitle("书签");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain the empty_text view and a ListView with the id
		// android.R.id.list.
		View view = inflater.inflate(R.layout.list_with_empty_view, container, false);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		// Made the list's empty view below, so it shows in place of rows when the source has no
		// bookmarks.
		emptyText.setText("没有书签");
		((ListView) view.findViewById(android.R.id.list)).setEmptyView(emptyText);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new BookMarkAdapter(getActivity(),
				BookMarkDao.getInstance().queryBySource(getArguments().getString("SourceString")));
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onDestroyView() {
		// Passing null detaches the bookmark cursor from the adapter as the view is torn down,
		// before the super call.
		adapter.changeCursor(null);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The place goes out as getDimiPercent over 10000, so a mark at 2500 lands a quarter of
		// the way through its chapter; 201 is passed unchanged as the last argument.
		MiBookMark mark = adapter.getBookMark(position);
		((LayoutChangeListener) getActivity()).onLayoutChanged(mark.getChapterIndex(), mark.getDimiPercent(), 10000, 201);
	}
}
