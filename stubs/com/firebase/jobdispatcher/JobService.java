package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JobService of firebase-jobdispatcher, which no registry serves. A started
 * ACTION_EXECUTE intent runs onStartJob with the job's tag; when onStartJob returns false the work
 * is done and the service stops.
 */
public abstract class JobService extends Service {

    /**
     * Runs the job; true while work goes on in the background.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Called when the job must stop early; true to run it again later.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(GooglePlayDriver.EXTRA_TAG);
        final String service = getClass().getName();
        JobParameters params = new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public String getService() {
                return service;
            }
        };
        // True leaves the service running: this stub lacks the library's jobFinished, which ends
        // it.
        if (!onStartJob(params)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
