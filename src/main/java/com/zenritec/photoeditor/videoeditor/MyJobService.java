/*
 * Job the dispatcher runs after each data push; onStartJob only logs and returns false, telling
 * the dispatcher the work is already done, and onStopJob returns false so a stopped job is not
 * retried.
 */
package com.zenritec.photoeditor.videoeditor;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.zenritec.photoeditor.useless.IVideoEidtor;

public class MyJobService extends JobService implements IVideoEidtor {

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {

        return false;
    }

    @Override
    public void onVideoEditStart() {

    }

    @Override
    public void onVideoEditEnd() {

    }

    @Override
    public void onVideoEditError() {

    }
}
