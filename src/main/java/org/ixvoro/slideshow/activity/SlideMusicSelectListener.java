/*
 * Handles the slideshow music picker: the library action opens an activity for a result, selecting
 * an item makes that track current and plays its full length in a loop, and adjusting passes the
 * current selection to applyMusic.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

class SlideMusicSelectListener implements MusicFragment.MusicSelectListener {
    final SlideShowActivity activity;
    SlideMusicSelectListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenLibrary() {
        Intent intent = new Intent();
        intent.setAction("norratec.intent.action.ONLINE_MUSIC_LIBRARY");
        // setPackage limits the implicit intent to this app's own handlers; the result returns
        // with request code 2.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onItemSelect(MusicRes r) {
        try {
            activity.selectedMusic = r;

            activity.musicPath = r.getMusicPath();
            // The range starts as the whole track, 0 to its duration in ms, and
            // MusicVolumeListener narrows it later.
            activity.musicStartMs = 0;
            activity.musicEndMs = r.getMusicDuration();

            if (activity.musicPath != null && activity.slideView != null) {
                activity.slideView.setAudio(activity.musicPath, activity.musicStartMs,
                        activity.musicEndMs);
                activity.slideView.setCycleAudio(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSelectItemAdjust() {
        activity.applyMusic(activity.selectedMusic);
    }
}
