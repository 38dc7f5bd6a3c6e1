/*
 * Switches the editor into text-editing mode. It closes the panels, hides both toolbars, shows the
 * text panel, selects the text toggle and clears the caret flag when a caret exists.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
    final EditTextView2 editView;

    EditModeClickListener(EditTextView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        editView.clearPanels();
        editView.toolbarA.setVisibility(View.INVISIBLE);
        editView.toolbarB.setVisibility(View.INVISIBLE);
        editView.textPanel.setVisibility(View.VISIBLE);
        editView.textToggle.setSelected(true);
        if (editView.textEditor.hasCaret())
            editView.textEditor.setShowCaretFlag(false);
    }
}
