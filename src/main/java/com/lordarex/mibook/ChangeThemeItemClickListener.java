/*
 * Applies a tapped theme by storing its position in the activity's static selection and recreating
 * the activity where the platform allows it.
 */
package com.lordarex.mibook;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

class ChangeThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeThemeActivity activity;

	ChangeThemeItemClickListener(ChangeThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the theme that is already selected does nothing, so no recreate happens.
		if (ChangeThemeActivity.selectedThemeIndex != position) {
			ChangeThemeActivity.selectedThemeIndex = position;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.activity.recreate();
			} else {
				// recreate() exists only from Honeycomb on, so older devices just get a toast.
				this.activity.showToast("退出应用后主题才能生效哦~");
			}
		}
	}
}
