/*
 * Links the playback seek bar to the video preview: while a drag is in progress, each progress
 * change updates the mm:ss label and seeks the preview. A drag start pauses the preview and
 * suppresses it, and a drag end lifts the suppression without resuming playback.
 */
package org.ixvoro.videoeditor.activity;

import android.widget.SeekBar;
import android.widget.TextView;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoEditorActivity activity;

    VideoSeekBarListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // seeking is only true between a touch start and stop, so progress set by code never seeks
        // the video.
        if (this.activity.seeking) {
            TextView timeView = this.activity.currentTimeText;
            String format = "%02d:%02d";
            Object[] formatArgs = new Object[2];
            // Progress is in ms; example: 75500 gives 75 s, shown as 01:15.
            int seconds = progress / 1000;
            formatArgs[0] = Integer.valueOf(seconds / 60);
            formatArgs[1] = Integer.valueOf(seconds % 60);
            timeView.setText(String.format(format, formatArgs));
            // The label still updates with no preview; only the seek is skipped.
            if (this.activity.videoShowView != null) {
                this.activity.videoShowView.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set before pausing so every change caused by the drag counts as a user seek.
        this.activity.seeking = true;
        if (this.activity.videoShowView != null) {
            this.activity.videoShowView.pause();
            this.activity.videoShowView.setSuppressed(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ending the drag only lifts the suppression; playback stays paused until started
        // elsewhere.
        this.activity.seeking = false;
        if (this.activity.videoShowView != null) {
            this.activity.videoShowView.setSuppressed(false);
        }
    }
}
