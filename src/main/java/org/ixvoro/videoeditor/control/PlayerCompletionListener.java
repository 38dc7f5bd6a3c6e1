/*
 * Reacts to the video player reaching the end of its media. In running normal mode, it chooses
 * between switching straight to the next resource and playing the current resource's transition.
 * In running single-resource mode, it rewinds to cutStartMs and reports a stop.
 */
package org.ixvoro.videoeditor.control;

import android.media.MediaPlayer;
import android.util.Log;

import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.resouce.InputRes;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayControl control;

    PlayerCompletionListener(PlayControl playControl) {
        control = playControl;
    }

    /**
     * Only normal playback that is still running advances; running single-resource playback
     * rewinds to the cut start; other states are ignored here.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("SlideShow", "~~~~~~~mMediaPlayer.setOnCompletionListener~~~~~!!!");
        if (control.running && (control.playMode == PlayControl.PlayMode.Play_Normal || control.playMode == PlayControl.PlayMode.Play_One_Res)) {
            // The player is paused before any switch. Exceptions and other throwables are only
            // logged, so the switch still proceeds.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // Clearing transitionPending and removing transitionRunnable stops an earlier
            // scheduled transition from firing after this completion has already chosen what comes
            // next.
            control.transitionPending = false;
            control.handler.removeCallbacks(control.transitionRunnable);
            // Normal mode needs the slide manager to look up the current resource. Without one,
            // nothing further happens after the pause.
            if (control.running && control.playMode == PlayControl.PlayMode.Play_Normal && control.slideManager != null) {
                InputRes resAtIndex = control.slideManager.getResAtIndex(control.curPlayIndex);
                // A resource with no transition, or with the trans_none id, goes straight to the
                // next item. Any other transition is played first.
                if (resAtIndex == null || resAtIndex.getTransition() == null || resAtIndex.getTransition().getId() == R.string.trans_none) {
                    Log.i("SlideShow", "---------OnCompletionListener-switchNextVideoOrImage---------curPlayIndex:" + control.curPlayIndex);
                    control.switchToNext();
                    return;
                }
                Log.i("SlideShow", "---------OnCompletionListener-switchPlayTrans---------");
                control.switchToTransition();
            } else if (control.playMode == PlayControl.PlayMode.Play_One_Res && control.mediaPlayer != null) {
                try {
                    Log.i("SlideShow", "---------mVideoPlayRunnable-pause---------1");
                    control.mediaPlayer.seekTo(control.cutStartMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (control.playStateListener != null) {
                    control.playStateListener.onPlayStateChanged(false);
                }
            }
        }
    }
}
