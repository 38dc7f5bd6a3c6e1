/*
 * Carries a save's outcome from the worker to the handler's thread and picks the callback method
 * by whether an error was given.
 */
package org.ixvoro.sys.bitmap_output.save;

import android.net.Uri;

/**
 * Hands the outcome of a save to its callback on the main thread.
 */
class SaveResultTask implements Runnable {

    final SaveCallback callback;
    final String path;
    final Uri uri;
    final Exception error;

    SaveResultTask(SaveCallback callback, String path, Uri uri, Exception error) {
        this.callback = callback;
        this.path = path;
        this.uri = uri;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        // A null error counts as success, whatever path and uri hold.
        if (error == null) {
            callback.onSaveComplete(path, uri);
        } else {
            callback.onSaveFail(error);
        }
    }
}
