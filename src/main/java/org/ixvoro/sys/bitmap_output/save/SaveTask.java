/*
 * Writes a bitmap to a file and has it scanned on the worker thread, then posts a SaveResultTask
 * so the callback runs on the handler's thread, not the worker.
 */
package org.ixvoro.sys.bitmap_output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;

/**
 * Worker step of BitmapSaver: writes the file, then posts the outcome.
 */
class SaveTask implements Runnable {

    final Context context;
    final Bitmap bitmap;
    final File file;
    final Bitmap.CompressFormat format;
    final SaveCallback callback;
    final Handler handler;

    SaveTask(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format, SaveCallback callback,
             Handler handler) {
        this.context = context;
        this.bitmap = bitmap;
        this.file = file;
        this.format = format;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            BitmapSaver.writeBitmap(bitmap, file, format);
            // Runs only after writeBitmap returns without throwing, so the scan sees the finished
            // file.
            BitmapSaver.scan(context, file, format);
            handler.post(new SaveResultTask(callback, file.getAbsolutePath(), BitmapSaver.uriOf(file), null));
        } catch (Exception e) {
            // An exception from the write, the scan or the uri lookup deletes the file, which may
            // be partly written, and failure is then reported with a null path and uri.
            file.delete();
            handler.post(new SaveResultTask(callback, null, null, e));
        }
    }
}
