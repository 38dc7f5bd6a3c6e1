/*
 * Inverts image colors, either over the whole frame or across a three-strip layout, and can flip
 * inversion on and off over time. Two uniforms control it: reverseType picks the layout and
 * isReverse picks whether to invert. Both are stored in fields and sent to the program again in
 * onInit. advance is meant to be called once per frame and toggles inversion every ninth call.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class ReverseFilter extends GPUImageFilter implements IGpuNewFilter {

    int reverseTypeLocation = 0;
    int reverseType = 0;
    int isReverseLocation = 0;
    boolean isReverse = true;
    /**
     * Counts advance calls since the last toggle.
     */
    int counter = 0;

    public ReverseFilter() {
        // With reverseType below 0.5, the color blends toward its inverse by base.a times
        // mixturePercent. Otherwise the frame is split into three vertical strips: the outer
        // strips sample the texture shifted 0.33 toward the centre and are inverted when isReverse
        // is set, while the middle strip is left as it is. Example: x 0.1 samples x 0.43 and x 0.8
        // samples x 0.47.
        super("attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "uniform mat4 transformMatrix;\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}",
                "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                    "   precision highp float;\n" +
                    "#else \n" +
                    "   precision mediump float;\n" +
                    "#endif \n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float reverseType;\n" +
                    " uniform float isReverse;\n" +
                        " uniform float mixturePercent;\n" +
                    " void main()\n" +
                    " {\n" +

                    "   if(reverseType<0.5){" +
                    "       vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);" +
                    "       if(isReverse > 0.5){" +
                    "           vec4 newColor = vec4(1.0 - base.r, 1.0 - base.g, 1.0 - base.b ,base.a);" +
                    "           gl_FragColor = vec4(mix(base.rgb,newColor.rgb,base.a*mixturePercent),base.a);" +
                    "       }else{" +
                    "           gl_FragColor = base;" +
                    "       }" +
                        "   }else{" +
                    "       vec2 texture = textureCoordinate.xy;" +
                        "       vec4 base = vec4(1.0);" +
                    "       if (texture.x < 0.33){" +
                    "           texture.x = texture.x + 0.33;" +
                    "           base = texture2D(inputImageTexture, texture.xy);" +
                    "           if(isReverse > 0.5)" +
                    "              base = vec4(1.0 - base.r, 1.0 - base.g, 1.0 - base.b ,base.a);" +
                    "       }else if (texture.x >0.66){" +
                    "           texture.x = texture.x - 0.33;" +
                    "           base = texture2D(inputImageTexture, texture.xy);" +
                    "           if(isReverse > 0.5)" +
                    "              base = vec4(1.0 - base.r, 1.0 - base.g, 1.0 - base.b ,base.a);" +
                    "       }else{" +
                    "           base = texture2D(inputImageTexture, textureCoordinate.xy);" +
                    "       }" +
                    "       gl_FragColor = base;" +
                    "   }" +
                    " }");
    }

    public void setReverseType(final int type) {
        reverseType = type;
        // Any value of 1 or more selects the strip layout, because the shader tests against 0.5.
        setFloat(reverseTypeLocation, reverseType * 1.0f);
    }

    public void setReverse(final boolean reverse) {
        isReverse = reverse;
        setFloat(isReverseLocation, isReverse ? 1.0f : 0.0f);
    }

    @Override
    public void onInit() {
        // Each location is looked up before its setter runs, so values set before initialisation
        // reach the program.
        super.onInit();
        reverseTypeLocation = GLES20.glGetUniformLocation(getProgram(), "reverseType");
        setReverseType(reverseType);
        isReverseLocation = GLES20.glGetUniformLocation(getProgram(), "isReverse");
        setReverse(isReverse);
        // Fixed at 1.0, so a fully opaque pixel is inverted completely and a pixel with alpha 0.5
        // is inverted halfway.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "mixturePercent"), 1.0f);
    }

    public void advance() {
        // The counter runs 1 to 8 without effect; on the ninth call it exceeds 8, resets to 0 and
        // flips inversion, so the state changes once every nine calls.
        counter++;
        if (counter > 8) {
            counter= 0;
            setReverse(!isReverse);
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
