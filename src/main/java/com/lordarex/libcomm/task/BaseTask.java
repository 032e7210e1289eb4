package com.lordarex.libcomm.task;

import android.os.AsyncTask;
import android.os.Build;

/**
 * AsyncTask that shows a loading indicator before the work and hides it after the result has been
 * delivered.
 */
public abstract class BaseTask<Input, Result> extends AsyncTask<Input, Integer, Result> {

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    showLoading(true);
  }

  @Override
  protected void onPostExecute(Result result) {
    super.onPostExecute(result);
    showLoading(false);
  }

  /**
   * Execute task in parallel without affected by synchronous tasks.
   */
  public void executeParallel(Input... params) {
    // On Honeycomb and later, the thread pool keeps this task from waiting behind serial tasks;
    // older platforms use plain execute.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    } else {
      execute(params);
    }
  }

  /**
   * Show or hide some loading indication like toast or progressDialog.
   */
  protected abstract void showLoading(boolean show);
}
