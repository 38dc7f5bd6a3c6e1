/*
 * Stands in for the GIF decoder handle on the test host. It reads every frame of the file up front
 * as ARGB pixels, using the JDK's ImageIO GIF reader. Size, duration and seeking are then answered
 * from that frame list, and the frame for a seek time wraps around the list.
 */
package org.ixvoro.player.engine;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the GIF library's native decoder handle, which the test host can't load: a GIF
 * file is read with the JDK's GIF reader, each frame shown for 100 ms.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class HostGifInfoHandle {
    /**
     * The fixed display time of every frame, whatever delay the file itself stores.
     */
    static final int FRAME_MS = 100;
    /**
     * Each entry holds one frame's ARGB pixels, row by row, width times height values.
     */
    private final List<int[]> frames = new ArrayList<>();
    private int width;
    private int height;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(String path) throws IOException {
        // Takes the first GIF reader that ImageIO offers.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            reader.setInput(in);
            // Passing true makes the reader scan the whole stream to count the frames. Width and
            // height are overwritten on each frame, so they end up as the last frame's size.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                BufferedImage image = reader.read(i);
                width = image.getWidth();
                height = image.getHeight();
                frames.add(image.getRGB(0, 0, width, height, null, 0, width));
            }
        }
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected int getDuration() {
        // A two-frame GIF reports 2 * 100 = 200 ms.
        return frames.size() * FRAME_MS;
    }

    @Implementation
    protected void seekToTime(int position, Bitmap buffer) {
        // Maps a time onto a frame and loops. For two frames at 250 ms: 250 / 100 = 2, and 2 % 2 =
        // 0, so the first frame is used. The buffer must be at least width by height in size.
        buffer.setPixels(frames.get(position / FRAME_MS % frames.size()), 0, width, 0, 0, width, height);
    }
}
