package com.zenritec.collage.widget.gradient;

import android.view.View;

/**
 * Close button of the gradient bar; reports onClose only when a listener is set.
 */
class GradientCloseClickListener implements View.OnClickListener {
    final GradientBarView barView;

    GradientCloseClickListener(GradientBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onClick(View view) {
        if (barView.listener != null) {
            barView.listener.onClose();
        }
    }
}
