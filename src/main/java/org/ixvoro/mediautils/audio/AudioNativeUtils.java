/*
 * Wraps a native library for saving PCM audio, and relays progress values passed to
 * setConvertProgress to a registered listener as a fraction of a size set beforehand; the empty ad
 * callbacks only satisfy IAudio.
 */
package org.ixvoro.mediautils.audio;

import android.content.Context;

import org.ixvoro.mediautils.useless.IAudio;

public class AudioNativeUtils implements IAudio
{

    static 
    {
        // Runs once when the class loads; if the library cannot be loaded, loading this class
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("BestMediaUtils");
    }

    long totalSize;

    public AudioNativeUtils()
    {
        totalSize = 0L;
        mListener = null;
    }

    public native boolean initConfig(Context context);

    public native int saveAudio(String inputPcmPath, String outputPath, int sampleRate, int channel);

    public native void stopSave(int i);

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdFailed()
    {
    }

    @Override
    public void onAdLoaded()
    {
    }

    public void setAudioNativeUtilsListener(AudioNativeProgressListener listener, long wavSize)
    {
        mListener = listener;
        totalSize = wavSize;
    }

    public void setConvertProgress(int progress)
    {
        // Nothing is reported until setAudioNativeUtilsListener supplies a listener and a positive
        // size; for example, progress 500 with totalSize 2000 gives 0.25.
        if (mListener != null && totalSize > 0L)
        {
            mListener.onProgress(((float)progress * 1.0F) / (float)totalSize);
        }
    }

    AudioNativeProgressListener mListener;

    // Inner Class
    public static interface AudioNativeProgressListener
    {
        public abstract void onProgress(float progress);
    }
}
