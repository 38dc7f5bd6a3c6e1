/*
 * Ignores clicks; registering it still makes its view clickable, so taps stop at that view.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EmptyCutClickListener implements View.OnClickListener {
    final BaseEditView.CutClickListener cutOwner;

    EmptyCutClickListener(BaseEditView.CutClickListener cutOwner) {
        this.cutOwner = cutOwner;
    }

    @Override
    public void onClick(View view) {
    }
}
