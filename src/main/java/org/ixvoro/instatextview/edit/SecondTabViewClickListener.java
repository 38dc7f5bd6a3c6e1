/*
 * Handles clicks on the second of three tabs for EditTextView2. It marks the second tab selected
 * and the other two unselected. Of that editor's three panels, only the third panel is left
 * visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class SecondTabViewClickListener implements View.OnClickListener{
    final EditTextView2 editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    SecondTabViewClickListener(EditTextView2 editView,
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
        // All three visibilities are written on every click, so the outcome does not depend on the
        // previous tab.
        editView.firstPanel.setVisibility(View.INVISIBLE);
        editView.secondPanel.setVisibility(View.INVISIBLE);
        editView.thirdPanel.setVisibility(View.VISIBLE);
    }
}
