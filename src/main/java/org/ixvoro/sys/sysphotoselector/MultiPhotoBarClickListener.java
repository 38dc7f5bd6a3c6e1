/*
 * Passes a click on the multi-photo bar to the choose bar's performChoose, which carries out the
 * choice.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;

class MultiPhotoBarClickListener implements View.OnClickListener {

    final MultiPhotoSelectorActivity activity;

    MultiPhotoBarClickListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseBar.performChoose();
    }
}
