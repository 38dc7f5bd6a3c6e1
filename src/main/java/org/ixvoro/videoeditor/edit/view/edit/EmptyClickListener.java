/*
 * Empty click listener holding an EditViewClickListener; clicks on its view have no effect.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final EditViewClickListener editView;

    EmptyClickListener(EditViewClickListener editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(final View v) {
    }
}
