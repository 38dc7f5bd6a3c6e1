/*
 * Click handler tied to a ViewShadowBar; a click only writes a verbose log line under that bar's
 * TAG.
 */
package com.zenritec.collage.widget.collage;

import android.util.Log;
import android.view.View;

class ShadowBarClickListener implements View.OnClickListener {

    final ViewShadowBar shadowBar;

    ShadowBarClickListener(ViewShadowBar shadowBar) {
        this.shadowBar = shadowBar;
    }

    @Override
    public void onClick(View view) {
        Log.v(ViewShadowBar.TAG, "resize_function_layout");
    }
}
