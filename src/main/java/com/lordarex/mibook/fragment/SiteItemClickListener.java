/*
 * Turns a click on a site list row into a download confirmation for that app's homepage URL. The
 * app is read at the clicked position from the adapter of the fragment held by the
 * AppListRequestTask.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.data.MiApp;
import com.lordarex.mibook.helper.MiNavigator;

class SiteItemClickListener implements AdapterView.OnItemClickListener {

	final AppListRequestTask parent;

	SiteItemClickListener(AppListRequestTask parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		MiApp app = parent.fragment.adapter.getApp(position);
		MiNavigator.confirmDownload(parent.fragment.getHostActivity(), app.homepageUrl);
	}

}
