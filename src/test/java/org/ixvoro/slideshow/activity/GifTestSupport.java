/*
 * Helpers shared by the GIF tests, all driven from the test thread: file writing, a polling wait
 * that also advances the main looper, a fixed-size list layout and a synthesized tap.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the GIF tests: a small GIF file, waiting for background work, a tap on a list
 * row.
 */
final class GifTestSupport {

    /**
     * A 1x1 GIF.
     */
    static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            '!', (byte) 0xf9, 4, 0, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    private GifTestSupport() {
    }

    /**
     * Creates any missing parent folders first, then replaces the file's contents.
     */
    static void write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /**
     * Polls for up to 15 s of wall-clock time. Each round sleeps 20 ms, which lets background
     * threads progress, then advances the main looper by 200 ms so that delayed posts run. It
     * fails the test if the condition is still false after that.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void layout(RecyclerView list) {
        // Exact sizes on both axes give the list a full 1080x1920 screen to fill, so its visible
        // rows get positions before a tap is made.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * A finger down and up on the row, as the list's touch listener sees it.
     */
    static void tap(RecyclerView list, View row) {
        // The centre of the row in the list's own coordinates, which is where a touch event sent
        // to the list is expected to be.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms at the same point, so it reads as a short tap and
        // not a move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper by a full second, so that click handling posted with a delay
        // has run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
