/*
 * Listener for the music edit view that applies its range, volume and delete actions to the effect
 * activity. Range and volume changes mark the work unsaved and update the video view's audio.
 * Cancel, confirm and delete each release the edit bar, take it out of the music container and
 * drop the reference; delete also clears the music path, the audio and the fragment's selection.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;

class VolumeCallback implements MusicEditView.VolumeChangeListener {
    final VideoEffectActivity activity;

    VolumeCallback(VideoEffectActivity a) {
        activity=a;
    }

    @Override
    public void onRangeChanged(float fbegin, float fend) {
        activity.isSaved = false;
        // The ratios are scaled by the track duration and rounded to the nearest value: for
        // example, a duration of 180000 with 0.25 and 0.5 gives 45000 and 90000. musicRes must be
        // set before this is called.
        int mDuration = activity.musicRes.getMusicDuration();
        activity.musicStart = (int) (mDuration * fbegin + 0.5f);
        activity.musicEnd = (int) (mDuration * fend + 0.5f);
        if (activity.musicPath != null && activity.videoView != null) {
            activity.videoView.setAudio(activity.musicPath, activity.musicStart,
                    activity.musicEnd);
            // Looping is switched on again each time the range is applied.
            activity.videoView.setCycleAudio(true);
        }
    }

    @Override
    public void adjustVolume(int videoVolum, int audioVolume) {
        // Only the unsaved flag changes here; volumes are applied in onVolumeChanged.
        activity.isSaved = false;
    }

    @Override
    public void onCancel() {
        if (activity.musicBar != null) {
            activity.musicBar.release();
            // panel container
            FrameLayout menuLayout = (FrameLayout) activity
                    .findViewById(R.id.ly_music_container);
            // The removal is guarded, so a bar that is not in the container is only released.
            if (menuLayout.indexOfChild(activity.musicBar) >= 0) {
                menuLayout.removeView(activity.musicBar);
            }
            // Clearing the field makes later null checks see that there is no bar.
            activity.musicBar = null;
        }
    }

    @Override
    public void onConfirm() {
        // Confirm tears down the bar the same way as cancel, because the range and volumes were
        // already applied as they changed.
        if (activity.musicBar != null) {
            activity.musicBar.release();
            FrameLayout menuLayout = (FrameLayout) activity
                    .findViewById(R.id.ly_music_container);
            if (menuLayout.indexOfChild(activity.musicBar) >= 0) {
                menuLayout.removeView(activity.musicBar);
            }
            activity.musicBar = null;
        }
    }

    @Override
    public void onDelete() {
        activity.isSaved = false;
        // With musicPath cleared, onRangeChanged no longer sets the audio again.
        activity.musicPath = null;
        if (activity.videoView != null) {
            activity.videoView.removeAudio();
            // After the audio is removed, volumes are read back, scaled by 100 and applied again,
            // as in MusicPanelCallback.
            int videoVolume = (int) (activity.videoView.getVideoVolume() * 100);
            int audioVolume = (int) (activity.videoView.getAudioVolume() * 100);
            activity.videoView.setVolume(videoVolume, audioVolume);
        }
        if (activity.musicBar != null) {
            activity.musicBar.release();
            FrameLayout menuLayout = (FrameLayout) activity
                    .findViewById(R.id.ly_music_container);
            if (menuLayout.indexOfChild(activity.musicBar) >= 0) {
                menuLayout.removeView(activity.musicBar);
            }
            activity.musicBar = null;
        }

        if (activity.musicFragment != null) {
            // The fragment's selection is cleared so that it matches the removed music.
            activity.musicFragment.clearSelection();
        }
    }

    @Override
    public void onVolumeChanged(int videoVolum, int audioVolume) {
        activity.isSaved = false;
        if (activity.videoView != null) {
            activity.videoView.setVolume(videoVolum, audioVolume);
        }
    }
}
