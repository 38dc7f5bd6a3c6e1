/*
 * Left-button handler for SelectDialogFragment: selects the left button, clears the right, then
 * forwards the click to the dialog's left listener.
 */
package org.ixvoro.videoeffect.ui;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {

    final SelectDialogFragment owner;

    TabOneClickListener(SelectDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.rightButton.setSelected(false);
        owner.leftButton.setSelected(true);
        if (owner.leftClickListener != null) {
            // get() returns null once the soft reference has been cleared, hence the second null
            // check.
            View.OnClickListener listener = owner.leftClickListener.get();
            if (listener != null) {
                listener.onClick(v);
            }
        }

    }
}
