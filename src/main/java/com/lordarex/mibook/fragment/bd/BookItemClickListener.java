/*
 * Opens the intro screen of a tapped book, passing its source id and name plus an id and URL built
 * from the source id, and records the tap as a homepage click.
 */
package com.lordarex.mibook.fragment.bd;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.abs.Book;

class BookItemClickListener implements AdapterView.OnItemClickListener {
	final BaseBookListFragment fragment;

	BookItemClickListener(BaseBookListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Rows end at the adapter's count, so the footer that follows them, or any later position,
		// opens nothing.
		if (position < fragment.adapter.getCount()) {
			Book book = fragment.adapter.getBook(position);
			MiNavigator.openBookIntro(fragment.getBaseActivity(), book.getSourceId(), book.getSourceName(), 
					MiConfigSingleton.getInstance().sourceManager.makeUwjtpId(book.getSourceId()), 
					MiConfigSingleton.getInstance().sourceManager.buildUwjtpUrl(book.getSourceId()));
			StatsTracker.trackHomepageClick(fragment.getActivity(), "topsearch");
		}
	}
}
