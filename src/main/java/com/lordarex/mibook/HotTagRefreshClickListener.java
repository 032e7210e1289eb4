/*
 * Replaces the page's hot tags with a fresh random pick and rebinds the grid to show them.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.mibook.application.SearchEngineManager;

class HotTagRefreshClickListener implements View.OnClickListener {
    final SearchPage page;

    HotTagRefreshClickListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps old tags from piling up when a new random pick is added.
        this.page.hotAdapter.clearTags();
        this.page.hotAdapter.addTags(SearchEngineManager.pickRandomTags());
        // The adapter is set on the grid again before notifying, so the grid is bound to the
        // refilled adapter.
        this.page.itemGrid.setAdapter(this.page.hotAdapter);
        this.page.hotAdapter.notifyDataSetChanged();
    }
}
