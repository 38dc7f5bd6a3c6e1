/*
 * Negative-button handler for the delete-confirmation dialog; its click does nothing, so the
 * dialog's default dismissal is the only effect.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener owner;
    CancelDeleteListener(DeleteButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
    }
}
