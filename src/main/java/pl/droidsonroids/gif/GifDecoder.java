/*
 * Wraps a GifInfoHandle opened from an InputSource. Size, frame count and durations are read
 * straight from the handle. The two seek calls render into a caller's bitmap only after
 * checkBuffer has accepted it, so a bad bitmap throws IllegalArgumentException before the handle
 * is touched.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;

public class GifDecoder {
    private final GifInfoHandle mGifInfoHandle;

    public GifDecoder(InputSource source) throws IOException {
        this(source, null);
    }

    /**
     * When options is given, its inSampleSize and inIsOpaque are handed to the handle right after it
     * is taken from source.
     */
    public GifDecoder(InputSource source, GifOptions options) throws IOException {
        // An IOException from open() leaves no decoder, and the options are applied only to a
        // handle that opened.
        mGifInfoHandle = source.open();
        if (options != null) {
            mGifInfoHandle.setOptions(options.inSampleSize, options.inIsOpaque);
        }
    }

    /**
     * frameIndex is passed on unchanged as the argument of the handle's seekToTime.
     */
    public void seekToTime(int frameIndex, Bitmap bitmap) {
        checkBuffer(bitmap);
        mGifInfoHandle.seekToTime(frameIndex, bitmap);
    }

    public void seekToFrame(int frameIndex, Bitmap bitmap) {
        checkBuffer(bitmap);
        mGifInfoHandle.seekToFrame(frameIndex, bitmap);
    }

    public int getNumberOfFrames() {
        return mGifInfoHandle.getNumberOfFrames();
    }

    public int getWidth() {
        return mGifInfoHandle.getWidth();
    }

    public int getFrameDuration(int frameIndex) {
        return mGifInfoHandle.getFrameDuration(frameIndex);
    }

    public void recycle() {
        mGifInfoHandle.recycle();
    }

    public int getHeight() {
        return mGifInfoHandle.getHeight();
    }

    public int getDuration() {
        return mGifInfoHandle.getDuration();
    }

    /**
     * Checked before each frame call: the bitmap must be unrecycled and at least getWidth() wide and
     * getHeight() tall.
     */
    private void checkBuffer(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is recycled");
        }
        // For a 100×80 GIF, a 100×79 bitmap throws while a 120×80 one passes.
        if (bitmap.getWidth() < mGifInfoHandle.getWidth() || bitmap.getHeight() < mGifInfoHandle.getHeight()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
    }
}
