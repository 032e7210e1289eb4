/*
 * Lists one folder's direct entries in the background, without recursing, through FileScanner's
 * supported-file filter. Subfolders appear only if they hold at least one supported entry; files
 * appear with their size and date. When the background work ends, the list is sorted with
 * FileScanner's comparator on the UI thread and passed to the callback.
 */
package com.lordarex.mibook.application;

import android.os.AsyncTask;

import com.lordarex.mibook.data.FileInfo;
import com.lordarex.mibook.helper.FileSizes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the contents of a single folder
 */
class FolderListTask extends AsyncTask<String, Void, String> {

    private final FileScanner browser;
    private final FileScanner.SearchCallback callback;
    /**
     * Filled in doInBackground and read in onPostExecute; AsyncTask makes the background writes
     * visible to the UI thread.
     */
    ArrayList<FileInfo> results = new ArrayList<>();

    FolderListTask(FileScanner browser, FileScanner.SearchCallback callback) {
        this.browser = browser;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        return listInBackground(strings);
    }

    @Override
    protected void onPostExecute(String toastMessage) {
        finishListing(toastMessage);
    }

    protected void finishListing(String toastMessage) {
        final FileScanner.FileInfoComparator comparator = browser.new FileInfoComparator();
        Collections.sort(results, comparator);
        callback.onFilesFound(results);
    }

    protected String listInBackground(String... params) {
        final String rootPath = params[0];
        listFolder(rootPath);
        return null;
    }

    public void listFolder(String rootPath) {
        File rootFolder = new File(rootPath);
        collectEntries(rootFolder);
    }

    private void collectEntries(File folder) {
        // A missing folder, or one whose listFiles returns null, leaves results empty, and the
        // callback still gets the empty list.
        if (!folder.exists()) {
            return;
        }
        FileScanner.SupportedFileFilter filter = browser.new SupportedFileFilter();
        File[] children = folder.listFiles(filter);
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Stops early on cancel; AsyncTask then calls onCancelled instead of onPostExecute, so
            // the callback is not reached.
            if (isCancelled()) {
                break;
            }

            if (child.isDirectory()) {
                File[] childFiles = child.listFiles(filter);
                if (childFiles != null && childFiles.length > 0) {
                    int bookNum = childFiles.length;
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = child.getName();
                    fileInfo.filePath = child.getAbsolutePath();
                    // A folder's size field shows its count of supported children, so three
                    // entries give "3 项", and its date field holds a marker string instead of a
                    // date.
                    fileInfo.fileSize = bookNum + " 项";
                    fileInfo.fileDate = "MIBOOK_DIRECTORY";
                    fileInfo.isChecked = false;
                    results.add(fileInfo);
                }
            } else {
                String filePath = child.getAbsolutePath();
                long fileSize = FileSizes.getPathSize(filePath);
                FileInfo fileInfo = new FileInfo();
                fileInfo.fileName = child.getName();
                fileInfo.filePath = filePath;
                fileInfo.fileSize = FileSizes.formatSize(fileSize);
                fileInfo.fileDate = FileSizes.getLastModifiedDate(child);
                fileInfo.isChecked = false;
                results.add(fileInfo);
            }
        }
    }
}
