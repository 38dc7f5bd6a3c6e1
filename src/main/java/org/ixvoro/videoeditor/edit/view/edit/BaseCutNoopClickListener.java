/*
 * Click listener tied to a BaseCutView whose onClick does nothing, so a click on its view has no
 * effect.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class BaseCutNoopClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    BaseCutNoopClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(final View v) {
    }
}
