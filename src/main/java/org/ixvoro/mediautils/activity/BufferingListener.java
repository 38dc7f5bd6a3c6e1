/*
 * Receives buffering progress from a MediaPlayer for the audio editor and ignores it; the stored
 * activity reference is never read.
 */
package org.ixvoro.mediautils.activity;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AudioEditorActivity activity;

    BufferingListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {

    }
}
