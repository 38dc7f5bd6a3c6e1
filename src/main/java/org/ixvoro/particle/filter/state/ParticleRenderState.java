package org.ixvoro.particle.filter.state;

import android.content.Context;
import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * GL program that draws the particles of a ParticleBuffer as textured points. Each particle
 * carries its start position, colour, velocity, start time and life span; the vertex shader moves
 * it along its velocity for the time passed since it started and fades it out over its life.
 * Variant 0 lets particles rise (fire, smoke), 1 lets them fall under gravity, 2 keeps them on
 * their straight path with a twinkle.
 */
public class ParticleRenderState {
    static final String[] MOTION = {
            "    position += vec3(0.0, 0.25, 0.0) * elapsed * elapsed;\n",
            "    position -= vec3(0.0, 0.5, 0.0) * elapsed * elapsed;\n",
            "",
    };

    static final String FRAGMENT = "" +
            "precision mediump float;\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_Alpha;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = vec4(v_Color * v_Alpha, v_Alpha) * texture2D(u_TextureUnit, gl_PointCoord);\n" +
            "}";

    protected int program;
    private final int variant;
    private int matrixLocation;
    private int timeLocation;
    private int textureUnitLocation;
    private int positionLocation;
    private int colorLocation;
    private int directionLocation;
    private int startTimeLocation;
    private int lifetimeLocation;

    protected ParticleRenderState(Context context, int variant, String vertexShader, String fragmentShader) {
        this.variant = variant;
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        timeLocation = GLES20.glGetUniformLocation(program, "u_Time");
        textureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        colorLocation = GLES20.glGetAttribLocation(program, "a_Color");
        directionLocation = GLES20.glGetAttribLocation(program, "a_DirectionVector");
        startTimeLocation = GLES20.glGetAttribLocation(program, "a_ParticleStartTime");
        lifetimeLocation = GLES20.glGetAttribLocation(program, "a_Lifetime");
    }

    /** The program of the given variant (0 rising, 1 falling, 2 straight); needs the GL thread. */
    public static ParticleRenderState create(Context context, int variant) {
        int v = variant < 0 || variant >= MOTION.length ? 0 : variant;
        return new ParticleRenderState(context, v, vertexShader(v), FRAGMENT);
    }

    static String vertexShader(int variant) {
        return "" +
                "uniform mat4 u_Matrix;\n" +
                "uniform float u_Time;\n" +
                "attribute vec3 a_Position;\n" +
                "attribute vec3 a_Color;\n" +
                "attribute vec3 a_DirectionVector;\n" +
                "attribute float a_ParticleStartTime;\n" +
                "attribute float a_Lifetime;\n" +
                "varying vec3 v_Color;\n" +
                "varying float v_Alpha;\n" +
                "void main()\n" +
                "{\n" +
                "    float elapsed = u_Time - a_ParticleStartTime;\n" +
                "    vec3 position = a_Position + a_DirectionVector * elapsed;\n" +
                MOTION[variant] +
                "    float life = max(a_Lifetime / 10.0, 0.1);\n" +
                "    v_Alpha = clamp(1.0 - elapsed / life, 0.0, 1.0)" + (variant == 2 ? " * (0.75 + 0.25 * sin(elapsed * 12.0))" : "") + ";\n" +
                "    v_Color = a_Color;\n" +
                "    gl_Position = u_Matrix * vec4(position, 1.0);\n" +
                "    gl_PointSize = a_Lifetime * v_Alpha + 1.0;\n" +
                "}";
    }

    public int getVariant() {
        return variant;
    }

    public int getProgram() {
        return program;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    /** Projection, the current time in seconds, and the particle texture on unit 0. */
    public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(timeLocation, elapsedTime);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUnitLocation, 0);
    }

    public void deleteProgram() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getColorLocation() {
        return colorLocation;
    }

    public int getDirectionLocation() {
        return directionLocation;
    }

    public int getStartTimeLocation() {
        return startTimeLocation;
    }

    public int getLifetimeLocation() {
        return lifetimeLocation;
    }
}
