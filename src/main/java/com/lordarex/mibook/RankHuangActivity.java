/*
 * Shows the book-hunting forum grid from its layout and, as an AdapterView.OnItemClickListener,
 * opens the tapped MiUrlItem's URL through MiNavigator and records the click with the screen's
 * fixed title.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;

/**
 * Hosts RankHuangFragment, the book-hunting forums; a tapped page opens in the browser.
 */
public class RankHuangActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_huang);
		setTitle("书荒诊所");
		initActionBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items of the clicked adapter must be MiUrlItem; any other item type fails this cast.
		MiUrlItem page = (MiUrlItem) parent.getItemAtPosition(position);
		MiNavigator.openUrlOrMain(this, page.getUrl());
		// getTitle() returns the literal "书荒诊所" set in onCreate, which is the label the click is
		// tracked under.
		StatsTracker.trackRankClick(this, getTitle().toString(), page.title);
	}
}
