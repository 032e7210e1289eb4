/*
 * Static navigation helpers that pack extras into a Bundle and launch the book intro, main or
 * reading activity through the calling MartianActivity. Book URLs are sorted by the source manager
 * held in the config singleton: two recognised kinds open the intro screen, and anything else can
 * fall back to the main page. It also applies the configured screen orientation and runs apk
 * downloads, first through a confirmation dialog whose positive button calls startDownload, which
 * hands the request to the system DownloadManager.
 */
package com.lordarex.mibook.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.common.util.StringUtils;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.mibook.BookIntroduction;
import com.lordarex.mibook.MainActivity;
import com.lordarex.mibook.ReadingActivity;
import com.lordarex.mibook.application.BookSourceProvider;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

public class MiNavigator {

    /**
     * Extras go under fixed keys; renaming one here changes what the launched activity receives
     * under that key.
     */
    public static void openBookIntro(MartianActivity launcher, String sourceId,
                                     String sourceString, String bookId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("SourceId", sourceId);
        bundle.putString("SourceName", sourceString);
        bundle.putString("BookId", bookId);
        bundle.putString("BookUrl", url);
        launcher.launchActivity(BookIntroduction.class, bundle);
    }

    /**
     * The uwjtp check runs before the leidian check, so a URL matching both is treated as uwjtp.
     * For any other URL nothing is launched and false is returned, leaving the choice to the
     * caller.
     */
    public static boolean openBookUrl(MartianActivity launcher, String url) {
        String sourceId;
        boolean opened = true;
        if (MiConfigSingleton.getInstance().sourceManager.isUwjtpUrl(url)) {
            sourceId = MiConfigSingleton.getInstance().sourceManager.extractUwjtpId(url);
            openBookIntro(launcher, sourceId, "uwjtp", MiConfigSingleton.getInstance().sourceManager.makeBookId(url, sourceId), url);
        } else if (MiConfigSingleton.getInstance().sourceManager.isLeidianUrl(url)) {
            sourceId = MiConfigSingleton.getInstance().sourceManager.extractLeidianId(url);
            openBookIntro(launcher, sourceId, "leidian", MiConfigSingleton.getInstance().sourceManager.makeBookId(url, sourceId), url);
        } else {
            opened = false;
        }
        return opened;
    }


    /**
     * Example: a URL that neither source kind recognises opens MainActivity with it as CurrentUrl;
     * a recognised one opens only the intro screen.
     */
    public static void openUrlOrMain(MartianActivity launcher, String url) {
        if (!openBookUrl(launcher, url)) {
            Bundle bundle = new Bundle();
            bundle.putString("CurrentUrl", url);
            launcher.launchActivity(MainActivity.class, bundle);
        }
    }

    public static void openMainPage(MartianActivity launcher, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("CurrentUrl", url);
        launcher.launchActivity(MainActivity.class, bundle);
    }

    public static void openReading(MartianActivity launcher, String bookId, MiReadingRecord record) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_reading_record", record);
        bundle.putString("BookId", bookId);
        // Request code 200 is what the launcher's result callback receives when ReadingActivity
        // finishes.
        launcher.launchActivityForResult(ReadingActivity.class, bundle, 200);
    }

    public static void openBook(MartianActivity launcher, MiBook book, Book bookIntro) {
        openBookAtChapter(launcher, book, bookIntro, 0);
    }

    /**
     * Reading starts at content index 0 of the given chapter. The source string combines the
     * intro's source name and source id.
     */
    public static void openBookAtChapter(MartianActivity launcher, MiBook book, Book bookIntro, int chapterIndex) {
        MiReadingRecord record = new MiReadingRecord();
        record.setSourceString(BookSourceProvider.toSourceString(bookIntro.getSourceName(), bookIntro.getSourceId()));
        record.setChapterIndex(chapterIndex);
        record.setContentIndex(0);
        record.setBookName(bookIntro.getBookName());
        openReading(launcher, book.getBookId(), record);
    }

    public static void setOrientation(Activity activity) {
        if (MiConfigSingleton.getInstance().isPortraitMode()) {
            // The sensor variants of these constants exist from API 9 (Gingerbread), so older
            // devices get the fixed orientation. Example: portrait mode with sensor enabled on API
            // 8 gives SCREEN_ORIENTATION_PORTRAIT.
            if (MiConfigSingleton.getInstance().isSensorOrientation() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (MiConfigSingleton.getInstance().isSensorOrientation() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private static String extractFileName(String url, String extension) {
        String fileName;
        try {
            // Takes the text after the last slash through the last occurrence of the extension,
            // then URL-decodes it. Example: a URL ending in /My%20App.apk?x=1 gives My%20App.apk,
            // which decodes to My App.apk. If the extension is absent, the end index becomes
            // extension.length() - 1, usually before the start, so substring throws and the catch
            // falls back.
            fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1,
                    url.lastIndexOf(extension) + extension.length()), "UTF-8");
            // Decoding can turn escaped characters into slashes or backslashes; keeping only the
            // part after the last one stops the name from carrying directory parts.
            fileName = fileName.substring(
                    Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
            if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                fileName = StringUtils.nameOf(url) + extension;
            }
        } catch (Exception e) {
            fileName = StringUtils.nameOf(url) + extension;
        }
        try {
            // Side effect: makes sure the download directory exists. A failure is only printed,
            // and the name is still returned.
            FileUtils.makeDirs(MiConfigSingleton.getInstance().getDownloadPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static void confirmDownload(final MartianActivity launcher, final String url) {
        // Checked against API 11 (Honeycomb) because allowScanningByMediaScanner and
        // setNotificationVisibility, used by startDownload, exist only from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            launcher.showToast("系统版本太低，暂时不支持下载");
        } else {
            final String fileName = extractFileName(url, ".apk");
            String content = "是否下载 \"" + fileName + "\"";
            DialogBuilder.with(launcher).setTitle("文件下载")
                    .setMessage(content).setNegativeListener(new CancelClickListener())
                    .setPositiveListener(new DownloadConfirmListener(launcher, url, fileName)).show();

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startDownload(MartianActivity launcher, String url, String fileName, String path) {
        // Repeated here because this public method can be called directly as well as from the
        // dialog; @TargetApi only silences lint and does not guard at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            launcher.showToast("系统版本太低，暂时不支持下载");
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // path is a directory name under the shared external storage root, not an absolute
            // path. It goes in a file URI: newer systems refuse a public dir that is not standard.
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path + "/" + fileName)));
            DownloadManager dm = (DownloadManager) launcher.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // At this point the download is only queued; the tracker receives the file name, not
            // whether the download succeeds.
            StatsTracker.trackRecommendApkDownload(launcher, fileName);
        }
    }

}
