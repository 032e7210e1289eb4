/*
 * Wraps the activity's refreshPage call as a Runnable and keeps the activity until it runs, so the
 * redraw can be done later.
 */
package com.lordarex.mibook;

/**
 * When run, redraws the reading activity's current page.
 */
class RefreshPageRunnable implements Runnable {
    final ReadingActivity activity;

    RefreshPageRunnable(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshPage();
    }
}
