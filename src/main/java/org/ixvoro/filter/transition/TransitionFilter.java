/*
 * Builds GLSL fragment shaders for two-image transitions and wraps them in a filter that drives
 * one extra uniform. Each numeric transition type maps to a block of shader code. From the uniform
 * transPercent, the block decides per pixel whether image 1 or image 2 shows and how that image's
 * texture coordinate is shifted, and it leaves the choice in useP1. A shared tail then samples
 * inputImageTexture at pt1 or inputImageTexture2 at pt2, applying scale and offset and painting
 * bgColor where a coordinate falls outside the unit square. create returns a filter built from a
 * complete shader, while getShaderSource returns only a body, with no declarations and no closing
 * brace for main. A filter instance looks up isMoveDst once its program exists and sets it from a
 * boolean, and many types read it through step to turn one image's sliding on or off.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

/**
 * Filter built from shader source given at construction, usually the string produced by create;
 * its own handling covers only the isMoveDst uniform and the Java-side flag that feeds it.
 */
public class TransitionFilter extends AbstractMoveMixFilter {

    /**
     * Java-side copy of the isMoveDst value. It is true by default, so the shader receives 1.0 and
     * step(0.5,isMoveDst) yields 1 until skipJitter(false) is called.
     */
    private boolean moveDst = true;
    /**
     * Location of isMoveDst in the linked program, filled in by onInit; it holds 0 until then.
     */
    private int moveDstLocation;


    /**
     * Takes complete fragment shader source and passes it to the parent unchanged; create is the
     * usual source of that string.
     */
    public TransitionFilter(String fragmentShader) {
        super(fragmentShader);
    }

