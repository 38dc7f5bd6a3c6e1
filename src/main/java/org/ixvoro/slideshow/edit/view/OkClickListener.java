/*
 * On click, reports onDataChanged to the owner's callback; with no callback set, the click does
 * nothing.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final BaseEditView owner;

    OkClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onDataChanged();
        }
    }
}
