/*
 * Callback posted by AudioController to replay the segment; playSegment posts it again, so each
 * run schedules the next.
 */
package camera.best.libfacestickercamera.preview.size;

/**
 * 播放runnable
 */

class PlaybackRunnable implements Runnable {

    final AudioController audioController;

    PlaybackRunnable(AudioController audioController) {
        this.audioController = audioController;
    }

    @Override
    public void run() {
        audioController.playSegment();
    }

}
