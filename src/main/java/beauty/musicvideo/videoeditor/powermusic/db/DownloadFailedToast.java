/*
 * Shows a short download-failed toast using the task's context; DownloadTask posts it to the main
 * looper.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.widget.Toast;

class DownloadFailedToast implements Runnable {
    final DownloadService.DownloadTask task;

    DownloadFailedToast(DownloadService.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.contextRef.get(), "download failed, retry", Toast.LENGTH_SHORT).show();
    }
}
