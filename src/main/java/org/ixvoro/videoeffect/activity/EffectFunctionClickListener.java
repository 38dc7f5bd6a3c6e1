package org.ixvoro.videoeffect.activity;

import android.view.View;

// click on an effect function button: logs the event and posts a task depending on whether the button was already selected.
class EffectFunctionClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    EffectFunctionClickListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity. logEvent("VideoEffectFunction", "VideoEffectFunction", "Effect");

        // A second tap on the already selected button enters the effect. A first tap selects it
        // and opens its edit view.
        if(activity.selectedButton == v){
            activity.uiHandler.post(new EnterEffectTask(this));
        }else{
            activity.selectedButton = v;
            activity.uiHandler.post(new EnterEffectEditTask(this));
        }
    }
}
