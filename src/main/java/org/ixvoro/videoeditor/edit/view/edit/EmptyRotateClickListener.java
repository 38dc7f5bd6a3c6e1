/*
 * Set on the rotate panel; ignores clicks, but registering it makes the panel clickable so taps
 * stop there.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EmptyRotateClickListener implements View.OnClickListener {
    final AddRotateViewClickListener rotateOwner;

    EmptyRotateClickListener(AddRotateViewClickListener rotateOwner) {
        this.rotateOwner = rotateOwner;
    }

    @Override
    public void onClick(View view) {
    }
}
