package camera.best.libfacestickercamera.core;

import android.net.Uri;

import camera.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;

import org.ixvoro.sys.filter.gpu.GPUFilterType;

/**
 * Choices of the record screen kept for the whole process, so the next visit starts where the last
 * one ended: camera side, filter, beauty, vignette, tap-to-shoot, self-timer, frame shape and ratio,
 * and the sticker the caller picked for recording.
 */
public class CameraSettings {

    /**
     * The sticker that plays while a video is recorded: a sound file path, its start and its end
     * in milliseconds (-1 for the end of the file). No path means recording without a sticker.
     */
    public static class StickerInfo {
        public String stickerName;
        public String stickerPath;
        public int stickerOffset = 0;
        public int stickerDuration = -1;
    }

    /**
     * These are static fields, so they outlive each screen but only last as long as the process.
     * Nothing here saves them, and nothing guards them across threads.
     */
    private static boolean frontCamera = true;
    private static boolean vignetteOn = false;
    private static boolean tapFocus = false;
    private static boolean beautyOn = true;
    private static boolean mirrored = false;
    private static int countdown = 0;
    private static int frameIndex = 0;
    /**
     * This is height over width, so 16/9 (about 1.78) is a tall portrait preview.
     */
    private static float aspectRatio = 16.f / 9.f;
    private static float scale = 1.0F;
    private static GPUFilterType filterType = GPUFilterType.NOFILTER;
    private static FSFrameBorderManager.FrameShape frameShape = FSFrameBorderManager.FrameShape.RECTANGLE;
    private static Uri captureUri;
    /**
     * setStickerInfo always stores a new object, so getStickerInfo never returns null.
     */
    private static StickerInfo stickerInfo = new StickerInfo();

    public static boolean isFrontCamera() {
        return frontCamera;
    }

    public static void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static boolean isVignetteOn() {
        return vignetteOn;
    }

    public static void setVignetteOn(boolean on) {
        vignetteOn = on;
    }

    public static boolean isTapFocus() {
        return tapFocus;
    }

    public static void setTapFocus(boolean on) {
        tapFocus = on;
    }

    public static boolean isBeautyOn() {
        return beautyOn;
    }

    public static void setBeautyOn(boolean on) {
        beautyOn = on;
    }

    public static boolean isMirrored() {
        return mirrored;
    }

    /** Self-timer seconds before a photo, 0 for none. */
    public static int getCountdown() {
        return countdown;
    }

    public static void setCountdown(int seconds) {
        countdown = seconds;
    }

    public static int getFrameIndex() {
        return frameIndex;
    }

    public static void setFrameIndex(int index) {
        frameIndex = index;
    }

    /** Preview height divided by width. */
    public static float getAspectRatio() {
        return aspectRatio;
    }

    public static void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

    public static float getScale() {
        return scale;
    }

    public static GPUFilterType getFilterType() {
        return filterType;
    }

    public static void setFilterType(GPUFilterType type) {
        filterType = type;
    }

    public static void setFrameShape(FSFrameBorderManager.FrameShape shape) {
        frameShape = shape;
    }

    /** Where a capture requested by another app goes; null for the camera's own captures. */
    public static void setCaptureUri(Uri uri) {
        captureUri = uri;
    }

    public static StickerInfo getStickerInfo() {
        return stickerInfo;
    }

    /** Called by the app when the user picks a sticker; a null path clears it. */
    public static void setStickerInfo(String name, String path, int offsetMs, int endMs) {
        // A new object replaces the old one instead of changing it. A caller still holding an
        // earlier getStickerInfo result keeps the old values.
        StickerInfo info = new StickerInfo();
        info.stickerName = name;
        info.stickerPath = path;
        info.stickerOffset = offsetMs;
        info.stickerDuration = endMs;
        stickerInfo = info;
    }
}
