/*
 * Lists MiUrlItem titles, one per row, starting from an empty list. setItems replaces the list and
 * addItems appends to whichever list is current; neither one redraws, so the caller must call
 * notifyDataSetChanged.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiUrlItem;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter extends BaseAdapter {

	List<MiUrlItem> items;

	private Context context;

	public ClassificationAdapter(Context context) {
		this.context = context;
		items = new ArrayList<MiUrlItem>();
	}

	/**
	 * After this call the adapter holds the caller's list, and addItems adds into that same list.
	 */
	public void setItems(List<MiUrlItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public MiUrlItem getUrlItem(int pos) {
		return items.get(pos);
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are simply positions.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ClassificationViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.page_item_classification,
					null);
			viewHolder = new ClassificationViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_page_name);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ClassificationViewHolder) convertView.getTag();
		}
		MiUrlItem item = (MiUrlItem) getItem(pos);
		viewHolder.nameView.setText(item.title);

		return convertView;
	}

	public class ClassificationViewHolder {

		TextView nameView;

	}

	/**
	 * Items are appended in array order; a null array throws NullPointerException in the loop.
	 */
	public void addItems(MiUrlItem[] items) {
		for (MiUrlItem item : items) {
			this.items.add(item);
		}
	}

}
