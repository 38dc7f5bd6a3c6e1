package org.ixvoro.player.engine;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of EGLExt that keeps the time stamps given to the frames swapped into a surface.
 */
@Implements(EGLExt.class)
public class PresentationTimes {
    /**
     * Static, so it is cleared before each export. It is synchronized because swaps can come from
     * a thread other than the test's.
     */
    public static final List<Long> times = Collections.synchronizedList(new ArrayList<Long>());

    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nsecs) {
        // Always reports success.
        times.add(nsecs);
        return true;
    }
}
