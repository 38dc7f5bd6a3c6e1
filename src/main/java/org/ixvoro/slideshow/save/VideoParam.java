/*
 * Holds encoder defaults for H.264 video and exposes them through a lazily built singleton.
 * Building it scans the device's codecs for a video/avc encoder and throws if none is found, so
 * getInstance fails on such a device. The static sizes, frame rate and duration are mutable
 * globals, separate from the final per-instance values.
 */
package org.ixvoro.slideshow.save;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Environment;

import org.ixvoro.slideshow.useless.ISave;

public class VideoParam implements ISave {
    private final static boolean DEBUG = false;
    private static final String TAG = "VideoParam";
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 720;
    public final static String MIME = "video/avc";
    public static int FPS = 25;
    public static final int IFI = 1;
    public final static int BPS = 4194304;
    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
    public static final String OUTPUT = SDCARD + "/1Test_720x720_4.mp4";
    public static int duration = 0;
    public static int ImageIconSize = 100;

    public final String mMime;
    public final int mBps;
    public final int mIfi;
    public final String mOutput;

    private VideoParam() {
        mBps = BPS;
        mIfi = IFI;
        mOutput = OUTPUT;
        String mime = null;
        // Check if the specified mime type is supported or not.
        final int codecsCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecsCount; ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            final String[] types = info.getSupportedTypes();
            // Keeps scanning after a match. The stored value always equals MIME, so a single match
            // is enough.
            for (String t : types) {
                if (MIME.equals(t)) {
                    mime = t;
                }
            }
        }

        // Thrown from the constructor, so sInstance stays null and the next getInstance call scans
        // the codecs again.
        if (mime == null) {
            throw new UnsupportedOperationException(String.format("Not support MIME: %s", MIME));
        }
        mMime = mime;
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }

    private static volatile VideoParam sInstance = null;

    private static final Object sSyncObj = new Object();

    /**
     * Double-checked locking. The volatile field makes the built instance visible to other
     * threads, and the second null test under the lock stops two threads from both building one.
     */
    public static VideoParam getInstance() {
        if (sInstance == null) {
            synchronized (sSyncObj) {
                if (sInstance == null) {
                    sInstance = new VideoParam();
                }
            }
        }

        return sInstance;
    }
}
