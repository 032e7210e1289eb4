/*
 * Turns a tapped hot tag into a search handled by MainActivity. The tag text is taken from the
 * page's hotAdapter by position.
 */
package com.lordarex.mibook;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.application.SearchEngineManager;

class HotTagItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPage page;

    HotTagItemClickListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyWords = this.page.hotAdapter.getTag(position);

        // Hands the hot tag to MainActivity as a standard search intent for the shenma engine, then
        // closes this page.
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // The explicit component sends this ACTION_SEARCH intent to MainActivity, whose onCreate
        // reads QUERY and the engine index extra.
        intent.setComponent(new ComponentName(this.page, MainActivity.class));
        intent.putExtra(SearchManager.QUERY, keyWords);
        intent.putExtra("intent_search_engine_index", SearchEngineManager.SEARCH_TYPE_SHENMA);
        this.page.startActivity(intent);
        // finish only schedules the close, so the message call below still runs on this page.
        this.page.finish();

        this.page.showMessage(this.page.hotAdapter.getTag(position));
    }
}
