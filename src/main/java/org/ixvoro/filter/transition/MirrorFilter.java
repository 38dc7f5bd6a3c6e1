/*
 * Runs caller-supplied shaders and passes an integer style to the uniform named mirrorsyle. The
 * stored style is pushed again in onInit once the program exists.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class MirrorFilter extends GPUImageFilter implements IGpuNewFilter {
    private int mirrorStyle;
    private int mirrorStyleLocation;

    public MirrorFilter(final String VERTEX_SHADER, final String FRAGMENT_SHADER, final int style) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        mirrorStyle = style;
    }

    public void setMirrorStyle(final int style) {
        mirrorStyle = style;
        setInteger(mirrorStyleLocation, mirrorStyle);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The style may be set before initialisation, so it is reapplied here once the uniform
        // location is known.
        mirrorStyleLocation = GLES20.glGetUniformLocation( getProgram(), "mirrorsyle");
        setMirrorStyle(mirrorStyle);
    }

    @Override
    public void ignfa() {

    }

    @Override
    public void ignfb() {

    }

    @Override
    public void ignfc() {

    }
}
