/*
 * Listener for the blur and color bar that marks the work unsaved and posts each change to the UI
 * handler, where BlurTask or BgColorTask applies it to the video view.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.videoeffect.widget.BlurColorBar;

class VideoShowListener implements BlurColorBar.BlurColorListener {
   final VideoEffectActivity activity;

   VideoShowListener(VideoEffectActivity a) {
      activity=a;
   }
   
    @Override
    public void onBlurChanged(int i) {
        activity.isSaved = false;
        activity.uiHandler.post(new BlurTask(this, i));
    }

    @Override
    public void onColorChanged(int i) {
        activity.isSaved = false;
        activity.uiHandler.post(new BgColorTask(this, i));
    }
}
