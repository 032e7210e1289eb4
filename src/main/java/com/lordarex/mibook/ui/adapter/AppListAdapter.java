/*
 * Backs a list of MiApp rows. getView inflates app_list_item only when no recycled view is passed
 * in, then fills that view from the app at the position. The list is held by reference as given,
 * so later changes to it show only after the list view is notified.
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
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiApp;

import java.util.List;

/**
 * The recommended apps, each row with one of its pictures and its homepage.
 */
public class AppListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MiApp> apps;

	public AppListAdapter(Context context, List<MiApp> apps) {
		this.context = context;
		this.apps = apps;
	}

	/**
	 * Typed form of getItem for callers that need the MiApp itself. A position outside the list
	 * throws IndexOutOfBoundsException from List.get.
	 */
	public MiApp getApp(int position) {
		return apps.get(position);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
		MiApp app = apps.get(position);
		// The image URL is asked for again from getRandomDownloadImageUrl on every bind, including
		// when a recycled row is bound.
		MiConfigSingleton.displayImage(app.getRandomDownloadImageUrl(), (ImageView) view.findViewById(R.id.iv_app_image));
		((TextView) view.findViewById(R.id.tv_app_url)).setText(app.homepageUrl);
		return view;
	}
}
