/*
 * Runs after a Firebase Storage download into the slide JSON file succeeds. It stamps the cache
 * expiry, then reads and parses the downloaded file through SlideLoader, which delivers the result
 * or an error to the callback.
 */
package org.ixvoro.slideshow.slideload;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final SlideLoader loader;
    final Context context;
    final String key;
    final File file;
    final SlideLoader.SlideCallback callback;

    DownloadSuccessListener(SlideLoader loader, Context context, String key, File file, SlideLoader.SlideCallback callback) {
        this.loader = loader;
        this.context = context;
        this.key = key;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // 7 * 24 * 60 * 60 * 1000 = 604800000 ms, which is one week. Until then, isExpired returns
        // false for this key and loads read the local file instead of downloading.
        loader.saveMaxAge(context, key, 7 * 24 * 60 * 60 * 1000L);
        String json = loader.readFile(file);
        loader.parseAndDeliver(json, context, callback, key);
    }
}
