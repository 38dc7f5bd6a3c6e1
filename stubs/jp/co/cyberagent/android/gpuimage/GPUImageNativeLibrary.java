package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for the GPUImageNativeLibrary of the GPUImage build that the app was made with, which no
 * registry serves: the served GPUImage 2.1.0 loads its native YUV decoder in a static initializer and
 * has no initGpuNativeLibrary. This class takes the served one's place, with the same natives, and
 * loads the decoder when the app asks for it. Where the decoder can't be loaded (there is no build of
 * it for this machine), the failure is logged and the natives stay unavailable.
 */
public class GPUImageNativeLibrary {

    private static boolean loaded;

    public static synchronized void initGpuNativeLibrary(Context context) {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("yuv-decoder");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            // The served class throws this error from its static loader; this one only logs it.
            Log.w("GPUImageNativeLibrary", "yuv-decoder is not available: " + e.getMessage());
        }
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);

    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);

    public static native void adjustBitmap(Bitmap srcBitmap);
}
