/*
 * Dialog dismiss listener whose callback does nothing; it stores the reverse activity but never
 * reads it.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final VideoReverseActivity activity;

    EmptyDismissListener(final VideoReverseActivity host) {
        this.activity = host;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
    }
}
