/*
 * Shows the recommend layout under its title, with initActionBar called after setTitle.
 */
package com.lordarex.mibook;

import android.os.Bundle;

/**
 * Hosts BDRecommendFragment under the title recommend (推荐).
 */
public class RecommendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		setTitle(R.string.recommend);
		initActionBar();
	}
}
