/*
 * Switches the shelf between list and cover-grid display on each click. The icon and label are
 * updated to offer the other mode, and the chosen mode is then saved to the app config.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

class ViewModeClickListener implements View.OnClickListener {

	final BookRackFragment fragment;

	ViewModeClickListener(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// shelfMode 0 shows the list and 1 the cover grid; any value other than 0 switches back to
		// the list.
		if (fragment.shelfMode == 0) {
			fragment.shelfMode = 1;
			fragment.viewModeIcon.setImageResource(R.drawable.menu_icon_list_cover);
			fragment.showGrid(fragment.books);
			fragment.coverViewText.setText(R.string.listview);
		} else {
			fragment.shelfMode = 0;
			fragment.viewModeIcon.setImageResource(R.drawable.menu_icon_cover);
			fragment.showList(fragment.books);
			fragment.coverViewText.setText(R.string.coverview);
		}

		// Saved after either branch, so the stored mode always matches fragment.shelfMode.
		MiConfigSingleton.getInstance().setShelfMode(fragment.shelfMode);
	}

}
