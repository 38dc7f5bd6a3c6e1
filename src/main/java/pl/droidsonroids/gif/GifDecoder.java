package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;

public class d {
    private final GifInfoHandle a;

    public d(InputSource source) throws IOException {
        this(source, null);
    }

    /**
     * When options is given, its a and b are handed to the handle right after it is taken from
     * source.
     */
    public d(InputSource source, h options) throws IOException {
        a = source.open();
        if (options != null) {
            a.setOptions(options.a, options.b);
        }
    }

    public void a(int frameIndex, Bitmap bitmap) {
        a(bitmap);
        a.seekToTime(frameIndex, bitmap);
    }

    public void b(int frameIndex, Bitmap bitmap) {
        a(bitmap);
        a.seekToFrame(frameIndex, bitmap);
    }

    public int c() {
        return a.getNumberOfFrames();
    }

    public int d() {
        return a.getWidth();
    }

    public int a(int frameIndex) {
        return a.getFrameDuration(frameIndex);
    }

    public void e() {
        a.recycle();
    }

    public int b() {
        return a.getHeight();
    }

    public int a() {
        return a.getDuration();
    }

    /**
     * Checked before each frame call: the bitmap must be unrecycled and at least d() wide and b()
     * tall.
     */
    private void a(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is recycled");
        }
        if (bitmap.getWidth() < a.getWidth() || bitmap.getHeight() < a.getHeight()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
    }
}
