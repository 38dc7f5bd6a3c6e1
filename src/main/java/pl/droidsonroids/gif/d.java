package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;

public class d {
    private final GifInfoHandle a;

    public d(p source) throws IOException {
        this(source, null);
    }

    /**
     * When options is given, its a and b are handed to the handle right after it is taken from
     * source.
     */
    public d(p source, h options) throws IOException {
        a = source.a();
        if (options != null) {
            a.a(options.a, options.b);
        }
    }

    public void a(int frameIndex, Bitmap bitmap) {
        a(bitmap);
        a.a(frameIndex, bitmap);
    }

    public void b(int frameIndex, Bitmap bitmap) {
        a(bitmap);
        a.b(frameIndex, bitmap);
    }

    public int c() {
        return a.j();
    }

    public int d() {
        return a.l();
    }

    public int a(int frameIndex) {
        return a.a(frameIndex);
    }

    public void e() {
        a.p();
    }

    public int b() {
        return a.f();
    }

    public int a() {
        return a.e();
    }

    /**
     * Checked before each frame call: the bitmap must be unrecycled and at least d() wide and b()
     * tall.
     */
    private void a(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is recycled");
        }
        if (bitmap.getWidth() < a.l() || bitmap.getHeight() < a.f()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
    }
}
