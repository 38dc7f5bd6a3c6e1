/*
 * Hides the soft keyboard on every touch of the downloaded list and returns false, so the list
 * still receives and handles the touch.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.MotionEvent;
import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.db.KeyboardUtils;

class DownloadedMusicTouchListener implements View.OnTouchListener {
    final DownloadedMusicListActivity activity;

    DownloadedMusicTouchListener(DownloadedMusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        KeyboardUtils.hideKeyboard(activity);
        return false;
    }
}
