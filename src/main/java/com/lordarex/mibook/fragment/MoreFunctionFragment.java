/*
 * Builds the "More" page. It inflates the layout, wires each feature row to its own click
 * listener, and on every start decides which optional rows appear. The recommendation row is
 * hidden at each start. The game center row shows only after at least five launches with a valid
 * online game URL. Each optional row is toggled together with its divider, so no stray separator
 * is left behind.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiGameUrl;

/**
 * @description "More" page with entries to further features.
 *
 */
public class MoreFunctionFragment extends Fragment {

	private LinearLayout gameCenterItem;
	private LinearLayout rankItem;
	private LinearLayout themeItem;
	private LinearLayout netdiskItem;
	View recommendView;

	private View divider1;
	private View divider3;
	View divider4;

	private ImageView redCircle;

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * The title is set at construction, so it is available before any view exists.
	 */
	public MoreFunctionFragment() {
		setTitle("更多");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout parameters are not resolved
		// against a container.
		View layout = inflater.inflate(R.layout.more_function, null);
		gameCenterItem = (LinearLayout) layout.findViewById(R.id.mf_gamecenter);
		rankItem = (LinearLayout) layout.findViewById(R.id.mf_huang_item);
		themeItem = (LinearLayout) layout.findViewById(R.id.mf_theme_item);
		netdiskItem = (LinearLayout) layout.findViewById(R.id.mf_wangpan);
		recommendView = layout.findViewById(R.id.mf_app_recommend);
		divider4 = layout.findViewById(R.id.divide_view4);
		divider1 = layout.findViewById(R.id.divide_view);
		divider3 = layout.findViewById(R.id.divide_view3);

		// Each listener keeps this fragment to reach its host activity on click, and that host
		// must be a BaseActivity.
		gameCenterItem.setOnClickListener(new GameCenterClickListener(this));
		rankItem.setOnClickListener(new RankHuangClickListener(this));
		themeItem.setOnClickListener(new ChangeThemeClickListener(this));
		netdiskItem.setOnClickListener(new TBThreadListClickListener(this));
		recommendView.setOnClickListener(new AppRecommendClickListener(this));
		redCircle = (ImageView) layout.findViewById(R.id.iv_red_circle);

		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the recommendation row is hidden even if
		// setRecommendVisible(true) was called earlier.
		setRecommendVisible(false);

		MiGameUrl gameUrl = MiConfigSingleton.getInstance().onlineConfig.getGameUrl();
		// Example: with a valid URL, a launch count of 4 hides the row and 5 shows it. A null or
		// invalid URL hides it at any count.
		if (MiConfigSingleton.getInstance().getLaunchCount() >= 5 && gameUrl != null
				&& gameUrl.isValid()) {
			setGameCenterVisible(true);
		} else {
			setGameCenterVisible(false);
		}
	}

	/**
	 * Must be called after onCreateView, because the row and divider views are only assigned
	 * there.
	 */
	public void setGameCenterVisible(boolean visible) {
		if (visible) {
			gameCenterItem.setVisibility(View.VISIBLE);
			divider3.setVisibility(View.VISIBLE);
		} else {
			gameCenterItem.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the recommendation row and divider4 together, and has the same onCreateView
	 * precondition.
	 */
	public void setRecommendVisible(boolean visible) {
		if (visible) {
			recommendView.setVisibility(View.VISIBLE);
			divider4.setVisibility(View.VISIBLE);
		} else {
			recommendView.setVisibility(View.GONE);
			divider4.setVisibility(View.GONE);
		}
	}
}
