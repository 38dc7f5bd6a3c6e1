/*
 * Applies a whole colour look in one shader pass. Look gathers the numbers through chainable
 * methods. The constructor hands each number to setParam under the uniform name the shader
 * declares. In the shader, contrast pivots on 0.5: 0.7 at contrast 1.2 becomes 0.2 * 1.2 + 0.5 =
 * 0.74. The tints are weighted by luminance, fade lifts blacks (fade 0.1 turns 0 into 0.1 and
 * leaves 1 at 1), and the vignette darkens by smoothstep over 0.3 to 0.8 of the distance from the
 * centre.
 */
package org.ixvoro.sys.filter.gpu.look;

import org.ixvoro.sys.filter.gpu.adjust.ParamFilter;

/**
 * A colour look in one pass: contrast around mid-grey, brightness, saturation, a colour gain, a
 * tint for the shadows and one for the highlights, faded (lifted) blacks and a dark vignette.
 */
public class LookFilter extends ParamFilter {
    public static final String LOOK_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float contrast;\n" +
            "uniform lowp float brightness;\n" +
            "uniform lowp float saturation;\n" +
            "uniform lowp vec3 gain;\n" +
            "uniform lowp vec3 shadowTint;\n" +
            "uniform lowp vec3 highlightTint;\n" +
            "uniform lowp float fade;\n" +
            "uniform lowp float vignette;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 c = (source.rgb - vec3(0.5)) * contrast + vec3(0.5) + vec3(brightness);\n" +
            "    mediump float l = clamp(dot(c, luminanceWeighting), 0.0, 1.0);\n" +
            "    c = mix(vec3(l), c, saturation) * gain;\n" +
            "    c = c + shadowTint * (1.0 - l) + highlightTint * l;\n" +
            "    c = vec3(fade) + c * (1.0 - fade);\n" +
            "    mediump float d = distance(textureCoordinate, vec2(0.5, 0.5));\n" +
            "    c = c * (1.0 - vignette * smoothstep(0.3, 0.8, d));\n" +
            "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), source.a);\n" +
            "}";

    /**
     * Only the numbers are copied into uniforms at construction, so changing this Look later does
     * not change the filter.
     */
    private final Look look;

    public LookFilter(Look look) {
        super(LOOK_FRAGMENT_SHADER);
        this.look = look;
        setParam("contrast", look.contrast);
        setParam("brightness", look.brightness);
        setParam("saturation", look.saturation);
        // The arrays are cloned so that later edits to the Look's gain and tint arrays do not
        // reach this filter's parameters.
        setParam("gain", look.gain.clone());
        setParam("shadowTint", look.shadowTint.clone());
        setParam("highlightTint", look.highlightTint.clone());
        setParam("fade", look.fade);
        setParam("vignette", look.vignette);
    }

    public Look getLook() {
        return look;
    }

    /**
     * The numbers of one look. Neutral: contrast 1, brightness 0, saturation 1, gain 1, no tints,
     * no fade, no vignette.
     */
    public static class Look {
        /**
         * Neutral values. The methods below compound onto them: contrast(1.1).contrast(1.1) gives
         * 1.21, and brightness values add.
         */
        public float contrast = 1.0f;
        public float brightness = 0.0f;
        public float saturation = 1.0f;
        public float[] gain = {1.0f, 1.0f, 1.0f};
        public float[] shadowTint = {0.0f, 0.0f, 0.0f};
        public float[] highlightTint = {0.0f, 0.0f, 0.0f};
        public float fade = 0.0f;
        public float vignette = 0.0f;

        public Look contrast(float k) {
            contrast *= k;
            return this;
        }

        public Look brightness(float b) {
            brightness += b;
            return this;
        }

        public Look saturation(float k) {
            saturation *= k;
            return this;
        }

        public Look gain(float r, float g, float b) {
            gain[0] *= r;
            gain[1] *= g;
            gain[2] *= b;
            return this;
        }

        public Look shadows(float r, float g, float b) {
            shadowTint[0] += r;
            shadowTint[1] += g;
            shadowTint[2] += b;
            return this;
        }

        public Look highlights(float r, float g, float b) {
            highlightTint[0] += r;
            highlightTint[1] += g;
            highlightTint[2] += b;
            return this;
        }

        /**
         * Fade is capped at 0.5 and vignette at 1; neither has a lower bound, so negative
         * arguments go through.
         */
        public Look fade(float f) {
            fade = Math.min(0.5f, fade + f);
            return this;
        }

        public Look vignette(float v) {
            vignette = Math.min(1.0f, vignette + v);
            return this;
        }

        /**
         * Sets saturation to 0 outright; any later saturation() or sepia() multiplies 0, so a look
         * stays grey once mono has been called.
         */
        public Look mono() {
            saturation = 0.0f;
            return this;
        }

        /** Warmer (k > 0) or cooler (k < 0): red up and blue down, or the other way. */
        public Look warm(float k) {
            // k = 0.1 multiplies the gain by 1.1, 1.03 and 0.9.
            return gain(1.0f + k, 1.0f + k * 0.3f, 1.0f - k);
        }

        /** Sepia-like brown: grey first, then a warm brown gain. */
        public Look sepia(float k) {
            // k = 0.5 halves saturation and multiplies the gain by 1.06, 0.99 and 0.89; k = 1
            // gives full grey.
            saturation *= (1.0f - k);
            return gain(1.0f + 0.12f * k, 1.0f - 0.02f * k, 1.0f - 0.22f * k);
        }
    }
}
