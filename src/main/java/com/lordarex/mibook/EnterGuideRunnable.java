/*
 * Opens the guide screen and then re-enables the return and menu keys on the entry activity,
 * without finishing it.
 */
package com.lordarex.mibook;

class EnterGuideRunnable implements Runnable {
    final EnterActivity activity;

    EnterGuideRunnable(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(GuideActivity.class);
        this.activity.enableReturnAndMenu();
    }
}
