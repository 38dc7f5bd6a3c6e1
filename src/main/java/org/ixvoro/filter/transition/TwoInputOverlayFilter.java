/*
 * Blends a base image and an overlay by transPercent, each shifted and scaled inside a bgColor
 * background. The overlay's scale and offset move from start to end values as transPercent goes
 * from 0 to 1. This class only supplies that shader to AbstractMoveMixFilter. buildMainShader
 * separately returns a GLSL main-body snippet of the same blend for building other shaders.
 */
package org.ixvoro.filter.transition;

/**
 * 带Overlay和背景的过渡
 */
public class TwoInputOverlayFilter extends AbstractMoveMixFilter {

    public TwoInputOverlayFilter() {
        // Overlay scale rs and offset run linearly from mscale2.x and moveXY2.rg at transPercent 0
        // to mscale2.y and moveXY2.ba at 1; with scale 1 to 2, rs is 1.5 at 0.5. Overlay pixels
        // with alpha below 0.1 fade the base toward bgColor, and the rest fade toward the overlay
        // by alpha·transPercent. Outside the overlay it is opaque bgColor, so both paths give the
        // same fade there.
        super(" varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +

                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +


                " uniform mediump float mscale;\n" +
                " uniform mediump vec2 mscale2;\n" +
                " uniform mediump vec2 moveXY;\n" +
                " uniform mediump vec4 moveXY2;\n" +
                " uniform lowp vec3 bgColor;\n" +//背景色

                " uniform lowp float transPercent;\n" +

                " void main()\n" +
                " {\n" +
                "   highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                "   pt1.x = (pt1.x - moveXY.x)/mscale;" +
                "   pt1.y = (pt1.y - moveXY.y)/mscale;" +
                "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                "       base = texture2D(inputImageTexture, pt1);\n" +
                "   }" +
                "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                "   pt2.x = (pt2.x - dx)/rs;" +
                "   pt2.y = (pt2.y - dy)/rs;" +
                "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                "   }" +
                "   if(overlay.a < 0.1){" +
                "       gl_FragColor =vec4(mix(base.rgb, bgColor.rgb, transPercent), base.a);\n" +
                "   }else{  \n" +
                "       gl_FragColor =vec4(mix(base.rgb, overlay.rgb, overlay.a*transPercent), base.a);\n" +
                "   }  \n" +
                " }");
    }

    /**
     * 生成片元着色器main函数的主体部分
     */
    public static String buildMainShader(boolean buildScaleXY) {
        // Returns statements only, so the host shader must declare pt1, pt2 and every uniform
        // named here. With buildScaleXY it zooms about the center and then shifts, treating
        // mscale2 as a float and reading moveXY2.x and .y. For example, mscale 2 with moveXY.x 0.1
        // maps x 0.5 to (0.5 + 0.5)/2 + 0.1 = 0.6.
        String formatStr = "";
        if (buildScaleXY) {
            formatStr += "   pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;" +
                    "   pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale + moveXY.y;" +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2 + moveXY2.x;" +
                    "   pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2 + moveXY2.y;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "   if(overlay.a < 0.1){" +
                    "       gl_FragColor =vec4(mix(base.rgb, bgColor.rgb, transPercent), base.a);\n" +
                    "   }else{  \n" +
                    "       gl_FragColor =vec4(mix(base.rgb, overlay.rgb, overlay.a*transPercent), base.a);\n" +
                    "   }  \n";
        } else {
            // Without buildScaleXY both textures are sampled at pt1 and pt2 as given, with no
            // bgColor border; bgColor is used only in the low-alpha branch.
            formatStr += "   lowp vec4 base = texture2D(inputImageTexture, pt1);\n" +
                    "   lowp vec4 overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   if(overlay.a < 0.1){" +
                    "       gl_FragColor =vec4(mix(base.rgb, bgColor.rgb, transPercent), base.a);\n" +
                    "   }else{  \n" +
                    "       gl_FragColor =vec4(mix(base.rgb, overlay.rgb, overlay.a*transPercent), base.a);\n" +
                    "   }  \n";
        }

        return formatStr;
    }

    /**
     * Empty implementations required by IGpuNewFilter.
     */
    @Override
    public void ignfa() {}

    @Override
    public void ignfb() {}

    @Override
    public void ignfc() {}

}
