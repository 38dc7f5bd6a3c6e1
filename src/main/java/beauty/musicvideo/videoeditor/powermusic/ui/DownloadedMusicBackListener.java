/*
 * Handles the close button on the downloaded-music screen by routing the tap through the
 * activity's onBackPressed, which finishes it only if it is not already finishing.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.View;

class DownloadedMusicBackListener implements View.OnClickListener {
    final DownloadedMusicListActivity activity;

    DownloadedMusicBackListener(DownloadedMusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
