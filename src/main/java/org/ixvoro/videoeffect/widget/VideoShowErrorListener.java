/*
 * Error callback that drops the view's separate audio player: it releases it, prints any exception
 * from release and clears the field in finally, so the next audio task creates a new player.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoShowErrorListener
    implements android.media.MediaPlayer.OnErrorListener {
    final VideoShowView2 view;

    public boolean onError(MediaPlayer mediaplayer, int what, int extra)
    {
        if(view.audioPlayer != null)
        {
            try
            {
                view.audioPlayer.release();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                view.audioPlayer = null;
            } 
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }

    VideoShowErrorListener(VideoShowView2 videoshowview) {
        view = videoshowview;
    }
}
