/*
 * Runnable that calls handleBottomMode on the activity, so that a caller can post the bottom mode
 * update.
 */
package org.ixvoro.videoeffect.activity;

// update bottom mode task
class VideoEffectUpdateTask implements Runnable {
    final VideoEffectActivity activity;
    VideoEffectUpdateTask(VideoEffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleBottomMode();
    }
}
