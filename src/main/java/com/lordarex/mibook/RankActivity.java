/*
 * Shows the rank-page grids from its layout and, as an AdapterView.OnItemClickListener, opens the
 * tapped MiUrlItem's URL through MiNavigator and records the click with the screen's title and the
 * item's title.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * Hosts RankFragment, the grids of the sites' rank pages; a tapped page opens in the browser.
 */
public class RankActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		setTitle(R.string.rank_short);
		initActionBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items of the clicked adapter must be MiUrlItem; any other item type fails this cast.
		MiUrlItem page = (MiUrlItem) parent.getItemAtPosition(position);
		MiNavigator.openUrlOrMain(this, page.getUrl());
		// getTitle() returns the rank_short title set in onCreate, so every click from this screen
		// is tracked under that label.
		StatsTracker.trackRankClick(this, getTitle().toString(), page.title);
	}
}
