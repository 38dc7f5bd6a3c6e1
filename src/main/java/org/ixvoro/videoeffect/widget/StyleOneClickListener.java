/*
 * Style 1 button handler: marks style 1 through TrimView.postSelection, then reports 1 to the cut
 * listener if one is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class StyleOneClickListener implements View.OnClickListener {

    final TrimView owner;

    StyleOneClickListener(TrimView trimView) {
        this.owner = trimView;
    }

    @Override
    public void onClick(View v) {
        owner.postSelection(1);
        if (owner.cutListener != null) {
            owner.cutListener.onStyleSelected(1);
        }
    }
}
