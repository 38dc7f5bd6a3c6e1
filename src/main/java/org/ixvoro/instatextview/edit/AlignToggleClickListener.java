/*
 * Handles clicks on the align toggle. If the toggle is not already selected, it closes the open
 * panels, reapplies the current align mode, selects the toggle and clears the caret flag when a
 * caret exists.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class AlignToggleClickListener implements View.OnClickListener {
    final EditTextView editView;

    AlignToggleClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (!editView.alignToggle.isSelected()) {
            editView.clearPanels();
            editView.setAlignMode(editView.alignMode);
            editView.alignToggle.setSelected(true);
            if (editView.caretView.hasCaret())
                editView.caretView.setShowCaretFlag(false);
        }
    }
}
