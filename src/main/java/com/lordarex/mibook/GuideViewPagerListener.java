/*
 * Keeps the guide's dot indicator and start button in step with the ViewPager: on each page
 * selection only the dot at that index is marked selected, and the button shows only on the last
 * page.
 */
package com.lordarex.mibook;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuideViewPagerListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity activity;
	
	GuideViewPagerListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 改变小圆点的状态
		for (int i = 0; i < activity.dotsLayout.getChildCount(); i++) {
			if (i == position) {
				activity.dotsLayout.getChildAt(i).setSelected(true);
			} else {
				activity.dotsLayout.getChildAt(i).setSelected(false);
			}
		}

		// The last page index is the dot count minus one, so with three dots page 2 shows the
		// button and pages 0 and 1 hide it.
		if (position == activity.dotsLayout.getChildCount() - 1) {
			activity.nextButton.setVisibility(View.VISIBLE);
		} else {
			activity.nextButton.setVisibility(View.GONE);
		}

	}

}
