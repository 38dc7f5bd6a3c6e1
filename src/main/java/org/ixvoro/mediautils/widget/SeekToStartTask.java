/*
 * Posted by PlaybackEndTask 200 ms after the end is reached. It seeks back to the cut start, and
 * seekTo pauses the player first if it is playing.
 */
package org.ixvoro.mediautils.widget;

class SeekToStartTask implements Runnable {

    final PlaybackEndTask task;


    SeekToStartTask(PlaybackEndTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try{
            int lower = task.videoView.getStartTime();
            task.videoView.seekTo(lower);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
