/*
 * A click handler that does nothing; setting it still makes the view clickable.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BaseEditView owner;

    EmptyClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
