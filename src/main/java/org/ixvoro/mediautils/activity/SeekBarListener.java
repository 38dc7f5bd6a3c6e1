/*
 * Lets the user scrub the editor's player with the seek bar. A drag flag is set on touch start and
 * cleared on touch stop, and it gates seeking, so progress changes made by code while no touch is
 * active do not move the player.
 */
package org.ixvoro.mediautils.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioEditorActivity activity;

    SeekBarListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress goes straight to seekTo, which takes milliseconds, so the bar's range is in ms.
        // The time label is refreshed by a posted runnable, and seek errors are only printed.
        if (activity.checked) {
            activity.position = progress;
            activity.lastPosition = activity.position;
            if (activity.player != null) {
                try {
                    activity.player.seekTo(activity.position);
                    activity.handler.post(new TimeLabelUpdater(this));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        activity.checked = true;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        activity.checked = false;
    }
}
