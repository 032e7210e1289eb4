/*
 * Loads the bookrack off the main thread and pads the wait to at least minDuration milliseconds.
 * It then opens the homepage and finishes the entry screen on the main thread.
 */
package com.lordarex.mibook;

import android.os.AsyncTask;

import com.lordarex.mibook.application.MiConfigSingleton;

class EnterSplashTask extends AsyncTask<Void, Void, Void> {
    final EnterActivity activity;
    final long minDuration;

    EnterSplashTask(EnterActivity activity, long minDuration) {
        this.activity = activity;
        this.minDuration = minDuration;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        long startTime = System.currentTimeMillis();
        MiConfigSingleton.getInstance().bookManager.loadBookrack();
        long consumedTime = System.currentTimeMillis() - startTime;
        // keep the splash screen up for at least minDuration
        try {
            // Example: with minDuration 2000 and a 600 ms load this sleeps 1400 ms. If loading
            // took longer, the argument is negative and Thread.sleep throws
            // IllegalArgumentException, which the catch absorbs, so there is no extra wait.
            Thread.sleep(this.minDuration - consumedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.activity.startActivity(Homepage.class);
        this.activity.finish();
    }
}
