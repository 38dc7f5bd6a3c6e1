/*
 * Keeps one shared scan manager whose single-thread executor runs scans in submission order, each
 * posting its index back to the thread that built the manager. init must run before scan, and
 * destroy clears the shared instance so that a later init builds a new one.
 */
package org.norratec.photoselectorforvideo.pick.media;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.norratec.photoselectorforvideo.base.Marker;

public class MediaScanManager implements Marker {

  Context context;
  MediaStoreReader reader;
  private ExecutorService executor;
  final Handler handler = new Handler();
  ScanListener listener;

  private static MediaScanManager instance;

  public MediaScanManager(Context context, MediaStoreReader reader) {
    this.context = context;
    this.reader = reader;
  }

  public static MediaScanManager getInstance() {
    return instance;
  }

  public static void destroy() {
    if (instance != null) {
      instance.shutdown();
    }
    instance = null;
  }

  public void startExecutor() {
    // Calling this again replaces the pool, while the old pool still finishes tasks already
    // submitted.
    if (executor != null) executor.shutdown();
    executor = Executors.newFixedThreadPool(1);
  }

  public void shutdown() {
    if (executor != null) executor.shutdown();
    context = null;
  }

  public static void init(Context context, MediaStoreReader reader) {
    if (instance == null) instance = new MediaScanManager(context, reader);
    instance.startExecutor();
  }

  public void scan() {
    executor.submit(new ScanTask(this));
  }

  public void setListener(ScanListener listener) {
    this.listener = listener;
  }
}
