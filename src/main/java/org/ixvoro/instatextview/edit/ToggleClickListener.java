/*
 * When color mode is off, a click closes the panels, turns color mode on and replays a click on
 * the color button. Otherwise it closes the panels and hands the text editor's drawer to the
 * editor.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final EditTextView2 editView;

    ToggleClickListener(EditTextView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (!editView.colorMode) {
            editView.clearPanels();
            editView.colorMode = true;
            editView.colorButton.performClick();
        } else {
            editView.clearPanels();
            editView.setDrawer(editView.textEditor.getTextDrawer());
        }
    }
}
