/*
 * Handles clicks on the third of three tabs for EditTextView. It marks the third tab selected and
 * the other two unselected. Of the editor's three panels, only the first panel is left visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class ThirdTabClickListener implements View.OnClickListener {
    final EditTextView editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    ThirdTabClickListener(EditTextView editView,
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
        secondTab.setSelected(false);
        thirdTab.setSelected(true);
        // Visibility is set for all three panels, so no panel stays visible from an earlier tab.
        editView.firstPanel.setVisibility(View.VISIBLE);
        editView.secondPanel.setVisibility(View.INVISIBLE);
        editView.thirdPanel.setVisibility(View.INVISIBLE);
    }
}
