package com.lordarex.mibook;

import android.widget.SeekBar;

import com.lordarex.mibook.application.MiConfigSingleton;

class AutoScrollSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ReadingActivity activity;
	
	AutoScrollSeekListener(ReadingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Speed is progress plus 5, so progress 0 gives speed 5. Dragging only previews the speed.
		activity.previewScrollSpeed(5 + progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
        // Choosing a speed by hand saves the speed, then unchecks the default-speed box, which
        // shows the saved speed.
        int scrollSpeed = 5 + seekBar.getProgress();
        MiConfigSingleton.getInstance().setScrollSpeed(scrollSpeed);
        activity.defaultSpeedCheckBox.setChecked(false);
        activity.applyScrollSpeed(scrollSpeed);
	}
}
