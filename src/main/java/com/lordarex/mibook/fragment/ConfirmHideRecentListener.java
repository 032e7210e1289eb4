/*
 * Handles the positive button of the hide-recent dialog. It turns off the recent-pages setting in
 * the page manager, hides the fragment's recent layout at once and records the choice.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;

class ConfirmHideRecentListener implements DialogInterface.OnClickListener {
    final HideRecentDialogClickListener listener;

    ConfirmHideRecentListener(HideRecentDialogClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MiConfigSingleton.getInstance().pageManager.setShowRecent(false);
        // Reaches the navigation fragment through the listener that opened the dialog.
        listener.fragment.recentLayout.setVisibility(View.GONE);
        StatsTracker.trackNoShowRecentMipages(listener.fragment.getContextOrNull());
    }
}
