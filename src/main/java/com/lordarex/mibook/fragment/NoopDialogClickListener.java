/*
 * Negative-button handler for the hide-recent dialog; it changes no state, so the setting stays as
 * it was.
 */
package com.lordarex.mibook.fragment;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final HideRecentDialogClickListener listener;

    NoopDialogClickListener(HideRecentDialogClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
