/*
 * Adds a fixed third texture to the two-input filter. A bitmap kept in bitmap3 is uploaded on the
 * GL thread at the next draw, and each draw binds it on texture unit 4 with its own coordinate
 * attribute before the base draw call. Its coordinates are the unrotated, unflipped quad and do
 * not follow the input's rotation. The texture is deleted on destroy and uploaded again from the
 * kept bitmap after the next init.
 */
package org.ixvoro.sys.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.sys.filter.gpu.util.TextureCoordinates;

/**
 * Two-input filter with a third input: a bitmap on texture unit 4 as "inputImageTexture3", read at
 * "textureCoordinate3" (a mask or an atlas).
 */
public class ThreeInputFilter extends TwoInputFilter {
    /**
     * Passes all three coordinate attributes through to the fragment stage unchanged.
     */
    public static final String THREE_INPUT_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "}";

    protected int thirdCoordinateAttribute;
    protected int thirdTextureUniform;
    public int textureId3 = OpenGlUtils.NO_TEXTURE;
    protected Bitmap bitmap3;
    private final FloatBuffer thirdCoordinates;

    public ThreeInputFilter(String fragmentShader) {
        this(THREE_INPUT_VERTEX_SHADER, fragmentShader);
    }

    public ThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Fixed coordinates with no rotation and no flips, held in a direct native-order buffer
        // for glVertexAttribPointer.
        float[] coords = TextureCoordinates.getRotation(Rotation.NORMAL, false, false);
        thirdCoordinates = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        thirdCoordinates.put(coords).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Either lookup is -1 when the shaders do not use that name.
        thirdCoordinateAttribute = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate3");
        thirdTextureUniform = GLES20.glGetUniformLocation(glProgId, "inputImageTexture3");
        if (thirdCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(thirdCoordinateAttribute);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // After a destroy and a new init the texture is gone, so the kept bitmap is queued for
        // upload again.
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            setBitmap3(bitmap3);
        }
    }

    /** Keeps the third input and uploads it on the next draw. */
    public void setBitmap3(final Bitmap bitmap) {
        // A null or recycled bitmap is ignored, and the previous input stays.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap3 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, since the bitmap may be recycled between
                // queueing and the draw. The old texture is deleted before the new one replaces
                // it.
                if (!bitmap.isRecycled()) {
                    if (textureId3 != OpenGlUtils.NO_TEXTURE) {
                        GLES20.glDeleteTextures(1, new int[]{textureId3}, 0);
                    }
                    // Unit 4 is made active first, so any binding the load makes stays off unit 0,
                    // where the main input is bound.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    textureId3 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureId3 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId3}, 0);
        }
        // Reset so that a later upload does not delete an id that is already gone.
        textureId3 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        if (thirdCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(thirdCoordinateAttribute);
        }
        // Leaves unit 4 active, so the unbind after the draw call in GPUImageFilter.onDraw clears
        // unit 4; the sampler inputImageTexture3 reads that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId3);
        GLES20.glUniform1i(thirdTextureUniform, 4);
        // Rewound like the base buffers, because glVertexAttribPointer reads from the current
        // position.
        thirdCoordinates.position(0);
        GLES20.glVertexAttribPointer(thirdCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, thirdCoordinates);
    }
}
