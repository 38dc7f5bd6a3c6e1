package com.firebase.jobdispatcher;

/**
 * Stand-in for the Driver of firebase-jobdispatcher (com.firebase:firebase-jobdispatcher), which no
 * registry serves: the back end that runs the jobs a FirebaseJobDispatcher schedules.
 */
public interface Driver {
    /**
     * Schedules the job; returns one of the FirebaseJobDispatcher.SCHEDULE_RESULT_ values.
     */
    int schedule(Job job);
}
