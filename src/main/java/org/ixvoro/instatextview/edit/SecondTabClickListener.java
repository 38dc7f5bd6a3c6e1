/*
 * Handles clicks on the second of three tabs for EditTextView. It marks the second tab selected
 * and the other two unselected. Of the editor's three panels, only the third panel is left
 * visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class SecondTabClickListener implements View.OnClickListener {
    final EditTextView editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    SecondTabClickListener(EditTextView editView,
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
        firstTab.setSelected(false);
        secondTab.setSelected(true);
        thirdTab.setSelected(false);
        // Each click sets all three panels, so the result does not depend on which tab was showing
        // before.
        editView.firstPanel.setVisibility(View.INVISIBLE);
        editView.secondPanel.setVisibility(View.INVISIBLE);
        editView.thirdPanel.setVisibility(View.VISIBLE);
    }
}
