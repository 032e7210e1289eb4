/*
 * Shows a five-page image guide with one indicator dot per page and a start button. initPages
 * builds every page view and dot up front, and the adapter then just attaches and detaches those
 * same views. The page listener and click listener receive the activity. dotsLayout, nextButton
 * and openHomepage are package-visible, so those listeners can reach them.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordarex.libmars.activity.MartianActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MartianActivity {

	private ViewPager viewPager;
	LinearLayout dotsLayout;
	ImageButton nextButton;
	private List<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
		nextButton = (ImageButton) findViewById(R.id.guide_btn);

		// This must run before setAdapter, because it fills pageViews, which the adapter holds by
		// reference, and it also creates the dots.
		initPages();

		viewPager.setAdapter(new GuidePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuideViewPagerListener(this));

		nextButton.setOnClickListener(new GuideStartClickListener(
				this));
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		int pageRes[] = { R.drawable.p1, R.drawable.p2, R.drawable.p3,
				R.drawable.p4, R.drawable.p5 };
		for (int i = 0; i < pageRes.length; i++) {
			pageViews.add(createPageView(pageRes[i]));
		}
		// One dot is created per page, so the dot count always matches the number of pages.
		initDots(pageRes.length);
	}

	private void initDots(int length) {
		for (int i = 0; i < length; i++) {
			dotsLayout.addView(createDotView());
		}
		// The first dot starts selected to match the pager's initial page 0.
		dotsLayout.getChildAt(0).setSelected(true);
	}

	private View createDotView() {
		return LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_dot, null);
	}
	
	private View createPageView(int resId) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.item_guide, null);
		((ImageView) view.findViewById(R.id.iguide_img))
				.setImageResource(resId);
		return view;
	}
	
	/**
	 * Finishing after opening Homepage removes the guide from the back stack.
	 */
	final void openHomepage() {
		openActivity(Homepage.class);
		finish();
	}
	
	class GuidePagerAdapter extends PagerAdapter {

		private List<View> views;

		public GuidePagerAdapter(List<View> pageViews) {
			this.views = pageViews;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// This identity check works because instantiateItem returns the very View it attached.
			return v == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page views are created once and reused, so this only attaches the cached view for
			// the position and destroyItem detaches it again.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object o) {
			container.removeView(views.get(position));
		}
	}
}
