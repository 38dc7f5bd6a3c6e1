/*
 * Error callback set on the background audio player; it releases the view's audio player and
 * clears the field, so the next play task builds a new one.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoShowAudioErrorListener
    implements android.media.MediaPlayer.OnErrorListener {
    final VideoShowAudioPlayTask holder;

    public boolean onError(MediaPlayer mediaplayer, int what, int extra)
    {
        if(holder.view.audioPlayer != null)
        {
            try
            {
                // Any exception from release is only printed, and the finally block clears the
                // field either way.
                holder.view.audioPlayer.release();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                holder.view.audioPlayer = null;
            }
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }

    VideoShowAudioErrorListener(VideoShowAudioPlayTask videoshowaudioplaytask) {
        holder = videoshowaudioplaytask;
    }
}
