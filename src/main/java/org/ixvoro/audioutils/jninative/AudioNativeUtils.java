/*
 * Front end to native audio routines: the static block loads two native libraries when the class
 * initializes, the native methods check file support, read file info, convert or compose audio
 * from an AudioConvertParam and stop a task by id, and dealPercent hands progress to an optional
 * listener.
 */
package org.ixvoro.audioutils.jninative;

import android.content.Context;
import android.util.Log;

import org.ixvoro.audioutils.useless.IAudioUtilJniNative;

public class AudioNativeUtils implements IAudioUtilJniNative {
    private AudioNativeUtilsListener mListener;

    public AudioNativeUtils() {
    }

    static {
        // Libraries load in order, so if the first fails the second is not attempted; the error is
        // logged rather than rethrown, and native calls then fail with UnsatisfiedLinkError.
        try {
            System.loadLibrary("BestFfmpeg");
            System.loadLibrary("BestUtils");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("VideoEditor", "WARNING: Could not load library libxxx.so!");
        }
    }

    public void dealPercent(int percent, int taskId) {
        if (mListener != null) {
            mListener.onAudioNativeUtilsProcessing(percent, taskId);
        }
    }

    @Override
    public void iaujna() {

    }

    @Override
    public void iaujnb() {

    }

    @Override
    public void iaujnc() {

    }

    public void setAudioNativeUtilsListener(AudioNativeUtilsListener listener) {
        mListener = listener;
    }

    public static native boolean initConfig(Context context);

    public native int isSupportFileFormat(String fileName);

    public native int stopRun(int taskId);

    public native int convertAudio(AudioConvertParam clip);

    public native int composeAudio(AudioConvertParam clip);

    public static native AudioInfo getAudioInfo(String fileName);

    public static native String getAudioInfo2(String fileName);

    public interface AudioNativeUtilsListener {
        public void onAudioNativeUtilsProcessing(int percent, int taskId);
    }
}
