/*
 * Captures the activity, URL and file name chosen when the download dialog was built. A positive
 * click starts the download into the configured download directory, using exactly those captured
 * values.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final MartianActivity host;
    final String url;
    final String fileName;

    DownloadConfirmListener(MartianActivity host, String url, String fileName) {
        this.host = host;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MiNavigator.startDownload(host, url, fileName, MiConfigSingleton.DOWNLOAD_DIR);
    }
}
