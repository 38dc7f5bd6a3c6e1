/*
 * Opens the soft keyboard for the fixed text view when the keyboard button is not yet selected. It
 * resets the toolbar, records keyboardShown, selects the button and turns the caret on. Clicks
 * while the button is selected do nothing.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final EditTextView editView;
    EditClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        if (!editView.keyboardButton.isSelected()) {
            editView.resetToolbar();
            editView.inputMethodManager.showSoftInput(editView.textFixedView, 0);
            editView.keyboardShown = true;

            editView.keyboardButton.setSelected(true);
            if (!editView.textFixedView.getShowCaretFlag()) {
                editView.textFixedView.setShowCaretFlag(true);
            }
        }
    }

}
