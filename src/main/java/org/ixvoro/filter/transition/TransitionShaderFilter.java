/*
 * Builds GLSL fragment shaders that blend two textures through a patterned wipe or slide, moving
 * from inputImageTexture toward inputImageTexture2 as the transPercent uniform rises from 0 to 1.
 * createForType wraps a complete shader in a new filter. That shader has its own uniform
 * declarations and its own coordinate setup for pt1 and pt2. getShaderSource returns only the
 * statements for the same patterns and relies on surrounding code to declare pt1, pt2 and the
 * uniforms. Both select the pattern by an int: 1 and 2 are eight-band blinds split along y and
 * along x, 3 and 4 are diagonal bands, 5 and 6 are rows or columns sliding in alternate
 * directions, and any other value falls back to pattern 1. Wherever a mapped point leaves the unit
 * square, the pixel shows bgColor at full alpha instead of a texture sample.
 */
package org.ixvoro.filter.transition;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;

/**
 * Adds no state of its own: an instance is defined entirely by the shader string handed to the
 * superclass, and its three interface callbacks are empty.
 */
public class TransitionShaderFilter extends AbstractMoveMixFilter implements IGpuNewFilter {


    /**
     * createForType passes complete sources here, with precision, declarations and a main
     * function; this class hands the string to the superclass without changing it.
     */
    public TransitionShaderFilter(String fragmentShader) {
        super(fragmentShader);
    }

