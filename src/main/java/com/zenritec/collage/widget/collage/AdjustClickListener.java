/*
 * Tells the adjust panel's listener to close on each click; clicks are ignored while the panel has
 * no listener set.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class AdjustClickListener implements View.OnClickListener {
    final ViewTemplateAdjust adjust;

    AdjustClickListener(ViewTemplateAdjust adjust) {
        this.adjust = adjust;
    }

    @Override
    public void onClick(View view) {
        if (adjust.listener != null) {
            adjust.listener.onClose();
        }
    }
}
