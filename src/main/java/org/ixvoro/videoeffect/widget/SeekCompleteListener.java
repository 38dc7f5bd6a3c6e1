/*
 * Seek completion handler for the player: it clears the view's seeking flag and then serves any
 * seeks queued in pendingSeeks.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

import java.util.List;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoShowView2 videoView;

    SeekCompleteListener(VideoShowView2 videoView2) {
        videoView = videoView2;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        videoView.seeking = false;
        List<Integer> pendingList = videoView.pendingSeeks;
        if (pendingList != null && pendingList.size() > 0) {
            // only the latest requested seek is carried out
            int pos = pendingList.get(pendingList.size() - 1).intValue();
            videoView.pendingSeeks.clear();
            videoView.handler.post(new SeekPostRunnable(this, pos));
        }
    }
}
