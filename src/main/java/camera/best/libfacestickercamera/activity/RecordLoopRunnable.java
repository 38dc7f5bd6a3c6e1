/*
 * Drives the recording progress bar on a worker thread, ticking every captureTickMs until
 * captureDurationMs has passed or recording stops, and decides whether the clip reached the
 * one-second minimum. minTimeReached and recording are shared with the record activity.
 */
package camera.best.libfacestickercamera.activity;

import android.util.Log;

class RecordLoopRunnable implements Runnable {
    TemplateStickerRecordActivity activity;
    RecordLoopRunnable(TemplateStickerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.minTimeReached = false;
        Log.i(  "stickerv", "recordRunnable" );
        long timeCount = 0L;
        while (timeCount <= activity.captureDurationMs && activity.recording) {
            long record_start = System.currentTimeMillis();
            activity.captureProgress.setProcess((int)timeCount);

            long record_end = System.currentTimeMillis();
            long spend_time = record_end - record_start;
            // The sleep subtracts the time spent updating progress, so each tick lasts about
            // captureTickMs; an interrupt is printed and the loop continues.
            if (activity.captureTickMs - spend_time > 0) try {
                Thread.sleep(activity.captureTickMs - spend_time);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            timeCount += activity.captureTickMs;
            // recordings of one second or less are too short to keep
            if (timeCount > 1000L) {
                Log.i(  "stickerv", "recordRunnable   timeCount > 1000" );
                activity.minTimeReached = true ;
            }
        }

        // Stopping early, for example after nine 100 ms ticks at 900 ms, resets the flag, the
        // recording state and the progress, and reports on the UI thread; exactly 1000 ms falls to
        // the else branch and counts as long enough.
        if (timeCount < 1000L) {
            activity.minTimeReached = false ;
            activity.recording = false;

            activity.captureProgress.setProcess(0);
            Log.i(  "stickerv", "recordRunnable   timeCount < 1000" );
            activity.runOnUiThread(new RecordTooShortRunnable(this));
        }else{
            Log.i(  "stickerv", "recordRunnable   timeCount > 1000" );
            activity.minTimeReached = true ;
            // If the loop ended by reaching the duration while still recording, recording is
            // stopped here; if recording was already stopped, nothing more is done.
            if(activity.recording) {
                activity.switchRecording(false);
            }
        }
    }
}
