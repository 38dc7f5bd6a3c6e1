/*
 * Handles clicks on the caret toggle. Unless it is already selected, it closes the open panels,
 * shows the caret panel, selects the toggle and clears the caret flag when a caret exists.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class CaretToggleClickListener implements View.OnClickListener{
    final EditTextView editView;

    CaretToggleClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (!editView.caretToggle.isSelected()) {
            editView.clearPanels();
            editView.caretPanel.setVisibility(View.VISIBLE);
            editView.caretToggle.setSelected(true);
            if (editView.caretView.hasCaret())
                editView.caretView.setShowCaretFlag(false);
        }
    }
}
