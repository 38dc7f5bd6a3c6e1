package org.ixvoro.filter.blend;

import android.opengl.GLES20;

import java.util.List;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Lays one of several uploaded pictures over the input: the pictures of a list of ImageItems are
 * uploaded as textures on the GL thread (replaced with setImages, extended with appendImages), and
 * the one at the selected index is mixed over the input by its alpha times mixPercent.
 */
public class BlendFilter extends GPUImageFilter {
    public static final String BLEND_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D blendTexture;\n" +
            "uniform lowp float mixPercent;\n" +
            "uniform lowp float hasBlend;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 overlay = texture2D(blendTexture, textureCoordinate);\n" +
            "    lowp float a = overlay.a * mixPercent * hasBlend;\n" +
            "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, a), base.a);\n" +
            "}";

    /** Uploaded texture of each item, -1 where an item had no usable bitmap. */
    int[] textureIds = new int[0];
    private int selectedIndex = 0;
    private float mixPercent = 1.0f;
    private int blendTextureLocation;
    private int mixPercentLocation;
    private int hasBlendLocation;

    public BlendFilter() {
        super(NO_FILTER_VERTEX_SHADER, BLEND_FRAGMENT_SHADER);
    }

    /** Replaces all textures with the pictures of items (on the GL thread). */
    public void setImages(List<ImageItem> items, boolean recycle) {
        runOnDraw(new GpuFilterTask(this, items, recycle));
    }

    /** Adds the pictures of items after the textures already there (on the GL thread). */
    public void appendImages(List<ImageItem> items, boolean recycle) {
        runOnDraw(new GpuAppendTask(this, items, recycle));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setMixPercent(float percent) {
        mixPercent = percent;
    }

    public int getTextureCount() {
        return textureIds.length;
    }

    /** Deletes every uploaded texture; needs the GL thread. */
    void deleteTextures() {
        for (int id : textureIds) {
            if (id != -1) {
                GLES20.glDeleteTextures(1, new int[]{id}, 0);
            }
        }
        textureIds = new int[0];
    }

    @Override
    public void onInit() {
        super.onInit();
        blendTextureLocation = GLES20.glGetUniformLocation(getProgram(), "blendTexture");
        mixPercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixPercent");
        hasBlendLocation = GLES20.glGetUniformLocation(getProgram(), "hasBlend");
    }

    @Override
    public void onDestroy() {
        deleteTextures();
        super.onDestroy();
    }

    @Override
    protected void onPreDraw() {
        int texture = selectedIndex >= 0 && selectedIndex < textureIds.length ? textureIds[selectedIndex] : -1;
        GLES20.glUniform1f(hasBlendLocation, texture != -1 ? 1.0f : 0.0f);
        GLES20.glUniform1f(mixPercentLocation, mixPercent);
        if (texture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(blendTextureLocation, 2);
        }
    }
}
