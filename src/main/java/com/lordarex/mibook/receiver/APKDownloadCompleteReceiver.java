/*
 * Handles a finished DownloadManager download addressed to this app: it looks up the download
 * record by its id, and on success either opens the system package installer for an .apk file or,
 * for a .ttb file, only records a statistic. Any failure while reading the record is printed and
 * swallowed, and the cursor is always closed.
 */
package com.lordarex.mibook.receiver;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lordarex.mibook.helper.StatsTracker;

import java.io.File;

public class APKDownloadCompleteReceiver extends BroadcastReceiver {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with no explicit package, or with another app's package, are ignored, as is
		// everything below Honeycomb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && intent != null
				&& intent.getPackage() != null
				&& intent.getPackage().equals(context.getPackageName())) {
			Cursor c = null;
			try {
				DownloadManager downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Bundle extras = intent.getExtras();
				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
				c = downloadManager.query(q);
				if (c.moveToFirst()){
					int status = c.getInt(
							c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						// start install intent
						String path = c.getString(c.getColumnIndex(
								DownloadManager.COLUMN_LOCAL_FILENAME));
						// The name is the text after the last slash, so /sdcard/Download/a.apk
						// gives a.apk; a path without any slash yields the whole path.
						String apkName = path.substring(path.lastIndexOf("/") + 1);
						if (path.endsWith(".apk")) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(
									Uri.fromFile(new File(path)),
									"application/vnd.android.package-archive");
							// NEW_TASK is required because the activity is started from a receiver
							// context rather than from an activity.
							install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
							StatsTracker.trackApkDownloadComplete(context,apkName);
							if(apkName.contains("零钱夺宝")){
								StatsTracker.trackDuobaoDownloadComplete(context,apkName);
							}
						} else if (path.endsWith(".ttb")) {
							StatsTracker.trackTxtDownloadComplete(context,apkName);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
	}

}