    /**
     * Returns the GLSL snippet for the given transition type, followed by the code that
     * samples image 1 or image 2 (scaled and offset when needLeftRight is set).
     */
    public static String getShaderSource(int type, boolean needLeftRight) {
        // Starts empty and receives exactly one per-type block; types 1 to 35 other than 27 then
        // also receive the sampling tail appended further down.
        String fragmentShader = "";
        if(type==1){
            // Type 1 splits the screen at x = 1 - transPercent. The left part shows image 1 read
            // at x + transPercent, so it slides left, and the right part shows image 2 shifted so
            // its left edge meets the split. With transPercent 0.25 and pt2.x 0.9, image 2 is read
            // at 0.15; if isMoveDst is below 0.5, step yields 0 and image 2 is read at 0.9,
            // revealed in place.
            fragmentShader += ""
                    + "       if(pt2.x < 1.0 - transPercent) {     \n"
                    + "           pt1.x = pt1.x + transPercent;            }else{     \n"
                    + "           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==2){
            // Type 2 mirrors type 1. Image 2 fills x below transPercent and is moved right by 1 -
            // transPercent when step(0.5,isMoveDst) is 1; image 1 is read at x - transPercent, so
            // it slides right.
            fragmentShader += ""
                    + "       if(pt2.x < transPercent){     \n"
                    + "           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           pt1.x = pt1.x - transPercent;     \n"
                    + "       }     \n";
        }else if(type==3){
            // Type 3 applies the same idea on the y axis, with image 2 where pt2.y is below
            // transPercent. The direction of image 1's shift reverses when pt1.y differs from
            // pt2.y, so it depends on whether the two coordinate sets agree in y.
            fragmentShader += ""
                    + "       if(pt2.y < transPercent){     \n"
                    + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + transPercent;     \n"
                    + "           }else{              pt1.y = pt1.y - transPercent;     \n"
                    + "           }       }     \n";
        }else if(type==4){
            // Type 4 is type 3 mirrored. Image 1 keeps y below 1 - transPercent, and image 2 takes
            // the rest, pulled back by 1 - transPercent when isMoveDst is set.
            fragmentShader += ""
                    + "       if(pt2.y < 1.0 - transPercent){     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - transPercent;     \n"
                    + "           }else{              pt1.y = pt1.y + transPercent;     \n"
                    + "           }       }else{     \n"
                    + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==5){
            // Types 5 to 8 use the splits of types 1 to 4 but move the isMoveDst factor onto image
            // 1. Image 2 always slides in, while image 1 slides away only when step(0.5,isMoveDst)
            // is 1 and otherwise stays still under it.
            fragmentShader += ""
                    + "       if(pt2.x < 1.0 - transPercent) {     \n"
                    + "           pt1.x = pt1.x + step(0.5,isMoveDst)*transPercent;         }else{     \n"
                    + "           pt2.x = pt2.x - (1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==6){
            // Type 6: image 2 in x below transPercent is always moved right by 1 - transPercent;
            // image 1 shifts by -transPercent only when isMoveDst is set.
            fragmentShader += ""
                    + "       if(pt2.x < transPercent){     \n"
                    + "           pt2.x = pt2.x + (1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           pt1.x = pt1.x - step(0.5,isMoveDst)*transPercent;     \n"
                    + "       }     \n";
        }else if(type==7){
            // Type 7 splits on y at transPercent without the pt1.y versus pt2.y check, so image
            // 1's y is always reduced by step(0.5,isMoveDst)*transPercent.
            fragmentShader += ""
                    + "       if(pt2.y < transPercent){     \n"
                    + "           pt2.y = pt2.y + 1.0 - transPercent;     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           pt1.y = pt1.y - step(0.5,isMoveDst)*transPercent;     \n"
                    + "       }     \n";
        }else if(type==8){
            // Type 8 splits on y at 1 - transPercent. It adds the gated shift to image 1's y and
            // always pulls image 2 back by 1 - transPercent.
            fragmentShader += ""
                    + "       if(pt2.y < 1.0 - transPercent){     \n"
                    + "           pt1.y = pt1.y + step(0.5,isMoveDst)*transPercent;     \n"
                    + "       }else{     \n"
                    + "           pt2.y = pt2.y - (1.0 - transPercent);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==9){
            // Types 9 to 12 use an eased progress s = 1 - (1 - transPercent)^3; for example,
            // transPercent 0.5 gives s = 0.875. They split both axes at s or 1 - s. Two of the
            // four resulting quadrants show image 1 or image 2 shifted on both axes, and the other
            // two are painted bgColor, after which return ends main before the tail runs. In type
            // 9 the background fills pt2.x > s with pt2.y < s, and pt2.x <= s with pt2.y > s.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x > s){     \n"
                    + "          if(pt2.y < s){              gl_FragColor = vec4(bgColor.rgb,1.0);              return ;          }           pt1.x = pt1.x - s;     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s;     \n"
                    + "           }else{              pt1.y = pt1.y - s;     \n"
                    + "           }       }else{     \n"
                    + "           if(pt2.y > s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==10){
            // Type 10 moves the x split to 1 - s. Image 1 sits in the low-x region, read at x + s,
            // and image 2, moved by -(1 - s) in x when isMoveDst is set, sits in the high-x
            // region. The background fills pt2.y < s on the left and pt2.y > s on the right.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x < 1.0 - s){     \n"
                    + "           if(pt2.y < s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x + s;     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s;     \n"
                    + "           }else{              pt1.y = pt1.y - s;     \n"
                    + "           }       }else{     \n"
                    + "           if(pt2.y > s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==11){
            // Type 11 uses 1 - s for both splits and reverses type 10's y checks and y shifts.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x < 1.0 - s){     \n"
                    + "           if(pt2.y > 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x + s;     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s;     \n"
                    + "           }else{              pt1.y = pt1.y + s;     \n"
                    + "           }       }else{     \n"
                    + "           if(pt2.y < 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==12){
            // Type 12 combines type 9's x split at s with type 11's y split at 1 - s and its
            // background tests.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x > s){     \n"
                    + "           if(pt2.y > 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x - s;     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s;     \n"
                    + "           }else{              pt1.y = pt1.y + s;     \n"
                    + "           }       }else{     \n"
                    + "           if(pt2.y < 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==13){
            // Types 13 to 18 use s = 1 - (1 - transPercent)^4, so transPercent 0.5 gives s =
            // 0.9375. Type 13 shows image 2, unshifted, in a centered vertical band from 0.5 - s/2
            // to 0.5 + s/2, which is 0.03125 to 0.96875 in that example. On each side of the band,
            // image 1 is pushed outward by s/2.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 0.5 - s*0.5){     \n"
                    + "           pt1.x = pt1.x + s*0.5;     \n"
                    + "       }else if(pt2.x > 0.5 + s*0.5){     \n"
                    + "           pt1.x = pt1.x - s*0.5;     \n"
                    + "       }else{     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==14){
            // Type 14 is type 13 along y, giving a horizontal band of image 2. As in type 3, the
            // sign of image 1's shift depends on whether pt1.y and pt2.y differ.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < 0.5 - s*0.5){     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s*0.5;     \n"
                    + "           }else{              pt1.y = pt1.y + s*0.5;     \n"
                    + "           }       }else if(pt2.y > 0.5 + s*0.5){     \n"
                    + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s*0.5;     \n"
                    + "           }else{              pt1.y = pt1.y - s*0.5;     \n"
                    + "           }       }else{     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==15){
            // Type 15 inverts type 13. Strips of width s/2 at the left and right edges show image
            // 2 moved toward the center by 0.5 - s/2. The empty else keeps useP1 at 1, so the
            // middle shows image 1 unshifted. At transPercent 1, s is 1, so the strips meet at x =
            // 0.5 with no shift.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s*0.5){     \n"
                    + "           pt2.x = pt2.x + 0.5 - s*0.5;     \n"
                    + "           useP1 = 0;       }else if(pt2.x > 1.0 - s*0.5){     \n"
                    + "           pt2.x = pt2.x - 0.5 + s*0.5;     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "       }     \n";
        }else if(type==16){
            // Type 16 is type 15 with the strips at the low and high ends of y.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < s*0.5){     \n"
                    + "           pt2.y = pt2.y + 0.5 - s*0.5;     \n"
                    + "           useP1 = 0;       }else if(pt2.y > 1.0 - s*0.5){     \n"
                    + "           pt2.y = pt2.y - 0.5 + s*0.5;     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "       }     \n";
        }else if(type==17){
            // Type 17 crosses types 13 and 14. The four corner rectangles outside the band 0.5 ±
            // s/2 on both axes show image 1 pushed outward by s/2 on each axis, and the
            // cross-shaped remainder shows image 2 unshifted.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 0.5 - s*0.5){     \n"
                    + "           if(pt2.y < 0.5 - s*0.5){               pt1.x = pt1.x + s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y - s*0.5;     \n"
                    + "               }else{                  pt1.y = pt1.y + s*0.5;     \n"
                    + "               }           }else if(pt2.y > 0.5 + s*0.5){               pt1.x = pt1.x + s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y + s*0.5;     \n"
                    + "               }else{                  pt1.y = pt1.y - s*0.5;     \n"
                    + "               }           }else{               useP1 = 0;           }\n"
                    + "       }else if(pt2.x > 0.5 + s*0.5){     \n"
                    + "           if(pt2.y < 0.5 - s*0.5){               pt1.x = pt1.x - s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y - s*0.5;     \n"
                    + "               }else{                  pt1.y = pt1.y + s*0.5;     \n"
                    + "               }           }else if(pt2.y > 0.5 + s*0.5){               pt1.x = pt1.x - s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y + s*0.5;     \n"
                    + "               }else{                  pt1.y = pt1.y - s*0.5;     \n"
                    + "               }           }else{               useP1 = 0;           }\n"
                    + "       }else{     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==18){
            // Type 18 crosses types 15 and 16. Only the four corner squares of side s/2 show image
            // 2, each moved toward the center by 0.5 - s/2 on both axes; every other pixel keeps
            // useP1 at 1 and shows image 1 unshifted.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s*0.5){     \n"
                    + "           if(pt2.y < s*0.5){               pt2.x = pt2.x + 0.5 - s*0.5;               pt2.y = pt2.y + 0.5 - s*0.5;               useP1 = 0;           }else if(pt2.y > 1.0 - s*0.5){               pt2.x = pt2.x + 0.5 - s*0.5;               pt2.y = pt2.y - 0.5 + s*0.5;               useP1 = 0;           }else{           }\n"
                    + "       }else if(pt2.x > 1.0 - s*0.5){     \n"
                    + "           if(pt2.y < s*0.5){               pt2.x = pt2.x - 0.5 + s*0.5;               pt2.y = pt2.y + 0.5 -  s*0.5;               useP1 = 0;           }else if(pt2.y > 1.0 - s*0.5){               pt2.x = pt2.x - 0.5 + s*0.5;               pt2.y = pt2.y - 0.5 + s*0.5;               useP1 = 0;           }else{           }\n"
                    + "       }else{       }     \n";
        }else if(type==19){
            // Types 19 to 22 follow types 5 to 8 but use s = 1 - (1 - transPercent)^4 in place of
            // transPercent. The motion therefore moves fast at first and slows to a stop at the
            // end, and isMoveDst again gates only image 1's shift.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 1.0 - s) {                pt1.x = pt1.x + step(0.5,isMoveDst)*s;         }else{                pt2.x = pt2.x - (1.0 - s);                useP1 = 0;       }     ";
        }else if(type==20){
            // Type 20 puts image 2 in x below s, moved right by 1 - s. At transPercent 0.5, s is
            // 0.9375, so image 2 already covers almost the whole width.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s){     \n"
                    + "           pt2.x = pt2.x + (1.0 - s);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           pt1.x = pt1.x - step(0.5,isMoveDst)*s;     \n"
                    + "       }     \n";
        }else if(type==21){
            // Type 21 adds to type 7's layout the pt1.y versus pt2.y check that picks the sign of
            // image 1's gated shift.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < s){     \n"
                    + "           pt2.y = pt2.y + 1.0 - s;     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           if(pt1.y != pt2.y){               pt1.y = pt1.y + step(0.5,isMoveDst)*s;           }else{               pt1.y = pt1.y - step(0.5,isMoveDst)*s;           }       }     \n";
        }else if(type==22){
            // Type 22 adds the same check to type 8's layout, splitting at 1 - s.
            fragmentShader += ""
                    + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < 1.0 - s){     \n"
                    + "           if(pt1.y != pt2.y){               pt1.y = pt1.y - step(0.5,isMoveDst)*s;           }else{               pt1.y = pt1.y + step(0.5,isMoveDst)*s;           }       }else{     \n"
                    + "           pt2.y = pt2.y - (1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==23){
            // Types 23 to 26 follow types 1 to 4 but use s = transPercent^4, so the motion starts
            // slowly and speeds up; at transPercent 0.5, s is only 0.0625. As in types 1 to 4,
            // isMoveDst gates only image 2's shift.
            fragmentShader += ""
                    + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.x < 1.0 - s) {     \n"
                    + "           pt1.x = pt1.x + s;            }else{     \n"
                    + "           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==24){
            // Type 24 puts image 2 in x below s and reads image 1 at x - s.
            fragmentShader += ""
                    + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.x < s){     \n"
                    + "           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           pt1.x = pt1.x - s;     \n"
                    + "       }     \n";
        }else if(type==25){
            // Type 25 splits on y at s; the sign of image 1's y shift follows the pt1.y versus
            // pt2.y comparison.
            fragmentShader += ""
                    + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.y < s){     \n"
                    + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }else{     \n"
                    + "           if(pt1.y != pt2.y){               pt1.y = pt1.y + s;           }else{               pt1.y = pt1.y - s;           }       }     \n";
        }else if(type==26){
            // Type 26 splits on y at 1 - s, and image 2 is pulled back by 1 - s when isMoveDst is
            // set.
            fragmentShader += ""
                    + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.y < 1.0 - s){     \n"
                    + "           if(pt1.y != pt2.y){               pt1.y = pt1.y - s;           }else{               pt1.y = pt1.y + s;           }       }else{     \n"
                    + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                    + "           useP1 = 0;       }     \n";
        }else if(type==27){
            // wave-distorted cross fade; writes gl_FragColor itself
            return needLeftRight?""
                    + "       highp float motion = 20.0*transPercent*(1.0-transPercent);\n"
                    + "       highp float angle = 20.0*transPercent*(1.0-transPercent);"
                    + "       pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;"
                    + "       pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale + moveXY.y;"
                    + "       highp vec4 base;"
                    + "       if(pt1.x<0.0 || pt1.x>1.0 || pt1.y<0.0 || pt1.y>1.0){"
                    + "           base = vec4(bgColor.rgb,1.0);"
                    + "       }else{"
                    + "           pt1.x = pt1.x + 0.01 * sin(motion + pt1.x * angle);\n"
                    + "           pt1.y = pt1.y + 0.01 * sin(motion + pt1.y * angle);\n"
                    + "           base = texture2D(inputImageTexture, pt1);\n"
                    + "       }"
                    + "       highp vec4 overlay;"
                    + "       pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2 + moveXY2.x;"
                    + "       pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2 + moveXY2.y;"
                    + "       if(pt2.x<0.0 || pt2.x>1.0 || pt2.y<0.0 || pt2.y>1.0){"
                    + "           overlay=vec4(bgColor.rgb,1.0);"
                    + "       }else{"
                    + "           motion = 10.0*(1.0-transPercent);"
                    + "           angle = 20.0*(1.0-transPercent);"
                    + "           pt2.x = pt2.x + 0.01 * sin(motion + pt2.x * angle);\n"
                    + "           pt2.y = pt2.y + 0.01 * sin(motion + pt2.y * angle);\n"
                    + "           overlay = texture2D(inputImageTexture2, pt2);\n"
                    + "       }"
                    + "       gl_FragColor = vec4(mix(base.rgb,overlay.rgb,transPercent),1.0);\n"
                    :""
                    + "   highp float motion = 20.0*transPercent*(1.0-transPercent);\n"
                    + "   highp float angle = 20.0*transPercent*(1.0-transPercent);"
                    + "   pt1.x = pt1.x + 0.01 * sin(motion + pt1.x * angle);\n"
                    + "   pt1.y = pt1.y + 0.01 * sin(motion + pt1.y * angle);\n"
                    + "   highp vec4 base = texture2D(inputImageTexture, pt1);\n"
                    + "   motion = 10.0*(1.0-transPercent);"
                    + "   angle = 20.0*(1.0-transPercent);"
                    + "   pt2.x = pt2.x + 0.01 * sin(motion + pt2.x * angle);\n"
                    + "   pt2.y = pt2.y + 0.01 * sin(motion + pt2.y * angle);\n"
                    + "   highp vec4 overlay = texture2D(inputImageTexture2, pt2);\n"
                    + "   gl_FragColor = vec4(mix(base.rgb,overlay.rgb,transPercent),1.0);\n"
                    ;
        }else if(type==28){
            // Types 28 and 29 test pt1 instead of pt2 and use s = 1 - (1 - transPercent)^2. Type
            // 28 opens a band around the line y = x that grows with s and shows image 2 unshifted.
            // Above the band, where y is at least x + s, image 1 is read at x + s/2 and y - s/2;
            // below it, the shift is reversed, so each half appears pushed away from the band. At
            // transPercent 0.5, s is 0.75, so the band covers |y - x| < 0.75.
            fragmentShader += ""
                    + "highp float s = 1.0 - transPercent;  \n"
                    + "s = 1.0 - s * s; \n"
                    + "if (pt1.x + s <= pt1.y){     pt1.x += s * 0.5;     pt1.y -= s * 0.5;}else if (pt1.x - s >= pt1.y){     pt1.x -= s * 0.5;     pt1.y += s * 0.5;}else     useP1 = 0;";
        }else if(type==29){
            // Type 29 does the same around the other diagonal, y = 1 - x. Each side of image 1 is
            // read s/2 nearer that line on both axes.
            fragmentShader += ""
                    + "highp float s = 1.0 - transPercent;  \n"
                    + "s = 1.0 - s * s; \n"
                    + "if (-pt1.x + 1.0 + s <= pt1.y){     pt1.x -= s * 0.5;     pt1.y -= s * 0.5;}else if (-pt1.x + 1.0 - s >= pt1.y){     pt1.x += s * 0.5;     pt1.y += s * 0.5;}else     useP1 = 0;";
        }else if(type==30){
            // Types 30 and 31 use s = 1 - (1 - transPercent)^4 and test pt2. Image 2 fills two
            // corner triangles beyond the lines y = x ± (1 - s) and is read (1 - s)/2 nearer the
            // diagonal on each axis; the rest keeps useP1 at 1 and shows image 1 unshifted. At
            // transPercent 0, 1 - s is 1 and only the corner points qualify; at 1, the two
            // conditions together cover every pixel.
            fragmentShader += ""
                    + "highp float s = 1.0 - transPercent;  \n"
                    + "s = 1.0 - s * s * s * s; \n"
                    + "if (pt2.x + 1.0 - s <= pt2.y){     pt2.x += (1.0 - s) * 0.5;     pt2.y -= (1.0 - s) * 0.5;     useP1 = 0;}else if (pt2.x - 1.0 + s >= pt2.y){     pt2.x -= (1.0 - s) * 0.5;     pt2.y += (1.0 - s) * 0.5;     useP1 = 0;}";
        }else if(type==31){
            // Type 31 does the same about the anti-diagonal, with triangles where y is at least 2
            // - s - x or at most s - x.
            fragmentShader += ""
                    + "highp float s = 1.0 - transPercent;  \n"
                    + "s = 1.0 - s * s * s * s; \n"
                    + "if (-pt2.x + 2.0 - s <= pt2.y){     pt2.x -= (1.0 - s) * 0.5;     pt2.y -= (1.0 - s) * 0.5;     useP1 = 0;}else if (-pt2.x + s >= pt2.y){     pt2.x += (1.0 - s) * 0.5;     pt2.y += (1.0 - s) * 0.5;     useP1 = 0;}";
        }else if(type==32){
            // Types 32 to 35 compute useP1 without branches. Let s = transPercent^2 and w =
            // sin(4·pi·y + 3·pi/2)/6. Each 1 - step(...) factor is 1 on one side of an edge, so
            // their product is 1 only when x lies strictly between 0.5 + w - s and 0.5 + w + s.
            // Then 1 - int(product) picks image 2 inside that wavy vertical band and image 1
            // outside it, both unshifted. At transPercent 0.5 the band is 0.5 wide; at 1 it spans
            // the whole screen, because |w| is at most 1/6.
            fragmentShader += ""
                    + "highp float s = transPercent;  \n"
                    + "s = s * s; \n"
                    + "lowp float pi = 3.14;"
                    + "useP1 = 1          - int(             (1.0 - step(pt1.x - 0.5 + s,                      sin(4.0 * pi * pt1.y + 3.0 * pi / 2.0) / 6.0))            * (1.0 - step(sin(4.0 * pi * pt1.y + 3.0 * pi / 2.0) / 6.0,                      pt1.x - 0.5 - s))            );";
        }else if(type==33){
            // Type 33 swaps the axes, giving a wavy horizontal band of image 2 where y lies within
            // s of 0.5 + sin(4·pi·x + 3·pi/2)/6.
            fragmentShader += ""
                    + "highp float s = transPercent;  \n"
                    + "s = s * s; \n"
                    + "lowp float pi = 3.14;"
                    + "useP1 = 1          - int(             (1.0 - step(pt1.y - 0.5 + s,                      sin(4.0 * pi * pt1.x + 3.0 * pi / 2.0) / 6.0))            * (1.0 - step(sin(4.0 * pi * pt1.x + 3.0 * pi / 2.0) / 6.0,                      pt1.y - 0.5 - s))            );";
        }else if(type==34){
            // Type 34 runs the wave along x + y. Image 2 shows where y lies within 0.8·s of
            // sqrt(2)/2·(sqrt(2)/2·(x + y) + sin(2·pi·(x + y) + 3·pi/2)/5), a curve that runs
            // diagonally.
            fragmentShader += ""
                    + "highp float s = transPercent;  \n"
                    + "s = s * s; \n"
                    + "lowp float pi = 3.14;"
                    + "useP1 = 1          - int(             (1.0 - step(sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.x + pt1.y) + sin(2.0 * pi * (pt1.x + pt1.y) + 3.0 * pi / 2.0) / 5.0) + 0.8 * s,                      pt1.y))            * (1.0 - step(pt1.y,                      sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.x + pt1.y) + sin(2.0 * pi * (pt1.x + pt1.y) + 3.0 * pi / 2.0) / 5.0) - 0.8 * s))            );";
        }else if(type==35){
            // Type 35 uses y - x in place of x + y and adds 0.5 to the center, so the wavy band
            // runs along the other diagonal.
            fragmentShader += ""
                    + "highp float s = transPercent;  \n"
                    + "s = s * s; \n"
                    + "lowp float pi = 3.14;"
                    + "useP1 = 1          - int(             (1.0 - step(sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.y - pt1.x) + sin(2.0 * pi * (pt1.y - pt1.x) + 3.0 * pi / 2.0) / 5.0) + 0.5 + 0.8 * s,                      pt1.y))            * (1.0 - step(pt1.y,                      sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.y - pt1.x) + sin(2.0 * pi * (pt1.y - pt1.x) + 3.0 * pi / 2.0) / 5.0) + 0.5 - 0.8 * s))            );";
        }else{
            // Any type outside 1 to 35 gets only a direct sample of image 1 at the unmodified
            // coordinate. The guard below adds no tail for it, so pt2 and useP1 go unused.
            fragmentShader += ""
                    + "           gl_FragColor = texture2D(inputImageTexture, pt1);     \n";
        }
        // Type 27 returned earlier with its own complete body, so this guard adds the tail to
        // types 1 to 26 and 28 to 35. That body wobbles both images with sines of amplitude 0.01
        // and blends them by transPercent. For image 1, the phase and frequency 20·t·(1 - t) are
        // zero at both ends and peak at 5 when t is 0.5. For image 2, 10·(1 - t) and 20·(1 - t)
        // fall to zero as t reaches 1, so the transition ends on an undistorted image 2.
        if(type>0 && type<=35){
            // With needLeftRight, each image is scaled about its center and then offset: x becomes
            // ((scale - 1)/2 + x)/scale + move. With mscale 2 and moveXY 0, x = 0.5 stays 0.5 and
            // x = 0 becomes 0.25, a 2x zoom on the middle. A coordinate left outside 0 to 1 gets
            // bgColor instead of a texture read.
            if(needLeftRight){
                fragmentShader += "   if(useP1==1){"
                        +"       pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale + moveXY.x;"
                        +"       pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale + moveXY.y;"
                        +"       if(pt1.x<0.0 || pt1.x>1.0 || pt1.y<0.0 || pt1.y>1.0){"
                        +"           gl_FragColor=vec4(bgColor.rgb,1.0);"
                        +"       }else{"
                        +"           gl_FragColor = texture2D(inputImageTexture, pt1);     \n"
                        +"       }"
                        +"   }else{"
                        +"       pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2 + moveXY2.x;"
                        +"       pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2 + moveXY2.y;"
                        +"       if(pt2.x<0.0 || pt2.x>1.0 || pt2.y<0.0 || pt2.y>1.0){"
                        +"           gl_FragColor=vec4(bgColor.rgb,1.0);"
                        +"       }else{"
                        +"           gl_FragColor = texture2D(inputImageTexture2, pt2);     \n"
                        +"       }"
                        +"   }";
            }else{
                // Without needLeftRight, the shifted coordinates are sampled as they are, with no
                // scaling, offset or bounds check.
                fragmentShader += "   if(useP1==1){"
                        +"       gl_FragColor = texture2D(inputImageTexture, pt1);     \n"
                        +"   }else{"
                        +"       gl_FragColor = texture2D(inputImageTexture2, pt2);     \n"
                        +"   }";
            }
        }
        // The text refers to pt1, pt2, useP1, transPercent, isMoveDst and the other names declared
        // in create's header, but declares none of them and does not close main. The caller has to
        // supply both before it compiles.
        return fragmentShader;
    }
    
    /**
     * Creates a transition filter for the given transition type.
     */
    public static TransitionFilter create(int type){
        // Declares the varyings and uniforms that the type blocks and the tail refer to, then
        // opens main. It starts pt1 and pt2 from the two texture coordinates and useP1 at 1, so
        // image 1 is the default wherever a block leaves useP1 alone. Here mscale2 is a vec2 and
        // moveXY2 a vec4, which the tail reads as start and end values.
        String header = " varying highp vec2 textureCoordinate;\n"
                + " varying highp vec2 textureCoordinate2;\n"
                + " uniform sampler2D inputImageTexture;\n"
                + " uniform sampler2D inputImageTexture2;\n"
                + " uniform mediump float mscale;\n"
                + " uniform mediump vec2 mscale2;\n"
                + " uniform mediump vec2 moveXY;\n"
                + " uniform mediump vec4 moveXY2;\n"
                + " uniform lowp vec4 bgColor;\n"
                + " uniform lowp float transPercent;\n"
                + " uniform lowp float isMoveDst;\n"
                + " void main()\n"
                + " {\n"
                + "   highp vec2 pt1 = vec2(textureCoordinate.xy);"
                + "   highp vec2 pt2 = vec2(textureCoordinate2.xy);"
                + "   int useP1 = 1;";
        
        // Cases append the same per-type blocks that getShaderSource builds, though not in numeric
        // order. Every listed case except 27 breaks to the shared tail; case 27 returns on its
        // own.
        switch (type) {
            case 1:
                // This block duplicates type 1 in getShaderSource, and the same holds for the
                // other cases, so a change to one copy does not reach the other.
                header += ""
                        + "       if(pt2.x < 1.0 - transPercent) {     \n"
                        + "           pt1.x = pt1.x + transPercent;            }else{     \n"
                        + "           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 2:
                header += ""
                        + "       if(pt2.x < transPercent){     \n"
                        + "           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           pt1.x = pt1.x - transPercent;     \n"
                        + "       }     \n";
                break;
            case 3:
                header += ""
                        + "       if(pt2.y < transPercent){     \n"
                        + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + transPercent;     \n"
                        + "           }else{              pt1.y = pt1.y - transPercent;     \n"
                        + "           }       }     \n";
                break;
            case 4:
                header += ""
                        + "       if(pt2.y < 1.0 - transPercent){     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - transPercent;     \n"
                        + "           }else{              pt1.y = pt1.y + transPercent;     \n"
                        + "           }       }else{     \n"
                        + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 5:
                header += ""
                        + "       if(pt2.x < 1.0 - transPercent) {     \n"
                        + "           pt1.x = pt1.x + step(0.5,isMoveDst)*transPercent;         }else{     \n"
                        + "           pt2.x = pt2.x - (1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 6:
                header += ""
                        + "       if(pt2.x < transPercent){     \n"
                        + "           pt2.x = pt2.x + (1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           pt1.x = pt1.x - step(0.5,isMoveDst)*transPercent;     \n"
                        + "       }     \n";
                break;
            case 7:
                header += ""
                        + "       if(pt2.y < transPercent){     \n"
                        + "           pt2.y = pt2.y + 1.0 - transPercent;     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           pt1.y = pt1.y - step(0.5,isMoveDst)*transPercent;     \n"
                        + "       }     \n";
                break;
            case 8:
                header += ""
                        + "       if(pt2.y < 1.0 - transPercent){     \n"
                        + "           pt1.y = pt1.y + step(0.5,isMoveDst)*transPercent;     \n"
                        + "       }else{     \n"
                        + "           pt2.y = pt2.y - (1.0 - transPercent);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 9:
                // The bgColor early returns in types 9 to 12 end main before the tail, so those
                // pixels skip the scaling and bounds checks below.
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x > s){     \n"
                        + "          if(pt2.y < s){              gl_FragColor = vec4(bgColor.rgb,1.0);              return ;          }           pt1.x = pt1.x - s;     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s;     \n"
                        + "           }else{              pt1.y = pt1.y - s;     \n"
                        + "           }       }else{     \n"
                        + "           if(pt2.y > s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 10:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x < 1.0 - s){     \n"
                        + "           if(pt2.y < s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x + s;     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s;     \n"
                        + "           }else{              pt1.y = pt1.y - s;     \n"
                        + "           }       }else{     \n"
                        + "           if(pt2.y > s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 11:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x < 1.0 - s){     \n"
                        + "           if(pt2.y > 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x + s;     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s;     \n"
                        + "           }else{              pt1.y = pt1.y + s;     \n"
                        + "           }       }else{     \n"
                        + "           if(pt2.y < 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 12:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s;       if(pt2.x > s){     \n"
                        + "           if(pt2.y > 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt1.x = pt1.x - s;     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s;     \n"
                        + "           }else{              pt1.y = pt1.y + s;     \n"
                        + "           }       }else{     \n"
                        + "           if(pt2.y < 1.0 - s){               gl_FragColor = vec4(bgColor.rgb, 1.0);               return ;           }           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 13:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 0.5 - s*0.5){     \n"
                        + "           pt1.x = pt1.x + s*0.5;     \n"
                        + "       }else if(pt2.x > 0.5 + s*0.5){     \n"
                        + "           pt1.x = pt1.x - s*0.5;     \n"
                        + "       }else{     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 14:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < 0.5 - s*0.5){     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y - s*0.5;     \n"
                        + "           }else{              pt1.y = pt1.y + s*0.5;     \n"
                        + "           }       }else if(pt2.y > 0.5 + s*0.5){     \n"
                        + "           if(pt1.y != pt2.y){              pt1.y = pt1.y + s*0.5;     \n"
                        + "           }else{              pt1.y = pt1.y - s*0.5;     \n"
                        + "           }       }else{     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 15:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s*0.5){     \n"
                        + "           pt2.x = pt2.x + 0.5 - s*0.5;     \n"
                        + "           useP1 = 0;       }else if(pt2.x > 1.0 - s*0.5){     \n"
                        + "           pt2.x = pt2.x - 0.5 + s*0.5;     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "       }     \n";
                break;
            case 16:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < s*0.5){     \n"
                        + "           pt2.y = pt2.y + 0.5 - s*0.5;     \n"
                        + "           useP1 = 0;       }else if(pt2.y > 1.0 - s*0.5){     \n"
                        + "           pt2.y = pt2.y - 0.5 + s*0.5;     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "       }     \n";
                break;
            case 17:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 0.5 - s*0.5){     \n"
                        + "           if(pt2.y < 0.5 - s*0.5){               pt1.x = pt1.x + s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y - s*0.5;     \n"
                        + "               }else{                  pt1.y = pt1.y + s*0.5;     \n"
                        + "               }           }else if(pt2.y > 0.5 + s*0.5){               pt1.x = pt1.x + s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y + s*0.5;     \n"
                        + "               }else{                  pt1.y = pt1.y - s*0.5;     \n"
                        + "               }           }else{               useP1 = 0;           }\n"
                        + "       }else if(pt2.x > 0.5 + s*0.5){     \n"
                        + "           if(pt2.y < 0.5 - s*0.5){               pt1.x = pt1.x - s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y - s*0.5;     \n"
                        + "               }else{                  pt1.y = pt1.y + s*0.5;     \n"
                        + "               }           }else if(pt2.y > 0.5 + s*0.5){               pt1.x = pt1.x - s*0.5;              if(pt1.y != pt2.y){                  pt1.y = pt1.y + s*0.5;     \n"
                        + "               }else{                  pt1.y = pt1.y - s*0.5;     \n"
                        + "               }           }else{               useP1 = 0;           }\n"
                        + "       }else{     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 18:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s*0.5){     \n"
                        + "           if(pt2.y < s*0.5){               pt2.x = pt2.x + 0.5 - s*0.5;               pt2.y = pt2.y + 0.5 - s*0.5;               useP1 = 0;           }else if(pt2.y > 1.0 - s*0.5){               pt2.x = pt2.x + 0.5 - s*0.5;               pt2.y = pt2.y - 0.5 + s*0.5;               useP1 = 0;           }else{           }\n"
                        + "       }else if(pt2.x > 1.0 - s*0.5){     \n"
                        + "           if(pt2.y < s*0.5){               pt2.x = pt2.x - 0.5 + s*0.5;               pt2.y = pt2.y + 0.5 -  s*0.5;               useP1 = 0;           }else if(pt2.y > 1.0 - s*0.5){               pt2.x = pt2.x - 0.5 + s*0.5;               pt2.y = pt2.y - 0.5 + s*0.5;               useP1 = 0;           }else{           }\n"
                        + "       }else{       }     \n";
                break;
            // Case 27 differs from its getShaderSource form. Image 1 uses (pt1 - moveXY)/mscale,
            // as the shared tail does. Image 2 uses fixed mscale2.x and moveXY2.xy and never moves
            // toward mscale2.y or moveXY2.zw over the transition. The block closes main itself.
            case 27:
                // wave-distorted cross fade; writes gl_FragColor itself and closes main()
                header += ""
                        + "       pt1.x = pt1.x/mscale; "
                        + "       pt1.y = pt1.y/mscale; "
                        + "       pt1.x = pt1.x - moveXY.x/mscale;"
                        + "       pt1.y = pt1.y - moveXY.y/mscale;"
                        + "       highp float motion = 20.0*transPercent*(1.0-transPercent);\n"
                        + "       highp float angle = 20.0*transPercent*(1.0-transPercent);"
                        + "       highp vec4 base;"
                        + "       if(pt1.x<0.0 || pt1.x>1.0 || pt1.y<0.0 || pt1.y>1.0){"
                        + "           base = vec4(bgColor.rgb,1.0);"
                        + "       }else{"
                        + "           pt1.x = pt1.x + 0.01 * sin(motion + pt1.x * angle);\n"
                        + "           pt1.y = pt1.y + 0.01 * sin(motion + pt1.y * angle);\n"
                        + "           base = texture2D(inputImageTexture, pt1);\n"
                        + "       }"
                        + "       highp vec4 overlay;"
                        + "       pt2.x = pt2.x/mscale2.x; "
                        + "       pt2.y = pt2.y/mscale2.x; "
                        + "       pt2.x = pt2.x - moveXY2.x/mscale2.x;"
                        + "       pt2.y = pt2.y - moveXY2.y/mscale2.x;"
                        + "       if(pt2.x<0.0 || pt2.x>1.0 || pt2.y<0.0 || pt2.y>1.0){"
                        + "           overlay=vec4(bgColor.rgb,1.0);"
                        + "       }else{"
                        + "           motion = 10.0*(1.0-transPercent);"
                        + "           angle = 20.0*(1.0-transPercent);"
                        + "           pt2.x = pt2.x + 0.01 * sin(motion + pt2.x * angle);\n"
                        + "           pt2.y = pt2.y + 0.01 * sin(motion + pt2.y * angle);\n"
                        + "           overlay = texture2D(inputImageTexture2, pt2);\n"
                        + "       }"
                        + "       gl_FragColor = vec4(mix(base.rgb,overlay.rgb,transPercent),1.0);\n"
                        + "}";
                // Returning here keeps the tail from being appended after main's closing brace,
                // where its statements would lie outside any function.
                return new TransitionFilter(header);
            case 21:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < s){     \n"
                        + "           pt2.y = pt2.y + 1.0 - s;     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           if(pt1.y != pt2.y){               pt1.y = pt1.y + step(0.5,isMoveDst)*s;           }else{               pt1.y = pt1.y - step(0.5,isMoveDst)*s;           }       }     \n";
                break;
            case 22:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.y < 1.0 - s){     \n"
                        + "           if(pt1.y != pt2.y){               pt1.y = pt1.y - step(0.5,isMoveDst)*s;           }else{               pt1.y = pt1.y + step(0.5,isMoveDst)*s;           }       }else{     \n"
                        + "           pt2.y = pt2.y - (1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 19:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < 1.0 - s) {                pt1.x = pt1.x + step(0.5,isMoveDst)*s;         }else{                pt2.x = pt2.x - (1.0 - s);                useP1 = 0;       }     ";
                break;
            case 20:
                header += ""
                        + "       highp float s = 1.0-transPercent;       s = 1.0 - s*s*s*s;       if(pt2.x < s){     \n"
                        + "           pt2.x = pt2.x + (1.0 - s);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           pt1.x = pt1.x - step(0.5,isMoveDst)*s;     \n"
                        + "       }     \n";
                break;
            case 23:
                header += ""
                        + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.x < 1.0 - s) {     \n"
                        + "           pt1.x = pt1.x + s;            }else{     \n"
                        + "           pt2.x = pt2.x - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 24:
                header += ""
                        + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.x < s){     \n"
                        + "           pt2.x = pt2.x + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           pt1.x = pt1.x - s;     \n"
                        + "       }     \n";
                break;
            case 25:
                header += ""
                        + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.y < s){     \n"
                        + "           pt2.y = pt2.y + step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }else{     \n"
                        + "           if(pt1.y != pt2.y){               pt1.y = pt1.y + s;           }else{               pt1.y = pt1.y - s;           }       }     \n";
                break;
            case 26:
                header += ""
                        + "       highp float s = transPercent*transPercent*transPercent*transPercent;       if(pt2.y < 1.0 - s){     \n"
                        + "           if(pt1.y != pt2.y){               pt1.y = pt1.y - s;           }else{               pt1.y = pt1.y + s;           }       }else{     \n"
                        + "           pt2.y = pt2.y - step(0.5,isMoveDst)*(1.0 - s);     \n"
                        + "           useP1 = 0;       }     \n";
                break;
            case 28:
                header += ""
                        + "highp float s = 1.0 - transPercent;  \n"
                        + "s = 1.0 - s * s; \n"
                        + "if (pt1.x + s <= pt1.y){     pt1.x += s * 0.5;     pt1.y -= s * 0.5;}else if (pt1.x - s >= pt1.y){     pt1.x -= s * 0.5;     pt1.y += s * 0.5;}else     useP1 = 0;";
                break;
            case 29:
                header += ""
                        + "highp float s = 1.0 - transPercent;  \n"
                        + "s = 1.0 - s * s; \n"
                        + "if (-pt1.x + 1.0 + s <= pt1.y){     pt1.x -= s * 0.5;     pt1.y -= s * 0.5;}else if (-pt1.x + 1.0 - s >= pt1.y){     pt1.x += s * 0.5;     pt1.y += s * 0.5;}else     useP1 = 0;";
                break;
            case 31:
                header += ""
                        + "highp float s = 1.0 - transPercent;  \n"
                        + "s = 1.0 - s * s * s * s; \n"
                        + "if (-pt2.x + 2.0 - s <= pt2.y){     pt2.x -= (1.0 - s) * 0.5;     pt2.y -= (1.0 - s) * 0.5;     useP1 = 0;}else if (-pt2.x + s >= pt2.y){     pt2.x += (1.0 - s) * 0.5;     pt2.y += (1.0 - s) * 0.5;     useP1 = 0;}";
                break;
            case 30:
                header += ""
                        + "highp float s = 1.0 - transPercent;  \n"
                        + "s = 1.0 - s * s * s * s; \n"
                        + "if (pt2.x + 1.0 - s <= pt2.y){     pt2.x += (1.0 - s) * 0.5;     pt2.y -= (1.0 - s) * 0.5;     useP1 = 0;}else if (pt2.x - 1.0 + s >= pt2.y){     pt2.x -= (1.0 - s) * 0.5;     pt2.y += (1.0 - s) * 0.5;     useP1 = 0;}";
                break;
            case 32:
                header += ""
                        + "highp float s = transPercent;  \n"
                        + "s = s * s; \n"
                        + "lowp float pi = 3.14;"
                        + "useP1 = 1          - int(             (1.0 - step(pt1.x - 0.5 + s,                      sin(4.0 * pi * pt1.y + 3.0 * pi / 2.0) / 6.0))            * (1.0 - step(sin(4.0 * pi * pt1.y + 3.0 * pi / 2.0) / 6.0,                      pt1.x - 0.5 - s))            );";
                break;
            case 33:
                header += ""
                        + "highp float s = transPercent;  \n"
                        + "s = s * s; \n"
                        + "lowp float pi = 3.14;"
                        + "useP1 = 1          - int(             (1.0 - step(pt1.y - 0.5 + s,                      sin(4.0 * pi * pt1.x + 3.0 * pi / 2.0) / 6.0))            * (1.0 - step(sin(4.0 * pi * pt1.x + 3.0 * pi / 2.0) / 6.0,                      pt1.y - 0.5 - s))            );";
                break;
            case 34:
                header += ""
                        + "highp float s = transPercent;  \n"
                        + "s = s * s; \n"
                        + "lowp float pi = 3.14;"
                        + "useP1 = 1          - int(             (1.0 - step(sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.x + pt1.y) + sin(2.0 * pi * (pt1.x + pt1.y) + 3.0 * pi / 2.0) / 5.0) + 0.8 * s,                      pt1.y))            * (1.0 - step(pt1.y,                      sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.x + pt1.y) + sin(2.0 * pi * (pt1.x + pt1.y) + 3.0 * pi / 2.0) / 5.0) - 0.8 * s))            );";
                break;
            case 35:
                header += ""
                        + "highp float s = transPercent;  \n"
                        + "s = s * s; \n"
                        + "lowp float pi = 3.14;"
                        + "useP1 = 1          - int(             (1.0 - step(sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.y - pt1.x) + sin(2.0 * pi * (pt1.y - pt1.x) + 3.0 * pi / 2.0) / 5.0) + 0.5 + 0.8 * s,                      pt1.y))            * (1.0 - step(pt1.y,                      sqrt(2.0) / 2.0 * (sqrt(2.0) / 2.0 * (pt1.y - pt1.x) + sin(2.0 * pi * (pt1.y - pt1.x) + 3.0 * pi / 2.0) / 5.0) + 0.5 - 0.8 * s))            );";
                break;
            default:
                // Unknown types write gl_FragColor from image 1 directly, but the tail still
                // follows. Since useP1 stays 1, the tail overwrites that color with image 1 read
                // at the scaled, offset coordinate.
                header += ""
                        + "           gl_FragColor = texture2D(inputImageTexture, pt1);     \n";
                break;
        }

        // sample image 1 or image 2; image 2 is scaled and offset over the transition
        header += "   if(useP1==1){"
                +"       pt1.x = (pt1.x - moveXY.x)/mscale;"
                +"       pt1.y = (pt1.y - moveXY.y)/mscale;"
                +"       lowp vec4 base = vec4(bgColor.rgb,1.0);"
                +"       if(pt1.x<0.0 || pt1.x>1.0 || pt1.y<0.0 || pt1.y>1.0){"
                +"           gl_FragColor=vec4(bgColor.rgb,1.0);"
                +"       }else{"
                +"           gl_FragColor = texture2D(inputImageTexture, pt1);     \n"
                +"       }"
                +"   }else{"
                +"       mediump float rs = (mscale2.y - mscale2.x)*transPercent + mscale2.x; "
                +"       mediump float dx = (moveXY2.b - moveXY2.r)*transPercent + moveXY2.r;"
                +"       mediump float dy = (moveXY2.a - moveXY2.g)*transPercent + moveXY2.g;"
                +"       pt2.x = (pt2.x - dx)/rs;"
                +"       pt2.y = (pt2.y - dy)/rs;"
                +"       if(pt2.x<0.0 || pt2.x>1.0 || pt2.y<0.0 || pt2.y>1.0){"
                +"           gl_FragColor=vec4(bgColor.rgb,1.0);"
                +"       }else{"
                +"           gl_FragColor = texture2D(inputImageTexture2, pt2);     \n"
                +"       }"
                +"   }"
                +"}";

        // Before this return, the tail reads image 1 at (pt1 - moveXY)/mscale and image 2 at (pt2
        // - d)/rs. As transPercent goes from 0 to 1, rs runs from mscale2.x to mscale2.y and d
        // from moveXY2.rg to moveXY2.ba. For mscale2 (1, 2) at transPercent 0.5, rs is 1.5, so
        // image 2 appears 1.5 times larger. Coordinates outside the unit square get bgColor.
        return new TransitionFilter(header);
    }

    /**
     * Stores the flag in moveDst and sends it to isMoveDst as 1.0 for true or 0.0 for false. With
     * 1.0, step(0.5,isMoveDst) is 1 and the blocks that read it apply their gated sliding offset;
     * with 0.0, that offset drops out. Keeping the value in moveDst lets onInitialized send it
     * again.
     */
    @Override
    public void skipJitter(boolean skip) {
        moveDst = skip;
        if (moveDst) {
            setFloat(moveDstLocation, 1.0f);
        } else {
            setFloat(moveDstLocation, 0.0f);
        }
    }


    /**
     * The body is empty, so calling ignfa on this filter changes no field or uniform.
     */
    @Override
    public void ignfa() {

    }

    /**
     * Queries the isMoveDst location from the program returned by getProgram after the parent's
     * onInit has run.
     */
    @Override
    public void onInit() {
        super.onInit();
        // glGetUniformLocation returns -1 when the linked program has no active isMoveDst. That is
        // likely for types 13 to 18 and 27 to 35, whose blocks never read it and whose compiled
        // program may drop it.
        moveDstLocation = GLES20.glGetUniformLocation(getProgram(), "isMoveDst");
    }

    /**
     * Sends the stored moveDst to the shader once the parent has finished, so a flag chosen with
     * skipJitter earlier still reaches isMoveDst. This relies on onInit having already filled in
     * moveDstLocation.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        skipJitter(moveDst);
    }

    /**
     * Empty like ignfa, so it changes no field or uniform.
     */
    @Override
    public void ignfb() {

    }

    /**
     * Also empty, so it leaves moveDst and every uniform as they were.
     */
    @Override
    public void ignfc() {
        
    }

}
