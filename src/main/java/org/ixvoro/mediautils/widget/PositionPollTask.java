/*
 * While the player is playing, it moves the progress bar to the position relative to cutStart and
 * reposts itself 100 ms later. Once playback has stopped, it notifies the listener and does not
 * repost, which ends the chain. If anything throws, the end task is posted 10 ms later.
 */
package org.ixvoro.mediautils.widget;

class PositionPollTask implements Runnable {

    final VideoShowView videoView;

    PositionPollTask(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        try{

            if (videoView.isPlaying()) {

                int position = videoView.getCurrentPosition();

                videoView.progressBar.setProgress(position - videoView.cutStart);

                videoView.startPositionPolling();

            } else {
                if (videoView.listener != null) {
                    videoView.listener.onProgressUpdate();
                }

            }
        }catch (Exception e){
            videoView.handler.postDelayed(videoView.endRunnable, 10);
            e.printStackTrace();
        }

    }
}
