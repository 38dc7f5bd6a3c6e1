/*
 * Handles toolbar navigation for the online library by finishing the activity unless it is already
 * finishing.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.view.View;

class LibraryBackClickListener implements View.OnClickListener {
    final OnlineMusicLibraryActivity activity;

    LibraryBackClickListener(OnlineMusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
