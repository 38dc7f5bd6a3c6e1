/*
 * Seek used while dragging the range handles: pauses, records the position as lastSeekPosition so
 * seekPlayback skips a repeat, seeks, and 50 ms later moves the split line.
 */
package org.ixvoro.mutimediaselector.cut;

class SeekUpdateTask implements Runnable {
    final int position;
    final VI_VideoCutView cutView;

    SeekUpdateTask(VI_VideoCutView videoCutView, int index) {
        cutView = videoCutView;
        position = index;
    }

    @Override
    public void run() {
        try {
            cutView.pauseForDrag();
            cutView.lastSeekPosition = position;
            cutView.videoView.seekTo(position);
            cutView.handler.postDelayed(new SplitUpdateTask(this), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
