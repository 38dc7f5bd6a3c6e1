/*
 * Draws one pass over three textures. Before each draw it finds the external video texture bound
 * on unit 0, binds that same texture on unit 1 and the bitmap's texture on unit 2, and points both
 * extra coordinate attributes at one shared buffer of unrotated, unflipped coordinates. The
 * bitmap's texture is replaced by work queued with runOnDraw, so the change happens on the draw
 * path. setBitmap may be called before GL setup, in which case onInitialized queues the kept
 * bitmap again.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.filter.gpu.util.TextureCoordinates;

/**
 * Filter with three inputs: the picture drawn so far ("inputImageTexture"), the video frame itself
 * as an external texture ("inputImageTexture2", the one the group's first pass read on unit 0)
 * and a bitmap ("inputImageTexture3", e.g. a mask).
 */
public class ThreeInputFilter extends GPUImageFilter {
    /**
     * GL_TEXTURE_BINDING_EXTERNAL_OES.
     */
    private static final int TEXTURE_BINDING_EXTERNAL_OES = 0x8D67;

    /**
     * Texture of the bitmap, -1 while none is loaded.
     */
    int textureId = -1;
    /**
     * Last bitmap handed to setBitmap, kept so that onInitialized can queue it again once the
     * filter is set up.
     */
    Bitmap bitmap;
    private int secondCoordinateAttribute;
    private int secondTextureUniform;
    private int thirdCoordinateAttribute;
    private int thirdTextureUniform;
    private final FloatBuffer coordinates;

    public ThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        float[] coords = TextureCoordinates.getRotation(Rotation.NORMAL, false, false);
        // Four bytes per float go into a direct, native-order buffer, the form
        // glVertexAttribPointer reads client-side arrays from. The position(0) after the put makes
        // reads start at the first pair.
        coordinates = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        coordinates.put(coords).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A name the shader lacks, or drops as unused, yields -1, and onPreDraw then skips that
        // coordinate attribute.
        secondCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        secondTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        thirdCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        thirdTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A recycled bitmap can no longer be uploaded, so it is not queued.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    /**
     * Keeps the bitmap and uploads it on the next draw, in place of the one loaded before.
     */
    public void setBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            // A null bitmap is only stored: nothing is queued and the loaded texture stays.
            runOnDraw(new TextureReleaser(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            // Reset so that a second onDestroy does not delete the same name again.
            textureId = -1;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        int[] video = new int[1];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Reads which external texture unit 0 holds, so the video frame can be sampled a second
        // time through unit 1.
        GLES20.glGetIntegerv(TEXTURE_BINDING_EXTERNAL_OES, video, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, video[0]);
        GLES20.glUniform1i(secondTextureUniform, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(thirdTextureUniform, 2);
        // Both extra attributes share this buffer, and rewinding it makes each pointer start at
        // the first coordinate.
        coordinates.position(0);
        if (secondCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(secondCoordinateAttribute);
            GLES20.glVertexAttribPointer(secondCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, coordinates);
        }
        if (thirdCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(thirdCoordinateAttribute);
            GLES20.glVertexAttribPointer(thirdCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, coordinates);
        }
        // Ends with unit 0 active, so later texture calls in the draw no longer go to unit 2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
