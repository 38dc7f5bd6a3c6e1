/*
 * Blends a second picture over the input in one chosen blend mode. buildShader pastes the mode's
 * GLSL expression into a fragment-shader template. That template samples base from the first
 * texture and overlay from the second, mixes the blended colour back with base by the intensity
 * uniform, and always keeps base alpha. The uniform's location is looked up in onInit once the
 * program exists. onInitialized re-sends the stored intensity, and setIntensity both stores and
 * uploads it.
 */
package org.ixvoro.sys.filter.gpu.blend;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Blends a second picture (the bitmap, "overlay") over the input ("base") in one of the usual
 * blend modes, mixed with the input by intensity.
 */
public class BlendModeFilter extends BitmapFilter {
    /**
     * Each expression is pasted verbatim into main() as a vec3, so it must compile against the
     * lowp vec4 base and overlay, textureCoordinate, and the helpers in FUNCTIONS.
     */
    public enum Mode {
        DIFFERENCE("abs(overlay.rgb - base.rgb)"),
        SOURCE_OVER("mix(base.rgb, overlay.rgb, overlay.a)"),
        /**
         * The max with 0.0001 keeps the divisor above zero; for example, base 0.5 over a black
         * overlay gives 1 - min(1, 0.5 / 0.0001) = 0.
         */
        COLOR_BURN("1.0 - min(vec3(1.0), (1.0 - base.rgb) / max(overlay.rgb, vec3(0.0001)))"),
        COLOR_DODGE("min(vec3(1.0), base.rgb / max(1.0 - overlay.rgb, vec3(0.0001)))"),
        DARKEN("min(base.rgb, overlay.rgb)"),
        /**
         * step(0.5, x) is 1 once x reaches 0.5, so with overlay.a 1 a pixel takes the overlay when
         * its per-coordinate value reaches 0.25, and with overlay.a 0 the result is 0.25
         * everywhere, so the base is kept.
         */
        DISSOLVE("mix(base.rgb, overlay.rgb, step(0.5, fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453) * overlay.a + 0.25))"),
        EXCLUSION("base.rgb + overlay.rgb - 2.0 * base.rgb * overlay.rgb"),
        /**
         * Chooses per channel by the overlay (step on overlay.rgb), while OVERLAY below makes the
         * same choice by the base.
         */
        HARD_LIGHT("mix(2.0 * base.rgb * overlay.rgb, 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - overlay.rgb), step(0.5, overlay.rgb))"),
        LIGHTEN("max(base.rgb, overlay.rgb)"),
        ADD("min(base.rgb + overlay.rgb, vec3(1.0))"),
        DIVIDE("min(base.rgb / max(overlay.rgb, vec3(0.0001)), vec3(1.0))"),
        MULTIPLY("base.rgb * overlay.rgb"),
        OVERLAY("mix(2.0 * base.rgb * overlay.rgb, 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - overlay.rgb), step(0.5, base.rgb))"),
        SCREEN("1.0 - (1.0 - base.rgb) * (1.0 - overlay.rgb)"),
        /**
         * COLOR, HUE, SATURATION and LUMINOSITY need lum, sat, setLum and setSat, which
         * buildShader always places before main.
         */
        COLOR("setLum(overlay.rgb, lum(base.rgb))"),
        HUE("setLum(setSat(overlay.rgb, sat(base.rgb)), lum(base.rgb))"),
        SATURATION("setLum(setSat(base.rgb, sat(overlay.rgb)), lum(base.rgb))"),
        LUMINOSITY("setLum(base.rgb, lum(overlay.rgb))"),
        LINEAR_BURN("max(base.rgb + overlay.rgb - vec3(1.0), vec3(0.0))"),
        SOFT_LIGHT("mix(2.0 * base.rgb * overlay.rgb + base.rgb * base.rgb * (1.0 - 2.0 * overlay.rgb), sqrt(base.rgb) * (2.0 * overlay.rgb - 1.0) + 2.0 * base.rgb * (1.0 - overlay.rgb), step(0.5, overlay.rgb))"),
        SUBTRACT("max(base.rgb - overlay.rgb, vec3(0.0))"),
        CHROMA_KEY("mix(base.rgb, overlay.rgb, 1.0 - smoothstep(0.3, 0.4, distance(base.rgb, vec3(0.0, 1.0, 0.0))))"),
        /**
         * mix(a, b, t) is a * (1 - t) + b * t, so this gives the same value as SOURCE_OVER.
         */
        NORMAL("overlay.rgb * overlay.a + base.rgb * (1.0 - overlay.a)");

