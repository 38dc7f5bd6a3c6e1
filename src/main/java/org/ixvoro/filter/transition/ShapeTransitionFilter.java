/*
 * Builds GPU transition filters whose GLSL fragment shaders give each pixel either the outgoing
 * image (base, from inputImageTexture) or the incoming one (overlay, from inputImageTexture2). The
 * choice depends on where textureCoordinate2 lies relative to a shape that changes with
 * transPercent. createShader turns a type number into complete shader source for a new
 * ShapeTransitionFilter. Its prelude places the first image by mscale and moveXY, moves the second
 * along a path interpolated from mscale2 and moveXY2, and paints bgColor where an image does not
 * reach. buildShader returns only the per-type body after one of two sampling preludes, and types
 * 57 to 62 blend near the shape's edge.
 */
package org.ixvoro.filter.transition;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;

/**
 * The shape transitions run on the move-and-mix base. The static builder below produces the
 * per-pixel rule that picks between the outgoing and incoming images.
 *
 * Builds transition filters from GLSL fragment shader source chosen by a numeric type. Every
 * shader shares one prelude that samples and places two images. Each one then decides per fragment
 * whether to show the first image ("base") or the second ("overlay"). The uniform names and types
 * are identical in every variant, so any code that sets them works with every type. Renaming or
 * retyping a uniform in one string but not the others would leave that variant with an unset or
 * unfound uniform.
 */
public class ShapeTransitionFilter extends AbstractMoveMixFilter implements IGpuNewFilter {

    /**
     * Forwards its one string unchanged to the AbstractMoveMixFilter constructor and keeps no copy
     * of its own. Each case in createShader passes complete GLSL fragment shader source through
     * this parameter, so for filters built there the value named uniqueName is shader text. What
     * is then done with that text is decided by the superclass constructor, not here.
     */
    public ShapeTransitionFilter(final String uniqueName) {
        // The class declares no fields, so after this call the only instance behaviour it adds is
        // the three empty interface methods at the end; anything else an instance does is
        // inherited.
        super(uniqueName);
    }

