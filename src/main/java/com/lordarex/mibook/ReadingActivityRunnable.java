package com.lordarex.mibook;

/**
 * When run, redraws the reading activity's current page.
 */
class ReadingActivityRunnable implements Runnable {
    final ReadingActivity activity;

    ReadingActivityRunnable(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshPage();
    }
}
