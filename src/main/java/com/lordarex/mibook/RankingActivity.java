/*
 * Only sets up the ranking screen, in order: the content layout, the rank_all title and the action
 * bar.
 */
package com.lordarex.mibook;

import android.os.Bundle;

/**
 * Hosts BDRankFragment under the title rank_all (排行榜).
 */
public class RankingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		setTitle(R.string.rank_all);
		initActionBar();
	}
}
