/*
 * Accepts files whose names end in .tbs, using a case-sensitive match, for ScanBookFilesTask.
 */
package com.lordarex.mibook.fragment;

import java.io.File;
import java.io.FileFilter;

class TbsFileFilter
    implements FileFilter
{
    final ScanBookFilesTask task;

    TbsFileFilter(ScanBookFilesTask task)
    {
        this.task = task;
    }

    @Override
    public boolean accept(File file)
    {
        // Checks only the name, so directories with that suffix also pass.
        return file.getName().endsWith(".tbs");
    }
}
