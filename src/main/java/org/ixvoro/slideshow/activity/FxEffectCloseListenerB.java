/*
 * Click handler that finishes its FxEffectActivity, keeping no state beyond the activity
 * reference.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class FxEffectCloseListenerB implements View.OnClickListener {
    final FxEffectActivity activity;

    FxEffectCloseListenerB(FxEffectActivity fxEffectActivity) {
        this.activity = fxEffectActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
