/*
 * Handles the slideshow's music edit panel: range changes and deletion update the slide view's
 * audio, volume changes set its playback volume, and confirm or cancel tear the panel down. The
 * range, volume and delete callbacks clear hasSavedVideo.
 */
package org.ixvoro.slideshow.activity;

import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;

class MusicVolumeListener implements MusicEditView.VolumeChangeListener {
    final SlideShowActivity activity;

    MusicVolumeListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(float f, float t) {
        activity.hasSavedVideo = false;
        // f and t are fractions of the selected track's duration, and adding 0.5 before the int
        // cast rounds to the nearest millisecond: with 10000 ms, f = 0.25 gives 2500 and t =
        // 0.33333 gives 3333. selectedMusic must be non-null here.
        int duration = activity.selectedMusic.getMusicDuration();

        activity.musicStartMs = (int) (f * duration + 0.5f);
        activity.musicEndMs = (int) (t * duration + 0.5f);

        // Audio is only reapplied when a track path and slide view exist, and looping is switched
        // on again after each setAudio.
        if (activity.musicPath != null && activity.slideView != null) {
            activity.slideView.setAudio(activity.musicPath, activity.musicStartMs,
                    activity.musicEndMs);
            activity.slideView.setCycleAudio(true);
        }
    }

    @Override
    public void adjustVolume(int left, int right) {
        activity.hasSavedVideo = false;
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel do the same teardown: release the panel, detach it from the edit
        // container if still attached, and drop the reference so a later open starts fresh.
        if (activity.musicView != null) {
            activity.musicView.release();
            FrameLayout frameLayout = activity.findViewById(R.id.slide_edit_container);
            if (frameLayout.indexOfChild(activity.musicView) >= 0) {
                frameLayout.removeView(activity.musicView);
            }
            activity.musicView = null;
        }
    }

    @Override
    public void onCancel() {
        if (activity.musicView != null) {
            activity.musicView.release();
            FrameLayout frameLayout = activity.findViewById(R.id.slide_edit_container);
            if (frameLayout.indexOfChild(activity.musicView) >= 0) {
                frameLayout.removeView(activity.musicView);
            }
            activity.musicView = null;
        }
    }

    @Override
    public void onDelete() {
        activity.hasSavedVideo = false;
        // With musicPath null, later range changes no longer set audio on the slide view.
        activity.musicPath = null;
        if (activity.slideView != null) {
            activity.slideView.removeAudio();
        }
    }

    @Override
    public void onVolumeChanged(int l, int r) {
        activity.hasSavedVideo = false;
        if (activity.slideView != null) {
            // Only the left value is read, as a percent: 80 becomes 0.8.
            activity.slideView.setAudioVolume((float)l/100);
        }
    }
}
