/*
 * Ignores clicks; registering it still makes its view clickable, so taps stop at that view.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EmptyTimeClickListener implements View.OnClickListener {
    final BaseEditView.TimeClickListener timeOwner;

    EmptyTimeClickListener(BaseEditView.TimeClickListener timeOwner) {
        this.timeOwner = timeOwner;
    }

    @Override
    public void onClick(View view) {
    }
}
