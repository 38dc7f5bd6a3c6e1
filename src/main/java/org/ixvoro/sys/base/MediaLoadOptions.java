package org.ixvoro.sys.base;

/**
 * What a picture scan reads: by default every picture of the media store, newest first. Pictures
 * smaller than minSizeBytes are left out.
 */
public class MediaLoadOptions {

    /**
     * Zero keeps every picture; the comparison is against the byte size the media store reports.
     */
    public long minSizeBytes = 0;
}
