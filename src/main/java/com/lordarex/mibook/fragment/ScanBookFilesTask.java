/*
 * Scans the backup directory for .tbs files off the main thread and shows them in the local book
 * list fragment. doInBackground builds an unchecked FileInfo for each regular file, holding its
 * name, path, formatted size and modification date. onPostExecute puts the list into a
 * RestoreFileAdapter and hides the fragment's loading indicator.
 */
package com.lordarex.mibook.fragment;

import android.os.AsyncTask;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.FileInfo;
import com.lordarex.mibook.helper.FileSizes;
import com.lordarex.mibook.ui.adapter.RestoreFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ScanBookFilesTask extends AsyncTask
{
    final LocalBookListFragment fragment;

    ScanBookFilesTask(LocalBookListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The raw AsyncTask signature passes an Object array; the cast holds because the caller
        // executes with a Void array.
        return scanBookFiles((Void[])params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showFiles((List)obj);
    }

    protected List<FileInfo> scanBookFiles(Void[] params)
    {
        String s = MiConfigSingleton.getInstance().bookManager.getStorage().getBackupDir();
        // The filter keeps names that end in .tbs, and the check is case-sensitive.
        File[] files = (new File(s)).listFiles(new TbsFileFilter(this));
        // listFiles returns null when the directory is missing or unreadable
        if (files == null)
        {
            return new ArrayList<FileInfo>();
        }
        // Sized to the number of matches. Entries that are not regular files, such as a directory
        // named x.tbs, are skipped below, so the list can end up shorter.
        List<FileInfo> list = new ArrayList<FileInfo>(files.length);
        for(int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if(!file.isFile())
            {
                continue;
            }
            // s is reused to hold each file's absolute path.
            s = file.getAbsolutePath();
            long size = FileSizes.getPathSize(s);
            FileInfo info = new FileInfo();
            info.fileName = file.getName();
            info.filePath = s;
            info.fileSize = FileSizes.formatSize(size);
            info.fileDate = FileSizes.getLastModifiedDate(file);
            // Every entry starts unchecked.
            info.isChecked = false;
            list.add(info);
        }

        return list;
    }

    protected void showFiles(List<FileInfo> list)
    {
        // Calls AsyncTask's default onPostExecute, which does nothing, before the list is updated
        // on the main thread.
        super.onPostExecute(list);
        RestoreFileAdapter adapter = new RestoreFileAdapter(fragment.getSafeContext(), list);
        fragment.getListView().setAdapter(adapter);
        fragment.hideLoading();
    }
}
