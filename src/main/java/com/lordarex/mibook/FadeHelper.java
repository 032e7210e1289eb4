/*
 * Stateless helper that MainActivity uses for its overlay buttons.
 */
package com.lordarex.mibook;

import android.view.View;

/**
 * Shows a floating button fully, then fades it to faint after a few seconds so that it does not
 * cover the page text.
 */
class FadeHelper {

	void fade(View view) {
		view.setAlpha(1f);
		// Waits 3000 ms, then animates over 500 ms to alpha 0.3. Each call first resets alpha to
		// 1, so calling again restarts the fade.
		view.animate().alpha(0.3f).setStartDelay(3000).setDuration(500);
	}
}
