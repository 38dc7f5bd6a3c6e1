/*
 * Runnable that switches the activity's bottom panel to the Audio type; it reaches the activity
 * through the music click listener.
 */
package org.ixvoro.videoeffect.activity;

class ShowAudioPanelTask implements Runnable{
    final MusicClickListener holder;
    ShowAudioPanelTask(MusicClickListener holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.activity.setBottomType(VideoEffectActivity.BottomType.Audio);
    }
}
