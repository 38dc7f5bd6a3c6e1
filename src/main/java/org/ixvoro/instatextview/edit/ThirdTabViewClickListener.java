/*
 * Handles clicks on the third of three tabs for EditTextView2. It marks the third tab selected and
 * the other two unselected. Of that editor's three panels, only the first panel is left visible.
 */
package org.ixvoro.instatextview.edit;

import android.view.View;
import android.widget.LinearLayout;

class ThirdTabViewClickListener implements View.OnClickListener {
    final EditTextView2 editView;
    final LinearLayout firstTab;
    final LinearLayout secondTab;
    final LinearLayout thirdTab;

    ThirdTabViewClickListener(EditTextView2 editView,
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
        // Writing all three panel states on each click leaves exactly one visible, whatever tab
        // was shown before.
        editView.firstPanel.setVisibility(View.VISIBLE);
        editView.secondPanel.setVisibility(View.INVISIBLE);
        editView.thirdPanel.setVisibility(View.INVISIBLE);
    }
}
