/*
 * Builds and drives a two-input GLSL transition: pixels near or outside a rectangle show a
 * one-axis Gaussian blur of the first texture, faded toward dark gray at the rectangle's edge, and
 * pixels inside show the second texture stretched to fill it. createForRadius turns the radius
 * into kernel weights that are baked into the fragment source as literals. onInit looks up the
 * uniform locations, and onInitialized replays the cached rectangle and rotation. After that,
 * size, scale and rectangle changes refresh the step through updateOffsets, and setInputTexture
 * swaps the second texture and picks the axis mapping from the input rotation.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class GaussianBlurRectFadeFilter extends TwoInputFilter implements IGpuNewFilter {

    /**
     * Sigma the kernel was built from; the weights are already literals in the shader source, so
     * assigning this field later does not change the blur.
     */
    protected int blurRadius = 1;
    /**
     * Uniform locations, valid only after onInit reads them from the linked program; until then
     * they hold the int default 0.
     */
    int texelOffsetLocation;
    int imgRectLocation;
    int aspectLocation;
    int rotateLocation;
    /**
     * Holds the x and y values last passed to setTexelOffsetAndRect, which are sent as the first
     * two imgRect components, not as the texelOffset uniform; onInitialized replays them.
     */
    private float[] texelOffset = {0,0};
    /**
     * Holds the z and w values from setTexelOffsetAndRect, replayed together with the pair above.
     */
    private float[] imgRect = {1,1};

    /**
     * Keep the first nonzero width and height seen by onOutputSizeChanged; once set, later sizes
     * do not overwrite them.
     */
    private int storedWidth = 0;
    private int storedHeight = 0;
    /**
     * Shader branch flag compared against 0.5: below it the inner image takes its x margin from
     * the x bounds, otherwise the axes are swapped; setInputTexture sets 1 for quarter-turn
     * inputs.
     */
    float rotate = 0.0f;

    /**
     * Multiplier on the per-tap step; 1 means one output-pixel width per unit of kernel offset.
     */
    private float scale = 1.0f;
    // 0 blurs along the x axis, any other value along the y axis
    int direction = 0;

    /**
     * Takes finished fragment source and only records the radius, so the source must already hold
     * the matching kernel, as createForRadius builds it.
     */
    public GaussianBlurRectFadeFilter(String fragmentShaderSource, int blurRadius) {
        super(fragmentShaderSource);
        this.blurRadius = blurRadius;
    }

    /**
     * A radius below 1 yields kernel size 0 and the pass-through shader, which has no blur, fade
     * or second texture.
     */
    public static GaussianBlurRectFadeFilter createForRadius(int blurRadius){
        int kernelSize;

        // Picks the distance x where the Gaussian density 1/sqrt(2πσ²)·exp(−x²/2σ²) falls to the
        // constant c inside the log, solved as x = sqrt(−2σ² ln(c·sqrt(2πσ²))); for blurRadius 1
        // this is sqrt(9.25) ≈ 3.04, floored to 3. From blurRadius 103 up the log argument exceeds
        // 1, the root is NaN and the int cast gives 0.
        if (blurRadius >= 1)
            kernelSize = (int) Math.floor(Math.sqrt(-2 * Math.pow(blurRadius, 2) * Math.log(0.00390625 * Math.sqrt(2 * Math.PI * Math.pow(blurRadius ,2)))));
        else
            kernelSize = 0;

        // Odd sizes go up by one (3 becomes 4), so the taps split into whole pairs for the loops
        // below.
        kernelSize += kernelSize % 2; // round up to an even size

        String fragmentShader = buildFragmentShader(kernelSize, blurRadius);

        return new GaussianBlurRectFadeFilter(fragmentShader, blurRadius);
    }

    private static String buildFragmentShader(int kernelSize, int blurRadius) {
        // The fallback declares none of the uniforms onInit looks up, so those locations come back
        // as −1 and GL ignores writes to them.
        if (kernelSize < 1) {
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

            // Index i is the weight for a tap i texels from the centre, i = 0..kernelSize; only
            // one side is stored because the kernel is symmetric.
            float[] kernel = new float[kernelSize + 1];

            float sumTotal = 0.0f;

            int i;

            for (i = 0; i < kernel.length; i++) {
                normalizedGaussianDistributionValue = (float) (1/Math.sqrt(2 * Math.PI * Math.pow(sigma, 2))
                        * Math.exp(-Math.pow(i, 2)/(2 * Math.pow(sigma, 2))));
                kernel[i] = normalizedGaussianDistributionValue;

                // Off-centre weights count twice because each is used once on each side.
                if (i == 0)
                    sumTotal += kernel[i];
                else
                    sumTotal += kernel[i] * 2;
            }

            // Afterwards kernel[0] plus twice every other entry sums to 1, keeping brightness; for
            // σ = 1 the weights are about 0.3989, 0.2420, 0.0540, 0.0044, 0.0001.
            for (i = 0; i < kernel.length; i++) {
                kernel[i] = kernel[i]/sumTotal;
            }

            // kernelSize is even here, so this is kernelSize / 2, the number of tap pairs per
            // side.
            int glslOptimizedSize = kernelSize / 2 + (kernelSize % 2);

            float[] optimizedKernel = new float[glslOptimizedSize];
            // Only the first seven pair offsets are stored; later pairs are recomputed inline
            // under the size check with the same formula, so the emitted shader does not change.
            int MAXOPTIMIZEDSIZE = 7;
            int length = Math.min(MAXOPTIMIZEDSIZE,glslOptimizedSize);

            for (i = 0; i < length; i++) {
                // Pair i covers taps 2i+1 and 2i+2; the highest index read is kernelSize, the last
                // slot of kernel.
                int index =  i * 2;
                float firstLeftKernelElement = kernel[index + 1];
                float secondLeftKernelElement = kernel[index + 2];

                // Weighted position between the two taps: with linear filtering, one fetch there
                // blends both texels in proportion to their weights, so scaling it by their sum
                // reproduces both taps. For σ = 1 the first pair gives (0.2420·1 + 0.0540·2) /
                // 0.2960 ≈ 1.18.
                float optimizedKernelPoint = (firstLeftKernelElement * (index + 1) +
                        secondLeftKernelElement * (index + 2)) /
                        (firstLeftKernelElement + secondLeftKernelElement);

                optimizedKernel[i] = optimizedKernelPoint;
            }

            // x0 puts x in the same aspect-scaled units as imgRect's x bounds. Each step() is 1
            // when the pixel lies within 0.03 of, or beyond, one side (r and g the lower x and y
            // bounds, b and a the upper), so t > 0.5 selects the blurred surround.
            String shaderHead = "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                    "   precision highp float;\n" +
                    "#else \n" +
                    "   precision mediump float;\n" +
                    "#endif \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform sampler2D inputImageTexture2;\n" +
                    "uniform vec2 texelOffset;\n" +
                    "uniform vec4 imgRect;\n" +
                    "uniform float aspect;\n" +
                    "uniform float rotate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 textureCoordinate2;\n" +
                    "void main()\n" +
                    "{\n" +
                    "   float x0 = textureCoordinate.x * aspect;\n" +
                    "   float t = step(x0,imgRect.r-0.0001 + 0.03) + step(textureCoordinate.y,imgRect.g-0.0001 + 0.03)  + step(imgRect.b+0.0001 - 0.03,x0) + step(imgRect.a+0.0001 - 0.03,textureCoordinate.y);\n" +
                    "   if(t > 0.5){" +
                    "       lowp vec4 sum = vec4(0.0);\n"  +
                    "";

            String shader = shaderHead;

            // Locale.ENGLISH forces a '.' decimal separator, since a comma would break GLSL
            // compilation; %.5f rounds each weight to five decimals.
            shader += String.format(Locale.ENGLISH,
                    "     sum += texture2D(inputImageTexture, textureCoordinate.xy) * %.5f;\n", kernel[0]);

            // Each pair emits fetches at +offset and −offset along texelOffset, giving 1 +
            // 2·glslOptimizedSize reads; for σ = 1 that is 5.
            for (i = 0; i < length; i++) {
                float offset = optimizedKernel[i];
                float weight = kernel[(i * 2) + 1] + kernel[(i * 2) + 2];

                shader += String.format(Locale.ENGLISH,
                        "     sum += texture2D(inputImageTexture, textureCoordinate.xy + texelOffset * %.5f) * %.5f;\n", offset, weight);
                shader += String.format(Locale.ENGLISH,
                        "     sum += texture2D(inputImageTexture, textureCoordinate.xy - texelOffset * %.5f) * %.5f;\n", offset, weight);
            }

            // Pairs past the seventh exist only once kernelSize exceeds 14.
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
                            "     sum += texture2D(inputImageTexture, textureCoordinate.xy + texelOffset * %.5f) * %.5f;\n", optimizedKernelPoint, optimizedKernelWeight);
                    shader += String.format(Locale.ENGLISH,
                            "     sum += texture2D(inputImageTexture, textureCoordinate.xy - texelOffset * %.5f) * %.5f;\n", optimizedKernelPoint, optimizedKernelWeight);
                }
            }

            // In the band the blur is mixed toward gray 0.2, fading from gray 0.03 inside a bound
            // to full blur at the bound and beyond; e.g. on the right, x0 = z − 0.015 gives
            // smoothstep(0, 0.03, 0.015) = 0.5. Corners use distance from the inner corner point,
            // which rounds them.
            shader += "       if(x0 > imgRect.z - 0.03) {\n";
            shader += "            if (textureCoordinate.y > imgRect.w - 0.03) {\n";
            shader += "                float ds = distance(vec2(imgRect.z - 0.03,imgRect.w - 0.03), vec2(x0,textureCoordinate.y));\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03, ds);\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n";
            shader += "            } else if (textureCoordinate.y < imgRect.y + 0.03) {\n";
            shader += "                float ds = distance(vec2(imgRect.z - 0.03, imgRect.y + 0.03), vec2(x0,textureCoordinate.y));\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03, ds);\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n";
            shader += "            } else {\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03,x0 - (imgRect.z - 0.03));\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n";
            shader += "            }\n";
            // The left band mirrors the right one, measuring from the inner left corners.
            shader += "        }else if(x0 < imgRect.x + 0.03){\n";
            shader += "            if (textureCoordinate.y > imgRect.w - 0.03) {\n";
            shader += "                float ds = distance(vec2(imgRect.x + 0.03,imgRect.w - 0.03), vec2(x0,textureCoordinate.y));\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03, ds);\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n";
            shader += "            } else if (textureCoordinate.y < imgRect.y+0.03) {\n";
            shader += "                float ds = distance(vec2(imgRect.x + 0.03,imgRect.y+0.03), vec2(x0,textureCoordinate.y));\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03, ds);\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n";
            shader += "            } else {\n";
            shader += "                float mixtmp = smoothstep(0.0, 0.03,imgRect.x + 0.03 - x0);\n";
            shader += "                gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n";
            shader += "            }\n";
            // Lower and upper bands away from the corners fade along y only.
            shader += "        }else if(textureCoordinate.y < imgRect.y + 0.03){\n";
            shader += "            float mixtmp = smoothstep(0.0, 0.03,imgRect.y + 0.03 - textureCoordinate.y);\n";
            shader += "            gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n";
            shader += "        }else if(textureCoordinate.y > imgRect.w - 0.03){\n";
            shader += "            float mixtmp = smoothstep(0.0, 0.03,textureCoordinate.y - (imgRect.w - 0.03));\n";
            shader += "            gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n";
            // Inside, the margin on each axis is the smaller bound plus 0.03, and
            // textureCoordinate2 is stretched from [m, 1 − m] to [0, 1]: for m = 0.25, 0.25 maps
            // to 0 and 0.75 to 1. The x-derived margin is divided by aspect to leave x0 units;
            // when rotate is set, the y bounds feed x instead.
            shader += "        }   }else{" +
                    "       float nx = 0.0;" +
                    "       float ny = 0.0;" +
                    "       if(rotate<0.5){" +
                    "           nx = min(imgRect.r ,imgRect.b);\n" +
                    "           ny = min(imgRect.g ,imgRect.a);\n" +
                    "           nx = (nx + 0.03)/aspect;" +
                    "           ny = ny + 0.03;" +
                    "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                    "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                    "       }else{" +
                    "           nx = min(imgRect.g ,imgRect.a);\n" +
                    "           ny = min(imgRect.r ,imgRect.b);\n" +
                    "           nx = nx + 0.03;" +
                    "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                    "           ny = (ny + 0.03)/aspect;" +
                    "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                    "       }" +
                    "       gl_FragColor = texture2D(inputImageTexture2,vec2(nx,ny));" +
                    "   }" +
                    "}\n";

            return shader;
        }
    }

    /**
     * This caches the value so that onInitialized() can re-upload it after the program is initialised.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        // The shader only tests this against 0.5, so any value on the same side behaves the same.
        setFloat(rotateLocation,rotate);
    }

    @Override
    public void onInit() {
        super.onInit();
        updateOffsets();
        // Locations are read after super.onInit(). The preceding updateOffsets() call writes to
        // whatever the locations held before.
        texelOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelOffset");
        imgRectLocation = GLES20.glGetUniformLocation(getProgram(), "imgRect");
        aspectLocation = GLES20.glGetUniformLocation(getProgram(), "aspect");
        rotateLocation = GLES20.glGetUniformLocation(getProgram(), "rotate");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the rectangle cached before the program existed; this also recomputes the step
        // now that the locations are valid.
        setTexelOffsetAndRect(texelOffset[0],texelOffset[1],imgRect[0],imgRect[1]);
        setRotate(rotate);
    }

    protected void updateOffsets() {
        if (direction == 0) {
            // With direction 0 the step lies on x, and any other value puts it on y. The step is
            // always one of scale / outputWidth on one axis and 0 on the other.
            setTexelOffset(scale / outputWidth, 0.0f);
        } else {
            setTexelOffset(0.0f, scale / outputWidth);
        }
    }

    /**
     * Sends (x, y, z, w) as imgRect: x and z bound the rectangle in aspect-scaled x, y and w in y.
     * The texelOffset uniform is then recomputed from scale and output width, not from these
     * values.
     */
    public void setTexelOffsetAndRect(float x, float y, float z, float w) {
        this.texelOffset = new float[]{x,y};
        this.imgRect = new float[]{z,w};
        setFloatVec4(imgRectLocation,new float[]{this.texelOffset[0],this.texelOffset[1],this.imgRect[0],this.imgRect[1]});
        updateOffsets();
    }

    public void setTexelOffset(float x, float y) {
        setFloatVec2(texelOffsetLocation, new float[]{x,y});
    }

    /**
     * The step depends on outputWidth, so it is refreshed here; aspect uses float division, giving
     * 1.7778 for 1920×1080 rather than 1.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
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


    /**
     * When isDefaultScale is true the previously held second texture is deleted before being
     * replaced, so the filter frees it; −1 marks that none is held.
     */
    @Override
    public void setInputTexture(final int texture_in, final FloatBuffer vertexBuffer, final FloatBuffer textureBuffer, boolean isDefaultScale) {

        if (isDefaultScale) {
            int previousTexture = this.filterSourceTexture2;
            if (previousTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{previousTexture}, 0);
            }
        }

        this.filterSourceTexture2 = texture_in;
        // −1 clears the second input and resets its coordinates to unrotated and unflipped.
        if (texture_in == -1) {
            setSecondTextureRotation(Rotation.NORMAL, false, false);
        } else {
            // Quarter-turn inputs swap width and height, so the rotate flag picks the swapped
            // margin mapping, and the second texture takes the input's rotation and flips.
            if (this.inputRotation == Rotation.ROTATION_90 || this.inputRotation == Rotation.ROTATION_270) {
                setRotate(1f);
            } else {
                setRotate(0f);
            }
            setSecondTextureRotation(this.inputRotation, this.flipHorizontal, this.flipVertical);
        }
    }

    /**
     * Scale 2 on a 1000-pixel-wide output makes the step 0.002, widening the spread without
     * changing the weights.
     */
    public void setScale(float scale) {
        this.scale = scale;
        updateOffsets();
    }

    @Override
    public void ignfa() {

    }

    @Override
    public void ignfb() {

    }

    /**
     * Empty override, like the two above; calling it changes no state or uniform.
     */
    @Override
    public void ignfc() {

    }

}
