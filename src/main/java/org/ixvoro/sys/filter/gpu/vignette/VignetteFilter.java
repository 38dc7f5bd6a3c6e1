/*
 * Fades the picture into a solid colour with distance from a centre point, in a fragment shader.
 * Each setter hands its value to the ParamFilter uniform of the same name, so the shader reads it
 * on the next draw. With the defaults, the centre pixel is left as it is, while a corner 0.707
 * from the centre gets about 97% of the black.
 */
package org.ixvoro.sys.filter.gpu.vignette;

import android.graphics.PointF;

import org.ixvoro.sys.filter.gpu.adjust.ParamFilter;

/**
 * Darkens (or tints) the picture towards its edges: from "start" to "end" distance from the centre
 * the colour fades into vignetteColor.
 */
public class VignetteFilter extends ParamFilter {
    /**
     * smoothstep gives 0 below vignetteStart, 1 past vignetteEnd, and an S-curve between. The
     * original alpha is kept. Distance is measured in texture units, so on a non-square picture
     * the ring is stretched along the longer side.
     */
    public static final String VIGNETTE_FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform lowp vec2 vignetteCenter;\n" +
            "uniform lowp vec3 vignetteColor;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "    lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\n" +
            "}";

    public VignetteFilter() {
        // Centre of the picture, black tint, fade from 0.3 to 0.75 texture units.
        this(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    }

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        super(VIGNETTE_FRAGMENT_SHADER);
        setVignetteCenter(center);
        setVignetteColor(color);
        setVignetteStart(start);
        setVignetteEnd(end);
    }

    public void setVignetteCenter(PointF center) {
        setParam("vignetteCenter", center.x, center.y);
    }

    /**
     * The array needs three components (red, green, blue), to match the vec3 uniform.
     */
    public void setVignetteColor(float[] color) {
        setParam("vignetteColor", color);
    }

    public void setVignetteStart(float start) {
        setParam("vignetteStart", start);
    }

    public void setVignetteEnd(float end) {
        setParam("vignetteEnd", end);
    }
}
