/*
 * Presents two history tabs through a pager and tab strip, with the fragments fixed in a field
 * array. The adapter serves those instances and asks each fragment for its own tab title. After
 * setup, every fragment gets this activity as its item click listener. A tap then opens the item's
 * URL through MiNavigator and logs a history homepage click.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.fragment.HistoryFragment;
import com.lordarex.mibook.fragment.WebHistoryFragment;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.lib.model.data.abs.UrlItem;

public class HistoryActivity extends ThemedActivity implements OnItemClickListener {
	
	/**
	 * These are built when the activity instance is created, and the array order sets the tab
	 * order.
	 */
	private BaseFragment[] fragments = { new HistoryFragment(), new WebHistoryFragment() };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		setBackable(true);
		
		View title = findViewById(R.id.action_bar);
		TextView titleView = (TextView) title.findViewById(R.id.tv_reading_title);
		titleView.setText(getTitle());
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
		// With two pages, this limit keeps both fragments loaded.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);

		for (BaseFragment f : fragments) {
			if (f instanceof BaseFragment) {
				f.setOnItemClickListener(this);
			}
		}		
	}
		
	public class HistoryPagerAdapter extends FragmentPagerAdapter {

		public HistoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getFragmentTitle(position);
		}
	}
	
	public String getFragmentTitle(int position) {
		// Unlike BookScanActivity, titles here come from the fragments themselves, so adding a
		// fragment to the array needs no title switch.
		return fragments[position].getFragmentTitle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items from either fragment are treated as UrlItem, so both lists must supply that type.
		UrlItem ui = (UrlItem) parent.getItemAtPosition(position);
		MiNavigator.openUrlOrMain(this, ui.getUrl());
		StatsTracker.trackHomepageClick(this, "历史");
	}
	
	public void onBackClick(View view) {
		finish();
	}
}
