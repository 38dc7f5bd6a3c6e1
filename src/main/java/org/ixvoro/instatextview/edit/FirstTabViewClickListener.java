/*
 * Handles clicks on the first of three tabs for EditTextView2. It marks the first tab selected and
 * the other two unselected. Of that editor's three panels, only the second panel is left visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class FirstTabViewClickListener implements View.OnClickListener {
    final EditTextView2 editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    FirstTabViewClickListener(EditTextView2 editView,
                              LinearLayout firstTab,
                              LinearLayout secondTab,
                              LinearLayout thirdTab) {
        this.editView = editView;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public void onClick(View view) {
        firstTab.setSelected(true);
        secondTab.setSelected(false);
        thirdTab.setSelected(false);
        // INVISIBLE keeps the hidden panels' layout space, so switching tabs does not shift the
        // visible one.
        editView.firstPanel.setVisibility(View.INVISIBLE);
        editView.secondPanel.setVisibility(View.VISIBLE);
        editView.thirdPanel.setVisibility(View.INVISIBLE);
    }
}
