/*
 * Forwards clicks on the sticker bar's button to the bar's control listener as onConfirm, and does
 * nothing while no listener is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class EditBarClickListener
    implements android.view.View.OnClickListener {
    final StickerEditBar editBar;

    public void onClick(View view)
    {
        if(editBar.controlListener != null)
        {
            editBar.controlListener.onConfirm();
        }
    }

    EditBarClickListener(StickerEditBar stickeredittbar) {
        editBar = stickeredittbar;
    }
}
