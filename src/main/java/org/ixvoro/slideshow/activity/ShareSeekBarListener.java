/*
 * SeekBar listener that seeks the ShareActivity player only while the user is dragging the thumb.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class ShareSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ShareActivity activity;

    ShareSeekBarListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // unusedFlag is true only between onStartTrackingTouch and onStopTrackingTouch, so
        // progress set from code during playback does not feed back into a seek.
        if (this.activity.unusedFlag) {
            this.activity.seekPlayer(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.unusedFlag = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.unusedFlag = false;
    }
}
