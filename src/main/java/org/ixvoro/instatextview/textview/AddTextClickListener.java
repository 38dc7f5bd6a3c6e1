package org.ixvoro.instatextview.textview;

import android.view.View;

/**
 * The add button: opens the editor on a new text.
 */
class AddTextClickListener implements View.OnClickListener {
    final InstaTextView view;

    AddTextClickListener(InstaTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Every tap starts a new text; the listener keeps no state of its own.
        view.addText();
    }
}
