/*
 * Checks the calling thread's last EGL error and, if it is not EGL_SUCCESS, logs it in hex with
 * the given message and throws a RuntimeException.
 */
package org.ixvoro.player.engine;

import android.opengl.EGL14;
import android.util.Log;

import org.ixvoro.lib.filter.gpu.useless.IGpuUtil;

/**
 * Misc GL utilities.
 */

class GlUtil implements IGpuUtil {
    public static void checkEglError(String msg) {
        int error;
        // eglGetError also resets the error state.
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            Log.e("GlUtil", msg + ": eglGetError: 0x" + Integer.toHexString(error));
            throw new RuntimeException("eglGetError encountered (see log)");
        }
    }

    @Override
    public void igua() {}

    @Override
    public void igub() {}

    @Override
    public void iguc() {}
}
