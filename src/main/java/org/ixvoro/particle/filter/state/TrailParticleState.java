/*
 * Compiles the trail program, looks up its seven attribute and three uniform locations once, and
 * draws its own 2x2 sprite atlas as the texture. Callers bind particle data at
 * getAttributeLocations in ATTRIBUTES order, then call useProgram and setUniforms before drawing
 * points; release frees the program and the atlas. Construction, like every other GL call here,
 * needs a current GL context.
 */
package org.ixvoro.particle.filter.state;

import android.content.Context;
import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Program of the spray trail: each particle leaves the centre at its emit time in the direction of
 * its yaw and pitch with its speed, spinning, and fades over two seconds; it shows a cell of a
 * 2x2 sprite atlas picked by its sprite indices. Attribute order: scale, speed, yaw, pitch, emit
 * time, sprite indices, spin (as SprayParticleSystem writes them).
 */
public class TrailParticleState {
    /**
     * The fragment shader divides by this same constant, so atlas layout and lookup stay in step:
     * sprite index (1,0) at point coordinate (0.5,0.5) reads texture coordinate (0.75,0.25).
     */
    private static final int ATLAS_CELLS = 2;

    /**
     * elapsed is clamped at 0, so a particle whose emit time is still ahead sits at the centre,
     * fully opaque, instead of moving backwards. The direction is a unit vector from yaw and
     * pitch, and the distance is speed*0.05*elapsed: speed 20 after 1 s is 1.0 unit. The point is
     * 16 px per unit of scale.
     */
    static final String VERTEX = "" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "attribute float a_Scale;\n" +
            "attribute float a_Speed;\n" +
            "attribute float a_Yaw;\n" +
            "attribute float a_Pitch;\n" +
            "attribute float a_EmitTime;\n" +
            "attribute vec2 a_SpriteIndex;\n" +
            "attribute float a_Spin;\n" +
            "varying float v_Alpha;\n" +
            "varying vec2 v_SpriteIndex;\n" +
            "varying float v_Angle;\n" +
            "void main()\n" +
            "{\n" +
            "    float elapsed = max(u_Time - a_EmitTime, 0.0);\n" +
            "    vec3 dir = vec3(cos(a_Pitch) * cos(a_Yaw), sin(a_Pitch), cos(a_Pitch) * sin(a_Yaw));\n" +
            "    vec3 position = dir * a_Speed * 0.05 * elapsed;\n" +
            "    v_Alpha = clamp(1.0 - elapsed / 2.0, 0.0, 1.0);\n" +
            "    v_SpriteIndex = a_SpriteIndex;\n" +
            "    v_Angle = a_Spin * elapsed;\n" +
            "    gl_Position = u_Matrix * vec4(position, 1.0);\n" +
            "    gl_PointSize = 16.0 * a_Scale;\n" +
            "}";

    /**
     * The point coordinate is turned about the sprite centre by v_Angle, then clamped to 0..1 so
     * the turned corners repeat the cell's edge texels instead of reading the neighbouring cell.
     * Colour and alpha are both scaled by v_Alpha.
     */
    static final String FRAGMENT = "" +
            "precision mediump float;\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying float v_Alpha;\n" +
            "varying vec2 v_SpriteIndex;\n" +
            "varying float v_Angle;\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 p = gl_PointCoord - vec2(0.5);\n" +
            "    p = vec2(p.x * cos(v_Angle) - p.y * sin(v_Angle), p.x * sin(v_Angle) + p.y * cos(v_Angle)) + vec2(0.5);\n" +
            "    vec2 cell = (v_SpriteIndex + clamp(p, 0.0, 1.0)) / " + ATLAS_CELLS + ".0;\n" +
            "    gl_FragColor = texture2D(u_TextureUnit, cell) * v_Alpha;\n" +
            "}";

    /**
     * Entry k of attributeLocations belongs to the name at index k here; a name the linked program
     * lacks gets location -1.
     */
    private static final String[] ATTRIBUTES = {"a_Scale", "a_Speed", "a_Yaw", "a_Pitch", "a_EmitTime", "a_SpriteIndex", "a_Spin"};

    private int program;
    private final int[] attributeLocations = new int[ATTRIBUTES.length];
    private final int matrixLocation;
    private final int timeLocation;
    private final int textureUnitLocation;
    private int textureId;

    public TrailParticleState(Context context) {
        program = OpenGlUtils.loadProgram(VERTEX, FRAGMENT);
        for (int k = 0; k < ATTRIBUTES.length; k++) {
            attributeLocations[k] = GLES20.glGetAttribLocation(program, ATTRIBUTES[k]);
        }
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        timeLocation = GLES20.glGetUniformLocation(program, "u_Time");
        textureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        // The atlas is drawn fresh with 32-px cells, a 64x64 texture that this object owns until
        // release.
        textureId = SpriteAtlas.load(ATLAS_CELLS, 32);
    }

    /** Number of sprites a particle may pick from, per index. */
    public int getSpriteCount() {
        // Sprite indices should be whole numbers from 0 to this value minus one; a larger index
        // moves the lookup past the 0..1 texture range.
        return ATLAS_CELLS;
    }

    public int[] getAttributeLocations() {
        return attributeLocations;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * elapsedTime must use the same clock as the emit times in the particle data, since the vertex
     * shader fades each particle over 2.0 units of it.
     */
    public void setUniforms(float[] matrix, float elapsedTime) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(timeLocation, elapsedTime);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUnitLocation, 0);
    }

    /**
     * Program 0 and texture -1 mark the release: a second call deletes program 0, which GL
     * ignores, and skips the texture.
     */
    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = -1;
    }
}
