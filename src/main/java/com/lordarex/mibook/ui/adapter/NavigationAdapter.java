/*
 * Shows navigation pages as rows with an icon and a title, built from MiPage objects. Each page's
 * resid serves as both the icon drawable and the row id. setPages replaces the list and addPages
 * appends to it; neither one redraws, so the caller must call notifyDataSetChanged.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiPage;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseAdapter {

	List<MiPage> pages;

	private Context context;

	public NavigationAdapter(Context context) {
		this.context = context;
		pages = new ArrayList<MiPage>();
	}

	/**
	 * The adapter keeps the caller's list, and addPages adds into that same list.
	 */
	public void setPages(List<MiPage> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	public MiPage getPage(int pos) {
		return pages.get(pos);
	}

	@Override
	public Object getItem(int pos) {
		return pages.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Pages that share a resid report the same row id.
		return pages.get(pos).resid;
	}


	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		NavigationViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.page_item_navigation, null);
			viewHolder = new NavigationViewHolder();
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_page_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_page_name);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (NavigationViewHolder) convertView.getTag();
		}
		MiPage page = (MiPage) getItem(pos);
		viewHolder.name.setText(page.title);
		viewHolder.logo.setImageResource(page.resid);
		return convertView;
	}

	public class NavigationViewHolder {

		ImageView logo;
		TextView name;

	}

	/**
	 * Pages are appended in array order; a null array throws NullPointerException.
	 */
	public void addPages(MiPage[] pages) {
		for (MiPage page : pages) {
			this.pages.add(page);
		}
	}

}
