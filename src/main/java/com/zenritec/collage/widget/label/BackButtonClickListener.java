/*
 * Finds the back button inside the label view's container and clicks it programmatically. If the
 * button exists and a text view is attached, it then starts a new text through addText, after the
 * back button's own handler has run.
 */
package com.zenritec.collage.widget.label;

import android.view.View;

import com.zenritec.collage.R;

class BackButtonClickListener implements View.OnClickListener {
    final ISListLabelView view;
    BackButtonClickListener(ISListLabelView labelView) {
        this.view = labelView;
    }

    @Override
    public void onClick(View v) {
        View btximg1 = this.view.containerView;
        if (btximg1 != null) {
            btximg1 = btximg1.findViewById(R.id.button_back);
            if (btximg1 != null) {
                btximg1.performClick();
                if (this.view.instaTextView != null) {
                    this.view.instaTextView.addText();
                }
            }
        }
    }
}
