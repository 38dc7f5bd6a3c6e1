/*
 * Listener for the music fragment that links the chosen music to the effect activity's state and
 * playback. Picking an item stores it, sets its range to the whole track and loops it on the video
 * view. Opening the library starts an in-app activity for a result, and adjusting passes the
 * chosen music to setMusic.
 */
package org.ixvoro.videoeffect.activity;

import android.content.Intent;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

class MusicPanelCallback implements MusicFragment.MusicSelectListener {
    final VideoEffectActivity activity;

    MusicPanelCallback(VideoEffectActivity a) {
        activity=a;
    }

    @Override
    public void onOpenLibrary() {
        final Intent intent = new Intent();
        // The intent is limited to this app's own package, and request code 2 identifies its
        // result in the activity.
        intent.setAction("norratec.intent.action.ONLINE_MUSIC_LIBRARY");
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onItemSelect(MusicRes res) {
        try{
            activity.musicRes = res;
            activity.musicPath = res.getMusicPath();
            // A new pick resets the range to the whole track, from 0 to its duration.
            activity.musicStart = 0;
            activity.musicEnd = res.getMusicDuration();
            if (activity.musicPath != null && activity.videoView != null) {
                // Current volumes are read as fractions, scaled by 100 and set again; for example,
                // 0.8 becomes 80.
                int videoVolume = (int) (activity.videoView.getVideoVolume() * 100);
                int audioVolume = (int) (activity.videoView.getAudioVolume() * 100);
                activity.videoView.setVolume(videoVolume, audioVolume);
                activity.videoView.setAudio(activity.musicPath, activity.musicStart, activity.musicEnd);
                activity.videoView.setCycleAudio(true);
            }
        }catch(Exception e){}
    }

    @Override
    public void onSelectItemAdjust() {
        // When nothing was picked through onItemSelect, the fragment's current selection is used.
        if (activity.musicRes == null) {
            activity.musicRes = activity.musicFragment.getSelectedMusic();
        }
        activity.setMusic(activity.musicRes);
    }
}