        final String expression;

        Mode(String expression) {
            this.expression = expression;
        }
    }

    /**
     * clipColor pulls any channel below 0 or above 1 back toward the colour's lum while keeping
     * that lum. setLum shifts all channels equally and then clips. setSat rescales the channel
     * range to s with the minimum at 0, so (0.2, 0.4, 0.6) at s 0.2 becomes (0, 0.1, 0.2), and a
     * grey input becomes black.
     */
    private static final String FUNCTIONS = "" +
            "highp float lum(lowp vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }\n" +
            "lowp vec3 clipColor(lowp vec3 c) {\n" +
            "    highp float l = lum(c);\n" +
            "    lowp float n = min(min(c.r, c.g), c.b);\n" +
            "    lowp float x = max(max(c.r, c.g), c.b);\n" +
            "    if (n < 0.0) { c = l + ((c - l) * l) / max(l - n, 0.0001); }\n" +
            "    if (x > 1.0) { c = l + ((c - l) * (1.0 - l)) / max(x - l, 0.0001); }\n" +
            "    return c;\n" +
            "}\n" +
            "lowp vec3 setLum(lowp vec3 c, highp float l) { return clipColor(c + (l - lum(c))); }\n" +
            "highp float sat(lowp vec3 c) { return max(max(c.r, c.g), c.b) - min(min(c.r, c.g), c.b); }\n" +
            "lowp vec3 setSat(lowp vec3 c, highp float s) {\n" +
            "    highp float mn = min(min(c.r, c.g), c.b);\n" +
            "    highp float mx = max(max(c.r, c.g), c.b);\n" +
            "    return mx > mn ? (c - mn) * s / (mx - mn) : vec3(0.0);\n" +
            "}\n";

    private final Mode mode;
    private float intensity;
    /**
     * Valid only after onInit has run against the linked program.
     */
    private int intensityLocation;

    public BlendModeFilter(Mode mode) {
        this(mode, 1.0f);
    }

    /**
     * Intensity is not clamped: 0 shows the base and 1 the full blend. buildShader is static
     * because the shader must exist before the super constructor returns.
     */
    public BlendModeFilter(Mode mode, float intensity) {
        super(buildShader(mode));
        this.mode = mode;
        this.intensity = intensity;
    }

    static String buildShader(Mode mode) {
        return "" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float intensity;\n" +
                FUNCTIONS +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    lowp vec3 blended = " + mode.expression + ";\n" +
                "    gl_FragColor = vec4(mix(base.rgb, blended, intensity), base.a);\n" +
                "}";
    }

    /** A blend over one solid colour (ARGB). */
    public static BlendModeFilter withColor(Mode mode, int color, float intensity) {
        // A 1x1 texture samples to the same colour at every coordinate, so the overlay is that
        // colour across the whole picture.
        BlendModeFilter filter = new BlendModeFilter(mode, intensity);
        filter.setBitmap(Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888));
        return filter;
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must follow super.onInit, which provides the program this lookup needs.
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes a value set in the constructor, or before initialisation, to the shader once the
        // program is ready.
        setIntensity(intensity);
    }

    public void setIntensity(float intensity) {
        // The field is kept so that onInitialized can apply it again after the program is set up.
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }
}
