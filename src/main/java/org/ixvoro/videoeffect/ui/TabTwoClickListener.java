/*
 * Right-button handler for SelectDialogFragment: selects the right button, clears the left, then
 * forwards the click to the dialog's right listener.
 */
package org.ixvoro.videoeffect.ui;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {

    final SelectDialogFragment owner;

    TabTwoClickListener(SelectDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.leftButton.setSelected(false);
        owner.rightButton.setSelected(true);
        if (owner.rightClickListener != null) {
            // get() returns null once the soft reference has been cleared, hence the second null
            // check.
            View.OnClickListener listener = owner.rightClickListener.get();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
