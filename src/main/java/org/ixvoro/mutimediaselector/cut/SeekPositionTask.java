/*
 * Performs one seek requested by seekPlayback on the handler's thread; exceptions, such as one
 * from a missing video view, are printed rather than thrown.
 */
package org.ixvoro.mutimediaselector.cut;

class SeekPositionTask implements Runnable {
    final int position;
    final VI_VideoCutView cutView;

    SeekPositionTask(VI_VideoCutView videoCutView, int index) {
        cutView = videoCutView;
        position = index;
    }

    @Override
    public void run() {
        try {
            cutView.videoView.seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
