/*
 * Handles a failed Firebase Storage download. If an earlier copy of the JSON file exists on disk,
 * it parses that copy. Otherwise it posts an error to the callback on the main thread.
 */
package org.ixvoro.slideshow.slideload;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

import org.ixvoro.slideshow.homeflow.TaskExecutors;

class FetchFailureListener implements OnFailureListener {
    final SlideLoader loader;
    final File file;
    final Context context;
    final SlideLoader.SlideCallback callback;
    final String key;

    FetchFailureListener(SlideLoader loader, File file, Context context, SlideLoader.SlideCallback callback, String key) {
        this.loader = loader;
        this.file = file;
        this.context = context;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onFailure(Exception exception) {
        // No expiry is saved on this path, so the stored timestamps stay as they were and the next
        // load checks expiry again. The existing file is read and parsed normally.
        if (file.exists()) {
            String json = loader.readFile(file);
            loader.parseAndDeliver(json, context, callback, key);
        } else {
            TaskExecutors.MainThreadExecutor.getInstance().execute(
                    new ErrorFromFailureTask(this)
            );
        }
    }
}
