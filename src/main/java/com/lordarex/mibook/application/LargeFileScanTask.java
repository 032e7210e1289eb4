/*
 * Walks a folder tree breadth first in the background and reports every supported file over 10 KB,
 * without opening folders deeper than maxDepth. Each hit goes through publishProgress, so it is
 * added to the shared results list on the UI thread and the listener is notified there.
 * onScanFinish follows when the scan ends without cancellation.
 */
package com.lordarex.mibook.application;

import android.os.AsyncTask;

import com.lordarex.mibook.data.FileInfo;
import com.lordarex.mibook.data.FileInfoLayer;
import com.lordarex.mibook.helper.FileSizes;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Scans a folder tree for files larger than 10 KB
 */
class LargeFileScanTask extends AsyncTask<String, FileInfo, String> {
    private final FileScanner browser;
    /**
     * Owned by the caller; only onFileFound, which runs on the UI thread, adds to it.
     */
    private final ArrayList results;
    private final FileScanner.ScanCallback listener;
    private final int maxDepth;

    LargeFileScanTask(FileScanner browser, ArrayList results, FileScanner.ScanCallback listener, int maxDepth) {
        this.browser = browser;
        this.results = results;
        this.listener = listener;
        this.maxDepth = maxDepth;
    }

    @Override
    protected String doInBackground(String... strings) {
        return runScan(strings);
    }

    @Override
    protected void onPostExecute(String toastMessage) {
        onScanComplete(toastMessage);
    }

    @Override
    protected void onProgressUpdate(FileInfo... progressValues) {
        onFileFound(progressValues);
    }

    protected void onFileFound(FileInfo... progressValues) {
        super.onProgressUpdate(progressValues);
        final FileInfo discoveredFile = progressValues[0];
        this.results.add(discoveredFile);
        // onScanStart is called once for each found file, after that file has been added.
        listener.onScanStart();
    }

    protected void onScanComplete(String toastMessage) {
        listener.onScanFinish();
    }

    protected String runScan(String... startPaths) {
        File startFolder = new File(startPaths[0]);
        scanFolder(startFolder, maxDepth);
        return null;
    }

    /**
     * BFS search for files larger than 10 KB
     */
    private void scanFolder(File rootFolder, int maxDepth) {
        LinkedList<FileInfoLayer> pendingFolders = new LinkedList<>();
        // Files directly inside the root are reported during this call, and its subfolders are
        // queued at layer 1.
        queueSubdirectories(rootFolder, pendingFolders, 0);

        // Cancellation is checked once per dequeued folder, not for each file inside it.
        while (!pendingFolders.isEmpty() && !isCancelled()) {
            FileInfoLayer currentEntry = pendingFolders.removeFirst();
            File currentFolder = currentEntry.getFile();
            int currentDepth = currentEntry.getFileLayer();
            // The queue is filled in layer order, so the first entry past maxDepth means every
            // later one is too. With maxDepth 2, folders at layers 1 and 2 are opened and their
            // files reported, but folders at layer 3 are never opened.
            if (currentDepth > maxDepth) {
                break;
            }

            if (currentFolder.isDirectory()) {
                queueSubdirectories(currentFolder, pendingFolders, currentDepth);
            } else {
                String filePath = currentFolder.getAbsolutePath();
                long fileSize = FileSizes.getPathSize(filePath);
                // 10 * 1024 = 10240 bytes, so a file of exactly 10240 bytes is skipped and one of
                // 10241 bytes is reported.
                if (fileSize > (10 * 1024)) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = currentFolder.getName();
                    fileInfo.filePath = filePath;
                    fileInfo.fileSize = FileSizes.formatSize(fileSize);
                    fileInfo.fileDate = FileSizes.getLastModifiedDate(currentFolder);
                    fileInfo.isChecked = false;
                    publishProgress(fileInfo);
                }
            }
        }
    }

    // Queues the subfolders of directoryPath with the next layer number and
    // reports the large files found directly in it.
    private void queueSubdirectories(File directoryPath,
                                     LinkedList<FileInfoLayer> pendingQueue, int currentLayer) {
        int nextLayer = currentLayer + 1;
        FileScanner.SupportedFileFilter filter = browser.new SupportedFileFilter();
        File[] children = directoryPath.listFiles(filter);
        // Empty folders, and those whose listFiles returns null, add nothing.
        if (children == null || children.length == 0) return;

        for (File child : children) {
            if (child.isDirectory()) {
                FileInfoLayer temp = new FileInfoLayer();
                temp.setFile(child);
                temp.setFileLayer(nextLayer);
                pendingQueue.add(temp);
            } else {
                String filePath = child.getAbsolutePath();
                long fileSize = FileSizes.getPathSize(filePath);
                if (fileSize > (10 * 1024)) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = child.getName();
                    fileInfo.filePath = filePath;
                    fileInfo.fileSize = FileSizes.formatSize(fileSize);
                    fileInfo.fileDate = FileSizes.getLastModifiedDate(child);
                    fileInfo.isChecked = false;
                    publishProgress(fileInfo);
                }
            }
        }
    }
}
