/*
 * Handles the music picker: it can launch an online music library for a result, applies a chosen
 * track to the editor's fields and the preview's audio, and opens the audio panel for the stored
 * or fragment-selected track.
 */
package org.ixvoro.videoeditor.activity;

import android.content.Intent;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

class MusicSelectListener implements MusicFragment.MusicSelectListener {
    final VideoEditorActivity activity;

    MusicSelectListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onOpenLibrary() {
        // Open Online Music Library
        Intent intent = new Intent();
        // The intent is limited to this app's own package, so only an activity declared here can
        // take the action; the result returns with request code 2.
        intent.setAction("norratec.intent.action.ONLINE_MUSIC_LIBRARY");
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onItemSelect(MusicRes itemRes) {
        try {
            activity.selectedMusic = itemRes;
            activity.musicTitle = itemRes.getMusicName();
            activity.musicPath = itemRes.getMusicPath();
            // A new track spans 0 to its full duration until MusicVolumeListener changes the
            // range; any exception in this block is swallowed, leaving fields already set in
            // place.
            activity.musicStartTime = 0;
            activity.musicEndTime = itemRes.getMusicDuration();

            if (activity.musicPath != null && activity.videoShowView != null) {
                int volume = (int) (activity.videoShowView.getVideoVolume() * 100);
                int musicVolume = (int) (activity.videoShowView.getAudioVolume() * 100);
                activity.videoShowView.setCutRange(volume, musicVolume);
                activity.videoShowView.addAudio(activity.musicPath, activity.musicStartTime, activity.musicEndTime);
                activity.videoShowView.setCycleAudio(true);
                boolean playing = activity.videoShowView.isPlaying();
                if (!playing) {
                    activity.videoShowView.stop();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onSelectItemAdjust() {
        if (activity.selectedMusic == null) {
            activity.selectedMusic = activity.musicFragment.getSelectedMusic();
        }

        activity.setupAudioPanel(activity.selectedMusic);
    }
}
