/*
 * Draw-queue task that uploads a MaskBlendFilter's current scale and translate values when it
 * runs.
 */
package org.ixvoro.videoeffect.pip.filter;

class BlendParamsUpdater implements Runnable {
    final MaskBlendFilter filter;

    BlendParamsUpdater(MaskBlendFilter f) {
        filter = f;
    }

    @Override
    public void run() {
        filter.updateUniforms();
    }
}
