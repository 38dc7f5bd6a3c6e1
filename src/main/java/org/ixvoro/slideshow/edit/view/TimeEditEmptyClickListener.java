/*
 * A no-op click handler for the time editor; being clickable, the editor consumes taps instead of
 * passing them to views behind it.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class TimeEditEmptyClickListener implements View.OnClickListener {
    final TimeEditToggleListener owner;

    TimeEditEmptyClickListener(TimeEditToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
