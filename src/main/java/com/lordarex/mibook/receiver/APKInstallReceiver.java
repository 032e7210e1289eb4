/*
 * Counts an install, tagged with the device model, when a package broadcast's data string contains
 * a fixed substring; intents without data are ignored.
 */
package com.lordarex.mibook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordarex.mibook.helper.StatsTracker;

public class APKInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null){
			return;
		}
		String installInfo = intent.getDataString();
		if (installInfo == null){
			return;
		}
		if (installInfo.contains("duobao")){
			StatsTracker.trackDuobaoInstall(context, Build.MODEL);
		}
		
	}

}
