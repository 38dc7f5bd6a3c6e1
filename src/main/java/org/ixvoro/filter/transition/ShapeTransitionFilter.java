package org.ixvoro.filter.transition;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;

/**
 * The shape transitions run on the move-and-mix base. The static builder below produces the
 * per-pixel rule that picks between the outgoing and incoming images.
 */
public class ShapeTransitionFilter extends AbstractMoveMixFilter implements IGpuNewFilter {

    /**
     * uniqueName is passed through unchanged to the base class.
     */
    public ShapeTransitionFilter(final String uniqueName) {
        super(uniqueName);
    }

    // Builds the GLSL fragment shader body for the given shape transition type;
    // unknown types fall back to the clockwise sweep of type 1.
    public static String buildShader(final int effectIndex, boolean moveMixEnable) {
        // The result is only a body fragment. It refers to pt1, pt2, transPercent,
        // textureCoordinate2, inputImageTexture, inputImageTexture2 and, when moving, mscale,
        // mscale2, moveXY, moveXY2 and bgColor. All of these must be declared by the shader source
        // this text is placed into. Most statements are joined without newlines, which GLSL
        // accepts because semicolons and braces separate them.
        String shader = "";
        // The moving prologue must come before any effect block, because every block reads base
        // and overlay.
        if(moveMixEnable){
            // Each point is scaled about the image centre by mscale and then shifted by moveXY.
            // For example, with mscale = 2.0 and no shift, x = 0.0 maps to 0.25 and x = 1.0 maps
            // to 0.75, a 2x zoom into the middle. Any sample that lands outside [0,1] shows opaque
            // bgColor instead of an edge-clamped texel. pt2 gets the same treatment with its own
            // mscale2 and moveXY2, so the two layers can move independently.
            shader += "   pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;" +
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
                    "   }";
        }else{
            // Without moving, both layers are sampled at their coordinates as given. The rule
            // blocks below only ever pick between, or mix, base and overlay. Both names therefore
            // have to be declared by one branch or the other.
            shader += "   lowp vec4 base = texture2D(inputImageTexture, pt1);\n" +
                    "   lowp vec4 overlay = texture2D(inputImageTexture2, pt2);\n";
        }

        // In every block, overlay is the incoming image and base the outgoing one. transPercent
        // runs from 0, all base, to 1, all overlay.
        if(effectIndex == 1){
            // s eases out from transPercent as 1-(1-p)^2, so it moves fast at the start and slowly
            // at the end. For example, p = 0.5 gives s = 0.75, and p = 1.0 gives s = 1.0. Each
            // quarter of s, from 0 to 0.25 up to 0.75 to 1, drives one quadrant of a clockwise
            // sweep around the centre. Inside each quadrant the atan argument is never negative,
            // so angle stays in [0, pi/2]. The threshold (s - k)*2*pi covers that same range over
            // one quarter of s. For example, s = 0.125 gives a threshold of pi/4, which fills half
            // of the first quadrant. Quadrants the sweep has already passed are set to overlay
            // outright. Quadrants it has not reached stay base.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(s<0.25){" +
                    "   if(textureCoordinate2.x<0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       highp float angle = atan((textureCoordinate2.x - 0.5)/(0.5 -textureCoordinate2.y));" +
                    "       if(angle < s*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.5){" +
                    "   if(textureCoordinate2.x<=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else if(textureCoordinate2.y<0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       highp float angle = atan((textureCoordinate2.y - 0.5)/(textureCoordinate2.x - 0.5));" +
                    "       if(angle < (s-0.25)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.75){" +
                    "   if(textureCoordinate2.x<=0.5 && textureCoordinate2.y<=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else if(textureCoordinate2.x>=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else {" +
                    "       highp float angle = atan((0.5 - textureCoordinate2.x)/(textureCoordinate2.y - 0.5));" +
                    "       if(angle < (s-0.5)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x>=0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       highp float angle = atan((0.5-textureCoordinate2.y)/(0.5 - textureCoordinate2.x));" +
                    "       if(angle < (s-0.75)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}";
        }else if(effectIndex == 2){
            // This is the counter-clockwise counterpart of type 1. It starts in the lower-left
            // quadrant and fills a quarter of the turn per quarter of s.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(s<0.25){" +
                    "   if(textureCoordinate2.x>=0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       highp float angle = atan((0.5-textureCoordinate2.x)/(0.5 - textureCoordinate2.y));" +
                    "       if(angle < s*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.5){" +
                    "   if(textureCoordinate2.x<=0.5 && textureCoordinate2.y<=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else if(textureCoordinate2.x>=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else {" +
                    "       highp float angle = atan((textureCoordinate2.y - 0.5)/(0.5 - textureCoordinate2.x));" +
                    "       if(angle < (s-0.25)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.75){" +
                    "   if(textureCoordinate2.x<=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else if(textureCoordinate2.y<=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       highp float angle = atan((textureCoordinate2.x - 0.5)/(textureCoordinate2.y - 0.5));" +
                    "       if(angle < (s-0.5)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x<=0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       highp float angle = atan((0.5 -textureCoordinate2.y)/(textureCoordinate2.x - 0.5));" +
                    "       if(angle < (s-0.75)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}";
        }else if(effectIndex == 3){
            // This is a half-plane sweep hinged at the middle of the left edge (0, 0.5). The angle
            // is measured from the vertical on each side, and pixels with angle below s*pi/2 turn
            // to overlay. At s = 1 the whole image is covered. Requiring x > 0 keeps the atan
            // divisor non-zero. The x == 0 column instead flips from base to overlay only when s
            // reaches 1.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "highp float angle = 0.0;" +
                    "if(textureCoordinate2.y<=0.5){" +
                    "angle = atan((0.5 -textureCoordinate2.y)/textureCoordinate2.x);" +
                    "}else{" +
                    "angle = atan((textureCoordinate2.y-0.5)/textureCoordinate2.x);" +
                    "}" +
                    "if(angle < s*0.5*3.141592654){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}else{" +
                    "if(s<1.0){" +
                    "gl_FragColor = base;" +
                    "}else{" +
                    "gl_FragColor = overlay;" +
                    "}" +
                    "}";
        }else if(effectIndex == 4){
            // This mirrors type 3 with the hinge at the middle of the right edge (1, 0.5).
            // Requiring x < 1 keeps 1 - x non-zero. The x == 1 column is handled by the s < 1
            // test.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x<1.0){" +
                    "highp float angle = 0.0;" +
                    "if(textureCoordinate2.y<=0.5){" +
                    "angle = atan((0.5 -textureCoordinate2.y)/(1.0-textureCoordinate2.x));" +
                    "}else{" +
                    "angle = atan((textureCoordinate2.y-0.5)/(1.0-textureCoordinate2.x));" +
                    "}" +
                    "if(angle < s*0.5*3.141592654){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}else{" +
                    "if(s<1.0){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}";
        }else if(effectIndex == 5){
            // This is the same sweep hinged at the middle of the bottom edge (0.5, 0), measured
            // from the horizontal. The y > 0 guard keeps the divisor non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y>0.0){" +
                    "highp float angle = 0.0;" +
                    "if(textureCoordinate2.x<=0.5){" +
                    "angle = atan((0.5 -textureCoordinate2.x)/textureCoordinate2.y);" +
                    "}else{" +
                    "angle = atan((textureCoordinate2.x-0.5)/textureCoordinate2.y);" +
                    "}" +
                    "if(angle < s*0.5*3.141592654){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}else{" +
                    "if(s<1.0){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}";
        }else if (effectIndex == 6) {
            // The hinge is the middle of the top edge (0.5, 1), and the divisor is 1 - y.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y>0.0){" +
                    "highp float angle = 0.0;" +
                    "if(textureCoordinate2.x<=0.5){" +
                    "angle = atan((0.5 -textureCoordinate2.x)/(1.0-textureCoordinate2.y));" +
                    "}else{" +
                    "angle = atan((textureCoordinate2.x-0.5)/(1.0-textureCoordinate2.y));" +
                    "}" +
                    "if(angle < s*0.5*3.141592654){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}else{" +
                    "if(s<1.0){" +
                    "gl_FragColor = overlay;" +
                    "}else{" +
                    "gl_FragColor = base;" +
                    "}" +
                    "}";
        }else if(effectIndex == 7){
            // This is the sweep hinged at the middle of the left edge, measured from the vertical
            // on each side. The y == 0.5 row is excluded because its divisor would be zero. That
            // row is handled by the s < 1 test instead.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y<0.5 || textureCoordinate2.y>0.5){" +
                    "   highp float angle = 0.0;" +
                    "   if(textureCoordinate2.y<=0.5){" +
                    "      angle = atan(textureCoordinate2.x/(0.5-textureCoordinate2.y));" +
                    "   }else{" +
                    "       angle = atan(textureCoordinate2.x/(textureCoordinate2.y-0.5));" +
                    "   }" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 8) {
            // This is the mirror of type 7, measuring the angle from the right edge with 1 - x.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y<0.5 || textureCoordinate2.y>0.5){" +
                    "   highp float angle = 0.0;" +
                    "   if(textureCoordinate2.y<=0.5){" +
                    "      angle = atan((1.0-textureCoordinate2.x)/(0.5-textureCoordinate2.y));" +
                    "   }else{" +
                    "       angle = atan((1.0-textureCoordinate2.x)/(textureCoordinate2.y-0.5));" +
                    "   }" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 9) {
            // The hinge is the middle of the bottom edge. The x == 0.5 column is excluded so that
            // the divisor stays non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x<0.5 || textureCoordinate2.x>0.5){" +
                    "   highp float angle = 0.0;" +
                    "   if(textureCoordinate2.x<=0.5){" +
                    "      angle = atan(textureCoordinate2.y/(0.5-textureCoordinate2.x));" +
                    "   }else{" +
                    "       angle = atan(textureCoordinate2.y/(textureCoordinate2.x-0.5));" +
                    "   }" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 10) {
            // This is the mirror of type 9, measuring from the top with 1 - y.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x<0.5 || textureCoordinate2.x>0.5){" +
                    "   highp float angle = 0.0;" +
                    "   if(textureCoordinate2.x<=0.5){" +
                    "      angle = atan((1.0 -textureCoordinate2.y)/(0.5-textureCoordinate2.x));" +
                    "   }else{" +
                    "       angle = atan((1.0-textureCoordinate2.y)/(textureCoordinate2.x-0.5));" +
                    "   }" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 11){
            // This is a quarter-turn sweep around the corner (0,0), starting from the x axis. For
            // example, s = 0.5 turns every pixel with y/x < 1 to overlay, which is the half below
            // the diagonal. The guard x > 0 keeps the divisor non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = atan(textureCoordinate2.y/textureCoordinate2.x);" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 12){
            // The sweep turns around (0,0), starting from the y axis. The guard y > 0 keeps x/y
            // finite.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y>0.0){" +
                    "   highp float angle = atan(textureCoordinate2.x/textureCoordinate2.y);" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 13) {
            // The sweep turns around the corner (0,1). The guard y < 1 keeps 1 - y non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y<1.0){" +
                    "   highp float angle = atan(textureCoordinate2.x/(1.0-textureCoordinate2.y));" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 14) {
            // The sweep turns around (0,1), starting from the axis along x.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = atan((1.0-textureCoordinate2.y)/textureCoordinate2.x);" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 15) {
            // The sweep turns around the corner (1,1). The guard x < 1 keeps 1 - x non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x<1.0){" +
                    "   highp float angle = atan((1.0-textureCoordinate2.y)/(1.0-textureCoordinate2.x));" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 16) {
            // The sweep turns around (1,1), starting from the other axis. The guard y < 1 keeps
            // the divisor non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y<1.0){" +
                    "   highp float angle = atan((1.0-textureCoordinate2.x)/(1.0-textureCoordinate2.y));" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 17) {
            // The sweep turns around the corner (1,0). The guard y > 0 keeps the divisor non-zero.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.y>0.0){" +
                    "   highp float angle = atan((1.0-textureCoordinate2.x)/textureCoordinate2.y);" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 18) {
            // The sweep turns around (1,0), starting from the x axis.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x<1.0){" +
                    "   highp float angle = atan(textureCoordinate2.y/(1.0-textureCoordinate2.x));" +
                    "   if(angle < s*0.5*3.141592654){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 19){
            // An overlay wedge opens symmetrically about the 45-degree line from the corner (0,0).
            // It uses transPercent linearly rather than the eased s. The bounds are pi/4 plus or
            // minus pi/4*p. For example, p = 0.5 gives [pi/8, 3pi/8], and p = 1 gives [0, pi/2],
            // which is the full image. s is read only for pixels with x == 0.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = 0.5*angle - angle*transPercent*0.5;" +
                    "   highp float angle2 = 0.5*angle + angle*transPercent*0.5;" +
                    "   angle = atan(textureCoordinate2.y / textureCoordinate2.x);" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 20) {
            // This is the same opening wedge measured from the corner (0,1).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = 0.5*angle - angle*transPercent*0.5;" +
                    "   highp float angle2 = 0.5*angle + angle*transPercent*0.5;" +
                    "   angle = atan(textureCoordinate2.x / (1.0 - textureCoordinate2.y));" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 21){
            // This is the same opening wedge measured from the corner (1,1).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = 0.5*angle - angle*transPercent*0.5;" +
                    "   highp float angle2 = 0.5*angle + angle*transPercent*0.5;" +
                    "   angle = atan((1.0-textureCoordinate2.y) / (1.0 - textureCoordinate2.x));" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 22) {
            // This is the same opening wedge measured from the corner (1,0).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = 0.5*angle - angle*transPercent*0.5;" +
                    "   highp float angle2 = 0.5*angle + angle*transPercent*0.5;" +
                    "   angle = atan((1.0-textureCoordinate2.x) / textureCoordinate2.y);" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 23) {
            // This is the reverse of type 19. A base wedge about the diagonal shrinks from [0,
            // pi/2] toward pi/4, and everything outside it is overlay. At p = 1 the bounds become
            // pi/4 to pi/4, so only points on the diagonal stay base.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = angle*transPercent*0.5;" +
                    "   highp float angle2 = angle - angle*transPercent*0.5;" +
                    "   angle = atan(textureCoordinate2.y / textureCoordinate2.x);" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if(effectIndex == 24){
            // This is the shrinking base wedge measured from the corner (0,1).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = angle*transPercent*0.5;" +
                    "   highp float angle2 = angle - angle*transPercent*0.5;" +
                    "   angle = atan(textureCoordinate2.x / (1.0 - textureCoordinate2.y));" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 25) {
            // This is the shrinking base wedge measured from the corner (1,1).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = angle*transPercent*0.5;" +
                    "   highp float angle2 = angle - angle*transPercent*0.5;" +
                    "   angle = atan((1.0-textureCoordinate2.y) / (1.0 - textureCoordinate2.x));" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 26) {
            // This is the shrinking base wedge measured from the corner (1,0).
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>0.0){" +
                    "   highp float angle = 0.5*3.141592654;" +
                    "   highp float angle1 = angle*transPercent*0.5;" +
                    "   highp float angle2 = angle - angle*transPercent*0.5;" +
                    "   angle = atan((1.0-textureCoordinate2.x) / textureCoordinate2.y);" +
                    "   if(angle>=angle1 && angle<=angle2){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}else{" +
                    "   if(s<1.0){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}";
        }else if (effectIndex == 27) {
            // A centred overlay square grows with half-side s/2. For example, s = 0.5 covers the
            // box from 0.25 to 0.75. The comparisons are strict, so the image border stays base
            // until s exceeds 1.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>(0.5-s*0.5) && textureCoordinate2.x<(0.5+0.5*s) " +
                    "&& textureCoordinate2.y>(0.5-s*0.5) && textureCoordinate2.y<(0.5+0.5*s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 28) {
            // A centred base square shrinks with its edges at s/2 and 1 - s/2, and everything
            // outside it is overlay. At s = 1 the box is empty, so the whole image is overlay.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>s*0.5 && textureCoordinate2.x<(1.0-0.5*s) " +
                    "&& textureCoordinate2.y>s*0.5 && textureCoordinate2.y<(1.0-0.5*s)){" +
                    "   gl_FragColor = base;" +
                    "}else{" +
                    "   gl_FragColor = overlay;" +
                    "}";
        }else if (effectIndex == 29) {
            // Each step adds 1 when one half-plane holds. The four half-planes are x+y >= 1-s, x+y
            // <= 1+s, y >= x-s and y <= x+s. t > 3.5 therefore means all four hold, giving a
            // centred diamond of overlay that grows with s. At s = 1 it covers every corner of the
            // unit square.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = 1.0 - s - textureCoordinate2.x; highp float  t = " +
                    "step(ny,textureCoordinate2.y);" +
                    "ny = 1.0 + s - textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "ny = textureCoordinate2.x - s; t = t + step(ny,textureCoordinate2.y);" +
                    "ny = s + textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "if(t>3.5){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 30) {
            // The four half-planes are x+y >= s, x+y <= 2-s, y >= x+s-1 and y <= x+1-s. Together
            // they form a base diamond that shrinks as s grows. Pixels that fail any test show
            // overlay.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = s - textureCoordinate2.x; highp float t = " +
                    "step(ny,textureCoordinate2.y);" +
                    "ny = 2.0 - s - textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "ny = s - 1.0 + textureCoordinate2.x; t = t + step(ny,textureCoordinate2.y);" +
                    "ny = 1.0 - s + textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "if(t>3.5){" +
                    "   gl_FragColor = base;" +
                    "}else{" +
                    "   gl_FragColor = overlay;" +
                    "}";
        }else if (effectIndex == 31) {
            // Only two half-planes are used here, so t > 1.5 needs both. They are y >= x+0.5-1.5s
            // and y <= 0.5+1.5s-x, which form a wedge opening from the left. At s = 1 the bounds
            // are y >= x-1 and y <= 2-x, which hold over the whole unit square.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = textureCoordinate2.x + 0.5 - 1.5*s; highp float t = " +
                    "step(ny,textureCoordinate2.y);" +
                    "ny = 0.5 + 1.5*s - textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "if(t>1.5){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 32) {
            // Two half-planes form a wedge growing from the right: y >= 1.5-1.5s-x and y <=
            // x-0.5+1.5s. At s = 1 both hold everywhere.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = 1.5 - 1.5*s - textureCoordinate2.x; highp float t = " +
                    "step(ny,textureCoordinate2.y);" +
                    "ny = -0.5 + 1.5*s + textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "if(t>1.5){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 33) {
            // Both tests are upper bounds on y here, so the wedge grows from the bottom edge.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = -0.5 + 1.5*s + textureCoordinate2.x; highp float t = " +
                    "step(textureCoordinate2.y,ny);" +
                    "ny = 0.5 + 1.5*s - textureCoordinate2.x; t = t + step(textureCoordinate2.y,ny);" +
                    "if(t>1.5){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 34) {
            // Both tests are lower bounds on y, so the wedge grows from the top edge.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "highp float ny = 1.5 - 1.5*s - textureCoordinate2.x; highp float t = " +
                    "step(ny,textureCoordinate2.y);" +
                    "ny = 0.5 - 1.5*s + textureCoordinate2.x; t = t + step(ny,textureCoordinate2.y);" +
                    "if(t>1.5){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 35) {
            // This easing is p - 0.1p^2 divided by 0.9, so s reaches exactly 1.0 at p = 1. For
            // example, p = 0.5 gives (0.5 - 0.025)/0.9, about 0.528. The overlay disc has radius s
            // around the centre. It passes the farthest corner at about 0.707, so it covers
            // everything before the end.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 36) {
            // Overlay fills everything farther than 1 - s from the centre, so a base disc shrinks
            // inward. At s = 1 the threshold is 0 and only the exact centre stays base.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 37) {
            // The factor 1.5713485 times the final raw value 0.9 gives about 1.4142. That is the
            // diagonal distance from this corner to the opposite one, so at p = 1 the disc just
            // reaches the far corner.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 38) {
            // 1 - s goes negative as s nears its maximum of about 1.414. Every ds is then greater,
            // so the whole image is overlay well before p = 1.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 39) {
            // This is a growing disc from the corner (0,1), scaled the same way as type 37.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 40) {
            // This is a shrinking base disc centred on (0,1).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 41) {
            // This is a growing disc from the corner (1,1).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 42) {
            // This is a shrinking base disc centred on (1,1).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 43) {
            // This is a growing disc from the corner (1,0).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 44) {
            // This is a shrinking base disc centred on (1,0).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 45) {
            // 1.24226 times 0.9 gives about 1.118, which is sqrt(1.25). That is the distance from
            // an edge midpoint to either far corner, so the disc reaches them at p = 1.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 46) {
            // This is a shrinking base disc centred on the middle of the left edge. It turns fully
            // overlay once 1 - s falls below zero.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 47) {
            // This is a growing disc from the middle of the right edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 48) {
            // This is a shrinking base disc centred on the middle of the right edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 49) {
            // This is a growing disc from the middle of the bottom edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 50) {
            // This is a shrinking base disc centred on the middle of the bottom edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 51) {
            // This is a growing disc from the middle of the top edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 52) {
            // This is a shrinking base disc centred on the middle of the top edge.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 53) {
            // The overlay ellipse is twice as wide as it is tall. Its horizontal semi-axis is a =
            // s and its vertical one is b = s/2. For example, s = 0.5 gives a = 0.5 and b = 0.25.
            // The a > 0 test avoids dividing by zero at p = 0, when the whole image is base. At s
            // = 1 the ellipse is inscribed in the unit square, so the corners stay base until the
            // end.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "     highp float x = textureCoordinate2.x;\n" +
                    "     highp float y = textureCoordinate2.y;\n" +
                    "     highp float b = s/2.0;\n" +
                    "     highp float a = b*2.0;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (x - 0.5);\n" +
                    "        highp float ny = (y - 0.5);\n" +
                    "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                    "        highp float distanceFromCenter = tmp - 1.0;\n" +
                    "        if(distanceFromCenter>0.0){" +
                    "   gl_FragColor = base;" +
                    "        }else{" +
                    "   gl_FragColor = overlay;" +
                    "        }" +
                    "     }else{" +
                    "   gl_FragColor = base;" +
                    "     }";
        }else if (effectIndex == 54) {
            // The base ellipse shrinks, with b = (1-s)/2 and a = 2b. Once s reaches 1, a is 0, and
            // the else branch shows pure overlay instead of dividing by zero.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "     highp float b = (1.0 - s)/2.0;\n" +
                    "     highp float a = b*2.0;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                    "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                    "        highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                    "        if(distanceFromCenter>0.0){" +
                    "            gl_FragColor = overlay;" +
                    "        }else{" +
                    "            gl_FragColor = base;" +
                    "        }" +
                    "     }else{" +
                    "         gl_FragColor = overlay;" +
                    "     }";
        }else if (effectIndex == 55) {
            // This is a tall growing ellipse with horizontal semi-axis s/2 and vertical semi-axis
            // s. The a > 0 test covers p = 0.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "     highp float a = s/2.0;\n" +
                    "     highp float b = s;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                    "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                    "        highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                    "        if(distanceFromCenter>0.0){" +
                    "            gl_FragColor = base;" +
                    "        }else{" +
                    "            gl_FragColor = overlay;" +
                    "        }" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }else if (effectIndex == 56) {
            // This is a tall shrinking base ellipse. a reaches 0 at s = 1, where the image falls
            // back to overlay.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "     highp float a = (1.0 - s)/2.0;\n" +
                    "     highp float b = a*2.0;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                    "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                    "        highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                    "        if(distanceFromCenter>0.0){" +
                    "            gl_FragColor = overlay;" +
                    "        }else{" +
                    "            gl_FragColor = base;" +
                    "        }" +
                    "     }else{" +
                    "         gl_FragColor = overlay;" +
                    "     }";
        }else if (effectIndex == 57) {
            // The extra factor of 1.5 makes s reach 1.5 at p = 1, so a = 1.5 and b = 0.75. A
            // corner then scores 0.25/2.25 + 0.25/0.5625, which is about 0.56 and below 1, so the
            // ellipse covers the whole image. Inside it, smoothstep feathers the edge. tmp <= 0.2
            // is pure overlay, and the mix blends toward base as tmp approaches 1.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9 * 1.5;" +
                    "     highp float b = s/2.0;\n" +
                    "     highp float a = b*2.0;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                    "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                    "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                    "        highp float distanceFromCenter = tmp - 1.0;\n" +
                    "        if(distanceFromCenter>0.0){" +
                    "            gl_FragColor = base;" +
                    "        }else{" +
                    "            gl_FragColor = mix(overlay, base, smoothstep(0.2, 1.0, tmp));\n" +
                    "        }" +
                    "     }else{" +
                    "         gl_FragColor = base;\n" +
                    "     }";
        }else if (effectIndex == 58) {
            // The factor of 1.2 makes s hit 1 before the end, at about p = 0.85 where p - 0.1p^2 =
            // 0.75. From there b <= 0 and the else branch gives full overlay. Inside the shrinking
            // ellipse, base feathers into overlay toward its rim.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9 * 1.2;" +
                    "     highp float b = (1.0-s)/2.0;\n" +
                    "     highp float a = b*2.0;  \n" +
                    "     if(a>0.0){" +
                    "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                    "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                    "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                    "        highp float distanceFromCenter = tmp - 1.0;\n" +
                    "        if(distanceFromCenter>0.0){" +
                    "            gl_FragColor = overlay;" +
                    "        }else{" +
                    "            gl_FragColor = mix(base, overlay, smoothstep(0.2, 1.0, tmp));\n" +
                    "        }" +
                    "     }else{" +
                    "         gl_FragColor = overlay;\n" +
                    "     }";
        }else if (effectIndex == 59) {
                // This is a tall feathered ellipse with a = s/2 and b = 2a, so b = s. It uses the
                // same 1.5 scale as type 57 so that the corners are covered by the end.
                shader += "     highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "     s = s / 0.9 * 1.5;" +
                        "     highp float a = s/2.0;\n" +
                        "     highp float b = a*2.0;  \n" +
                        "     if(a>0.0){" +
                        "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "        highp float distanceFromCenter = tmp - 1.0;\n" +
                        "        if(distanceFromCenter>0.0){" +
                        "             gl_FragColor = base;" +
                        "         }else{" +
                        "            gl_FragColor = mix(overlay, base, smoothstep(0.2, 1.0, tmp));\n" +
                        "        }" +
                        "     }else{" +
                        "        gl_FragColor = base;" +
                        "     }";
        }else if (effectIndex == 60) {
                // This is a tall shrinking feathered ellipse with the 1.2 scale. It is full
                // overlay once a <= 0.
                shader += "     highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "     s = s / 0.9 * 1.2;" +
                        "     highp float a = (1.0-s)/2.0;\n" +
                        "     highp float b = a*2.0;  \n" +
                        "     if(a>0.0){" +
                        "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "        highp float distanceFromCenter = tmp - 1.0;\n" +
                        "        if(distanceFromCenter>0.0){" +
                        "            gl_FragColor = overlay;" +
                        "        }else{" +
                        "            gl_FragColor = mix(base, overlay, smoothstep(0.2, 1.0, tmp));\n" +
                        "        }" +
                        "     }else{" +
                        "        gl_FragColor = overlay;" +
                        "     }";
        }else if (effectIndex == 61) {
            // The feathered disc reaches a radius of 1.5 at p = 1. Inside it the blend runs from
            // pure overlay below 0.2s to pure base at the rim. For example, s = 1 gives overlay
            // within 0.2 of the centre and base from a distance of 1.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9 * 1.5;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds < s){" +
                    "     gl_FragColor = mix(overlay, base, smoothstep(0.2*s, s, ds));\n" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 62) {
            // s is inverted here, so it becomes the radius of a shrinking base disc whose edge
            // fades from 0.2s to s. At p = 1 the radius is 0, so every pixel takes the overlay
            // branch.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "s = 1.0 -s;" +
                    "if(ds > s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "     gl_FragColor = mix(base, overlay, smoothstep(0.2*s, s, ds));\n" +
                    "}";
        }else{
            // Index 0, negative indices and anything above 62 all land here. They get the same
            // clockwise quadrant sweep as type 1, so an unmapped value still builds a valid
            // shader.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(s<0.25){" +
                    "   if(textureCoordinate2.x<0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else{" +
                    "       highp float angle = atan((textureCoordinate2.x - 0.5)/(0.5 -textureCoordinate2.y));" +
                    "       if(angle < s*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.5){" +
                    "   if(textureCoordinate2.x<=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else if(textureCoordinate2.y<0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       highp float angle = atan((textureCoordinate2.y - 0.5)/(textureCoordinate2.x - 0.5));" +
                    "       if(angle < (s-0.25)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else if(s<0.75){" +
                    "   if(textureCoordinate2.x<=0.5 && textureCoordinate2.y<=0.5){" +
                    "       gl_FragColor = base;" +
                    "   }else if(textureCoordinate2.x>=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else {" +
                    "       highp float angle = atan((0.5 - textureCoordinate2.x)/(textureCoordinate2.y - 0.5));" +
                    "       if(angle < (s-0.5)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x>=0.5 || textureCoordinate2.y>=0.5){" +
                    "       gl_FragColor = overlay;" +
                    "   }else{" +
                    "       highp float angle = atan((0.5-textureCoordinate2.y)/(0.5 - textureCoordinate2.x));" +
                    "       if(angle < (s-0.75)*2.0*3.141592654){" +
                    "           gl_FragColor = overlay;" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                    "   }" +
                    "}";
        }
        // At most one effect block is appended, after the sampling prologue. The string is never
        // empty, because the last else always supplies a body.
        return shader;
    }
}
