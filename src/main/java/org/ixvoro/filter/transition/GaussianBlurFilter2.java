/*
 * Builds a one-direction Gaussian blur as a GPU filter. create turns a radius into an even kernel
 * width, and buildShader writes the normalized weights and paired sample offsets into generated
 * fragment-shader source. The instance then feeds the step direction and the image rect to that
 * shader as uniforms. onInit looks up the uniform locations, and onInitialized and
 * onOutputSizeChanged resend the rect and the texel step, which depends on the output size and on
 * texelSize.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Uses a fast gaussian blur to provide a pixel shader for blurring an image
 */
public class GaussianBlurFilter2 extends GPUImageFilter implements IGpuNewFilter {

    /**
     * Kept from the constructor; the weights derived from it are already fixed in the generated
     * shader text.
     */
    protected int radius = 1;
    int texelWidthLocation;
    int texelHeightLocation;
    int imgRectLocation;
    /**
     * The default rect (0,0)-(1,1) gives minx = 0 in the shader, so texture coordinates pass
     * through unchanged.
     */
    private float[] rectMin = new float[]{0, 0};
    private float[] rectMax = new float[]{1, 1};

    /**
     * Hold the first size seen by onOutputSizeChanged; later size changes do not overwrite them.
     */
    private int storedWidth = 0;
    private int storedHeight = 0;
    /**
     * Multiplier on the one-texel step between samples; 2 makes each step two texels long.
     */
    private float texelSize = 1;


    public GaussianBlurFilter2(String vertexShader, String fragmentShader, int r) {
        super(vertexShader, fragmentShader);
        this.radius = r;
    }

    /**
     * The kernel half-width is the distance where the Gaussian density drops to 1/256, floored and
     * then raised to even. For r = 1: sqrt(-2 ln(2.5066/256)) ≈ 3.04, floor gives 3, and adding 3
     * % 2 gives 4.
     */
    public static GaussianBlurFilter2 create(int r) {
        int kernel_r = 0;

        // An r below 1 leaves kernel_r at 0, which yields a pass-through shader. Once sqrt(2π)·r
        // exceeds 256 (r above about 102), the log turns positive, sqrt yields NaN and the int
        // cast gives 0, with the same result.
        if (r >= 1) {
            kernel_r = (int) Math.floor(Math.sqrt(-2.0 * Math.pow(r, 2.0) * Math.log(1 / 256f * Math.sqrt(2.0 * Math.PI * Math.pow(r, 2.0)))));
            // An even kernel_r keeps buildShader's highest pair index 2n equal to kernel_r, inside
            // gauss, which has kernel_r + 1 entries.
            kernel_r += kernel_r % 2;
        }

        String fragShader = buildShader(kernel_r, r);

        return new GaussianBlurFilter2("attribute vec4 position;\n" +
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
                "}", fragShader, r);
    }

    int isVertical = 0;

