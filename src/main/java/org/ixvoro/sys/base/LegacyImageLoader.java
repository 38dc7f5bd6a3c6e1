package org.ixvoro.sys.base;

import android.content.Context;

/**
 * Loader of the device's pictures for old platforms: one loader per screen, no shared instance.
 */
public class LegacyImageLoader {

    private final Context context;
    private final MediaLoadOptions options;
    private PhotoLoadCallback listener;

    public LegacyImageLoader(Context context, MediaLoadOptions options) {
        // Keeps the context as given, so the screen stays referenced until the scan thread ends.
        this.context = context;
        this.options = options;
    }

    public void setListener(PhotoLoadCallback listener) {
        this.listener = listener;
    }

    public void load() {
        new PhotoScanTask(context, options, listener).start();
    }
}
