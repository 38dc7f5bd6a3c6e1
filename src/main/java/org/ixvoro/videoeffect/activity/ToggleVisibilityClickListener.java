/*
 * Click handler that toggles adCloseView: INVISIBLE becomes VISIBLE, and any other state, GONE
 * included, becomes INVISIBLE.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener{
    final VideoEffectActivity activity;
    ToggleVisibilityClickListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //控制广告按钮是否隐藏
        activity.adCloseView.setVisibility(activity.adCloseView.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
