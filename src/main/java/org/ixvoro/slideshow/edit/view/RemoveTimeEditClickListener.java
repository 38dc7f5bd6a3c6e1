/*
 * Closes the time editor from its own remove view. It reaches the edit view through the toggle
 * listener that created the editor, clears shown, and detaches timeEditView from center_layout.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.R;

class RemoveTimeEditClickListener implements View.OnClickListener {
    final TimeEditToggleListener owner;

    RemoveTimeEditClickListener(TimeEditToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.owner.timeEditView) {
            owner.owner.shown = false;
            // The indexOfChild check means an editor that is already detached is not removed
            // again.
            if (((FrameLayout) owner.owner.findViewById(R.id.center_layout)).indexOfChild(owner.owner.timeEditView) >= 0)
                ((FrameLayout) owner.owner.findViewById(R.id.center_layout)).removeView(owner.owner.timeEditView);
        }
    }
}
