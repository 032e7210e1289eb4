/*
 * A no-op click listener, used as the download dialog's negative button.
 */
package com.lordarex.mibook.helper;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
