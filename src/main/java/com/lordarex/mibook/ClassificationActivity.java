/*
 * Shows a category list whose taps open MainActivity on the chosen item's URL and record the tap.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.helper.StatsTracker;

public class ClassificationActivity extends BaseActivity implements
		OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		initActionBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must hold MiUrlItem objects, because the cast fails otherwise. The URL goes
		// to MainActivity under the "CurrentUrl" key, and the click is then logged with the item
		// title.
		MiUrlItem ui = (MiUrlItem) parent.getItemAtPosition(position);
		Bundle params = new Bundle();
		params.putString("CurrentUrl", ui.getUrl());		
		openActivity(MainActivity.class, params);
		StatsTracker.trackRankClick(this, "分类", ui.title);
	}

}
