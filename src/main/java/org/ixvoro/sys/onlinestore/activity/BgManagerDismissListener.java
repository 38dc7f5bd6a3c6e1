/*
 * Dialog click handler for the background manager screen that closes the dialog whatever button
 * was pressed, since the button index is ignored.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.content.DialogInterface;

class BgManagerDismissListener implements DialogInterface.OnClickListener {
    final OnlineBgManagerActivity activity;
    
    BgManagerDismissListener(final OnlineBgManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
