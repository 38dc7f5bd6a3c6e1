package org.ixvoro.sys.filter.gpu.father;

import java.nio.FloatBuffer;

/**
 * A filter that takes an existing texture as its second input. A group hands the source texture of
 * the frame to it before it draws, and -1 after.
 */
public interface TextureInput {
    /**
     * Sets textureId (or -1 for none) as the second input; with delOld the texture set before is
     * deleted.
     */
    void setInputTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, boolean delOld);
}
