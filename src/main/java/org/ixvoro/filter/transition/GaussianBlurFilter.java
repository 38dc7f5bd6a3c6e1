/*
 * Blurs the first input texture with a shader generated for one Gaussian sigma, except inside a
 * rectangle set by setRect, where the second, external OES texture is shown. createBlur derives a
 * kernel radius and buildShader writes normalized weights and paired sample offsets into GLSL.
 * Rectangle, rotate flag and texel step live in fields and are written to uniforms when set and
 * again in onInitialized; the step is recomputed whenever the output size or texel scale changes.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class GaussianBlurFilter extends TwoInputFilter implements IGpuNewFilter {
    protected int blurRadius = 1;

    /**
     * Rectangle in texture coordinates; the default spans the whole frame, so no fragment lies
     * outside it and every fragment shows the second texture until setRect narrows it.
     */
    private float rectMin[] = {0.0f, 0.0f};
    private float rectMax[] = {1.0f, 1.0f};
    private int viewWidth = 0;
    private int viewHeight = 0;
    float rotateValue = 0;

    int texelWidthLoc, texelHeightLoc, imgRectLoc, rotateLoc;
    private float texelScale = 1.0f;
    int direction = 0;

    public GaussianBlurFilter(String blurShader, int radius) {
        super(blurShader);
        blurRadius = radius;
    }

    /**
     * Kernel radius is the distance where the Gaussian with sigma blurRadius falls to 1/256,
     * floored and raised to even. For blurRadius 2: sqrt(2π·4)/256 ≈ 0.0196, ln ≈ -3.93,
     * sqrt(8·3.93) ≈ 5.61, floor 5, plus 1 gives 6. Radii below 1, and radii above about 102 where
     * the log turns positive and the NaN root casts to 0, give the plain copy shader.
     */
    public static GaussianBlurFilter createBlur(int blurRadius) {
        int kernelRadius = 0;
        if (blurRadius >= 1) {
            double kernelSize = Math.floor(Math.sqrt(-2 * Math.pow(blurRadius, 2) * Math.log(Math.sqrt(2 * Math.PI * Math.pow(blurRadius, 2)) * 1.0f / 256)));
            kernelRadius = (int) kernelSize;
            // kernelSize % 2 is 1.0 for an odd floor, and the compound assignment casts the sum
            // back to int.
            kernelRadius += kernelSize % 2;
        }

        String shader = buildShader(kernelRadius, blurRadius);

        return new GaussianBlurFilter(shader, blurRadius);
    }

    private static String buildShader(int radius, int blurRadius) {
        if (radius < 1) {
            return "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
        }


        float gaussianDivider = 0.0f;

        // weights[i] is the Gaussian density at distance i; the divider counts the centre once and
        // every other tap twice, once per side, so after division the full symmetric kernel sums
        // to 1.
        float weights[] = new float[radius + 1];
        for (int i = 0; i < radius + 1; i++) {
            weights[i] = (float) (1.0 / (Math.sqrt(2 * Math.PI * Math.pow(blurRadius, 2)))
                    * Math.exp(-Math.pow(i, 2) / (2 * Math.pow(blurRadius, 2))));
            if (i == 0)
                gaussianDivider += weights[i];
            else
                gaussianDivider += 2.0 * weights[i];
        }

        for (int i = 0; i < weights.length; i++) {
            weights[i] = weights[i] / gaussianDivider;
        }


        // Adjacent taps i*2+1 and i*2+2 are merged into one linearly filtered fetch, so offsetSize
        // is radius/2 rounded up; the last pair reads weights[radius], which relies on createBlur
        // passing an even radius. Radius 6 gives 3 fetches per side plus the centre.
        int offsetSize = radius / 2 + radius % 2;
        int numberOfOptimizedOffsets = Math.min(offsetSize, 7);

        // Literals are formatted with Locale.ENGLISH so the decimal separator is a point, as GLSL
        // needs. In the shader, t counts the rectangle edges a fragment lies beyond, with 0.0001
        // slack; t > 0.5 means outside, where the blur runs.
        String fragmentShader =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                        "   precision highp float;\n" +
                        "#else \n" +
                        "   precision mediump float;\n" +
                        "#endif \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform samplerExternalOES inputImageTexture2;\n" +


                        "uniform float texelWidthOffset;\n" +
                        "uniform float texelHeightOffset;\n" +
                        "uniform vec4 imgRect;\n" +
                        "uniform float rotate;\n" +

                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +

                        "void main()\n" +
                        "{\n" +

                        "   float t = step(textureCoordinate.x,imgRect.r-0.0001) + step(textureCoordinate.y,imgRect.g-0.0001)  + step(imgRect.b+0.0001,textureCoordinate.x) + step(imgRect.a+0.0001,textureCoordinate.y);\n" +
                        "   if(t > 0.5){" +
                        "       lowp vec4 sum = vec4(0.0);\n" +

                        "       vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +

                        String.format(Locale.ENGLISH, "     sum += texture2D(inputImageTexture, textureCoordinate.xy) * %.5f;\n", weights[0]);

        float optimizedOffsets[] = new float[numberOfOptimizedOffsets];

        // The merged offset is the weight-averaged position of the two taps: with w1 = 0.6 and w2
        // = 0.4 it is (0.6·1 + 0.4·2)/1.0 = 1.4, and the fetch carries weight 1.0.
        for (int i = 0; i < numberOfOptimizedOffsets; i++) {
            float first_weight = weights[i * 2 + 1];
            float second_weight = weights[i * 2 + 2];
            float totalWeight = first_weight + second_weight;
            float optimizedOffset = (first_weight * (i * 2 + 1) + second_weight * (i * 2 + 2)) / totalWeight;
            optimizedOffsets[i] = optimizedOffset;
        }

        for (int i = 0; i < numberOfOptimizedOffsets; i++) {
            float totalWeight = weights[i * 2 + 1] + weights[i * 2 + 2];
            fragmentShader += String.format(Locale.ENGLISH, "     sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", optimizedOffsets[i], totalWeight);
            fragmentShader += String.format(Locale.ENGLISH, "     sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", optimizedOffsets[i], totalWeight);
        }


        // Pairs past the first seven are emitted the same way, with offset and weight computed
        // inline.
        if (offsetSize > numberOfOptimizedOffsets) {
            for (int i = numberOfOptimizedOffsets; i < offsetSize; i++) {
                float first_weight = weights[i * 2 + 1];
                float second_weight = weights[i * 2 + 2];
                float weight = first_weight + second_weight;
                float offset = (first_weight * (i * 2 + 1) + second_weight * (i * 2 + 2)) / weight;
                fragmentShader += String.format(Locale.ENGLISH, "     sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", offset, weight);
                fragmentShader += String.format(Locale.ENGLISH, "     sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", offset, weight);
            }
        }

        // Inside the rectangle each axis is mapped from [m, 1 - m] to [0, 1], with m the smaller
        // rectangle coordinate on that axis: a rect from 0.1 to 0.9 maps x = 0.1 to 0 and 0.9 to
        // 1. When rotate is set, the rectangle's y coordinates drive x and its x coordinates drive
        // y.
        fragmentShader +=
                "       gl_FragColor = sum;" +
                        "   }else{" +
                        "       float nx = 0.0;" +
                        "       float ny = 0.0;" +
                        "       if(rotate<0.5){" +
                        "           nx = min(imgRect.r ,imgRect.b);\n" +
                        "           ny = min(imgRect.g ,imgRect.a);\n" +
                        "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                        "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                        "       }else{" +
                        "           nx = min(imgRect.g ,imgRect.a);\n" +
                        "           ny = min(imgRect.r ,imgRect.b);\n" +
                        "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                        "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                        "       }" +
                        "       gl_FragColor = texture2D(inputImageTexture2,vec2(nx,ny));" +
                        "   }" +
                        "}\n";

        return fragmentShader;
    }

    public void setRotateValue(float rotate) {
        rotateValue = rotate;
        setFloat(rotateLoc, rotate);
    }

    @Override
    protected void onPreDraw() {
        if (filterSourceTexture2 == -1) {
            Log.i("GLES", GaussianBlurFilter.class.getName() + " filterSourceTexture2:" + filterSourceTexture2);
        }

        // Binds the second texture as external OES on unit 3, matching the samplerExternalOES
        // uniform, and feeds its coordinate attribute from texture2CoordinatesBuffer, rewound to
        // position 0 before the pointer is set.
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, filterSourceTexture2);
        GLES20.glUniform1i(filterInputTextureUniform2, 3);

        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }

    @Override
    public void onInit() {
        super.onInit();

        updateOffsets();
        texelWidthLoc = GLES20.glGetUniformLocation(getProgram(),
                "texelWidthOffset");
        texelHeightLoc = GLES20.glGetUniformLocation(getProgram(),
                "texelHeightOffset");

        imgRectLoc = GLES20.glGetUniformLocation(getProgram(),
                "imgRect");

        rotateLoc = GLES20.glGetUniformLocation(getProgram(),
                "rotate");
    }

    @Override
    public void onInitialized() {
        // Resends the stored rectangle and rotation now that their uniform locations are known;
        // setRect also refreshes the texel step.
        super.onInitialized();

        setRect(rectMin[0], rectMin[1], rectMax[0], rectMax[1]);
        setRotateValue(this.rotateValue);
    }

    @Override
    public void ignfa() {
    }

    @Override
    public void ignfb() {
    }

    @Override
    public void ignfc() {
    }

    /**
     * Direction 0 blurs horizontally and any other value blurs vertically. The step is texelScale
     * divided by the size fields outputWidth or outputHeight, so it is 0 until those fields are
     * set.
     */
    protected void updateOffsets() {
        if (direction == 0) {
            setFloat(texelWidthLoc, texelScale / outputWidth);
            setFloat(texelHeightLoc, 0.0f);
        } else {
            setFloat(texelWidthLoc, 0.0f);
            setFloat(texelHeightLoc, texelScale / outputHeight);
        }
    }

    public void setRect(float x, float y, float right, float bottom) {
        rectMin = new float[]{x, y};
        rectMax = new float[]{right, bottom};
        setFloatVec4(imgRectLoc, new float[]{rectMin[0], rectMin[1], rectMax[0], rectMax[1],});
        updateOffsets();
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // Only the first nonzero size is kept in viewWidth and viewHeight; the blur step is
        // recomputed on every change because it divides by the output size.
        if (viewWidth == 0) {
            viewWidth = width;
        }

        if (viewHeight == 0) {
            viewHeight = height;
        }

        updateOffsets();
    }

    @Override
    public void setInputTexture(int textureId, FloatBuffer textureVertexBuffer, FloatBuffer textureCoordinateBuffer, boolean delOld) {
        // The new id replaces filterSourceTexture2; with delOld set the previous texture is
        // deleted first, so callers must not use it afterwards.
        if (delOld && filterSourceTexture2 != -1)
            GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
        this.filterSourceTexture2 = textureId;
        // An id of -1 resets the second texture's coordinates to unrotated; otherwise a 90 or 270
        // degree inputRotation sets the shader's rotate flag before the coordinates take the same
        // rotation and flips.
        if (textureId == -1) {
            setSecondTextureRotation(Rotation.NORMAL, false, false);
        } else {
            if (inputRotation == Rotation.ROTATION_90 || inputRotation == Rotation.ROTATION_270) {
                setRotateValue(1);
            } else {
                setRotateValue(0);
            }
            setSecondTextureRotation(inputRotation, flipHorizontal, flipVertical);
        }
    }

    /**
     * A larger scale widens the step between taps; for example 2 on a 720-pixel-wide output gives
     * a horizontal step of 2/720.
     */
    public void setTexelScale(float texelScale) {
        this.texelScale = texelScale;
        updateOffsets();
    }
}
