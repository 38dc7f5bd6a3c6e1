/*
 * Handles the Done tap by ending editing first, which hides the panels and the keyboard. It then
 * gives the drawer to the InstaTextView, but only when both exist.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

/**
 * "Done": the typed text goes onto the picture.
 */
class DoneClickListener implements View.OnClickListener {
    final EditTextView editView;

    DoneClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.finishEditing();
        // Without a target view or a drawer, the tap only ends editing.
        if (editView.instaTextView != null && editView.getTextDrawer() != null) {
            editView.instaTextView.finishText(editView.getTextDrawer());
        }
    }
}
