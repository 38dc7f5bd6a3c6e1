/*
 * Calls AudioPlayer.scheduleLoop when run; AudioPlayer posts it to restart its loop span.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

class SeekLoopRunnable implements Runnable {
    final AudioPlayer player;

    SeekLoopRunnable(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.scheduleLoop();
    }
}
