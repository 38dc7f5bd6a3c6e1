package org.ixvoro.instatextview.edit;

import android.view.View;

/**
 * "Label": opens the label list, whose labels take the typed text.
 */
class LabelClickListener implements View.OnClickListener {
    final EditTextView editView;

    LabelClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until both the host view and a drawer are set.
        if (editView.instaTextView != null && editView.getTextDrawer() != null) {
            // Open panels are closed before the label list is shown over them.
            editView.clearPanels();
            editView.instaTextView.showListLabelView(editView.getTextDrawer());
        }
    }
}
