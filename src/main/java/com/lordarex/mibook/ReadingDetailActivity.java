/*
 * Reads the source name, source id, chapter index and book name from the launching intent, shows
 * the name in the action bar and hands itself to ReadingDetailPagerAdapter, whose pages are tied
 * to the PagerSlidingTabStrip. When a page calls onLayoutChanged, the choice is packed into a
 * result intent and the activity finishes. The chapter index goes back under the same key it
 * arrived under. The back button finishes without setting any result.
 */
package com.lordarex.mibook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.callback.LayoutChangeListener;

/**
 * The directory and the bookmarks of the book being read, as two tabs. A chapter or a bookmark
 * picked there goes back to the reader as the result.
 */
public class ReadingDetailActivity extends ThemedActivity implements LayoutChangeListener {

	String sourceName;
	String sourceId;
	int chapterIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		sourceName = getIntent().getStringExtra("SourceName");
		sourceId = getIntent().getStringExtra("SourceId");
		// A missing extra defaults to chapter 0.
		chapterIndex = getIntent().getIntExtra("intent_reading_chapter_index", 0);
		((TextView) findViewById(R.id.action_bar).findViewById(R.id.tv_reading_title))
				.setText(getIntent().getStringExtra("BookName"));
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
		viewPager.setAdapter(new ReadingDetailPagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
	}

	/**
	 * Called by the tabs: the chapter, the place in it (position of length; 0, 0 for its start) and
	 * the result code.
	 */
	@Override
	public void onLayoutChanged(int chapterIndex, int position, int length, int resultCode) {
		// The chapterIndex parameter shadows the field, so the result carries the chapter picked
		// in the tab, not the one the activity was opened with.
		setResult(resultCode, new Intent().putExtra("intent_reading_chapter_index", chapterIndex)
				.putExtra("intent_reading_content_pos", position)
				.putExtra("intent_reading_content_length", length));
		finish();
	}

	public void onBackClick(View view) {
		finish();
	}
}
