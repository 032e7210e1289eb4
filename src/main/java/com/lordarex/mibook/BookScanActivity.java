/*
 * Shows a two-tab pager for local books, with a scan tab first and a file browser rooted at the
 * configured book directory second, under a sliding tab strip. Both fragments are built once in
 * the constructor and held in an array. The adapter hands out those same instances and takes tab
 * titles from getTitleForPage, so the array order and the title switch must stay in step.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.BookScanFragment;
import com.lordarex.mibook.fragment.FileBrowserFragment;

public class BookScanActivity extends ThemedActivity {

	/**
	 * Holds the page fragments in tab order. Index 0 is the scan page and index 1 is the directory
	 * browser, matching the cases in getTitleForPage.
	 */
	private Fragment[] fragments;
	
	public BookScanActivity() {
		super();
		
		fragments = new Fragment[2];
		fragments[0] = new BookScanFragment();
		// This runs from the constructor, so a subclass override of createConfiguredFragment
		// executes before that subclass's own field initializers have run.
		fragments[1] = createConfiguredFragment();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_local_book);
		setBackable(true);

		View title = findViewById(R.id.action_bar);
		TextView titleView = (TextView) title.findViewById(R.id.tv_reading_title);
		titleView.setText(getTitle());

		ViewPager viewPager = (ViewPager) findViewById(R.id.lb_content);
		// With only two pages, any limit of 1 or more keeps both fragments alive while switching
		// tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new BookScanPagerAdapter(getSupportFragmentManager()));

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
	}

	/**
	 * Maps a tab position to its string resource. Positions 0 and 1 are the only valid ones, and
	 * any other position throws instead of returning an empty title.
	 */
	public String getTitleForPage(int position) {
		String title = "";
		switch (position) {
		case 0:
			title = getResources().getString(R.string.book_scan);
			break;
		case 1:
			title = getResources().getString(R.string.book_directory);
			break;
		default:
			throw new IllegalStateException("Unspecified fragment title.");
		}
		return title;
	}

	public class BookScanPagerAdapter extends FragmentPagerAdapter {

		public BookScanPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it has no fragment for the position yet,
			// so it receives the instances built in the constructor rather than new ones.
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getTitleForPage(position);
		}
	}

	protected Fragment createConfiguredFragment() {
		return FileBrowserFragment.newInstance(
				MiConfigSingleton.getInstance().getBookDirPath());
	}
	
	/**
	 * The public void method taking a View has the signature that an XML onClick attribute
	 * requires.
	 */
	public void onBackClick(final View v) {
		finish();
	}

}
