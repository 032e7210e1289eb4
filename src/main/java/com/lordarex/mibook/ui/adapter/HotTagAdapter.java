/*
 * Holds the search page's tags in its own list. clearTags and addTags change that list without
 * notifying, so callers must call notifyDataSetChanged after them. Every bind sets the row's
 * background from SearchEngineManager.pickRandomColor.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.SearchEngineManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hot tags of the search page, each on a random cover colour.
 */
public class HotTagAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> tags = new ArrayList<String>();

	public HotTagAdapter(Context context) {
		this.context = context;
	}

	public String getTag(int position) {
		return tags.get(position);
	}

	public void clearTags() {
		tags.clear();
	}

	public void addTags(String[] newTags) {
		// Appends in array order after the tags already held. Duplicates are kept.
		tags.addAll(Arrays.asList(newTags));
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of the search_tag_item layout must be a TextView, or this cast fails.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.search_tag_item, parent, false));
		view.setText(tags.get(position));
		// The colour is picked again on every bind, so a row may change colour when it scrolls
		// back into view or the list refreshes.
		view.setBackgroundColor(SearchEngineManager.pickRandomColor());
		return view;
	}
}
