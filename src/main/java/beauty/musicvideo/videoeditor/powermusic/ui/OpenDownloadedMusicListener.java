/*
 * Opens DownloadedMusicListActivity for a result with request code 24.
 * OnlineMusicLibraryActivity.onActivityResult matches that code and passes the chosen track on as
 * its own result.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.content.Intent;
import android.view.View;

class OpenDownloadedMusicListener implements View.OnClickListener {
    final OnlineMusicLibraryActivity activity;

    OpenDownloadedMusicListener(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DownloadedMusicListActivity.class);
        activity.startActivityForResult(intent, 24);
    }
}
