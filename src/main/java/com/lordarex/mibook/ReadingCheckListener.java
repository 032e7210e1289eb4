/*
 * Saves the default-speed checkbox state, then applies either the default scroll speed or the
 * stored custom speed, previewing the custom one first.
 */
package com.lordarex.mibook;

import android.widget.CompoundButton;

import com.lordarex.mibook.application.MiConfigSingleton;

class ReadingCheckListener implements CompoundButton.OnCheckedChangeListener {
		
	final ReadingActivity activity;
		
	ReadingCheckListener(ReadingActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MiConfigSingleton.getInstance().setUseDefaultScrollSpeed(isChecked);
        if (isChecked) {
       	 activity.useDefaultScrollSpeed();
        } else {
       	 // Unchecking restores the speed saved in config, such as the one AutoScrollSeekListener
       	 // stores when a drag ends.
       	 int autoScrollSpeed = MiConfigSingleton.getInstance().getScrollSpeed();
			activity.previewScrollSpeed(autoScrollSpeed);	
			activity.applyScrollSpeed(autoScrollSpeed);	
        }
	}

}
