/*
 * On click, reports onOrderChanged to the owner's callback; when no callback is set, the click
 * does nothing.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BaseEditView owner;

    CancelClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onOrderChanged();
        }
    }
}
