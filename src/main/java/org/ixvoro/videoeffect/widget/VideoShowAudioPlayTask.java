/*
 * Starts or stops the separate audio track that plays along with the view's video player. When a
 * path is given and the video player is playing, it creates the audio player if none exists, seeks
 * to the offset, applies the view's volume to both channels, reports the position to the refresh
 * listener and starts playback. Otherwise it stops, releases and clears any existing audio player.
 * It reads and writes fields of VideoShowView2 that the error listeners also clear.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;
import android.net.Uri;

class VideoShowAudioPlayTask
    implements Runnable {
    /**
     * Start offset in milliseconds; 0 or less skips the seek.
     */
    final int seekPosition;
    final VideoShowView2 view;
    final String path;
    public void run()
    {
        try
        {
            if(path != null && view.player != null && view.player.isPlaying())
            {
                if(view.audioPlayer == null)
                {
                    view.audioPlayer = MediaPlayer.create(view.context, Uri.parse(path));
                    // On error this listener releases and clears the player, so the next task
                    // recreates it.
                    view.audioPlayer.setOnErrorListener(new VideoShowAudioErrorListener(this));
                }
                if(seekPosition > 0)
                {
                    view.audioPlayer.seekTo(seekPosition);
                }
                view.audioPlayer.setVolume(view.audioVolume, view.audioVolume);
                if(view.audioRefreshListener != null)
                {
                    int position;
                    if(view.audioPlayer.getDuration() > 0)
                    {
                        // Percent of the track, rounded: an offset of 15000 in a 60000 ms track
                        // gives 15000/60000*100 + 0.5 = 25.5, truncated to 25.
                        position = (int)((seekPosition * 1F / (float)(view.audioPlayer.getDuration() * 1) * 100F) + 0.5F);
                    } else
                    {
                        position = 0;
                    }
                    if(view.audioRefreshListener != null)
                    {
                        // Reports the offset, duration, percent out of 100, path, and the same
                        // volume for left and right.
                        view.audioRefreshListener.onAudioRefreshView(seekPosition, view.audioPlayer.getDuration(), position, 100, path, view.audioVolume, view.audioVolume);
                    }
                }
                view.audioPlayer.start();
            } else
            if(view.audioPlayer != null)
            {
                // Reached when the path is null or the video is not playing, so the audio stops
                // along with the video.
                view.audioPlayer.stop();
                view.audioPlayer.release();
                view.audioPlayer = null;
            }
        }
        catch(Exception exception)
        {
            // The player is released and the field is cleared so a later task creates a new one.
            if(view.audioPlayer != null)
            {
                view.audioPlayer.release();
                view.audioPlayer = null;
            }
        }
    }

    VideoShowAudioPlayTask(VideoShowView2 videoshowview, String audioPath, int seekMs) {
        view = videoshowview;
        path = audioPath;
        seekPosition = seekMs;
    }
}
