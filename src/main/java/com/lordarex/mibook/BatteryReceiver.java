/*
 * Broadcast receiver that turns a battery broadcast's level and scale into a whole percentage and
 * writes it into the reading screen's battery label.
 */
package com.lordarex.mibook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电池状态广播接受者，主要用于接收电量变化然后去更新view显示的内容
 */

class BatteryReceiver extends BroadcastReceiver {

	final ReadingActivity activity;
	BatteryReceiver(ReadingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		//获取当前电量
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		//电量的总刻度
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		//把它转成百分比	
		int batteryPercent = ((level * 100) / scale);
		// Integer division truncates, so level 37 at scale 40 gives 3700 / 40 = 92, shown as 92.
		activity.batteryView.setText(String.format("%d", batteryPercent));
	}
}
