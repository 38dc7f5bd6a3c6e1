/*
 * Handles the music edit panel. Cancel and confirm both release the panel, detach it from its
 * container and clear the reference; delete also drops the music path, pauses the preview, passes
 * the current volumes back and resets the music fragment. Volume changes go straight to the
 * preview, and range changes turn fractions of the track into start and end times and re-attach
 * the audio.
 */
package org.ixvoro.videoeditor.activity;

import android.widget.FrameLayout;

import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;

class MusicVolumeListener implements MusicEditView.VolumeChangeListener {
    final VideoEditorActivity activity;

    MusicVolumeListener(VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onCancel() {
        if (activity.musicPanel != null) {
            activity.musicPanel.release();

            FrameLayout musicPanelContainer = (FrameLayout) activity.findViewById(R.id.music_panel_container);
            // removeView is skipped when the panel is not a child of the container, so a panel
            // that was never added or is already gone is simply released.
            int index = musicPanelContainer.indexOfChild(activity.musicPanel);
            if (index >= 0) {
                musicPanelContainer.removeView(activity.musicPanel);
            }
            activity.musicPanel = null;
        }
    }

    @Override
    public void onConfirm() {
        if (activity.musicPanel != null) {
            activity.musicPanel.release();

            FrameLayout musicPanelContainer = (FrameLayout) activity.findViewById(R.id.music_panel_container);
            int index = musicPanelContainer.indexOfChild(activity.musicPanel);
            if (index >= 0) {
                musicPanelContainer.removeView(activity.musicPanel);
            }
            activity.musicPanel = null;
        }
    }

    @Override
    public void onDelete() {
        activity.projectSaved = false;
        activity.musicPath = null;
        if (activity.videoShowView != null) {
            activity.videoShowView.pause();
            // The preview's current float volumes, times 100, are passed back through setCutRange
            // after the music path is cleared.
            int volume = (int) (activity.videoShowView.getVideoVolume() * 100);
            int musicVolume = (int) (activity.videoShowView.getAudioVolume() * 100);
            activity.videoShowView.setCutRange(volume, musicVolume);
        }
        if (activity.musicPanel != null) {
            activity.musicPanel.release();

            FrameLayout musicPanelContainer = (FrameLayout) activity.findViewById(R.id.music_panel_container);
            int index = musicPanelContainer.indexOfChild(activity.musicPanel);
            if (index >= 0) {
                musicPanelContainer.removeView(activity.musicPanel);
            }
            activity.musicPanel = null;
        }
        if (activity.musicFragment != null) {
            activity.musicFragment.reset();
        }
    }

    @Override
    public void onVolumeChanged(int volume, int musicVolume) {
        activity.projectSaved = false;
        if (activity.videoShowView != null) {
            activity.videoShowView.setCutRange(volume, musicVolume);
        }
    }

    @Override
    public void adjustVolume(int volume, int musicVolume) {
        // Only marks the project unsaved; unlike onVolumeChanged, the preview is not updated here.
        activity.projectSaved = false;
    }

    @Override
    public void onRangeChanged(float volumeStart, float volumeEnd) {
        activity.projectSaved = false;
        // Fractions of the track length are rounded to the nearest ms: 180000 ms with 0.25 and
        // 0.75 gives 45000 and 135000. selectedMusic must already be set when this runs.
        int total = activity.selectedMusic.getMusicDuration();
        activity.musicStartTime = (int) (total * volumeStart + 0.5f);
        activity.musicEndTime = (int) (total * volumeEnd + 0.5f);
        if (activity.musicPath != null && activity.videoShowView != null) {
            activity.videoShowView.addAudio(activity.musicPath, activity.musicStartTime, activity.musicEndTime);
            activity.videoShowView.setCycleAudio(true);
        }
    }
}
