/*
 * Tells the ratio view's change listener to cancel on each click, and does nothing while that
 * listener is null.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class RatioCancelListener implements View.OnClickListener {
    final ViewTemplateRatio ratio;

    RatioCancelListener(ViewTemplateRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onClick(View view) {
        if (ratio.ratioChangeListener != null) {
            ratio.ratioChangeListener.onCancel();
        }
    }
}
