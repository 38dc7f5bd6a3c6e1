/*
 * Handles clicks on the first of three tabs for EditTextView. It marks the first tab selected and
 * the other two unselected. Of the editor's three panels, only the second panel is left visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class FirstTabClickListener implements View.OnClickListener {
    final EditTextView editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    FirstTabClickListener(EditTextView editView,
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
        // Panels use INVISIBLE rather than GONE, so each keeps its space in the layout.
        editView.firstPanel.setVisibility(View.INVISIBLE);
        editView.secondPanel.setVisibility(View.VISIBLE);
        editView.thirdPanel.setVisibility(View.INVISIBLE);
    }
}
