/*
 * Sets up the four-tab pager, seeds the shelf on a first run, opens a file URI when the launch
 * intent carries one, and schedules background polling. It also acts as the item click listener
 * for the navigation grids: a click opens the URL, and for pages it also queues a delayed record
 * in the recent list. The recent pages are saved in onDestroy, and a theme result from
 * ChangeThemeActivity rebuilds the activity.
 */
package com.lordarex.mibook;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiPage;
import com.lordarex.mibook.data.MiUrlItem;
import com.lordarex.mibook.fragment.BookRackFragment;
import com.lordarex.mibook.fragment.HotSearchFragment;
import com.lordarex.mibook.fragment.MoreFunctionFragment;
import com.lordarex.mibook.fragment.NavigationPageFragment;
import com.lordarex.mibook.helper.AlarmScheduler;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.service.PollingService;

/**
 * The main screen: tabs for the shelf (0), the site navigation (1), the hot lists (2) and more
 * features (3). It is also the host whose grids open sites, and it opens a local file handed over
 * by EnterActivity.
 */
public class Homepage extends BaseActivity implements AdapterView.OnItemClickListener {

	private ViewPager viewPager;
	/**
	 * Posts AddRecentPageTask after a delay; it is created with this activity.
	 */
	private final DelayHandler handler = new DelayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are built anew rather than restored: the hot lists nested in tab 2 live in the
		// activity's fragment manager and would come back without a place to show in.
		super.onCreate(null);
		setContentView(R.layout.activity_homepage);
		setBackable(false);
		MiConfigSingleton config = MiConfigSingleton.getInstance();
		// The sample books go onto the shelf on the first launch of a version.
		if (savedInstanceState == null && config.shouldShowGuide(this)) {
			config.bookManager.addDefaultBooks();
		}
		viewPager = (ViewPager) findViewById(R.id.vp_homepage);
		// All four tabs stay alive, so the hot-list pages nested in tab 2 keep their views.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new HomepagePagerAdapter(getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);

		// A file opened through this activity arrives as the intent's data. Its path is searched
		// locally, and FileLoadCallback handles the result.
		Uri uri = getIntent().getData();
		if (uri != null) {
			config.bookManager.searchLocal(uri.getPath(), new FileLoadCallback(this));
			StatsTracker.trackOpenUri(this, uri.toString());
		}
		// The chapter update check runs in the background at the interval chosen in settings.
		AlarmScheduler.scheduleRepeatingService(this, Integer.parseInt(PreferenceManager
				.getDefaultSharedPreferences(this).getString(getString(R.string.pref_push_interval_time), "10800")),
				PollingService.class, PollingService.SERVICE_NAME);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * A navigation or category item opens its site; a navigation page also joins the recent
	 * pages once the new screen is on its way.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid adapters must supply MiUrlItem items; anything else throws ClassCastException.
		MiUrlItem item = (MiUrlItem) parent.getItemAtPosition(position);
		MiNavigator.openUrlOrMain(this, item.getUrl());
		if (item instanceof MiPage) {
			// Only MiPage items are queued, which matches the cast inside AddRecentPageTask. The
			// task runs after a delay of 500.
			handler.postDelayed(new AddRecentPageTask(this, item), 500);
		}
		StatsTracker.trackNavItem(this, item.title);
	}

	/**
	 * A theme saved in ChangeThemeActivity (result 199) is applied by building the screen anew.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 201 coming back with result 199 rebuilds the screen; any other result
		// changes nothing here.
		if (requestCode == 201 && resultCode == 199) {
			recreate();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homepage, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu item opens its screen and consumes the event; unknown items go to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.action_search:
			openActivity(SearchPage.class);
			return true;
		case R.id.action_history:
			openActivity(HistoryActivity.class);
			return true;
		case R.id.action_favor:
			openActivity(FavorListActivity.class);
			return true;
		case R.id.action_setting:
			openActivity(SettingActivity.class);
			return true;
		case R.id.action_help:
			openActivity(HelpActivity.class);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the recent list that AddRecentPageTask filled; this runs after super.onDestroy.
		MiConfigSingleton.getInstance().pageManager.saveRecentPages();
	}

	/**
	 * Static, so it holds no reference to the activity. FragmentPagerAdapter calls getItem only
	 * when no fragment exists yet for a position.
	 */
	static class HomepagePagerAdapter extends FragmentPagerAdapter {

		HomepagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new BookRackFragment();
			case 1:
				return new NavigationPageFragment();
			case 2:
				return new HotSearchFragment();
			// Every position other than 0 to 2 yields the more-features tab; with a count of 4
			// that is position 3.
			default:
				return new MoreFunctionFragment();
			}
		}

		@Override
		public int getCount() {
			// Must match the cases in getItem and the length of the title array.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles in tab order; a position outside 0 to 3 throws
			// ArrayIndexOutOfBoundsException.
			return new String[] {"书架", "书城", "热门搜索", "更多"}[position];
		}
	}
}
