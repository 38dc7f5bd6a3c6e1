/*
 * Handles clicks on the mode toggle. Unless it is already selected, it closes the open panels,
 * shows the mode panel, selects the toggle and clears the caret flag when a caret exists.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
    final EditTextView editView;

    ModeToggleClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (!editView.modeToggle.isSelected()) {
            editView.clearPanels();
            editView.modePanel.setVisibility(View.VISIBLE);
            editView.modeToggle.setSelected(true);
            if (editView.caretView.hasCaret())
                editView.caretView.setShowCaretFlag(false);
        }
    }
}
