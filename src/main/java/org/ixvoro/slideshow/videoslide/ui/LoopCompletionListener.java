/*
 * Restarts the same MediaPlayer each time playback completes, so the preview clip loops endlessly.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoSlidePreview preview;

    LoopCompletionListener(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
