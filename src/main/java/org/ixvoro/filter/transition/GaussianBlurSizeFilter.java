/*
 * Builds and drives a single-input GLSL filter that blurs, along one axis, a cropped and enlarged
 * centre of its input texture. createForRadius derives a kernel from the radius, bakes the weights
 * into the fragment source as literals, and pairs it with a vertex shader that transforms
 * positions by a transformMatrix uniform. onInit looks up the uniform locations and onInitialized
 * replays the cached imgRect values. Output size, scale and rectangle changes then refresh the
 * step uniforms through updateOffsets.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class GaussianBlurSizeFilter extends GPUImageFilter implements IGpuNewFilter {

    /**
     * Sigma baked into the shader; assigning it later does not change the blur.
     */
    protected int blurRadius = 1;
    /**
     * Uniform locations, 0 until onInit reads them from the linked program.
     */
    int widthOffsetLocation;
    int heightOffsetLocation;
    int imgRectLocation;
    int aspectLocation;
    /**
     * Cache the values last given to setTexelOffsetAndRect: x and y here, z and w below, all sent
     * together as the imgRect uniform and replayed by onInitialized.
     */
    private float[] texelOffset = {0,0};
    private float[] imgRect = {1,1};

    /**
     * First nonzero size seen by onOutputSizeChanged; not overwritten afterwards.
     */
    private int storedWidth = 0;
    private int storedHeight = 0;
    /**
     * Multiplier on the one-pixel step along the blur axis.
     */
    private float scale = 1.0f;
    // 0 blurs along the y axis, any other value along the x axis
    int direction = 0;

    /**
     * The sources must already match blurRadius; only the radius is recorded.
     */
    public GaussianBlurSizeFilter(String vertexShaderSource, String fragmentShaderSource, int blurRadius) {
        super(vertexShaderSource, fragmentShaderSource);
        this.blurRadius = blurRadius;
    }

    public static GaussianBlurSizeFilter createForRadius(int blurRadius){
        int kernelSize;

        // Same kernel-size rule as the rect-fade filter: radius 1 gives 4, while radii below 1, or
        // large enough to make the root NaN, give 0 and a pass-through shader.
        if (blurRadius >= 1)
            kernelSize = (int) Math.floor(Math.sqrt(-2 * Math.pow(blurRadius, 2) * Math.log(0.00390625 * Math.sqrt(2 * Math.PI * Math.pow(blurRadius ,2)))));
        else
            kernelSize = 0;

        kernelSize += kernelSize % 2; // round up to an even size

        String fragmentShader = buildFragmentShader(kernelSize, blurRadius);
        // Positions go through transformMatrix with w forced to 1; texture coordinates pass
        // through unchanged.
        String vertexShader = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n"+
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";

        return new GaussianBlurSizeFilter(vertexShader, fragmentShader, blurRadius);
    }

    private static String buildFragmentShader(int kernelSize, int blurRadius) {
        if (kernelSize < 1) {
            // The fallback declares none of the blur uniforms, so onInit gets −1 locations and GL
            // ignores the writes.
            return "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
        } else {
            float sigma = blurRadius,
                    normalizedGaussianDistributionValue;

            float[] kernel = new float[kernelSize + 1];

            float sumTotal = 0.0f;

            int i;

            // One-sided symmetric Gaussian weights for i = 0..kernelSize, normalized so the centre
            // plus twice each side sums to 1.
            for (i = 0; i < kernel.length; i++) {
                normalizedGaussianDistributionValue = (float) (1/Math.sqrt(2 * Math.PI * Math.pow(sigma, 2))
                        * Math.exp(-Math.pow(i, 2)/(2 * Math.pow(sigma, 2))));
                kernel[i] = normalizedGaussianDistributionValue;

                if (i == 0)
                    sumTotal += kernel[i];
                else
                    sumTotal += kernel[i] * 2;
            }

            for (i = 0; i < kernel.length; i++) {
                kernel[i] = kernel[i]/sumTotal;
            }

            // Tap pairs per side; equals kernelSize / 2 because kernelSize is even.
            int glslOptimizedSize = kernelSize / 2 + (kernelSize % 2);

            float[] optimizedKernel = new float[glslOptimizedSize];
            int MAXOPTIMIZEDSIZE = 7;
            int length = Math.min(MAXOPTIMIZEDSIZE,glslOptimizedSize);

            // Pair i merges taps 2i+1 and 2i+2 into one fetch at their weighted position, about
            // 1.18 with weight 0.296 for the first pair at σ = 1.
            for (i = 0; i < length; i++) {
                int index =  i * 2;
                float firstLeftKernelElement = kernel[index + 1];
                float secondLeftKernelElement = kernel[index + 2];

                float optimizedKernelPoint = (firstLeftKernelElement * (index + 1) +
                        secondLeftKernelElement * (index + 2)) /
                        (firstLeftKernelElement + secondLeftKernelElement);

                optimizedKernel[i] = optimizedKernelPoint;
            }

            // maxScale is the larger of the x margin, taken out of aspect units, and the y margin;
            // newCoor maps [0, 1] onto [maxScale, 1 − maxScale] on both axes, so only the centre
            // is shown. With maxScale 0.1, x = 0 samples 0.1 and x = 1 samples 0.9.
            String shaderHead = "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                    "   precision highp float;\n" +
                    "#else \n" +
                    "   precision mediump float;\n" +
                    "#endif \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform float texelWidthOffset;\n" +
                    "uniform float texelHeightOffset;\n" +
                    "uniform float aspect;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform vec4 imgRect;\n" +
                    "void main()\n" +
                    "{\n" +
                    "       lowp vec4 sum = vec4(0.0);\n"  +
                    "       float maxScale = max(imgRect.r / aspect,imgRect.g);\n" +
                    "       vec2 newCoor = vec2(textureCoordinate.x*(1.0 - 2.0*maxScale)+maxScale, textureCoordinate.y*(1.0 - 2.0*maxScale)+maxScale);\n" +
                    "       vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                    "";

            String shader = shaderHead;

            // Locale.ENGLISH keeps the '.' decimal separator GLSL needs.
            shader += String.format(Locale.ENGLISH,
                    "       sum += texture2D(inputImageTexture, newCoor.xy) * %.5f;\n", kernel[0]);

            // Each pair adds fetches at ±offset steps, for 1 + 2·glslOptimizedSize reads in all.
            for (i = 0; i < length; i++) {
                float offset = optimizedKernel[i];
                float weight = kernel[(i * 2) + 1] + kernel[(i * 2) + 2];

                shader += String.format(Locale.ENGLISH,
                        "       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", offset, weight);
                shader += String.format(Locale.ENGLISH,
                        "       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", offset, weight);
            }

            // Pairs beyond the seventh, present when kernelSize exceeds 14, use the same formula
            // inline.
            if(glslOptimizedSize > MAXOPTIMIZEDSIZE) {
                length = glslOptimizedSize;
                for (i = MAXOPTIMIZEDSIZE; i < length; i++) {
                    int index =  i * 2;
                    float firstLeftKernelElement = kernel[index + 1];
                    float secondLeftKernelElement = kernel[index + 2];

                    float optimizedKernelPoint = (firstLeftKernelElement * (index + 1) +
                            secondLeftKernelElement * (index + 2)) /
                            (firstLeftKernelElement + secondLeftKernelElement);
                    float optimizedKernelWeight = firstLeftKernelElement + secondLeftKernelElement;

                    shader += String.format(Locale.ENGLISH,
                            "       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", optimizedKernelPoint, optimizedKernelWeight);
                    shader += String.format(Locale.ENGLISH,
                            "       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", optimizedKernelPoint, optimizedKernelWeight);
                }
            }

            // Every pixel gets the blurred sum; no region is treated differently.
            shader += "       gl_FragColor = sum;\n";
            shader += "}\n";

            return shader;
        }
    }

    /**
     * Scale 2 with a 1080-pixel-high output and direction 0 gives a vertical step of about
     * 0.00185.
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateOffsets();
    }


    @Override
    public void onInit() {
        super.onInit();
        // Runs before the locations below are read, so these writes use their earlier values;
        // onInitialized recomputes them.
        updateOffsets();
        widthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        imgRectLocation = GLES20.glGetUniformLocation(getProgram(), "imgRect");
        aspectLocation = GLES20.glGetUniformLocation(getProgram(), "aspect");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Resends the cached rectangle and recomputes the step now that the locations are valid.
        setTexelOffsetAndRect(texelOffset[0],texelOffset[1],imgRect[0],imgRect[1]);
    }

    protected void updateOffsets() {
        // Direction 0 steps by scale / outputHeight along y, any other value by scale /
        // outputWidth along x; the other axis gets 0, so each pass blurs one axis.
        if (direction == 0) {
            setFloat(widthOffsetLocation, 0.0f);
            setFloat(heightOffsetLocation, scale / outputHeight);
        } else {
            setFloat(widthOffsetLocation, scale / outputWidth);
            setFloat(heightOffsetLocation, 0.0f);
        }
    }

    /**
     * Sends (x, y, z, w) as imgRect, of which this shader reads only x and y, then refreshes the
     * step uniforms.
     */
    public void setTexelOffsetAndRect(float x, float y, float z, float w) {
        this.texelOffset = new float[]{x,y};
        this.imgRect = new float[]{z,w};
        setFloatVec4(imgRectLocation,new float[]{this.texelOffset[0],this.texelOffset[1],this.imgRect[0],this.imgRect[1]});
        updateOffsets();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The step depends on output size, so it is refreshed here; aspect is width / height as a
        // float, e.g. 1.7778 for 1920×1080, and divides imgRect.r in the shader.
        super.onOutputSizeChanged(width, height);
        if (this.storedWidth == 0) {
            this.storedWidth = width;
        }
        if (this.storedHeight == 0) {
            this.storedHeight = height;
        }
        updateOffsets();
        setFloat(aspectLocation, width * 1.f / height);
    }

    @Override
    public void ignfa() {

    }

    @Override
    public void ignfb() {

    }

    /**
     * Empty override, like the two above; it leaves the filter unchanged.
     */
    @Override
    public void ignfc() {

    }
}