    // Builds the GLSL fragment shader body for the given shape transition type;
    // unknown types fall back to the clockwise sweep of type 1.
    public static String buildShader(final int effectIndex, boolean moveMixEnable) {
        // Starts empty and receives exactly two appends: one sampling prelude, then one rule. The
        // result is never a whole shader, since it has no declarations, no main() header and no
        // closing brace. A caller must wrap it in code that declares the uniforms, the
        // textureCoordinate2 varying, and the vec2 variables pt1 and pt2 before this text runs.
        String shader = "";
        // With moveMixEnable the two points are first zoomed about the centre and shifted, then
        // bounds-checked before sampling. Both pt1 and pt2 are assigned here, so the enclosing
        // code must declare them as writable vec2 values, not constants. Unlike createShader's
        // prelude, nothing in this branch reads transPercent, so the second image keeps a fixed
        // scale and offset for the whole transition; only the shape rule appended next changes
        // over time.
        if(moveMixEnable){
            // Dividing (mscale − 1)·0.5 + x by mscale keeps 0.5 fixed while zooming. With mscale
            // 2, x = 0 maps to 0.25, 0.5 to 0.5 and 1 to 0.75, so the middle half of the image
            // fills the frame; moveXY then shifts the sample point. A point that lands outside [0,
            // 1] takes bgColor with alpha forced to 1 instead of sampling the texture. The same
            // steps follow for pt2 with mscale2 and moveXY2. Neither scale may be zero.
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
            // Without move-mix both images are read straight from pt1 and pt2, with no range test
            // and no bgColor fallback. Whatever the sampler's wrap mode returns for coordinates
            // outside [0, 1] therefore shows through. Only the variable names base and overlay
            // link either prelude to the rules below, so both preludes must declare exactly those
            // two names as vec4 values.
            shader += "   lowp vec4 base = texture2D(inputImageTexture, pt1);\n" +
                    "   lowp vec4 overlay = texture2D(inputImageTexture2, pt2);\n";
        }

        // s = 1 − (1 − transPercent)² eases out, so transPercent 0.5 gives s 0.75. s splits into
        // four quarter phases, each opening one quadrant around (0.5, 0.5) in turn: x≥0.5,y<0.5,
        // then x>0.5,y≥0.5, then x<0.5,y>0.5, then x<0.5,y<0.5. Earlier quadrants stay overlay and
        // later ones base. Inside the active quadrant, the atan angle from the edge it shares with
        // the previous quadrant must be below (s − phase start)·2π. At s 0.75 the fourth phase
        // starts with limit 0, so three quadrants are overlay.
        if(effectIndex == 1){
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
            // Mirror of the effectIndex 1 rule across x = 0.5, so the quadrants open in the order
            // x<0.5,y<0.5, then x<0.5,y>0.5, then x>0.5,y>0.5, then x>0.5,y<0.5, turning the other
            // way. The same easing and quarter phases apply. Example: transPercent 0.3 gives s = 1
            // − 0.49 = 0.51, which is in the third phase. The whole half x ≤ 0.5 is then overlay,
            // and in the quadrant x>0.5,y>0.5 only points within (0.51 − 0.5)·2π ≈ 0.063 rad of
            // the line x = 0.5 are overlay.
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
            // A fan opening from the edge midpoint (0, 0.5). For x > 0 the angle atan(|y − 0.5| /
            // x) is measured from the row y = 0.5, and the pixel shows overlay once that angle is
            // below s·π/2. With transPercent 0.5, s = 0.75 and the limit is 67.5°. Point (0.2,
            // 0.9) has atan(0.4/0.2) ≈ 63.4° and is overlay, while (0.1, 1.0) has atan(5) ≈ 78.7°
            // and stays base. The x > 0 test keeps column x = 0 out of the division; that column
            // stays base until s reaches 1.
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
            // The type 3 fan mirrored to open from the edge midpoint (1, 0.5), with 1 − x as the
            // distance along the row y = 0.5. The x < 1 test keeps that denominator above zero. At
            // s 0.75 (transPercent 0.5), point (0.8, 0.9) gives atan(0.4 / 0.2) ≈ 63.4°, under the
            // 67.5° limit, so it is overlay. Point (0.9, 0.0) gives atan(0.5 / 0.1) = atan(5) ≈
            // 78.7° and stays base. The branches for y ≤ 0.5 and y > 0.5 differ only in which way
            // the absolute difference is written.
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
            // Fan with its apex at the edge midpoint (0.5, 0). For y > 0 the angle atan(|x − 0.5|
            // / y) is measured from the column x = 0.5, and overlay appears while it stays below
            // s·π/2, so the wedge opens sideways from that column toward x = 0 and x = 1. At
            // transPercent 0.5 (limit 67.5°), (0.9, 0.2) gives atan(2) ≈ 63.4° and is overlay. At
            // transPercent 0.2, s = 0.36 and the limit is only 32.4°, so the same point is base.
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
            // Same fan as type 5 with the apex moved to (0.5, 1); the denominator 1 − y is the
            // distance from the row y = 1. At transPercent 0.2, s = 1 − 0.8² = 0.36 and the limit
            // is 32.4°. Point (0.55, 0.5) gives atan(0.05 / 0.5) ≈ 5.7° and shows overlay, while
            // (0.9, 0.5) gives atan(0.8) ≈ 38.7° and shows base. The halves x ≤ 0.5 and x > 0.5
            // differ only in the sign inside the difference.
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
            // The apex is at (0, 0.5), but the angle atan(x / |0.5 − y|) is measured from the edge
            // x = 0 rather than from the row y = 0.5. Overlay therefore starts along that edge
            // above and below the apex and closes in toward the row. Pixels exactly on y = 0.5,
            // where the denominator would be zero, are kept out by the first test and stay base
            // until s is 1. At s 0.75, (0.1, 0.9) gives atan(0.25) ≈ 14° and is overlay; (0.9,
            // 0.6) gives atan(9) ≈ 83.7° and is base.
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
            // Type 7 mirrored to the apex (1, 0.5); the numerator 1 − x is the distance from the
            // edge x = 1, so overlay starts along that edge above and below y = 0.5 and closes
            // toward the row. At transPercent 0.2 (s 0.36, limit 32.4°), (0.8, 0.0) gives atan(0.2
            // / 0.5) ≈ 21.8° and is overlay. Point (0.5, 0.3) gives atan(0.5 / 0.2) ≈ 68.2° and is
            // base. Pixels exactly on y = 0.5 bypass the division and stay base until s is 1.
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
            // Apex at (0.5, 0), with the angle atan(y / |0.5 − x|) measured from the edge y = 0.
            // Overlay therefore spreads up from that edge on both sides and closes in toward the
            // column x = 0.5. That column itself is excluded by the first test, because its
            // denominator would be zero, and waits for s = 1. At transPercent 0.5 (limit 67.5°),
            // (0.1, 0.4) gives atan(1) = 45° and is overlay, while (0.45, 0.9) gives atan(18) ≈
            // 86.8° and is base.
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
            // Type 9 mirrored to the apex (0.5, 1); the numerator 1 − y is the distance from the
            // edge y = 1, so overlay starts along that edge and closes toward the column x = 0.5.
            // At transPercent 0.2 (s 0.36, limit 32.4°), (0.0, 0.8) gives atan(0.2 / 0.5) ≈ 21.8°
            // and is overlay. Point (0.6, 0.5) gives atan(0.5 / 0.1) ≈ 78.7° and is base. Column x
            // = 0.5 bypasses the division and stays base until s reaches 1.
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
            // Sector swept about corner (0, 0). atan(y / x) runs from 0 along the edge y = 0
            // toward π/2 along x = 0, and the pixel is overlay while that angle is below s·π/2, so
            // the overlay wedge pivots from y = 0 toward x = 0. The x > 0 test keeps the division
            // defined, and column x = 0 waits until s reaches 1. At transPercent 0.3 (s 0.51,
            // limit ≈ 45.9°), (0.8, 0.7) at ≈ 41.2° is overlay and (0.5, 0.7) at ≈ 54.5° is base.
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
            // Sector about corner (0, 0) like type 11 but measured the other way: atan(x / y) is 0
            // along the edge x = 0, so the overlay wedge pivots from that edge toward y = 0. The y
            // > 0 test keeps the row y = 0 out of the division and leaves it base until s reaches
            // 1. At transPercent 0.3 (s 0.51, limit ≈ 45.9°), (0.3, 0.9) at ≈ 18.4° is overlay and
            // (0.9, 0.3) at ≈ 71.6° is base.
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
            // Sector about corner (0, 1). atan(x / (1 − y)) is 0 along the edge x = 0, so the
            // overlay wedge starts there and pivots toward the edge y = 1. The y < 1 test keeps 1
            // − y positive, and the row y = 1 waits for s to reach 1. At transPercent 0.5 (limit
            // 67.5°), (0.5, 0.0) gives atan(0.5) ≈ 26.6° and is overlay, while (0.9, 0.8) gives
            // atan(4.5) ≈ 77.5° and is base.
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
            // Sector about corner (0, 1) measured from the edge y = 1. atan((1 − y) / x) is small
            // near that edge, so the overlay wedge pivots from y = 1 toward x = 0. The x > 0 test
            // guards the division, and column x = 0 stays base until s is 1. At transPercent 0.5
            // (limit 67.5°), (0.9, 0.8) gives atan(0.2 / 0.9) ≈ 12.5° and is overlay, and (0.1,
            // 0.0) gives atan(10) ≈ 84.3° and is base.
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
            // Sector about corner (1, 1). atan((1 − y) / (1 − x)) is 0 along the edge y = 1, so
            // overlay pivots from that edge toward x = 1, and the x < 1 test keeps 1 − x positive.
            // At transPercent 0.2 (s 0.36, limit 32.4°), (0.0, 0.6) gives atan(0.4) ≈ 21.8° and is
            // overlay. Point (0.7, 0.0) gives atan(1 / 0.3) ≈ 73.3° and is base.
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
            // Sector about corner (1, 1) measured from the edge x = 1. atan((1 − x) / (1 − y)) is
            // 0 there, so overlay pivots from x = 1 toward y = 1, and the y < 1 test keeps the
            // denominator positive. At transPercent 0.2 (limit 32.4°), (0.8, 0.0) gives atan(0.2)
            // ≈ 11.3° and is overlay; (0.0, 0.7) gives atan(1 / 0.3) ≈ 73.3° and is base.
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
            // Sector about corner (1, 0). atan((1 − x) / y) is 0 along the edge x = 1, so overlay
            // pivots from that edge toward y = 0, and the y > 0 test guards the division. At
            // transPercent 0.5 (limit 67.5°), (0.5, 0.9) gives atan(0.5 / 0.9) ≈ 29.1° and is
            // overlay, and (0.0, 0.2) gives atan(5) ≈ 78.7° and is base.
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
            // Sector about corner (1, 0) measured from the edge y = 0. atan(y / (1 − x)) is 0
            // there, so overlay pivots from y = 0 toward x = 1, and the x < 1 test keeps 1 − x
            // positive. At transPercent 0.5 (limit 67.5°), (0.0, 0.6) gives atan(0.6) ≈ 31.0° and
            // is overlay, while (0.9, 0.9) gives atan(9) ≈ 83.7° and is base.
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
            // A band centred on the diagonal from corner (0, 0). angle1 and angle2 are π/4 ∓
            // (π/4)·transPercent, using transPercent directly rather than the eased s, so the band
            // widens linearly. The pixel is overlay when atan(y / x) lies inside [angle1, angle2],
            // both ends included. At transPercent 0.5 the band is 22.5° to 67.5°: (0.5, 0.3) at ≈
            // 31° is overlay, and (0.9, 0.1) at ≈ 6.3° is base. At transPercent 1 the band spans 0
            // to π/2, so every x > 0 pixel with y ≥ 0 falls inside.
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
            // The type 19 band moved to corner (0, 1). atan(x / (1 − y)) is 0 along the edge x =
            // 0, and the band is centred on the diagonal from (0, 1) toward (1, 0), with the same
            // linear inclusive limits π/4 ∓ (π/4)·transPercent. At transPercent 0.5 (22.5° to
            // 67.5°), (0.3, 0.5) at atan(0.6) ≈ 31° is overlay. Point (0.1, 0.1), at atan(0.1 /
            // 0.9) ≈ 6.3°, is base.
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
            // Band centred on the diagonal through corner (1, 1), with atan((1 − y) / (1 − x))
            // measured from the edge y = 1. At transPercent 0.25 the inclusive limits are π/4 ∓
            // π/16, that is 33.75° to 56.25°. Point (0.4, 0.4) at 45° is overlay, and (0.0, 0.9)
            // at atan(0.1) ≈ 5.7° is base. The width grows by 90° per unit of transPercent and
            // reaches the full quarter turn at 1.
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
            // Band on the diagonal through corner (1, 0), with atan((1 − x) / y) measured from the
            // edge x = 1. At transPercent 0.25 (33.75° to 56.25°), (0.6, 0.4) at 45° is overlay,
            // while (0.8, 0.9) at atan(0.2 / 0.9) ≈ 12.5° is base. As in the other band types, the
            // eased s is computed but only the fallback branch reads it.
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
            // Inverse of the type 19 band. Base keeps the band from (π/4)·transPercent to π/2 −
            // (π/4)·transPercent around the diagonal from corner (0, 0), and overlay fills the two
            // wedges outside it, next to the edges y = 0 and x = 0. The band narrows linearly to
            // the single 45° ray at transPercent 1. At transPercent 0.5 base spans 22.5° to 67.5°,
            // so (0.5, 0.3) at ≈ 31° remains base while (0.9, 0.1) at ≈ 6.3° is overlay.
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
            // Type 23 about corner (0, 1). atan(x / (1 − y)) is measured from the edge x = 0, and
            // base keeps the band around the diagonal toward (1, 0). At transPercent 0.8 the band
            // is 36° to 54°: (0.4, 0.6) at 45° stays base, and (0.1, 0.5) at atan(0.2) ≈ 11.3° is
            // overlay. Overlay therefore creeps in from the edges x = 0 and y = 1 toward that
            // diagonal.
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
            // Type 23 about corner (1, 1), with atan((1 − y) / (1 − x)) measured from the edge y =
            // 1; overlay creeps in from the edges y = 1 and x = 1. At transPercent 0.8 the base
            // band is 36° to 54°: (0.5, 0.5) at 45° stays base, and (0.2, 0.9) at atan(0.1 / 0.8)
            // ≈ 7.1° is overlay.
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
            // Type 23 about corner (1, 0), with atan((1 − x) / y) measured from the edge x = 1;
            // overlay creeps in from the edges x = 1 and y = 0. At transPercent 0.8 (base band 36°
            // to 54°), (0.7, 0.3) at atan(1) = 45° stays base, and (0.1, 0.2) at atan(0.9 / 0.2) ≈
            // 77.5° is overlay.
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
            // Overlay fills a square centred on (0.5, 0.5) with half-width 0.5s on both axes,
            // growing with the eased s; all four comparisons are strict. At transPercent 0.5, s =
            // 0.75 and the square spans 0.125 to 0.875, so (0.1, 0.5) is still base. The trailing
            // space in the first piece keeps the joined condition readable; GLSL would accept it
            // either way because the next piece starts with &&.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>(0.5-s*0.5) && textureCoordinate2.x<(0.5+0.5*s) " +
                    "&& textureCoordinate2.y>(0.5-s*0.5) && textureCoordinate2.y<(0.5+0.5*s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 28) {
            // Inverse of type 27: base keeps the square 0.5s < x, y < 1 − 0.5s, which shrinks
            // toward the centre, and overlay fills the frame around it. At transPercent 0.3, s =
            // 0.51 and base spans 0.255 to 0.745, so (0.2, 0.5) is already overlay. At s 1 the
            // interval (0.5, 0.5) is empty and every pixel is overlay.
            shader += "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "if(textureCoordinate2.x>s*0.5 && textureCoordinate2.x<(1.0-0.5*s) " +
                    "&& textureCoordinate2.y>s*0.5 && textureCoordinate2.y<(1.0-0.5*s)){" +
                    "   gl_FragColor = base;" +
                    "}else{" +
                    "   gl_FragColor = overlay;" +
                    "}";
        }else if (effectIndex == 29) {
            // step(edge, v) is 0 when v < edge and 1 otherwise, so each term adds 1 when the pixel
            // lies on the inner side of one diagonal line. t > 3.5 means all four hold: x + y
            // between 1 − s and 1 + s, and x − y between −s and s. That is a diamond centred on
            // (0.5, 0.5) with corners s away along each axis, overlay inside. At s 0.75, (0.1,
            // 0.5) gives x + y = 0.6 and x − y = −0.4, so it is inside; (0.1, 0.1) gives x + y =
            // 0.2 < 0.25, so it is base.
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
            // The four steps test x + y ≥ s, x + y ≤ 2 − s, x − y ≤ 1 − s and y − x ≤ 1 − s, which
            // is a diamond around (0.5, 0.5) with half-diagonal 1 − s; base is inside, overlay
            // outside. At transPercent 0 the image corners lie on its boundary and step counts
            // ties as inside, so all is base. At transPercent 0.5 (half-diagonal 0.25), (0.5, 0.7)
            // stays base and (0.9, 0.5), with x + y − 1 = 0.4, is overlay.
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
            // The two steps test y ≥ x + 0.5 − 1.5s and y ≤ 0.5 + 1.5s − x, and both (t > 1.5)
            // give overlay. The lines have slopes +1 and −1 and meet at (1.5s, 0.5), so overlay is
            // a right-angled wedge on the smaller-x side of that tip, which slides from x = 0 to x
            // = 1.5 as s goes from 0 to 1. At s 0.75 the tip is at x 1.125; (1.0, 0.3) has y − x =
            // −0.7, short of −0.625, and stays base.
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
            // The steps test x + y ≥ 1.5 − 1.5s and x − y ≥ 0.5 − 1.5s. The lines meet at (1 −
            // 1.5s, 0.5), so overlay is the right-angled wedge on the larger-x side of that tip,
            // which moves from x = 1 at s 0 to x = −0.5 at s 1. At transPercent 0.3 (s 0.51, tip x
            // 0.235), (0.5, 0.5) passes both tests, since 1 ≥ 0.735 and 0 ≥ −0.265. Point (0.3,
            // 0.9) fails the second test (−0.6) and is base.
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
            // The steps test y ≤ x − 0.5 + 1.5s and y ≤ 0.5 + 1.5s − x. The lines meet at (0.5,
            // 1.5s), so overlay is the right-angled wedge below the tip, on the smaller-y side,
            // which climbs from y 0 to y 1.5. At s 0.75 the tip is at y 1.125. Point (0.0, 0.7)
            // fails the first test (0.7 > 0.625) and is base, while (0.5, 0.9) passes both (0.9 ≤
            // 1.125) and is overlay.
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
            // The steps test y ≥ 1.5 − 1.5s − x and y ≥ 0.5 − 1.5s + x. The lines meet at (0.5, 1
            // − 1.5s), so overlay is the right-angled wedge on the larger-y side of the tip, which
            // moves down from y 1 to y −0.5. At s 0.75 the tip is at y −0.125. Point (1.0, 0.2)
            // fails the second test, needing 0.375, and is base; (0.5, 0.2) passes both and is
            // overlay.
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
            // Switches to a second easing: s = (transPercent − 0.1·transPercent²)/0.9 still maps 0
            // to 0 and 1 to 1 but is nearly linear, so transPercent 0.5 gives 0.475/0.9 ≈ 0.528.
            // Overlay fills the open disc of radius s around (0.5, 0.5). At 0.528 the edge
            // midpoints, 0.5 away, are overlay while the corners, ≈ 0.707 away, are still base; at
            // s 1 every pixel of the unit square lies inside.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 36) {
            // Overlay where the distance from (0.5, 0.5) exceeds 1 − s, so it arrives from the
            // corners and closes toward the centre. At transPercent 0 the threshold is 1, beyond
            // the farthest corner (≈ 0.707), so all is base. At transPercent 0.5 the threshold is
            // ≈ 0.472, so edge midpoints at 0.5 are already overlay. At transPercent 1 the
            // threshold is 0 and only the exact centre, which fails the strict test, remains base.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 37) {
            // Disc growing from corner (0, 0) with radius (transPercent −
            // 0.1·transPercent²)·1.5713485. transPercent 0.5 gives ≈ 0.746, so (0.5, 0.5) at ≈
            // 0.707 is overlay and (1, 0) at 1.0 is still base. At transPercent 1 the radius is
            // 0.9 × 1.5713485 ≈ 1.414214, a hair above the corner-to-corner distance √2 ≈
            // 1.414214, so the strict test passes even at (1, 1).
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 38) {
            // Overlay where the distance from (0, 0) exceeds 1 − s, using the scaled s of type 37,
            // so overlay comes from the far side and closes in on that corner. At transPercent
            // 0.5, 1 − s ≈ 0.254: (0.2, 0.1) at ≈ 0.224 stays base and (0.2, 0.2) at ≈ 0.283 is
            // overlay. Once s passes 1, at transPercent ≈ 0.68 where transPercent −
            // 0.1·transPercent² ≈ 0.636, the threshold is negative and every pixel is overlay.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 39) {
            // Disc of radius (transPercent − 0.1·transPercent²)·1.5713485 growing from corner (0,
            // 1), with overlay strictly inside. At transPercent 0.5 the radius is ≈ 0.746: (0.5,
            // 0.5), about 0.707 away, is overlay, and (0.0, 0.2), 0.8 away, is base. The radius
            // schedule is the one used by type 37; only the centre differs.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 40) {
            // Overlay where the distance from corner (0, 1) exceeds 1 − s, so the overlay closes
            // in on that corner. At transPercent 0.3, s = 0.291·1.5713485 ≈ 0.457 and the
            // threshold is ≈ 0.543: (0.5, 0.5) at ≈ 0.707 is overlay, and (0.3, 0.7) at ≈ 0.424 is
            // base. From transPercent ≈ 0.68, where s passes 1, the threshold is negative and the
            // whole frame is overlay.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 41) {
            // Disc growing from corner (1, 1). At transPercent 0.3 the radius is ≈ 0.457: (0.7,
            // 0.7) at ≈ 0.424 is overlay, and (0.5, 0.8) at ≈ 0.539 is base. The opposite corner
            // (0, 0) is the last point to switch, at transPercent 1.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 42) {
            // Overlay where the distance from corner (1, 1) exceeds 1 − s, closing in on that
            // corner. At transPercent 0.5 the threshold is ≈ 0.254: (0.8, 0.9) at ≈ 0.224 stays
            // base, and (0.7, 0.7) at ≈ 0.424 is overlay. As in type 38, the threshold goes
            // negative from transPercent ≈ 0.68, and from then on every pixel is overlay.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 43) {
            // Disc growing from corner (1, 0). At transPercent 0.5 the radius is ≈ 0.746: (0.4,
            // 0.4), √0.52 ≈ 0.721 away, is overlay, and (0.2, 0.5), √0.89 ≈ 0.943 away, is base.
            // The opposite corner (0, 1) is reached last.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 44) {
            // Overlay where the distance from corner (1, 0) exceeds 1 − s. At transPercent 0.3 the
            // threshold is ≈ 0.543: (0.6, 0.3), exactly 0.5 away, stays base, and (0.5, 0.5) at ≈
            // 0.707 is overlay. The region keeps shrinking toward (1, 0) until s passes 1 near
            // transPercent 0.68.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.5713485;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 45) {
            // Disc growing from the edge midpoint (0, 0.5), with radius (transPercent −
            // 0.1·transPercent²)·1.24226. At transPercent 0.5 the radius is ≈ 0.590: (0.5, 0.5) at
            // 0.5 is overlay, and (0.5, 0.0) at ≈ 0.707 is base. At transPercent 1 the radius is
            // 0.9 × 1.24226 ≈ 1.118, and the far corners (1, 0) and (1, 1) lie √1.25 ≈ 1.118 away,
            // so they are the last points to switch.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 46) {
            // Overlay where the distance from (0, 0.5) exceeds 1 − s, closing in on that edge
            // midpoint. At transPercent 0.5 the threshold is ≈ 0.41: (0.3, 0.6) at ≈ 0.316 stays
            // base, and (0.5, 0.5) at 0.5 is overlay. s passes 1 once transPercent −
            // 0.1·transPercent² exceeds 1/1.24226 ≈ 0.805, near transPercent 0.88, and from there
            // the whole frame is overlay.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 47) {
            // Disc growing from the edge midpoint (1, 0.5). At transPercent 0.3 the radius is
            // 0.291 × 1.24226 ≈ 0.362: (0.7, 0.5) at 0.3 is overlay, and (0.8, 0.9) at ≈ 0.447 is
            // base. The far corners (0, 0) and (0, 1) switch last, at the end of the transition.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 48) {
            // Overlay where the distance from (1, 0.5) exceeds 1 − s. At transPercent 0.3 the
            // threshold is ≈ 0.638: (0.2, 0.5) at 0.8 is overlay, and (0.5, 0.5) at 0.5 is base.
            // The base region is a shrinking half-disc against the edge x = 1, and it vanishes
            // near transPercent 0.88.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 49) {
            // Disc growing from the edge midpoint (0.5, 0). At transPercent 0.5 the radius is ≈
            // 0.590: (0.5, 0.5) at 0.5 is overlay, and (0.0, 0.5) at ≈ 0.707 is base. The same
            // 1.24226 scaling as types 45 to 52 applies, so the far corners (0, 1) and (1, 1)
            // switch last.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 50) {
            // Overlay where the distance from (0.5, 0) exceeds 1 − s. At transPercent 0.5 the
            // threshold is ≈ 0.41: (0.5, 0.3) at 0.3 stays base, and (0.1, 0.4), √0.32 ≈ 0.566
            // away, is overlay. The remaining base half-disc sits against the edge y = 0 until it
            // vanishes near transPercent 0.88.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 51) {
            // Disc growing from the edge midpoint (0.5, 1). At transPercent 0.3 the radius is ≈
            // 0.362: (0.5, 0.7) at 0.3 is overlay, and (0.1, 0.8), √0.2 ≈ 0.447 away, is base. The
            // corners (0, 0) and (1, 0) are the last to switch.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                    "if(ds < s){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 52) {
            // Overlay where the distance from (0.5, 1) exceeds 1 − s. At transPercent 0.3 the
            // threshold is ≈ 0.638: (0.5, 0.2) at 0.8 is overlay, and (0.5, 0.5) at 0.5 is base.
            // The base half-disc hugs the edge y = 1 and shrinks away completely near transPercent
            // 0.88.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s * 1.24226;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                    "if(ds > (1.0 - s)){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 53) {
            // Ellipse centred on (0.5, 0.5) with x semi-axis a = s and y semi-axis b = s/2 (b is
            // computed first, then a = 2b). tmp = nx²/a² + ny²/b² is at most 1 inside, and there
            // the pixel shows overlay. At transPercent 0.5, a ≈ 0.528 and b ≈ 0.264: (0.9, 0.5)
            // gives 0.16 / 0.279 ≈ 0.57 and is overlay, while (0.5, 0.8) gives 0.09 / 0.0696 ≈
            // 1.29 and is base. The a > 0 test keeps transPercent 0 from dividing by zero.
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
            // Inverse of type 53: the ellipse has a = 1 − s across and b = (1 − s)/2 down, shrinks
            // toward the centre, and overlay fills everything outside it. At transPercent 0.5, a ≈
            // 0.472 and b ≈ 0.236. Point (0.5, 0.7) gives 0.04 / 0.0557 ≈ 0.72 and stays base,
            // while (0.5, 0.8) gives 0.09 / 0.0557 ≈ 1.62 and is overlay. When a reaches 0, at
            // transPercent 1, the guard sends every pixel to overlay instead of dividing by zero.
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
            // Tall ellipse growing from the centre, with a = s/2 across and b = s down, and
            // overlay inside. At transPercent 0.5, a ≈ 0.264 and b ≈ 0.528: (0.5, 0.9) gives 0.16
            // / 0.279 ≈ 0.57 and is overlay, while (0.8, 0.5) gives 0.09 / 0.0697 ≈ 1.29 and is
            // base. At transPercent 0 both axes are 0, and the a > 0 guard shows base without
            // dividing.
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
            // Tall ellipse shrinking toward the centre, with a = (1 − s)/2 across and b = 1 − s
            // down; overlay lies outside it. At transPercent 0.5, a ≈ 0.236 and b ≈ 0.472: (0.8,
            // 0.5) gives 0.09 / 0.0557 ≈ 1.62 and is overlay, while (0.5, 0.8) gives 0.09 / 0.223
            // ≈ 0.40 and is base. At transPercent 1, a is 0 and the guard paints overlay
            // everywhere.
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
            // Soft-edged version of type 53 with s scaled by 1.5, so the axes reach a = 1.5 and b
            // = 0.75 at transPercent 1. Outside the ellipse is base. Inside, mix(overlay, base, k)
            // with k = smoothstep(0.2, 1.0, tmp) gives pure overlay where tmp ≤ 0.2 and fades to
            // base at the rim. At tmp 0.6, (0.6 − 0.2)/0.8 = 0.5 and k = 0.5²·(3 − 1) = 0.5, an
            // even blend.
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
            // Soft inverse with s scaled by 1.2. b = (1 − s)/2 and a = 1 − s shrink, overlay lies
            // outside, and inside mix(base, overlay, k) keeps the centre pure base while the rim
            // fades to overlay. Because s reaches 1.2, a drops to zero early: s = 1 needs
            // transPercent − 0.1·transPercent² = 0.75, which holds at transPercent ≈ 0.817. From
            // there the guard paints every pixel overlay.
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
                // Tall counterpart of type 57: a = s/2 across and b = s down, with s scaled by
                // 1.5, so the axes reach 0.75 and 1.5. Inside, k = smoothstep(0.2, 1.0, tmp) fades
                // overlay into base toward the rim; outside is base. transPercent 0 hits the a > 0
                // guard and shows base. At transPercent 0.5, a ≈ 0.396, so (0.7, 0.5) gives tmp =
                // 0.04 / 0.157 ≈ 0.255, k ≈ 0.014, and the pixel is about 99% overlay.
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
                // Tall counterpart of type 58: a = (1 − s)/2 across and b = 1 − s down, with s
                // scaled by 1.2. Inside the ellipse the centre stays base and the rim fades to
                // overlay; outside is overlay. As in type 58, a reaches 0 near transPercent 0.817,
                // after which the guard shows overlay everywhere. Here a is derived first and b =
                // 2a, the reverse of type 58's order.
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
            // Soft circle with radius s = (transPercent − 0.1·transPercent²)/0.9·1.5 around (0.5,
            // 0.5). Inside, mix(overlay, base, smoothstep(0.2s, s, ds)) keeps the inner fifth of
            // the radius pure overlay and fades to base at the rim. The branch is entered only
            // when ds < s, so s > 0 there and the two smoothstep edges are distinct. At
            // transPercent 0.5, s ≈ 0.792, and a pixel at ds 0.4 gives (0.4 − 0.158)/0.633 ≈ 0.38
            // and a blend of about 33% base.
            shader += "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                    "s = s / 0.9 * 1.5;" +
                    "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                    "if(ds < s){" +
                    "     gl_FragColor = mix(overlay, base, smoothstep(0.2*s, s, ds));\n" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if (effectIndex == 62) {
            // Soft shrinking circle: s is reused as the radius 1 − (transPercent −
            // 0.1·transPercent²)/0.9. Outside is overlay; inside, mix(base, overlay,
            // smoothstep(0.2s, s, ds)) keeps the centre base and fades to overlay at the rim. At
            // transPercent 0.5 the radius is ≈ 0.472, and a pixel at ds 0.3 gives (0.3 −
            // 0.094)/0.378 ≈ 0.544, about 57% overlay. Because s is reassigned before the test,
            // the comparison and the blend both use the shrunken radius, not the eased progress.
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
            // Same text as the effectIndex 1 branch. Since 0, negative indices and anything above
            // 62 all land here, the two copies must be edited together, or index 1 and
            // out-of-range indices stop matching; createShader's default case holds a third copy
            // of the same rule.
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
        // Returns the body text only, rebuilt from scratch on every call with nothing cached.
        // Every branch of every rule assigns gl_FragColor on each path, so the caller needs no
        // default colour before inserting it.
        return shader;
    }
    /**
     * Returns a new filter on every call, never a shared one, built from complete fragment shader
     * text: two varyings, eight uniforms, main(), the prelude that resolves base and overlay, the
     * rule for type, then the closing brace. Each source is a single compile-time constant made of
     * joined string literals. Most pieces lack a newline and rely on semicolons, braces or leading
     * spaces to keep GLSL tokens apart, so any new piece that ends in an identifier needs a
     * trailing space.
     */
    public static ShapeTransitionFilter createShader(int type){
        // Types 1 through 62 each have their own case, and every case returns directly, so none
        // falls through; 0, negative numbers and 63 or above reach default. The numbers match
        // buildShader's effectIndex values, and the rule text after each prelude equals that
        // method's branch for the same number.
        switch (type){
            // Case 1's prelude is shared by the cases below. pt1 = (textureCoordinate − moveXY) /
            // mscale places the outgoing image: with mscale 0.5 and moveXY (0.25, 0.25), screen
            // 0.25 maps to texture 0 and 0.75 to 1, giving a half-size image centred on a bgColor
            // border at alpha 1. The rule that follows is the type 1 quarter-phase sweep. Its
            // branch tests keep each atan denominator strictly positive, so every angle falls in
            // [0, π/2) and compares cleanly with its phase limit.
            case 1: return new ShapeTransitionFilter(
        " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +

                " uniform mediump float mscale;\n" +
                " uniform mediump vec2 mscale2;\n" +
                " uniform mediump vec2 moveXY;\n" +
                " uniform mediump vec4 moveXY2;\n" +
                " uniform lowp vec4 bgColor;\n" +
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
                "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                "   pt2.x = (pt2.x - dx)/rs;" +
                "   pt2.y = (pt2.y - dy)/rs;" +
                "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                "   }"+
                "highp float s = 1.0-transPercent;" +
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
                "}"+

                "}");
            // The prelude's pt2 path interpolates linearly with transPercent: rs runs from
            // mscale2.x to mscale2.y, and the offset from (moveXY2.r, moveXY2.g) to (moveXY2.b,
            // moveXY2.a). With mscale2 (1, 0.5) and moveXY2 (0, 0, 0.25, 0.25), transPercent 0.5
            // gives rs 0.75 and offset (0.125, 0.125), so the incoming image shrinks and drifts
            // while the shape opens; rs must not pass through zero. The type 2 rule reads
            // textureCoordinate2 itself, not pt2, so that motion never moves the shape.
            case 2: return new ShapeTransitionFilter(
            " varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform sampler2D inputImageTexture2;\n" +

                    " uniform mediump float mscale;\n" +
                    " uniform mediump vec2 mscale2;\n" +
                    " uniform mediump vec2 moveXY;\n" +
                    " uniform mediump vec4 moveXY2;\n" +
                    " uniform lowp vec4 bgColor;\n" +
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
                    "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                    "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                    "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                    "   pt2.x = (pt2.x - dx)/rs;" +
                    "   pt2.y = (pt2.y - dy)/rs;" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }"+
                    "highp float s = 1.0-transPercent;" +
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
                    "}"+

                    "}");
            // Left-edge fan of type 3. At transPercent 0, s = 0 and the limit is 0, so no x > 0
            // pixel passes the strict test and the frame shows base, sampled through pt1 with its
            // bgColor border. At transPercent 1 the limit reaches π/2, the top of atan's range for
            // positive ratios. The eased s reaches 0.5 (a 45° fan) already at transPercent ≈ 0.29,
            // because 1 − 0.71² ≈ 0.496.
            case 3: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.x>0.0){" +
                        "highp float angle = 0.0;" +
                        "if(textureCoordinate2.y<=0.5){"+
                            "angle = atan((0.5 -textureCoordinate2.y)/textureCoordinate2.x);"+
                        "}else{" +
                            "angle = atan((textureCoordinate2.y-0.5)/textureCoordinate2.x);"+
                        "}"+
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
                        "}"+
                        "}");
            // Right-edge fan of type 4. At transPercent 0.2, s = 1 − 0.8² = 0.36 and the limit is
            // 0.36·90° = 32.4°. Point (0.5, 0.6) gives atan(0.1/0.5) ≈ 11.3° and is overlay; (0.5,
            // 0.0) gives atan(0.5/0.5) = 45° and is base. Both base and overlay have already been
            // resolved to bgColor wherever pt1 or pt2 fell outside [0, 1], so the rule only
            // chooses between them.
            case 4: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.x<1.0){" +
                        "highp float angle = 0.0;" +
                        "if(textureCoordinate2.y<=0.5){"+
                            "angle = atan((0.5 -textureCoordinate2.y)/(1.0-textureCoordinate2.x));"+
                        "}else{" +
                            "angle = atan((textureCoordinate2.y-0.5)/(1.0-textureCoordinate2.x));"+
                        "}"+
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
                        "}"+
                        "}");
            // Fan from (0.5, 0), type 5. At transPercent 0.5 (limit 67.5°), (0.1, 0.3) gives
            // atan(0.4/0.3) ≈ 53.1° and is overlay, while (0.0, 0.1) gives atan(5) ≈ 78.7° and is
            // base. The y > 0 guard keeps the row y = 0 out of the division, which would otherwise
            // divide by zero there.
            case 5: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.y>0.0){" +
                        "highp float angle = 0.0;" +
                        "if(textureCoordinate2.x<=0.5){"+
                            "angle = atan((0.5 -textureCoordinate2.x)/textureCoordinate2.y);"+
                        "}else{" +
                            "angle = atan((textureCoordinate2.x-0.5)/textureCoordinate2.y);"+
                        "}"+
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
                        "}"+
                        "}");
            // Type 6 fan around the column x = 0.5, measured against 1 − y, the distance to the
            // row y = 1. At transPercent 0.5 (limit 67.5°), (0.9, 0.6) gives atan(0.4/0.4) = 45°
            // and is overlay, while (1.0, 0.9) gives atan(0.5/0.1) ≈ 78.7° and is base. The wedge
            // is symmetric about x = 0.5 because both halves use the absolute horizontal distance.
            case 6: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.y>0.0){" +
                        "highp float angle = 0.0;" +
                        "if(textureCoordinate2.x<=0.5){"+
                            "angle = atan((0.5 -textureCoordinate2.x)/(1.0-textureCoordinate2.y));"+
                        "}else{" +
                            "angle = atan((textureCoordinate2.x-0.5)/(1.0-textureCoordinate2.y));"+
                        "}"+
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
                        "}"+
                        "}");
            // Type 7. At transPercent 0 the limit is 0 and the strict test rejects every pixel, so
            // the frame is base; as s grows the overlay spreads from the edge x = 0. At
            // transPercent 0.2 (limit 32.4°), (0.2, 0.0) gives atan(0.2/0.5) ≈ 21.8° and is
            // overlay, and (0.4, 0.4) gives atan(4) ≈ 76° and is base.
            case 7: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 8, the right-edge version: the numerator 1 − x measures distance from the edge
            // x = 1. At transPercent 0.5 (limit 67.5°), (0.5, 0.0) gives atan(0.5/0.5) = 45° and
            // is overlay, while (0.1, 0.6) gives atan(0.9/0.1) ≈ 83.7° and is base. The row y =
            // 0.5 is excluded from the division and waits for s = 1.
            case 8: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 9. At transPercent 0.2 (limit 32.4°), (0.0, 0.2) gives atan(0.2/0.5) ≈ 21.8°
            // and is overlay, and (0.6, 0.3) gives atan(0.3/0.1) ≈ 71.6° and is base. The overlay
            // thus starts along the edge y = 0 on both sides of x = 0.5 and narrows toward that
            // column, which is kept out of the division.
            case 9: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 10, the mirror of type 9 about y = 0.5, using 1 − y. At transPercent 0.5 (limit
            // 67.5°), (0.9, 0.7) gives atan(0.3/0.4) ≈ 36.9° and is overlay, while (0.55, 0.5)
            // gives atan(0.5/0.05) = atan(10) ≈ 84.3° and is base. Pixels close to the column x =
            // 0.5 have the largest angles and switch last.
            case 10: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Corner (0, 0) sector of type 11. At transPercent 0.1, s = 1 − 0.81 = 0.19 and the
            // limit is 17.1°: (0.9, 0.2), at atan(0.222) ≈ 12.5°, is overlay, and (0.9, 0.4), at ≈
            // 24°, is base. The eased sweep covers half its range (45°) by transPercent ≈ 0.29, so
            // most of the motion happens early.
            case 11: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 12 sector from the edge x = 0 about corner (0, 0). At transPercent 0.1 (limit
            // 17.1°), (0.1, 0.9) at atan(0.111) ≈ 6.3° is overlay, and (0.4, 0.9) at atan(0.444) ≈
            // 24° is base. The y > 0 test keeps the row y = 0 out of the division and leaves it
            // base until s is 1.
            case 12: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 13 sector about corner (0, 1), starting along the edge x = 0. At transPercent
            // 0.1 (limit 17.1°), (0.1, 0.2) gives atan(0.1/0.8) ≈ 7.1° and is overlay, while the
            // centre (0.5, 0.5) at 45° is base. The row y = 1, where 1 − y is zero, is guarded by
            // the y < 1 test.
            case 13: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 14 sector about corner (0, 1), starting along the edge y = 1. At transPercent
            // 0.1 (limit 17.1°), (0.8, 0.9) gives atan(0.1/0.8) ≈ 7.1° and is overlay, while the
            // centre at 45° is base. The centre switches when s passes 0.5, near transPercent
            // 0.29.
            case 14: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 15 sector about corner (1, 1), starting along the edge y = 1. At transPercent
            // 0.1 (limit 17.1°), (0.1, 0.9) gives atan(0.1/0.9) ≈ 6.3° and is overlay, and (0.5,
            // 0.5) at 45° is base. The column x = 1 is kept out of the division by the x < 1 test.
            case 15: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 16 sector about corner (1, 1), starting along the edge x = 1. At transPercent
            // 0.1 (limit 17.1°), (0.9, 0.1) gives atan(0.1/0.9) ≈ 6.3° and is overlay, and (0.5,
            // 0.5) at 45° is base. Pixels near the edge y = 1, with angles near 90°, are the last
            // to switch.
            case 16: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 17 sector about corner (1, 0), starting along the edge x = 1. At transPercent
            // 0.1 (limit 17.1°), (0.9, 0.8) gives atan(0.1/0.8) ≈ 7.1° and is overlay, and (0.5,
            // 0.5) at 45° is base. The row y = 0 is kept out of the division and waits for s = 1.
            case 17: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 18 sector about corner (1, 0), starting along the edge y = 0. At transPercent
            // 0.1 (limit 17.1°), (0.1, 0.1) gives atan(0.1/0.9) ≈ 6.3° and is overlay, and (0.5,
            // 0.5) at 45° is base. Pixels near the edge x = 1 have angles near 90° and switch
            // last.
            case 18: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 19 band on the diagonal from (0, 0). At transPercent 0, angle1 = angle2 = π/4,
            // so only pixels exactly on the diagonal y = x pass the inclusive test and show
            // overlay. Each end moves by (π/4)·transPercent: at transPercent 0.25 the band is
            // 33.75° to 56.25°, so (0.5, 0.4) at ≈ 38.7° is overlay and (0.5, 0.2) at ≈ 21.8° is
            // base.
            case 19: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 20 diagonal band from corner (0, 1), with angle atan(x/(1 − y)). At
            // transPercent 0.25 (33.75° to 56.25°), (0.5, 0.5) at 45° is overlay, and (0.2, 0.0)
            // at atan(0.2) ≈ 11.3° is base. Because transPercent enters linearly, the band's width
            // grows at a constant 90° per unit of transPercent.
            case 20: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 21 diagonal band through corner (1, 1). At transPercent 0.5 (22.5° to 67.5°),
            // (0.6, 0.3) gives atan(0.7/0.4) ≈ 60.3° and is overlay, while (0.0, 0.8) gives
            // atan(0.2/1) ≈ 11.3° and is base. Pixels near the edges y = 1 and x = 1 sit at the
            // ends of the angle range and switch last.
            case 21: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 22 diagonal band through corner (1, 0), with atan((1 − x)/y). At transPercent
            // 0.5 (22.5° to 67.5°), (0.7, 0.4) gives atan(0.3/0.4) ≈ 36.9° and is overlay, and
            // (0.1, 0.1) gives atan(0.9/0.1) ≈ 83.7° and is base.
            case 22: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 23. At transPercent 0 the base band covers 0 to π/2 inclusive, so every pixel
            // with x > 0 and y ≥ 0 is base. At transPercent 1 both ends equal π/4, and only the
            // exact diagonal remains base. At transPercent 0.25 the band is 11.25° to 78.75°:
            // (0.9, 0.1) at ≈ 6.3° is overlay, and (0.5, 0.5) at 45° is base.
            case 23: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 24 about corner (0, 1), with atan(x/(1 − y)). At transPercent 0.25 (base 11.25°
            // to 78.75°), (0.05, 0.0) at atan(0.05) ≈ 2.9° is overlay, and (0.4, 0.5) at atan(0.8)
            // ≈ 38.7° is base. The base band narrows linearly, since transPercent is used directly
            // rather than the eased s.
            case 24: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 25 about corner (1, 1). At transPercent 0.5 (base 22.5° to 67.5°), (0.9, 0.0)
            // gives atan(1/0.1) ≈ 84.3° and is overlay, while (0.6, 0.6) at 45° stays base. The
            // two overlay wedges grow from the edges y = 1 and x = 1.
            case 25: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 26 about corner (1, 0), with atan((1 − x)/y). At transPercent 0.5 (base 22.5°
            // to 67.5°), (0.1, 0.05) gives atan(0.9/0.05) = atan(18) ≈ 86.8° and is overlay, while
            // (0.5, 0.5) at 45° stays base.
            case 26: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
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
                        "}"+
                        "}");
            // Type 27 centred square. At transPercent 0.1, s = 0.19 and the half-width is 0.095,
            // so overlay spans 0.405 < x, y < 0.595, and (0.6, 0.5) is still base. At transPercent
            // 1 the bounds are 0 and 1, both exclusive, so pixels with x or y exactly 0 or 1 keep
            // base.
            case 27: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.x>(0.5-s*0.5) && textureCoordinate2.x<(0.5+0.5*s) && textureCoordinate2.y>(0.5-s*0.5) && textureCoordinate2.y<(0.5+0.5*s)){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 28 shrinking base square. At transPercent 0.5, s = 0.75 and base survives
            // inside 0.375 < x, y < 0.625, so (0.3, 0.5) is already overlay. The square's side 1 −
            // s reaches zero at transPercent 1, when every pixel is overlay.
            case 28: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "if(textureCoordinate2.x>s*0.5 && textureCoordinate2.x<(1.0-0.5*s) && textureCoordinate2.y>s*0.5 && textureCoordinate2.y<(1.0-0.5*s)){" +
                        "   gl_FragColor = base;"+
                        "}else{" +
                        "   gl_FragColor = overlay;" +
                        "}"+
                        "}");
            // Type 29 diamond. Each step returns 0 or 1 and ties count as 1, so pixels on the
            // boundary lines are inside. The local t therefore ranges over 0 to 4, and t > 3.5
            // selects exactly the value 4 without a float equality test. At transPercent 0, s = 0
            // collapses the diamond to the single point (0.5, 0.5).
            case 29: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = 1.0 - s - textureCoordinate2.x; " +
                        "highp float  t = step(ny,textureCoordinate2.y);" +
                        "ny = 1.0 + s - textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "ny = textureCoordinate2.x - s; " +
                        "t = t + step(ny,textureCoordinate2.y);" +
                        "ny = s + textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "if(t>3.5){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 30 shrinking base diamond with half-diagonal 1 − s. At transPercent 0.3 (s
            // 0.51, half-diagonal 0.49), (0.5, 0.95) gives x + y − 1 = 0.45 and x − y = −0.45,
            // both within 0.49, so it stays base. Point (0.95, 0.95) gives x + y − 1 = 0.9 and is
            // overlay. At s 1 all four steps pass only at the centre, which stays base.
            case 30: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = s - textureCoordinate2.x; " +
                        "highp float t = step(ny,textureCoordinate2.y);" +
                        "ny = 2.0 - s - textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "ny = s - 1.0 + textureCoordinate2.x; " +
                        "t = t + step(ny,textureCoordinate2.y);" +
                        "ny = 1.0 - s + textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "if(t>3.5){" +
                        "   gl_FragColor = base;"+
                        "}else{" +
                        "   gl_FragColor = overlay;" +
                        "}"+
                        "}");
            // Type 31 arrowhead. The local t counts passed tests, 0 to 2, and has nothing to do
            // with transPercent; t > 1.5 means both passed. At transPercent 0 the tip sits at (0,
            // 0.5), and within the frame only that point satisfies both tests. At s 1 the corners
            // (1, 0) and (1, 1) meet the boundary lines with equality and count as overlay.
            case 31: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = textureCoordinate2.x + 0.5 - 1.5*s; " +
                        "highp float t = step(ny,textureCoordinate2.y);" +
                        "ny = 0.5 + 1.5*s - textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "if(t>1.5){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 32 arrowhead moving toward smaller x. At s 1 the tip is at x −0.5, and corner
            // (0, 1) gives x + y = 1 ≥ 0 and x − y = −1 ≥ −1, the second an equality, so it is
            // overlay. At transPercent 0 the tip is at (1, 0.5), and only points at x ≥ 1 near
            // that row pass both tests.
            case 32: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = 1.5 - 1.5*s - textureCoordinate2.x; " +
                        "highp float t = step(ny,textureCoordinate2.y);" +
                        "ny = -0.5 + 1.5*s + textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "if(t>1.5){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 33 wedge climbing in y. At transPercent 0 the tip is at (0.5, 0), so only that
            // boundary point passes. At s 1 the tip is at y 1.5, and corner (0, 1) tests 1 ≤ 0 −
            // 0.5 + 1.5 = 1, an equality that step counts as passed, so the corner is overlay.
            case 33: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = -0.5 + 1.5*s + textureCoordinate2.x; " +
                        "highp float t = step(textureCoordinate2.y,ny);" +
                        "ny = 0.5 + 1.5*s - textureCoordinate2.x; " +
                        "t = t + step(textureCoordinate2.y,ny);" +
                        "if(t>1.5){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 34 wedge descending in y. At transPercent 0 the tip is at (0.5, 1). At s 1 the
            // tip is at y −0.5, and corner (0, 0) tests 0 ≥ 1.5 − 1.5 − 0 = 0, an equality, and 0
            // ≥ −1, so it too is overlay.
            case 34: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = 1.0-transPercent;" +
                        "s = 1.0 - s*s;" +
                        "highp float ny = 1.5 - 1.5*s - textureCoordinate2.x; " +
                        "highp float t = step(ny,textureCoordinate2.y);" +
                        "ny = 0.5 - 1.5*s + textureCoordinate2.x; " +
                        "t = t + step(ny,textureCoordinate2.y);" +
                        "if(t>1.5){" +
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 35 disc with the near-linear easing. At transPercent 0.25 this easing gives
            // (0.25 − 0.00625)/0.9 ≈ 0.271, whereas the 1 − (1 − t)² curve of the earlier types
            // would give 0.4375. With radius 0.271, (0.7, 0.6), √0.05 ≈ 0.224 away, is overlay.
            case 35: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 36. At transPercent 0.25 the threshold is 1 − 0.271 = 0.729, still beyond the
            // corner distance ≈ 0.707, so the frame is all base. The corners first turn overlay
            // when 1 − s < 0.7071, which happens once transPercent − 0.1·transPercent² exceeds ≈
            // 0.2636, near transPercent 0.27.
            case 36: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 37 disc from corner (0, 0). The adjacent corners (1, 0) and (0, 1), one unit
            // away, switch once the radius exceeds 1. That needs transPercent − 0.1·transPercent²
            // > 1/1.5713485 ≈ 0.636, which is near transPercent 0.68.
            case 37: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 38. At transPercent 0.2, s = 0.196 × 1.5713485 ≈ 0.308 and the threshold is ≈
            // 0.692. The centre (0.5, 0.5), ≈ 0.707 away, is overlay, while (0.6, 0.3), √0.45 ≈
            // 0.671 away, is base.
            case 38: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,0.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 39 disc from corner (0, 1). The neighbouring corners (0, 0) and (1, 1), at
            // distance 1, switch near transPercent 0.68, when the radius passes 1. The opposite
            // corner (1, 0) is reached last, at transPercent 1.
            case 39: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 40. At transPercent 0.2 the threshold is ≈ 0.692: the far corner (1, 0), ≈
            // 1.414 away, and the centre, ≈ 0.707 away, are both overlay. Point (0.4, 0.6), √0.32
            // ≈ 0.566 from (0, 1), is base.
            case 40: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,1.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 41 disc from corner (1, 1). At transPercent 0.2 the radius is ≈ 0.308: (0.8,
            // 0.8), ≈ 0.283 away, is overlay, and (0.7, 0.75), √0.1525 ≈ 0.39 away, is base.
            case 41: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 42. At transPercent 0.2 the threshold is ≈ 0.692: the centre, ≈ 0.707 from (1,
            // 1), is overlay, and (0.6, 0.5), √0.41 ≈ 0.640 away, is base.
            case 42: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,1.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 43 disc from corner (1, 0). At transPercent 0.2 the radius is ≈ 0.308: (0.8,
            // 0.2), ≈ 0.283 away, is overlay, and (0.7, 0.3), ≈ 0.424 away, is base.
            case 43: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 44. At transPercent 0.2 the threshold is ≈ 0.692: (0.3, 0.6), √0.85 ≈ 0.922
            // from (1, 0), is overlay, and (0.7, 0.3), ≈ 0.424 away, is base.
            case 44: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.5713485;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,0.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 45 disc from (0, 0.5). At transPercent 0.2 the radius is 0.196 × 1.24226 ≈
            // 0.2435: (0.2, 0.5) at 0.2 is overlay, and (0.2, 0.7), ≈ 0.283 away, is base. The
            // near corners (0, 0) and (0, 1), 0.5 away, switch once transPercent −
            // 0.1·transPercent² passes 0.5/1.24226 ≈ 0.4025, near transPercent 0.42.
            case 45: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 46. At transPercent 0.2 the threshold is 1 − 0.2435 ≈ 0.7565: (1, 0.5), 1.0
            // from (0, 0.5), is overlay, and (0.7, 0.5), 0.7 away, is base.
            case 46: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.0,0.5));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 47 disc from (1, 0.5). At transPercent 0.2 the radius is ≈ 0.2435: (0.85, 0.4),
            // √0.0325 ≈ 0.180 away, is overlay, and (0.75, 0.5), exactly 0.25 away, is just
            // outside and base.
            case 47: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 48. At transPercent 0.2 the threshold is ≈ 0.7565: (0.1, 0.5), 0.9 from (1,
            // 0.5), is overlay, and (0.4, 0.5), 0.6 away, is base.
            case 48: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(1.0,0.5));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 49 disc from (0.5, 0). At transPercent 0.2 the radius is ≈ 0.2435: (0.5, 0.2)
            // at 0.2 is overlay, and (0.3, 0.2), √0.08 ≈ 0.283 away, is base.
            case 49: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 50. At transPercent 0.2 the threshold is ≈ 0.7565: (0.5, 0.9), 0.9 from (0.5,
            // 0), is overlay, and (0.5, 0.6), 0.6 away, is base.
            case 50: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 51 disc from (0.5, 1). At transPercent 0.2 the radius is ≈ 0.2435: (0.5, 0.85)
            // at 0.15 is overlay, and (0.7, 0.8), ≈ 0.283 away, is base.
            case 51: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                        "if(ds < s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 52. At transPercent 0.2 the threshold is ≈ 0.7565: (0.5, 0.1), 0.9 from (0.5,
            // 1), is overlay, and (0.2, 0.6), √0.25 = 0.5 away, is base.
            case 52: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s * 1.24226;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,1.0));" +
                        "if(ds > (1.0 - s)){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            // Type 53 wide ellipse. At transPercent 0, a = b = 0, and without the a > 0 test both
            // divisions would be by zero; the guard shows base instead. The local x and y only
            // copy textureCoordinate2. At transPercent 0.5, (0.8, 0.55) gives 0.09/0.279 +
            // 0.0025/0.0696 ≈ 0.32 + 0.04 = 0.36, under 1, so it is overlay.
            case 53: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;   " +
                        "  highp float x = textureCoordinate2.x;\n" +
                        "  highp float y = textureCoordinate2.y;\n" +
                        "  highp float b = s/2.0;\n" +
                        "  highp float a = b*2.0;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (x - 0.5);\n" +
                        "     highp float ny = (y - 0.5);\n" +
                        "     highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "     highp float distanceFromCenter = tmp - 1.0;\n" +
                        "     if(distanceFromCenter>0.0){" +
                        " gl_FragColor = base;" +
                        "     }else{" +
                        " gl_FragColor = overlay;" +
                        "     }" +
                        "  }else{" +
                        "      gl_FragColor = base;" +
                        "  }"+
                        "}");
            // Type 54 shrinking wide ellipse. At transPercent 0.3, s = 0.291/0.9 ≈ 0.323, a ≈
            // 0.677 and b ≈ 0.338. Point (0.5, 0.9) gives 0.16/0.1145 ≈ 1.40 and is overlay, while
            // (0.9, 0.5) gives 0.16/0.458 ≈ 0.35 and is base.
            case 54: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;     " +
                        "  highp float b = (1.0 - s)/2.0;\n" +
                        "  highp float a = b*2.0;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "     highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "     highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                        "     if(distanceFromCenter>0.0){" +
                        "         gl_FragColor = overlay;" +
                        "     }else{" +
                        "         gl_FragColor = base;" +
                        "     }" +
                        "  }else{" +
                        "       gl_FragColor = overlay;" +
                        "  }"+
                        "}");
            // Type 55 tall ellipse. At transPercent 0.3, a ≈ 0.162 and b ≈ 0.323. Point (0.5, 0.8)
            // gives 0.09/0.1045 ≈ 0.86 and is overlay, while (0.7, 0.5) gives 0.04/0.0261 ≈ 1.53
            // and is base.
            case 55: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;     " +
                        "  highp float a = s/2.0;\n" +
                        "  highp float b = s;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "     highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "     highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                        "     if(distanceFromCenter>0.0){" +
                        "         gl_FragColor = base;" +
                        "     }else{" +
                        "         gl_FragColor = overlay;" +
                        "     }" +
                        "  }else{" +
                        "       gl_FragColor = base;" +
                        "  }"+
                        "}");
            case 56: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;     " +
                        "  highp float a = (1.0 - s)/2.0;\n" +
                        "  highp float b = a*2.0;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "     highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "     highp float distanceFromCenter = nx*nx/(a*a)+ny*ny/(b*b) - 1.0;" +
                        "     if(distanceFromCenter>0.0){" +
                        "         gl_FragColor = overlay;" +
                        "     }else{" +
                        "         gl_FragColor = base;" +
                        "     }" +
                        "  }else{" +
                        "       gl_FragColor = overlay;" +
                        "  }"+
                        "}");
            case 57: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9 * 1.5;     " +
                        "  highp float b = s/2.0;\n" +
                        "  highp float a = b*2.0;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "     highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "     highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "     highp float distanceFromCenter = tmp - 1.0;" +
                        "     if(distanceFromCenter>0.0){" +
                        " gl_FragColor = base;" +
                        "     }else{" +
                        " gl_FragColor = mix(overlay, base, smoothstep(0.2, 1.0, tmp));" +
                        "     }" +
                        "  }else{" +
                        "      gl_FragColor = base;\n" +
                        "  }"+
                        "}");
            case 58: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9 * 1.2;     " +
                        "  highp float b = (1.0-s)/2.0;\n" +
                        "  highp float a = b*2.0;  \n" +
                        "  if(a>0.0){" +
                        "     highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "     highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "     highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "     highp float distanceFromCenter = tmp - 1.0;" +
                        "     if(distanceFromCenter>0.0){" +
                        " gl_FragColor = overlay;" +
                        "     }else{" +
                        " gl_FragColor = mix(base, overlay, smoothstep(0.2, 1.0, tmp));" +
                        "     }" +
                        "  }else{" +
                        "      gl_FragColor = overlay;\n" +
                        "  }"+
                        "}");
            case 59: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "     highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "     s = s / 0.9 * 1.5;" +
                        "     highp float a = s/2.0;\n" +
                        "     highp float b = a*2.0;  \n" +
                        "     if(a>0.0){" +
                        "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "        highp float distanceFromCenter = tmp - 1.0;" +
                        "        if(distanceFromCenter>0.0){" +
                        "             gl_FragColor = base;" +
                        "         }else{" +
                        "            gl_FragColor = mix(overlay, base, smoothstep(0.2, 1.0, tmp));" +
                        "        }" +
                        "     }else{" +
                        "        gl_FragColor = base;" +
                        "     }"+
                        "}");
            case 60: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "     highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "     s = s / 0.9 * 1.2;" +
                        "     highp float a = (1.0-s)/2.0;\n" +
                        "     highp float b = a*2.0;  \n" +
                        "     if(a>0.0){" +
                        "        highp float nx = (textureCoordinate2.x - 0.5);\n" +
                        "        highp float ny = (textureCoordinate2.y - 0.5);\n" +
                        "        highp float tmp = nx*nx/(a*a)+ny*ny/(b*b);" +
                        "        highp float distanceFromCenter = tmp - 1.0;" +
                        "        if(distanceFromCenter>0.0){" +
                        "             gl_FragColor = overlay;" +
                        "         }else{" +
                        "            gl_FragColor = mix(base, overlay, smoothstep(0.2, 1.0, tmp));" +
                        "        }" +
                        "     }else{" +
                        "        gl_FragColor = overlay;" +
                        "     }"+
                        "}");
            case 61: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9 * 1.5;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                        "if(ds < s){"+
                        "     gl_FragColor = mix(overlay, base, smoothstep(0.2*s, s, ds));" +
                        "}else{" +
                        "   gl_FragColor = base;" +
                        "}"+
                        "}");
            case 62: return new ShapeTransitionFilter(
                " varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +

                        " uniform mediump float mscale;\n" +
                        " uniform mediump vec2 mscale2;\n" +
                        " uniform mediump vec2 moveXY;\n" +
                        " uniform mediump vec4 moveXY2;\n" +
                        " uniform lowp vec4 bgColor;\n" +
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
                        "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                        "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                        "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                        "   pt2.x = (pt2.x - dx)/rs;" +
                        "   pt2.y = (pt2.y - dy)/rs;" +
                        "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                        "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                        "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                        "   }"+
                        "highp float s = transPercent - 0.1*transPercent*transPercent;" +
                        "s = s / 0.9;" +
                        "highp float ds = distance(textureCoordinate2,vec2(0.5,0.5));" +
                        "s = 1.0 -s;" +
                        "if(ds > s){"+
                        "   gl_FragColor = overlay;"+
                        "}else{" +
                        "     gl_FragColor = mix(base, overlay, smoothstep(0.2*s, s, ds));" +
                        "}"+
                        "}");
            default:
                // Any other type falls back to the same clock wipe as type 1.
              return new ShapeTransitionFilter(
                        " varying highp vec2 textureCoordinate;\n" +
                                " varying highp vec2 textureCoordinate2;\n" +
                                " uniform sampler2D inputImageTexture;\n" +
                                " uniform sampler2D inputImageTexture2;\n" +

                                " uniform mediump float mscale;\n" +
                                " uniform mediump vec2 mscale2;\n" +
                                " uniform mediump vec2 moveXY;\n" +
                                " uniform mediump vec4 moveXY2;\n" +
                                " uniform lowp vec4 bgColor;\n" +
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
                                "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; " +
                                "   mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                                "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                                "   pt2.x = (pt2.x - dx)/rs;" +
                                "   pt2.y = (pt2.y - dy)/rs;" +
                                "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                                "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                                "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                                "   }"+
                                "highp float s = 1.0-transPercent;" +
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
                                "}"+

                                "}");
        }
    }

    @Override
    public void ignfa() {

    }

    @Override
    public void ignfb() {

    }

    @Override
    public void ignfc() {

    }
}
