/*
 * Reopens the preview only when panelLayout exists and is INVISIBLE, which is the state the hide
 * animation leaves it in; a GONE or visible panel is left alone.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {
    final BaseEditView owner;

    ResumeClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.panelLayout && owner.panelLayout.getVisibility() == View.INVISIBLE) {
            owner.showImageView();
        }
    }
}
