/*
 * Ignores clicks; registering it still makes its view clickable, so taps stop at that view.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EmptyImageClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EmptyImageClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
    }
}
