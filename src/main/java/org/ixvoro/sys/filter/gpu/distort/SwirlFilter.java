package org.ixvoro.sys.filter.gpu.distort;

import android.graphics.PointF;

/**
 * Swirl: pixels inside the radius are turned around the centre, by intensity radians at the
 * centre, falling to none at the edge of the radius.
 */
public class SwirlFilter extends PointDistortFilter {
    /**
     * percent falls from 1 at the centre to 0 at the radius. With intensity 1, the centre turns by
     * 8 radians, scaled by the mask. A radius of 0 never enters the branch, so it never divides by
     * zero.
     */
    private static final String BODY = "" +
            "    if (dist < radius) {\n" +
            "        highp float percent = (radius - dist) / radius;\n" +
            "        highp float theta = percent * percent * intensity * 8.0 * mask;\n" +
            "        highp float s = sin(theta);\n" +
            "        highp float c = cos(theta);\n" +
            "        highp vec2 offset = uv - center;\n" +
            "        uv = center + vec2(dot(offset, vec2(c, -s)), dot(offset, vec2(s, c)));\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(inputImageTexture, uv);\n";

    public SwirlFilter() {
        this(new PointF(0.5f, 0.5f), 1.0f, 0.5f);
    }

    public SwirlFilter(PointF center, float intensity, float radius) {
        super(shader(BODY), center, intensity, radius);
    }
}
