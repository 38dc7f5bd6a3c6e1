package org.ixvoro.particle.filter.state;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Point-sprite program of the fountain: particles fly along their velocity and fall under
 * gravity; each shows one cell of a 4x4 atlas of soft dots (picked by its two sprite indices),
 * its life span serving as point size.
 */
public class PointSpriteState extends ParticleRenderState {
    public static final int ATLAS_CELLS = 4;

    static final String VERTEX = "" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "attribute vec3 a_Position;\n" +
            "attribute vec3 a_Color;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_Lifetime;\n" +
            "attribute vec2 a_SpriteIndex;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_Alpha;\n" +
            "varying vec2 v_SpriteIndex;\n" +
            "void main()\n" +
            "{\n" +
            "    float elapsed = u_Time - a_ParticleStartTime;\n" +
            "    vec3 position = a_Position + a_DirectionVector * elapsed;\n" +
            "    position.y -= 0.8 * elapsed * elapsed;\n" +
            "    v_Alpha = clamp(1.0 - elapsed / 3.0, 0.0, 1.0);\n" +
            "    v_Color = a_Color;\n" +
            "    v_SpriteIndex = a_SpriteIndex;\n" +
            "    gl_Position = u_Matrix * vec4(position, 1.0);\n" +
            "    gl_PointSize = a_Lifetime;\n" +
            "}";

    static final String FRAGMENT = "" +
            "precision mediump float;\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_Alpha;\n" +
            "varying vec2 v_SpriteIndex;\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 cell = (v_SpriteIndex + gl_PointCoord) / " + ATLAS_CELLS + ".0;\n" +
            "    gl_FragColor = vec4(v_Color * v_Alpha, v_Alpha) * texture2D(u_TextureUnit, cell);\n" +
            "}";

    private final int spriteIndexLocation;
    private int textureId;

    public PointSpriteState(Context context) {
        super(context, 1, VERTEX, FRAGMENT);
        spriteIndexLocation = GLES20.glGetAttribLocation(program, "a_SpriteIndex");
        textureId = SpriteAtlas.load(ATLAS_CELLS, 32);
    }

    public int getSpriteIndexLocation() {
        return spriteIndexLocation;
    }

    /** Projection and time; the atlas is this program's own texture. */
    public void setUniforms(float[] matrix, float elapsedTime) {
        setUniforms(matrix, elapsedTime, textureId);
    }

    /** Deletes the program and the atlas. */
    public void release() {
        deleteProgram();
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = -1;
    }
}
