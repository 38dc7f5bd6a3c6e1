/*
 * Wraps an animated GIF as a sticker that shows one frame at a time in a single reused bitmap.
 * loadFromAssets or loadFromFile must run first. They record the source, build a GifDecoder,
 * allocate a bitmap the size of the GIF and draw frame 0 into it. advanceToTime then maps a time
 * in milliseconds onto the looping animation and redraws that bitmap only when the frame changes.
 * release frees both the decoder and the bitmap.
 */
package org.ixvoro.slideshow.sticker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;

import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.useless.ISlideShowSticker;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public final class GifSticker extends Sticker implements ISlideShowSticker {

    public static final int SOURCE_TYPE_ASSETS = 0;
    public static final int SOURCE_TYPE_FILE = 1;

    private String sourcePath;
    private int sourceType;
    /**
     * Index of the frame now drawn into frameBitmap. advanceToTime compares against it to skip a
     * seek to the same frame.
     */
    private int currentFrame = 0;
    private Bitmap frameBitmap;
    private GifDecoder decoder;
    /**
     * Subtracted from every time passed to advanceToTime, so the loop can start at a moment other
     * than zero.
     */
    private int timeOffset = 0;

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }

    public GifSticker(int paintFlag) {
        super(paintFlag);
    }

    public void loadFromAssets(AssetManager am, String assetPath) throws IOException {
        sourceType = SOURCE_TYPE_ASSETS;
        sourcePath = assetPath;
        loadDecoder(new InputSource.AssetSource(am, assetPath));
    }

    public void loadFromFile(String filePath) throws IOException {
        sourceType = SOURCE_TYPE_FILE;
        sourcePath = filePath;
        loadDecoder(new InputSource.FileSource(filePath));
    }

    /**
     * Recycles any earlier decoder and bitmap before making new ones, so loading twice keeps no
     * old native memory. If the GifDecoder constructor throws, decoder stays null and the old
     * bitmap is kept.
     */
    private void loadDecoder(InputSource stream) throws IOException {

        if (decoder != null){
            decoder.recycle();
            decoder = null;
        }
        decoder = new GifDecoder(stream);
        currentFrame = 0;
        if ((frameBitmap != null) && (!frameBitmap.isRecycled())){
            frameBitmap.recycle();
            frameBitmap = null;
        }
        frameBitmap = Bitmap.createBitmap(decoder.getWidth(),
                decoder.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing frame 0 before setBitmap lets the sticker show the first frame right after
        // loading.
        decoder.seekToFrame(currentFrame, frameBitmap);

        setBitmap(frameBitmap);
    }

    /**
     * Shows the frame that belongs to the given time; returns true when the frame changed.
     */
    public boolean advanceToTime(int systemTime){
        if (decoder != null) {
            // A duration of 0 would divide by zero; the first frame stays shown.
            if (decoder.getDuration() <= 0) {
                return false;
            }

            // Example: frames of 100, 100 and 200 ms give a duration of 400, so with offset 0 a
            // time of 950 becomes 150, which lands in the second frame's window of 100 to 200.
            int adjustTime = (systemTime - timeOffset) % decoder.getDuration();
            // Java's % keeps the sign, so a time before the offset gives a negative value and the
            // current frame is left as it is.
            if (adjustTime < 0){
                return false;
            }
            int tempTime = 0;
            // Walks the running end time of each frame and skips frames already passed. Because of
            // <=, a time of exactly 100 in the example above still selects frame 0. If the
            // matching frame is already current, no later frame matches, and false is returned.
            for (int i = 0; i < decoder.getNumberOfFrames(); i++) {
                if (adjustTime < tempTime){
                    continue;
                }
                tempTime += decoder.getFrameDuration(i);
                if (adjustTime <= tempTime && currentFrame != i){
                    currentFrame = i;
                    // The bitmap is re-created if it was recycled elsewhere, because seekToFrame
                    // needs a live target.
                    if ((frameBitmap == null) || (frameBitmap.isRecycled())){
                        frameBitmap = Bitmap.createBitmap(decoder.getWidth(),
                                decoder.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    decoder.seekToFrame(currentFrame, frameBitmap);

                    setBitmap(frameBitmap);
                    return true;
                }
            }
            return false;

        }
        return false;
    }

    /**
     * Reports the GIF's own size once a decoder is loaded, and the base sticker's size before
     * that.
     */
    @Override
    public int getHeight() {
        if (decoder != null){
            return decoder.getHeight();
        }
        return super.getHeight();
    }

    @Override
    public int getWidth() {
        if (decoder != null){
            return decoder.getWidth();
        }
        return super.getWidth();
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }


    public String getSourcePath() {
        return sourcePath;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Nulls both fields after recycling, so a second call skips the recycle steps and
     * advanceToTime returns false from then on.
     */
    @Override
    public void release() {
        super.release();
        if (decoder != null){
            decoder.recycle();
        }
        decoder = null;
        if ((frameBitmap != null) && (!frameBitmap.isRecycled())){
            frameBitmap.recycle();
        }
        frameBitmap = null;

    }

}
