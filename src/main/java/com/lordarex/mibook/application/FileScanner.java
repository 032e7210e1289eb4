/*
 * Runs file scans and name searches as background AsyncTasks and supplies the sort order and file
 * filter used for listing books. scan hands the folder, callback, output list and depth to a
 * LargeFileScanTask, and search starts a FolderListTask. The task handles are static, so every
 * FileScanner instance shares them and each cancel call acts on the task most recently started by
 * any instance.
 */
package com.lordarex.mibook.application;

import android.os.AsyncTask;
import android.os.Build;

import com.lordarex.mibook.data.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;

public class FileScanner {

    /**
     * Replaced each time a scan starts, so only the latest scan can be cancelled.
     */
    private static AsyncTask<String, FileInfo, String> scanTask = null;
    private static AsyncTask<String, Void, String> searchTask = null;
    /**
     * Compared case-insensitively with the text after a file name's last dot, and read again on
     * every filter call.
     */
    public static String[] supportedExtensions = { "txt", "ttb" };

    public FileScanner() {
    }

    public void scan(String filePath, ScanCallback callback, ArrayList<FileInfo> output, int depth) {
        startScanTask(filePath, callback, output, depth);
    }

    public void cancelScan() {
        if (scanTask != null) {
            // Passing true lets the task's running thread be interrupted rather than only dropping
            // its pending result.
            scanTask.cancel(true);
        }
    }

    public void cancelSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    public void search(String fileName, SearchCallback callback) {
        searchTask = new FolderListTask(this, callback).execute(fileName, "");
    }

    /**
     * Puts directories before files and orders names within each group ignoring case: folder "b"
     * against file "a.txt" gives -1, and "Alpha.txt" sorts before "beta.txt".
     */
    class FileInfoComparator implements Comparator<FileInfo> {

        public int compareFileInfo(FileInfo object1, FileInfo object2) {
            File file1 = new File(object1.getFilePath());
            File file2 = new File(object2.getFilePath());

            int result = -1;

            if ((file1 == null) || (file2 == null)) {
                if (file1 != null) {
                    result = 1;
                } else {
                    result = -1;
                }
            } else if (file1.isDirectory() && file2.isDirectory()) {
                result = file1.getName().compareToIgnoreCase(file2.getName());
            } else if (file1.isDirectory() && !file2.isDirectory()) {
                result = -1;
            } else if (!file1.isDirectory() && file2.isDirectory()) {
                result = 1;
            } else {
                result = file1.getName().compareToIgnoreCase(file2.getName());
            }
            return result;
        }

        @Override
        public int compare(FileInfo object1, FileInfo object2) {
            return compareFileInfo(object1, object2);
        }

    }

    class SupportedFileFilter implements FileFilter {

        // 接受非隐藏的非空文件夹和支持的文件格式（通过扩展名来过滤）
        @Override
        public boolean accept(File file) {
            // A folder passes when its name does not start with a dot and it lists at least one
            // entry of any kind; a null listFiles result, as for an unreadable folder, rejects it.
            if (file.isDirectory()) {
                if (file.getName().charAt(0) != '.') {
                    File[] fileList = file.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        return true;
                    }
                }
            } else if (file.isFile()) {
                String fileName = file.getName();
                // The last dot decides, so "novel.TXT" yields "TXT" and passes, "novel.txt.bak"
                // yields "bak" and fails, and a name with no dot is rejected.
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex >= 0) {
                    String extension = fileName.substring(dotIndex + 1);
                    for (String ext : supportedExtensions) {
                        if (ext.equalsIgnoreCase(extension)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    private void startScanTask(String filePath, ScanCallback callback, ArrayList<FileInfo> output, int depth) {
        // 初始化并开启扫描任务
        scanTask = new LargeFileScanTask(this, output, callback, depth);
        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
        // executor lets the scan run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath, "");
        } else {
            scanTask.execute(filePath, "");
        }
    }

    public interface ScanCallback {
        // 开始扫描的操作
        public void onScanStart();

        // 完成扫描的操作
        public void onScanFinish();
    }

    public interface SearchCallback {
        // 完成文件搜索的操作
        public void onFilesFound(ArrayList<FileInfo> files);
    }
}
