package com.firebase.jobdispatcher;

/**
 * Stand-in for the JobParameters of firebase-jobdispatcher, which no registry serves: what a
 * running job is told about itself.
 */
public interface JobParameters {
    String getTag();

    String getService();
}
