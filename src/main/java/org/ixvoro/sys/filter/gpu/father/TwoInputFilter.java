/*
 * Lets a filter take an existing texture as its second input. The texture is kept in the inherited
 * filterSourceTexture2 and given the main input's rotation and flips.
 */
package org.ixvoro.sys.filter.gpu.father;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Filter whose second input is a texture that already exists (the source frame, another pass),
 * handed over with setInputTexture(textureId, cube, coords, delOld); it follows the input's
 * rotation and flips.
 */
public class TwoInputFilter extends BitmapFilter implements TextureInput {

    public TwoInputFilter(String fragmentShader) {
        super(fragmentShader);
    }

    public TwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * Takes textureId as the second input, deleting the texture set before when delOld. Its
     * coordinates follow the rotation and flips of the main input.
     */
    @Override
    public void setInputTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, boolean delOld) {
        // With delOld the previous id is deleted unless it is NO_TEXTURE; without delOld the old
        // texture is left alone.
        if (delOld && filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
        }
        filterSourceTexture2 = textureId;
        // Uses the rotation and flips last set through setInputRotation.
        setSecondTextureRotation(inputRotation, flipHorizontal, flipVertical);
    }
}
