/*
 * Runnable that shows timeMs as mm:ss in the current time label and seeks the video view to it
 * when a view exists; 61500 ms shows as 01:01.
 */
package org.ixvoro.videoeffect.activity;

class UpdateTimeProgressTask implements Runnable{
    final SeekBarListener holder;
    final int timeMs;
    UpdateTimeProgressTask(SeekBarListener holder, int timeMs){
        this.holder = holder;
        this.timeMs = timeMs;

    }
    @Override
    public void run() {
        holder.activity.currentTimeView.setText(String.format("%02d:%02d", timeMs / 1000 / 60,
                timeMs / 1000 % 60));

        if(holder.activity.videoView != null){
            holder.activity.videoView.seekTo(timeMs);
        }
    }
}
