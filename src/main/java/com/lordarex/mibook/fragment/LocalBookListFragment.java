/*
 * Lists backup book files found on storage, starting a new ScanBookFilesTask each time data is
 * loaded.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.libmars.fragment.LoadingListFragment;

public class LocalBookListFragment extends LoadingListFragment
{

  public LocalBookListFragment()
  {
  }

  @Override
  public void loadData()
  {
    super.loadData();
    (new ScanBookFilesTask(this)).execute(new Void[0]);
  }

}
