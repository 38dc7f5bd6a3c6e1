/*
 * Loads two native libraries once, when the class initializes, and records the outcome in a static
 * flag that all instances share. initConfigIfLoad calls the native initConfig only when that flag
 * is still true. dealPercent forwards a position to whatever ProgressListener is registered.
 */
package org.ixvoro.mutimediaselector.pick.loader.jniNative;

import android.content.Context;
import android.util.Log;

import org.ixvoro.mutimediaselector.base.PlayListener;

public class LoaderUtils implements PlayListener {
    public ProgressListener mListener = null;
    /**
     * Set to false if either library fails to load; if the first load fails, the second is not
     * attempted.
     */
    public static boolean isLoadSuccess = true;
    static {
        try {
            System.loadLibrary("CyvirixFfmpeg");
            System.loadLibrary("CyvirixUtils");
        } catch (UnsatisfiedLinkError e) {
            Log.e("LoaderUtils", "WARNING : Could not load library x.so!");
            isLoadSuccess = false;
        } catch (Exception ex) {
            isLoadSuccess = false;
        }
    }

    /**
     * nTotal is ignored and nPos goes to the listener unchanged, so the listener gets whatever
     * scale the caller uses.
     */
    public void dealPercent(int nTotal, int nPos){
        if (mListener != null)
            mListener.onProgress(nPos);
    }

    public boolean initConfigIfLoad(Context context){
        if(isLoadSuccess){
          // Calling a native method whose library never loaded would throw UnsatisfiedLinkError,
          // hence this guard.
          return   initConfig(context);
        }
        return false;
    }

    public native boolean initConfig(Context context);

    public void setOnLoaderUtilsListener(ProgressListener Listener) {
        mListener = Listener;
    }
    public void immsa() {}
    public void immsb() {}
    public void immsc() {}

    public interface ProgressListener {
        public void onProgress(int percent);
    }

    public native  int loadIcon(LoaderParam param);
}
