/*
 * A Runnable that swaps the filter a GPUVideoRenderer draws with, writing the renderer's
 * package-visible fields directly. It makes GLES20 calls, so it must run on the thread that holds
 * the renderer's GL context.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.opengl.GLES20;
import android.util.Log;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

class SetFilterTask implements Runnable {
    final GPUImageFilter filter;
    final GPUVideoRenderer renderer;

    SetFilterTask(GPUVideoRenderer renderer, GPUImageFilter gPUImageFilter) {
        this.renderer = renderer;
        filter = gPUImageFilter;
    }

    public void run() {
        if (renderer.debugLog) {
            Log.i("SlideShow", "---------GPUVideoRenderer setFilter !!!!");
        }
        // The old filter is destroyed after the swap and before the new one is set up; a null
        // filter leaves the renderer without one.
        GPUImageFilter old = renderer.filter;
        renderer.filter = filter;
        if (old != null) {
            old.destroy();
        }
        if (renderer.filter != null) {
            renderer.filter.init();
            GLES20.glUseProgram(renderer.filter.getProgram());
            // The new filter gets the renderer's current output size, because it was absent for
            // any earlier size changes.
            renderer.filter.onOutputSizeChanged(renderer.outputWidth, renderer.outputHeight);
        }
    }
}
