/*
 * On click, shows a titled confirmation dialog. The positive button goes to
 * ConfirmHideRecentListener, which hides the recent list, and the negative button goes to
 * NoopDialogClickListener.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.dialog.DialogBuilder;

class HideRecentDialogClickListener implements View.OnClickListener {
    final NavigationPageFragment fragment;

    HideRecentDialogClickListener(NavigationPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Both button listeners receive this object so they can reach the fragment through its
        // field.
        DialogBuilder.with(fragment.getActivity())
            .setTitle("\u4FE1\u606F\u63D0\u793A")
            .setMessage("\u662F\u5426\u4E0D\u518D\u663E\u793A\u6700\u8FD1\u70B9\u51FB\u5217\u8868?")
            .setPositiveListener(new ConfirmHideRecentListener(this))
            .setNegativeListener(new NoopDialogClickListener(this))
            .show();
    }
}
