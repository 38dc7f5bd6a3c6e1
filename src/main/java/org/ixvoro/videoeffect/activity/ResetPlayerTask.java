/*
 * Runnable that resets the video view of the seek bar listener's activity, and skips the call when
 * there is no video view.
 */
package org.ixvoro.videoeffect.activity;

class ResetPlayerTask implements Runnable{
    final SeekBarListener holder;

    ResetPlayerTask(SeekBarListener holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        if(holder.activity.videoView != null)
            holder.activity.videoView.reset();
    }
}
