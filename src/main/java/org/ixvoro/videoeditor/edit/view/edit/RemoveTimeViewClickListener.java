/*
 * Removes the time edit panel from the addRotateViewMainLayout frame when it is a child there. The
 * timeEditView field keeps its reference, so the panel object is only detached.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.FrameLayout;

class RemoveTimeViewClickListener implements View.OnClickListener {
    final BaseEditView.TimeClickListener timeOwner;

    RemoveTimeViewClickListener(BaseEditView.TimeClickListener timeOwner) {
        this.timeOwner = timeOwner;
    }

    @Override
    public void onClick(View view) {
        if(this.timeOwner.editView.timeEditView != null) {
            if(((FrameLayout)this.timeOwner.editView.findViewById(R.id.addRotateViewMainLayout)).indexOfChild(this.timeOwner.editView.timeEditView) >= 0) {
                ((FrameLayout)this.timeOwner.editView.findViewById(R.id.addRotateViewMainLayout)).removeView(this.timeOwner.editView.timeEditView);
            }

        }
    }
}
