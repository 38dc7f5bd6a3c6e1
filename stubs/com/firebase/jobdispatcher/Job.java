package com.firebase.jobdispatcher;

/**
 * Stand-in for the Job of firebase-jobdispatcher, which no registry serves: a unit of work, named
 * by its tag, that the given JobService runs.
 */
public final class Job implements JobParameters {
    private final String tag;
    private final String service;

    Job(Builder builder) {
        this.tag = builder.tag;
        this.service = builder.service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * The class name of the JobService that runs this job.
     */
    @Override
    public String getService() {
        return service;
    }

    /**
     * Builds a job; a job needs a service and a tag.
     */
    public static final class Builder {
        private String tag;
        private String service;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.service = serviceClass == null ? null : serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalStateException("a job needs a service");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalStateException("a job needs a tag");
            }
            return new Job(this);
        }
    }
}
