/*
 * Queued by BlendFilter.setBlendMode. When it runs inside onDraw, it records the mode and uploads
 * it as a float uniform.
 */
package org.ixvoro.slideshow.blend;

import android.opengl.GLES20;

class BlendModeTask implements Runnable {

    final BlendFilter filter;

    final int value;

    BlendModeTask(BlendFilter filter, int value) {
        this.filter = filter;
        this.value = value;
    }

    @Override
    public void run() {
        filter.blendMode = value;
        GLES20.glUniform1f(filter.blendModeLocation, filter.blendMode);
    }
}
