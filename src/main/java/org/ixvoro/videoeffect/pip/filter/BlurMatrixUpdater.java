/*
 * Draw-queue task, queued by setAspectScale, that passes a GaussianBlurFilter's own
 * transformMatrix back through setTransformMatrix so the uniform is set during drawing.
 */
package org.ixvoro.videoeffect.pip.filter;

class BlurMatrixUpdater implements Runnable {
    final GaussianBlurFilter blurFilter;

    BlurMatrixUpdater(GaussianBlurFilter f) {
        blurFilter = f;
    }

    @Override
    public void run() {
        blurFilter.setTransformMatrix(blurFilter.transformMatrix);
    }
}
