/*
 * Reads the image index on a new background thread and hands it to the listener on the thread that
 * built the scanner, through its Handler.
 */
package org.norratec.photoselectorforvideo.pick.media;

import android.content.Context;
import android.os.Handler;

import org.norratec.photoselectorforvideo.base.Marker;

public class AsyncMediaScanner implements Runnable, Marker {

  private final Context context;
  /**
   * This is bound to the Looper of the creating thread, so the scanner must be constructed on a
   * thread that has one.
   */
  private final Handler handler = new Handler();
  private MediaStoreReader reader = null;

  ScanListener listener;

  public AsyncMediaScanner(Context context, MediaStoreReader reader) {
    this.context = context;
    this.reader = reader;
  }

  @Override
  public void run() {
    MediaGroupIndex result = reader.readImages(context);
    handler.post(new ScanResultNotifier(this, result));
  }

  public void setListener(ScanListener listener) {
    this.listener = listener;
  }

  public void start() {
    new Thread(this).start();
  }
}