    /**
     * Emits fully unrolled GLSL: one center tap, plus two mirrored samples for each pair of
     * neighbouring taps. Each sample sits at the pair's weight-averaged distance, which combines
     * both taps in one fetch when the texture is linearly filtered.
     */
    private static String buildShader(int kernel_r, int r) {
        String fragShader = null;
        double sigma = r;
        // This shader declares none of the blur uniforms, so their lookups in onInit return -1.
        if (kernel_r < 1) {
            fragShader = "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
            return fragShader;
        }

        float[] gauss = new float[kernel_r + 1];
        float sum = 0;
        // The center weight counts once and every other tap twice, because each is applied on both
        // sides.
        for (int i = 0; i < gauss.length; i++) {
            gauss[i] = (float) ((1 / (Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0)))) * Math.exp(-Math.pow(i, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            if (i == 0) sum += gauss[i];
            else sum += 2 * gauss[i];

        }

        // After this, gauss[0] + 2·(gauss[1] + … + gauss[kernel_r]) = 1, so blurring keeps overall
        // brightness.
        for (int i = 0; i < gauss.length; i++) {
            gauss[i] = gauss[i] / sum;
        }


        // n counts tap pairs (kernel_r 4 gives n = 2); ir caps the precomputed co loop at 7 pairs.
        int n = kernel_r / 2 + kernel_r % 2;
        int ir = Math.min(n, 7);

        StringBuilder sb = new StringBuilder();
        sb.append("#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                "   precision highp float;\n" +
                "#else \n" +
                "   precision mediump float;\n" +
                "#endif \n");

        // minx = max(left, bottom) of imgRect squeezes coordinates into [minx, 1 − minx]; with
        // minx 0.1, 0 maps to 0.1 and 1 maps to 0.9.
        sb.append("uniform sampler2D inputImageTexture;\n" +
                "uniform float texelWidthOffset;\n" +
                "uniform float texelHeightOffset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec4 imgRect;\n" +
                "void main()\n" +
                "{\n" +
                "       lowp vec4 sum = vec4(0.0);\n" +
                "       float minx = max(imgRect.r,imgRect.g);\n" +
                "       vec2 newCoor = vec2(textureCoordinate.x*(1.0 - 2.0*minx)+minx, textureCoordinate.y*(1.0 - 2.0*minx)+minx);\n");

        sb.append("       vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");

        fragShader = sb.toString();

        // Locale.ENGLISH keeps '.' as the decimal separator, which GLSL requires regardless of the
        // device locale.
        fragShader = fragShader + String.format(Locale.ENGLISH, "       sum += texture2D(inputImageTexture, newCoor.xy) * %.5f;\n", gauss[0]);

        float[] co = new float[ir];
        // co[i] is the weight-averaged offset of taps 2i+1 and 2i+2. With weight 0.2 at 1 and 0.05
        // at 2, it is (0.2 + 0.1)/0.25 = 1.2.
        for (int i = 0; i < ir; ++i) {
            co[i] = ((i * 2 + 1) * gauss[i * 2 + 1] + (i * 2 + 2) * gauss[i * 2 + 2]) / (gauss[i * 2 + 1] + gauss[i * 2 + 2]);
        }
        for (int i = 0; i < ir; ++i) {
            float weight = gauss[i * 2 + 1] + gauss[i * 2 + 2];
            fragShader = fragShader + String.format(Locale.ENGLISH, "       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", co[i], weight);
            fragShader = fragShader + String.format(Locale.ENGLISH, "       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", co[i], weight);
        }
        // Pairs beyond the seventh get the same mirrored samples, computed inline instead of taken
        // from co.
        if (n > ir) {
            for (int i = ir; i < n; ++i) {
                float coor = ((i * 2 + 1) * gauss[i * 2 + 1] + (i * 2 + 2) * gauss[i * 2 + 2]) / (gauss[i * 2 + 1] + gauss[i * 2 + 2]);
                float weight = gauss[i * 2 + 1] + gauss[i * 2 + 2];

                fragShader = fragShader + String.format(Locale.ENGLISH, "       sum += texture2D(inputImageTexture, newCoor.xy + singleStepOffset * %.5f) * %.5f;\n", coor, weight);
                fragShader = fragShader + String.format(Locale.ENGLISH, "       sum += texture2D(inputImageTexture, newCoor.xy - singleStepOffset * %.5f) * %.5f;\n", coor, weight);
            }
        }


        fragShader = fragShader + "       gl_FragColor = sum;\n";
        fragShader = fragShader + "}\n";

        return fragShader;
    }

    /**
     * Scales the step between samples; 2 with an output height of 1000 sends 0.002 per step.
     */
    public void setBlurSize(float m) {
        texelSize = m;
        updateTexelOffsets();
    }

    @Override
    public void onInit() {
        super.onInit();

        // Runs before the locations below are assigned, so it writes to the previous location
        // values; setRect in onInitialized() and onOutputSizeChanged() send the offsets again.
        updateTexelOffsets();

        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(),
                "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(),
                "texelHeightOffset");

        imgRectLocation = GLES20.glGetUniformLocation(getProgram(), "imgRect");

    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // Pushes the stored rect to the imgRect location, which is now set; setRect also resends
        // the texel offsets.
        setRect(rectMin[0], rectMin[1], rectMax[0], rectMax[1]);

    }

    /**
     * With isVertical 0 the step runs along y as texelSize/outputHeight and x gets 0; otherwise it
     * runs along x. Either way the shader blurs in one direction only.
     */
    protected void updateTexelOffsets() {
        if (isVertical == 0) {
            setFloat(texelWidthLocation, 0.0F);
            setFloat(texelHeightLocation, texelSize / outputHeight);
        } else {
            setFloat(texelWidthLocation, texelSize / outputWidth);
            setFloat(texelHeightLocation, 0.0F);
        }
    }

    /**
     * Takes normalized corners in the order left, bottom, right, top. The shader reads only
     * max(left, bottom), so right and top are stored and sent without changing the image.
     */
    public void setRect(float left, float bottom, float right, float top) {
        rectMin = new float[]{left, bottom};
        rectMax = new float[]{right, top};
        setFloatVec4(imgRectLocation, new float[]{
                rectMin[0], rectMin[1], rectMax[0], rectMax[1]
        });
        updateTexelOffsets();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Only the first size is kept, because each stored value is set only while it is still 0.
        if (storedWidth == 0) storedWidth = width;
        if (storedHeight == 0) storedHeight = height;

        // The step divides by outputWidth or outputHeight, so it must be recomputed after every
        // size change.
        updateTexelOffsets();

    }

    @Override
    public void ignfa() {}

    @Override
    public void ignfb() {}

    @Override
    public void ignfc() {}

}
