package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GooglePlayDriver of firebase-jobdispatcher, which no registry serves. The real
 * driver hands the job to Google Play services, which later starts the job's service; this one
 * starts the service at once with the ACTION_EXECUTE action and the job's tag, as the service's
 * manifest entry expects.
 */
public final class GooglePlayDriver implements Driver {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    public static final String EXTRA_TAG = "tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent(ACTION_EXECUTE);
        intent.setClassName(context, job.getService());
        intent.putExtra(EXTRA_TAG, job.getTag());
        try {
            ComponentName started = context.startService(intent);
            return started != null ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                    : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        } catch (RuntimeException e) {
            return FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
