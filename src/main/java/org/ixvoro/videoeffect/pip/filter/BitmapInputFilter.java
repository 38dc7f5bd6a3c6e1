package org.ixvoro.videoeffect.pip.filter;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Draws its bitmap (the PIP frame picture) over the input, letting the input show where the bitmap
 * is transparent.
 */
public class BitmapInputFilter extends BitmapFilter {
    public BitmapInputFilter() {
        // The output keeps the input's alpha; the bitmap's alpha only chooses the colour. At 1 it
        // shows the bitmap, at 0 the input, and at 0.5 the average of the two.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n" +
                "}");
    }
}
