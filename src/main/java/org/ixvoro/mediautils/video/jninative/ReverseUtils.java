/*
 * Wraps native processing calls. A static block loads two native libraries when the class
 * initialises, and progress values passed to dealPercent are forwarded to an optional listener.
 */
package org.ixvoro.mediautils.video.jninative;

import android.content.Context;
import android.util.Log;

public class ReverseUtils {
    public ProgressListener mListener = null;
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public ReverseUtils(ProgressListener mListener) {
        this.mListener = mListener;
    }

    /**
     * CallBack
     *
     * @param progress video convert progress percent
     */

    public void dealPercent(int avctiontype, int progress) {
        Log.i("AudioUtils", "----------CallBack:" + progress + "----------!");
        // The action type is ignored and only the percent reaches the listener; once setNullL has
        // cleared the listener, nothing is forwarded.
        if (mListener != null) {
            mListener.onProgress(progress);
        }
    }


    public void setNullL() {
        this.mListener = null;
    }


    static {
        // A failed load is only logged, so the class still initialises, and any later native call
        // then fails with UnsatisfiedLinkError.
        try {
            System.loadLibrary("CyvirixFfmpeg");
            System.loadLibrary("CyvirixUtils");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("ReverseUtils", "WARNING : Could not load library libxxx.so!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native boolean initConfig(Context context);

    public native int startProc(ReverseParam param);

    public native int startProc3(ReverseParam param);

    public native int startProc4(ReverseParam param);

    public native int stopProc(int tid);
}
