/*
 * Lists favourites and opens the tapped item's URL through MiNavigator, recording the click as a
 * favourites homepage event.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;

public class FavorListActivity extends BaseActivity implements
		OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_favor_list);
		setTitle(R.string.favor_list);
		initActionBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items must be MiUrlItem, or the cast throws.
		MiUrlItem ui = (MiUrlItem) parent.getItemAtPosition(position);
		MiNavigator.openUrlOrMain(this, ui.getUrl());
		StatsTracker.trackHomepageClick(this, "收藏");
	}
	
}