    /**
     * The returned text is GLSL statements ending in a gl_FragColor assignment. They read pt1,
     * pt2, textureCoordinate2, bgColor, transPercent and both samplers, plus mscale, mscale2,
     * moveXY and moveXY2 when offWithFrame is true, and the snippet declares none of these.
     * Statements are joined without line breaks except after texture2D calls, which GLSL accepts
     * because semicolons and braces delimit them. Type numbers mean the same patterns as in
     * createForType.
     */
    public static String getShaderSource(int type, boolean offWithFrame){
        // Opening statements shared by every pattern. dy is a scratch value reused by the pattern
        // code. base and overlay start as opaque bgColor, so a point that misses its texture shows
        // the background colour instead of a stretched or undefined sample.
        String vsStart;
        // The flag only decides whether pt1 and pt2 are remapped here; without it they are used
        // exactly as the enclosing code left them.
        if(offWithFrame){
            // Each point is rescaled about the centre and then shifted: x' = ((m - 1) * 0.5 + x) /
            // m + move. For m = 2 and move 0, x = 0.5 stays 0.5, x = 0 becomes 0.25 and x = 1
            // becomes 0.75, so only the middle half of the texture is sampled. With m = 1 the
            // point changes only by the shift.
            vsStart = "mediump float dy = 0.0; " +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                    "   pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;" +
                    "   pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale + moveXY.y;" +
                    "   pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2 + moveXY2.x;" +
                    "   pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2 + moveXY2.y;";
        }else {
            // Same defaults with no remapping, for callers whose pt1 and pt2 already include any
            // scale and offset.
            vsStart = "mediump float dy = 0.0; " +
                    "   lowp vec4 base = vec4(bgColor.rgb,1.0);" +
                    "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);";
        }


        // Every branch below assigns this, so the return always has a snippet.
        String vs;
        // Blinds along y. t counts how many of the seven thresholds 0.125 to 0.875 dy has reached,
        // which gives a band index from 0 to 7, and dy - t*0.125 is the offset inside that band. A
        // pixel shows overlay once its offset reaches cy = 0.125*(1 - transPercent), so each band
        // fills from its high edge back toward its low one. Example: dy = 0.3 gives t = 2 and
        // offset 0.05. At transPercent 0.5, cy is 0.0625 and base shows; at 0.7, cy is 0.0375 and
        // overlay shows.
        if(type == 1){
            vs = vsStart +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.y;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }else if(type == 2){
            // Same blinds as type 1, with textureCoordinate2.x in place of y, so the bands are
            // vertical strips. step returns only 0 or 1, and t>0.9 tests for the 1 without an
            // exact float comparison. At transPercent 0, cy = 0.125 and only the edge coordinate
            // 1.0 reaches it, so the frame shows base. At 1, cy = 0 and every coordinate in 0..1
            // shows overlay.
            vs = vsStart +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.x;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }else if(type == 3){
            // Diagonal bands across x + y. ds1 = 0.5*sqrt(2t²) grows linearly with t, and
            // comparing it with multiples of d2 gives the band index. Example: x + y = 0.6 gives
            // ds1 ≈ 0.424, which passes d2 ≈ 0.177 and 2*d2 ≈ 0.354 but not 3*d2 ≈ 0.530, so t =
            // 2. The test y < ny rearranges to x + y < 0.25*(t + transPercent). At transPercent
            // 0.5 the bound is 0.625 and the pixel shows overlay; at 0.3 the bound is 0.575 and it
            // shows base.
            vs = vsStart +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.x + textureCoordinate2.y;" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (0.25*transPercent + t*0.25) - textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if(type == 4){
            // Bands along y - x. Both branches of the sign test produce 1 + (y - x): y - x = -0.3
            // gives 0.7 and 0.3 gives 1.3, so the value runs from 0 at x = 1, y = 0 to 2 at x = 0,
            // y = 1. Example: x = 0.2, y = 0.5 gives 1.3 and ds1 ≈ 0.919, which passes 5*d2 ≈
            // 0.884 but not 6*d2 ≈ 1.061, so t = 5. Then ny = 0.45 + 0.25*transPercent, and the
            // pixel shows overlay once transPercent exceeds 0.2.
            vs = vsStart +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "highp float t = textureCoordinate2.y - textureCoordinate2.x;" +
                    "if(t<0.0) {" +
                    "   t = 1.0 - abs(t);" +
                    "}else{" +
                    "   t = 1.0 + t;" +
                    "}" +
                    "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                    "highp float d2 = 0.176776695;" +
                    "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                    "highp float ny = (-1.0 + 0.25*transPercent + t*0.25) + textureCoordinate2.x;" +
                    "if(textureCoordinate2.y < ny){" +
                    "   gl_FragColor = overlay;" +
                    "}else{" +
                    "   gl_FragColor = base;" +
                    "}";
        }else if(type == 5){
            // Sliding rows instead of a wipe. s = 1 - (1 - transPercent)² eases from 0 to 1, fast
            // at first: transPercent 0.5 gives s = 0.75. textureCoordinate2.y cuts the frame into
            // eight rows of height 0.125. In the first, third, fifth and seventh rows, x < s reads
            // the second image at pt2.x + 1 - s, and other x read the first image at pt1.x - s.
            // The other rows mirror this, with the second image where x > 1 - s. usePt1 records
            // which texture to sample. base and overlay are never sampled in this branch, so an
            // out-of-range point shows bgColor.
            vs = vsStart +
                    "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.y;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.x < s){" +
                    "       pt2.x = pt2.x + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.x = pt1.x - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.x > 1.0-s){" +
                    "       pt2.x = pt2.x - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.x = pt1.x + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else if(type == 6){
            // Pattern 5 with the axes swapped: textureCoordinate2.x splits the frame into eight
            // columns, and the images slide along y in alternate directions per column. Only the y
            // of pt1 or pt2 is shifted, but the final bounds test checks both axes. At
            // transPercent 1, s = 1: alternate columns read pt2.y + 0 for y below 1 and the others
            // pt2.y - 0 for y above 0, so almost the whole frame is the unshifted second image.
            vs = vsStart +
                    "highp float s = 1.0-transPercent;" +
                    "s = 1.0 - s*s;" +
                    "dy = textureCoordinate2.x;" +
                    "int usePt1 = 0;" +
                    "if(dy<0.125){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.25){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.375){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.5){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.625){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.75){" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else if(dy<0.875){" +
                    "   if(textureCoordinate2.y < s){" +
                    "       pt2.y = pt2.y + 1.0 - s;" +
                    "   }else{" +
                    "       pt1.y = pt1.y - s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}else{" +
                    "   if(textureCoordinate2.y > 1.0-s){" +
                    "       pt2.y = pt2.y - (1.0 - s);" +
                    "   }else{" +
                    "       pt1.y = pt1.y + s;" +
                    "       usePt1 = 1;" +
                    "   }" +
                    "}" +
                    "if(usePt1==1){" +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                    "   }else{" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    "}else{" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                    "   }else{" +
                    "       gl_FragColor = overlay;" +
                    "   }" +
                    "}";
        }else{
            // Any type other than 1 to 6, including 0 and negative values, gets the type 1 blinds,
            // so an unexpected number still yields a usable snippet.
            vs = vsStart +
                    "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                    "       base = texture2D(inputImageTexture, pt1);\n" +
                    "   }" +
                    "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                    "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                    "   }" +
                    "     dy = textureCoordinate2.y;" +
                    "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                    "     dy = dy - t*0.125;" +
                    "     highp float cy = 0.125*(1.0 - transPercent);" +
                    "     t = step(cy,dy);" +
                    "     if(t>0.9){" +
                    "         gl_FragColor = overlay;" +
                    "     }else{" +
                    "         gl_FragColor = base;" +
                    "     }";
        }

        // The result has no declarations, no main and no closing brace for one, so it only
        // compiles inside a function that declares every name it uses.
        return  vs;
    }

    /**
     * Each call builds a new filter whose source declares the same varyings and uniforms. pt1 is
     * textureCoordinate mapped by (tc - moveXY)/mscale. pt2 is textureCoordinate2 mapped by a
     * scale and offset that change linearly with transPercent. The pattern code that follows
     * matches the getShaderSource branch with the same number. This class sets none of the
     * uniforms.
     */
    public static TransitionShaderFilter createForType(int type){

        // Shared setup, worked through: with mscale = 0.5 and moveXY = (0.25, 0.25),
        // textureCoordinate (0.25, 0.25) maps to pt1 = (0, 0), (0.5, 0.5) to (0.5, 0.5) and (0.75,
        // 0.75) to (1, 1). The first image therefore fills the middle half and the rest of the
        // frame is bgColor. mscale divides, so it has to be non-zero, and the same holds for rs.
        if(type==1){
            // rs, dx and dy blend linearly between endpoints packed in the uniforms. mscale2.x is
            // the start scale and mscale2.y the end scale. moveXY2.r,g is the start offset and
            // moveXY2.b,a the end offset. With mscale2 = (1, 2) at transPercent 0.5, rs = 1.5. The
            // local dy holds the y offset only until pt2 is computed; after that it is reused for
            // the blind coordinate.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                            "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       base = texture2D(inputImageTexture, pt1);\n" +
                            "   }" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                            "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                            "   }" +
                            "     dy = textureCoordinate2.y;" +
                            "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                            "     dy = dy - t*0.125;" +
                            "     highp float cy = 0.125*(1.0 - transPercent);" +
                            "     t = step(cy,dy);" +
                            "     if(t>0.9){" +
                            "         gl_FragColor = overlay;" +
                            "     }else{" +
                            "         gl_FragColor = base;" +
                            "     }" +
                            "}" );
        }else if(type==2){
            // Same setup as type 1; only the blind coordinate changes to textureCoordinate2.x,
            // giving vertical strips. The band test reads textureCoordinate2, not the transformed
            // pt2, so the stripe layout stays fixed on screen while the second image's scale and
            // offset animate beneath it.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                            "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       base = texture2D(inputImageTexture, pt1);\n" +
                            "   }" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                            "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                            "   }" +
                            "     dy = textureCoordinate2.x;" +
                            "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                            "     dy = dy - t*0.125;" +
                            "     highp float cy = 0.125*(1.0 - transPercent);" +
                            "     t = step(cy,dy);" +
                            "     if(t>0.9){" +
                            "         gl_FragColor = overlay;" +
                            "     }else{" +
                            "         gl_FragColor = base;" +
                            "     }" +
                            "}" );
        }else if(type==3){
            // Diagonal bands as in getShaderSource type 3, measured on textureCoordinate2, so the
            // band grid ignores pt2's animated scale and offset. At the corner x = y = 0, ds1 = 0,
            // the band is 0 and ny = 0.25*transPercent, so that pixel shows overlay as soon as
            // transPercent is above 0.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                           "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       base = texture2D(inputImageTexture, pt1);\n" +
                            "   }" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                           "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                           "   }" +
                           "highp float t = textureCoordinate2.x + textureCoordinate2.y;" +
                           "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                           "highp float d2 = 0.176776695;" +
                           "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                           "highp float ny = (0.25*transPercent + t*0.25) - textureCoordinate2.x;" +
                           "if(textureCoordinate2.y < ny){" +
                           "   gl_FragColor = overlay;" +
                           "}else{" +
                           "   gl_FragColor = base;" +
                           "}" +
                           "}" );
        }else if(type==4){
            // Bands along y - x as in getShaderSource type 4. At the corner x = 1, y = 0, the
            // value 1 + y - x is 0, the band is 0 and ny = -1 + 0.25*transPercent + 1. Like the
            // starting corner of type 3, that pixel shows overlay for any transPercent above 0.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                           "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       base = texture2D(inputImageTexture, pt1);\n" +
                            "   }" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                           "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                           "   }" +
                           "highp float t = textureCoordinate2.y - textureCoordinate2.x;" +
                           "if(t<0.0) {" +
                           "   t = 1.0 - abs(t);" +
                           "}else{" +
                           "   t = 1.0 + t;" +
                           "}" +
                           "highp float ds1 = 0.5*sqrt(t*t*2.0);" +
                           "highp float d2 = 0.176776695;" +
                           "t = step(d2,ds1)+step(d2*2.0,ds1)+step(d2*3.0,ds1)+step(d2*4.0,ds1)+step(d2*5.0,ds1)+step(d2*6.0,ds1)+step(d2*7.0,ds1);" +
                           "highp float ny = (-1.0 + 0.25*transPercent + t*0.25) + textureCoordinate2.x;" +
                           "if(textureCoordinate2.y < ny){" +
                           "   gl_FragColor = overlay;" +
                           "}else{" +
                           "   gl_FragColor = base;" +
                           "}" +
                           "}" );
        }else if(type==5){
            // Sliding rows as in getShaderSource type 5. The shifts apply after pt1 and pt2 have
            // been scaled and moved, so s is measured in each image's texture coordinates. When
            // mscale or rs is not 1, the on-screen slide distance differs from s. The row
            // coordinate overwrites dy only after pt2 has used it as its y offset, so the reuse
            // does not disturb pt2.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                            "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "highp float s = 1.0-transPercent;" +
                            "s = 1.0 - s*s;" +
                            "dy = textureCoordinate2.y;" +
                            "int usePt1 = 0;" +
                            "if(dy<0.125){" +
                            "   if(textureCoordinate2.x < s){" +
                            "       pt2.x = pt2.x + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.x = pt1.x - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.25){" +
                            "   if(textureCoordinate2.x > 1.0-s){" +
                            "       pt2.x = pt2.x - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.x = pt1.x + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.375){" +
                            "   if(textureCoordinate2.x < s){" +
                            "       pt2.x = pt2.x + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.x = pt1.x - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.5){" +
                            "   if(textureCoordinate2.x > 1.0-s){" +
                            "       pt2.x = pt2.x - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.x = pt1.x + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.625){" +
                            "   if(textureCoordinate2.x < s){" +
                            "       pt2.x = pt2.x + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.x = pt1.x - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.75){" +
                            "   if(textureCoordinate2.x > 1.0-s){" +
                            "       pt2.x = pt2.x - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.x = pt1.x + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.875){" +
                            "   if(textureCoordinate2.x < s){" +
                            "       pt2.x = pt2.x + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.x = pt1.x - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else{" +
                            "   if(textureCoordinate2.x > 1.0-s){" +
                            "       pt2.x = pt2.x - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.x = pt1.x + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}" +
                            "if(usePt1==1){" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                            "   }else{" +
                            "       gl_FragColor = base;" +
                            "   }" +
                            "}else{" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                            "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                            "   }else{" +
                            "       gl_FragColor = overlay;" +
                            "   }" +
                            "}" +
                            "}" );
        }else if(type==6){
            // Sliding columns as in getShaderSource type 6, with post-transform shifts along y.
            // Example: in the second column (x from 0.125 to 0.25) at transPercent 0.5, s = 0.75.
            // A pixel at y = 0.5 is above 1 - s = 0.25 and reads the second image at pt2.y - 0.25.
            // A pixel at y = 0.1 reads the first image at pt1.y + 0.75, and any point pushed
            // outside 0..1 shows bgColor.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                            "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "highp float s = 1.0-transPercent;" +
                            "s = 1.0 - s*s;" +
                            "dy = textureCoordinate2.x;" +
                            "int usePt1 = 0;" +
                            "if(dy<0.125){" +
                            "   if(textureCoordinate2.y < s){" +
                            "       pt2.y = pt2.y + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.y = pt1.y - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.25){" +
                            "   if(textureCoordinate2.y > 1.0-s){" +
                            "       pt2.y = pt2.y - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.y = pt1.y + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.375){" +
                            "   if(textureCoordinate2.y < s){" +
                            "       pt2.y = pt2.y + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.y = pt1.y - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.5){" +
                            "   if(textureCoordinate2.y > 1.0-s){" +
                            "       pt2.y = pt2.y - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.y = pt1.y + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.625){" +
                            "   if(textureCoordinate2.y < s){" +
                            "       pt2.y = pt2.y + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.y = pt1.y - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.75){" +
                            "   if(textureCoordinate2.y > 1.0-s){" +
                            "       pt2.y = pt2.y - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.y = pt1.y + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else if(dy<0.875){" +
                            "   if(textureCoordinate2.y < s){" +
                            "       pt2.y = pt2.y + 1.0 - s;" +
                            "   }else{" +
                            "       pt1.y = pt1.y - s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}else{" +
                            "   if(textureCoordinate2.y > 1.0-s){" +
                            "       pt2.y = pt2.y - (1.0 - s);" +
                            "   }else{" +
                            "       pt1.y = pt1.y + s;" +
                            "       usePt1 = 1;" +
                            "   }" +
                            "}" +
                            "if(usePt1==1){" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       gl_FragColor = texture2D(inputImageTexture, pt1);\n" +
                            "   }else{" +
                            "       gl_FragColor = base;" +
                            "   }" +
                            "}else{" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                            "       gl_FragColor = texture2D(inputImageTexture2, pt2);\n" +
                            "   }else{" +
                            "       gl_FragColor = overlay;" +
                            "   }" +
                            "}" +
                            "}" );
        }else{
            // Any other type, including 0 and negative values, gets the type 1 horizontal blinds,
            // so the method never returns null.
            return new TransitionShaderFilter(
                    " precision highp float; " +
                            "varying highp vec2 textureCoordinate;\n" +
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
                            "   highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                            "   mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x;" +
                            "    mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;" +
                            "   mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;" +
                            "   pt2.x = (pt2.x - dx)/rs;" +
                            "   pt2.y = (pt2.y - dy)/rs;" +
                            "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                            "   if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){" +
                            "       base = texture2D(inputImageTexture, pt1);\n" +
                            "   }" +
                            "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                            "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                            "   }" +
                            "     dy = textureCoordinate2.y;" +
                            "     highp float t = step(0.125,dy)+step(0.25,dy)+step(0.375,dy)+step(0.5,dy)+step(0.625,dy)+step(0.75,dy)+step(0.875,dy);" +
                            "     dy = dy - t*0.125;" +
                            "     highp float cy = 0.125*(1.0 - transPercent);" +
                            "     t = step(cy,dy);" +
                            "     if(t>0.9){" +
                            "         gl_FragColor = overlay;" +
                            "     }else{" +
                            "         gl_FragColor = base;" +
                            "     }" +
                            "}" );
        }

    }

    /**
     * Empty: the interface requires this callback, and this filter does nothing in it.
     */
    @Override
    public void ignfa() {

    }

    /**
     * Likewise empty; nothing in this class depends on it being called.
     */
    @Override
    public void ignfb() {

    }

    /**
     * Also empty, so calling the three callbacks in any order leaves the filter unchanged.
     */
    @Override
    public void ignfc() {

    }
}
