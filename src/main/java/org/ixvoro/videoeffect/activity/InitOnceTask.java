/*
 * The first run prepares the video view, hides loading and sets backPending; later runs do nothing
 * while that flag stays true.
 */
package org.ixvoro.videoeffect.activity;

class InitOnceTask implements Runnable{
    final VideoEffectActivity activity;
    InitOnceTask(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if(!activity.backPending){
            activity.videoView.prepare();
            activity.hideLoading();
            activity.backPending = true;
        }
    }
}
