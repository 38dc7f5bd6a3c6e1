/*
 * If editing is on and the text toggle is selected, a click closes the panels and replays a click
 * on the text button. Otherwise it hands the caret view's text drawer to the editor.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;

class TextDrawerClickListener implements View.OnClickListener {
    final EditTextView editView;

    TextDrawerClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (editView.editing && editView.textToggle.isSelected()) {
            editView.clearPanels();
            editView.textButton.performClick();

        } else {
            editView.setDrawer(editView.caretView.getTextDrawer());
        }
    }
}
