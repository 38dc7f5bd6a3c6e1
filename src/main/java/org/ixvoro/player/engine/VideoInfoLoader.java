/*
 * Uses MediaMetadataRetriever to read the width, height and rotation tags, and swaps the two sides
 * for a quarter turn. load starts a new thread on each call, runs readSize there and posts the
 * result to a Handler on the main looper. A null result or a side of zero or less becomes onError,
 * and any other result becomes onSize.
 */
package org.ixvoro.player.engine;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the display size of a video (its width and height turned by its rotation tag) on a worker
 * thread and reports it on the main thread.
 */
public class VideoInfoLoader {
    public interface OnSizeListener {
        void onSize(int width, int height);

        void onError();
    }

    private VideoInfoLoader() {
    }

    /** The display size {width, height}, or null when the file cannot be read. */
    public static int[] readSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Without a width or a height no size can be given, but a missing rotation tag alone
            // counts as 0.
            if (w == null || h == null) {
                return null;
            }
            int width = Integer.parseInt(w);
            int height = Integer.parseInt(h);
            int rotation = r != null ? Integer.parseInt(r) : 0;
            // A 1920 by 1080 stream tagged 90 is upright as 1080 by 1920, so the pair is swapped;
            // 0 and 180 keep the stored order.
            if (rotation == 90 || rotation == 270) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void load(final String path, final OnSizeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] size = readSize(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (size == null || size[0] <= 0 || size[1] <= 0) {
                            listener.onError();
                        } else {
                            listener.onSize(size[0], size[1]);
                        }
                    }
                });
            }
        }, "VideoInfoLoader").start();
    }
}
