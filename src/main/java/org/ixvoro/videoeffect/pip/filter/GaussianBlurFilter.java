/*
 * Builds a one-direction Gaussian blur pass: create derives a kernel size from the radius and
 * generates a fragment shader with the weights baked in as constants, and the vertex shader
 * multiplies positions by transformMatrix. Each instance blurs along one axis, chosen by
 * direction, through the texelWidthOffset and texelHeightOffset uniforms; two instances with
 * different directions make a full separable blur. updateOffsets runs from onInit and
 * onOutputSizeChanged, so a direction change takes effect only at one of those calls.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class GaussianBlurFilter extends GPUImageFilter {
    private int radius;
    /**
     * Step length in texels per shader offset unit; at 1.0 each unit is exactly one texel.
     */
    private float texelScale = 1.0f;
    /**
     * Direction 0 steps along the height (vertical pass); any other value steps along the width.
     */
    protected int direction = 0;
    protected int widthOffsetLocation;
    protected int heightOffsetLocation;

    public GaussianBlurFilter(String fragmentShader, int radius) {
        this("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader, radius);
    }

    public GaussianBlurFilter(String vertixShader, String fragmentShader, int radius) {
        super(vertixShader, fragmentShader);
        this.radius = radius;
    }

    /**
     * Radius 10 traced: sqrt(2π·100)≈25.066, times 2/512≈0.0979, ln≈-2.324, -2·100·ln≈464.7,
     * sqrt≈21.56, floor 21, then rounded up to 22. Radius below 1 keeps size 0 and yields a
     * pass-through shader; from radius 103 upward the log argument exceeds 1, the square root is
     * NaN, the int cast gives 0 and the shader is also pass-through.
     */
    public static GaussianBlurFilter create(int radius) {

        int kernelSize = 0;
        if (radius >= 1) {
            kernelSize = (int) Math.floor(Math.sqrt(-2.0 * Math.pow(radius, 2.0) * Math.log(2.0 / 512 * Math.sqrt(2.0 * Math.PI * Math.pow(radius, 2.0)))));
            // Rounds an odd size up to even (21 becomes 22) so the weights split into whole pairs
            // for the paired sampling below.
            kernelSize += kernelSize % 2;
        }
        String shader = buildBlurShader(kernelSize, radius);
        return new GaussianBlurFilter(shader, radius);
    }

    public void setAspectScale(float kWidth) {
        // scaleM changes transformMatrix in place, so repeated calls multiply their scales
        // together; the uniform upload is deferred to the draw queue.
        Matrix.scaleM(transformMatrix, 0, kWidth, kWidth, 1);
        runOnDraw(new BlurMatrixUpdater(this));
    }

    private static String formatShader(String format, Object... args) {
        // A null Locale means no localization, so floats always use a dot as decimal separator,
        // which GLSL requires.
        return String.format(null, format, args);
    }

    private static String buildBlurShader(int kernelSize, int radius) {
        // With no kernel, the shader just copies the input texture.
        if (kernelSize < 1) {
            return "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
        }
        // Weights cover offsets 0..kernelSize using the normal density with sigma equal to radius.
        int length = kernelSize + 1;
        float[] weights = new float[length];
        float normalization = 0.0f;
        for (int i = 0; i < length; i++) {
            weights[i] = (float) ((1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(radius, 2.0))) *
                    Math.exp(-Math.pow((double) i, 2.0) / (2.0 * Math.pow((double) radius, 2.0))));
            // The center weight counts once and every other weight twice, because each offset is
            // sampled on both sides; after dividing, the full symmetric kernel sums to 1.
            if (i == 0) {
                normalization += weights[i];
            } else {
                normalization = (float) (normalization + 2.0 * weights[i]);
            }
        }
        for (int i = 0; i < length; i++) {
            weights[i] /= normalization;
        }

        // kernelSize is always even here, so this is the number of weight pairs; radius 10 gives
        // 11 pairs, i.e. 23 texture reads in all.
        int optimizedLength = kernelSize / 2 + (kernelSize % 2);
        // The first loop emits at most 7 pairs through a precomputed position array, and the loop
        // below emits any further pairs with the same formula.
        int valuableTexelCount = Math.min(optimizedLength, 7);

        String shaderString = "#ifdef GL_FRAGMENT_PRECISION_HIGH \n"
                + "   precision highp float;\n"
                + "#else \n"
                + "   precision mediump float;\n"
                + "#endif \n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float texelWidthOffset;\n"
                + "uniform float texelHeightOffset;\n"
                + "uniform mat4 transformMatrix;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main()\n"
                + "{\n"
                + "       lowp vec4 sum = vec4(0.0);\n"
                + "       vec2 newCoor = textureCoordinate;\n"
                + "       vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n"
                + formatShader("       sum += texture2D(inputImageTexture, newCoor.xy) * %.5f;\n", weights[0]);

        float[] texturePostions = new float[valuableTexelCount];
        for (int i = 0; i < valuableTexelCount; i++) {
            int x = i * 2;
            // Places one read between texels x+1 and x+2 at their weight-weighted position so a
            // single linearly filtered fetch returns both weighted together; equal weights give
            // x+1.5.
            texturePostions[i] = (weights[x + 1] * (x + 1) + weights[x + 2] * (x + 2)) / (weights[x + 1] + weights[x + 2]);
        }
        for (int i = 0; i < valuableTexelCount; i++) {
            int x = i * 2;
            float tmp = weights[x + 1] + weights[x + 2];
            // Each pair is read at the same distance on both sides of the center with the pair's
            // combined weight.
            shaderString += formatShader("       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", texturePostions[i], tmp);
            shaderString += formatShader("       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", texturePostions[i], tmp);
        }
        // Remaining pairs past the first 7 (4 of them for radius 10) get the same position and
        // weight computation inline.
        if (optimizedLength > valuableTexelCount) {
            for (int i = valuableTexelCount; i < optimizedLength; i++) {
                int x = i * 2;
                float tmp = weights[x + 1] + weights[x + 2];
                float texturePos = (weights[x + 1] * (x + 1) + weights[x + 2] * (x + 2)) / tmp;
                shaderString += formatShader("       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", texturePos, tmp);
                shaderString += formatShader("       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", texturePos, tmp);
            }
        }
        shaderString += "       gl_FragColor = sum;\n";
        shaderString += "}\n";
        return shaderString;

    }
    /**
     * Only stores the value; offsets are refreshed by the next onInit or onOutputSizeChanged, so
     * it must be set before those to matter.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void onInit() {
        super.onInit();
        updateOffsets();
        widthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        updateOffsets();
    }

    /**
     * One texel step in normalized coordinates, e.g. outputHeight 1280 gives about 0.00078 on the
     * vertical pass.
     */
    protected void updateOffsets() {
        if (direction == 0) {
            setFloat(widthOffsetLocation, 0.0f);
            setFloat(heightOffsetLocation, texelScale / outputHeight);
        } else {
            setFloat(widthOffsetLocation, texelScale / outputWidth);
            setFloat(heightOffsetLocation, 0.0f);
        }
    }
}
