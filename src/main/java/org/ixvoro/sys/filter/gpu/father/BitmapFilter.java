/*
 * Adds a second texture to the filter pipeline. The vertex shader passes a second coordinate set
 * through, the bitmap is uploaded to texture unit 3 on the GL thread, and every draw binds it
 * there and feeds its coordinates. A bitmap set before init is kept and queued again by
 * onInitialized, so setBitmap may be called at any time. The texture lives until onDestroy, which
 * resets the id so a later init can upload again.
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
 * Filter with a second input: a bitmap (a lookup table, a texture, a blend layer) uploaded to
 * texture unit 3 as "inputImageTexture2", read at "textureCoordinate2".
 */
public class BitmapFilter extends GPUImageFilter implements BitmapHolder {
    /**
     * Both coordinate sets are copied straight to varyings, and position is passed through
     * untransformed.
     */
    public static final String TWO_INPUT_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    /** Location of the attribute "inputTextureCoordinate2". */
    protected int filterSecondTextureCoordinateAttribute;
    /** Location of the uniform "inputImageTexture2". */
    protected int filterInputTextureUniform2;
    /** Texture id of the second input, -1 while there is none. */
    protected int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    /** Texture coordinates of the second input. */
    protected FloatBuffer texture2CoordinatesBuffer;
    protected Bitmap bitmap;

    public BitmapFilter() {
        this(NO_FILTER_FRAGMENT_SHADER);
    }

    public BitmapFilter(String fragmentShader) {
        this(TWO_INPUT_VERTEX_SHADER, fragmentShader);
    }

    public BitmapFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        setSecondTextureRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A shader without these names gets -1, and then the attribute is not enabled.
        filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate2");
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(glProgId, "inputImageTexture2");
        if (filterSecondTextureCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Covers bitmaps set before the program existed, by queuing their upload now.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    /**
     * Keeps the bitmap and uploads it on the next draw (once, while no texture is loaded). The
     * bitmap stays owned by the caller.
     */
    public void setBitmap(final Bitmap bitmap) {
        // A recycled bitmap is ignored and the earlier bitmap stays; null clears the field but
        // keeps any uploaded texture.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The upload runs only while no texture exists, so a bitmap set after an upload
                // replaces the field but not the texture until onDestroy.
                if (filterSourceTexture2 == OpenGlUtils.NO_TEXTURE && !bitmap.isRecycled()) {
                    // Unit 3 is made active first, so any binding done while loading lands on unit
                    // 3.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Only the bitmap is recycled; the uploaded texture stays in use.
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
        }
        // Reset so that, after a new init, the kept bitmap is uploaded again.
        filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    }

    /** Binds the second input to unit 3 and feeds its coordinates. */
    @Override
    protected void onPreDraw() {
        if (filterSecondTextureCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        // The sampler value 3 must match GL_TEXTURE3 above.
        GLES20.glUniform1i(filterInputTextureUniform2, 3);
        // Reset because the attribute pointer reads from the buffer's current position.
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }

    /** Turns and mirrors the coordinates of the second input. */
    public void setSecondTextureRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TextureCoordinates.getRotation(rotation, flipHorizontal, flipVertical);
        // A fresh buffer is built on each call and swapped in, so the next onPreDraw uses it,
        // reading two floats per vertex.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords).position(0);
        texture2CoordinatesBuffer = buffer;
    }
}
