/*
 * Time seek bar listener that passes the bar's progress as the duration for the whole slideImages
 * list through setImageDuration.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.TimeSeekBar;

class TimeSeekListener implements TimeSeekBar.TimeSeekBarListener {
    final SlideShowActivity activity;
    TimeSeekListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimeSeekBar seekBar, float progress) {
        activity.setImageDuration(activity.slideImages, progress);
    }
}
