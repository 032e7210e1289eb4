/*
 * Lets the user preview and save one of the theme manager's themes. A pending pick is kept in the
 * static selectedThemeIndex, where -1 means nothing is pending, and onCreate styles the screen
 * with that pick when one exists. The save menu item stores the pick through saveSelectedTheme.
 * Leaving by finish() with a pick that differs from the stored index opens a confirm dialog, whose
 * listeners lead to save or discard. Every path that closes through super.finish() skips that
 * dialog check.
 */
package com.lordarex.mibook;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.ThemeManager;
import com.lordarex.mibook.helper.StatsTracker;
import com.session.agent.SessionAgent;

public class ChangeThemeActivity extends MartianActivity {

	private ListView themeList;
	/**
	 * Because this field is static, it outlives any single activity instance and is shared by all
	 * of them. It is reset to -1 after each close that goes through the normal or save path.
	 */
	static int selectedThemeIndex = -1;
	
	@Override
	protected void onResume() {
		super.onResume();
		SessionAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// For example, with a pick of 2 the screen is styled with getThemeAt(2) even though the
		// saved theme differs. setTheme must run before super.onCreate and setContentView for the
		// style to apply to the window and inflated views.
		ThemeManager.ThemeStyle theme = selectedThemeIndex == -1
				? MiConfigSingleton.getInstance().themeManager.getCurrentTheme()
				: MiConfigSingleton.getInstance().themeManager.getThemeAt(selectedThemeIndex);
		setTheme(theme.backableStyle);
		super.onCreate(savedInstanceState);
		
		applyStatusBarColor(theme.backgroundColor);
		setContentView(R.layout.activity_change_theme);
		setBackable(true);
		initActionBar();
		
		themeList = (ListView) findViewById(R.id.lv_themes);
		themeList.setAdapter(new ThemeListAdapter());
		themeList.setOnItemClickListener(new ChangeThemeItemClickListener(this));
	}

	class ThemeListAdapter extends BaseAdapter {

		private ThemeManager.ThemeStyle[] themes;

		public ThemeListAdapter() {
			// Keeps a reference to the manager's theme array, so list positions are the same
			// indices used with getThemeAt and setThemeIndex.
			themes = MiConfigSingleton.getInstance().themeManager.themes;
		}

		@Override
		public int getCount() {
			return themes.length;
		}

		@Override
		public Object getItem(int position) {
			return themes[position];
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the array position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.theme_item, null);
			}
			
			// mutate() gives this view its own drawable state. Without it, setting the colour
			// could also recolour other views that share the same resource drawable.
			GradientDrawable drawable = (GradientDrawable) ((ImageView)convertView.findViewById(R.id.iv_corner)).getDrawable().mutate();
			drawable.setColor(getResources().getColor(themes[position].backgroundColor));
			TextView themeName = (TextView) convertView.findViewById(R.id.tv_theme_name);
			themeName.setText(themes[position].name);
			TextView clickView = (TextView) convertView.findViewById(R.id.tv_click);
			clickView.setBackgroundResource(themes[position].selectableBackground);
			return convertView;
		}

	}

	@Override
	public void finish() {
		// A pick equal to the stored index counts as no change and closes at once. For example,
		// with stored index 1, a pick of 1 closes while a pick of 3 asks first.
		if (selectedThemeIndex != -1 
				&& selectedThemeIndex != MiConfigSingleton.getInstance().themeManager.getThemeIndex()) {
			DialogBuilder.Builder adb = DialogBuilder.with(
					this).setTitle("修改主题通知");
			adb.setMessage("您已更改主题，是否保存修改?")
					.setPositiveListener(new ChangeThemeSaveListener(this))
					.setNegativeListener(new ChangeThemeResetListener(this)).show();
		} else {
			super.finish();
			// Cleared after closing so the next launch starts from the saved theme, not from a
			// stale pick.
			selectedThemeIndex = -1;
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_save) {
			// With no pick there is nothing to save, so the screen closes through super.finish(),
			// which also skips the dialog check in this class's finish().
			if (selectedThemeIndex == -1) {
				super.finish();
			} else {
				saveSelectedTheme();
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	final void saveSelectedTheme() {		
		// Night mode is left before the index is stored, so the saved theme is the one in effect
		// afterwards.
		if (MiConfigSingleton.getInstance().isNightMode()) {
			MiConfigSingleton.getInstance().exitNightMode();
		}
		MiConfigSingleton.getInstance().themeManager.setThemeIndex(selectedThemeIndex);
		// Result code 199 is reported to the launching activity before closing.
		setResult(199);
		super.finish();
		selectedThemeIndex = -1;
		// Runs after setThemeIndex, so getCurrentTheme() here names the theme that was just saved.
		StatsTracker.trackTheme(this,
				MiConfigSingleton.getInstance().themeManager.getCurrentTheme().name);
	}

	/**
	 * Discards the pick: closes past the dialog in finish(), keeping the saved theme.
	 */
	final void discardSelectedTheme() {
		super.finish();
	}

}
