/*
 * This handler task performs the VideoView seek that the view's seekTo scheduled; any failure is
 * only printed.
 */
package org.ixvoro.mutiplevideoselector.cut;

class SeekTask implements Runnable {

    final int position;
    final MV_VideoCutView view;

    SeekTask(MV_VideoCutView videoCutView, int position) {
        this.view = videoCutView;
        this.position = position;
    }

    public void run() {
        try {
            view.videoView.seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
