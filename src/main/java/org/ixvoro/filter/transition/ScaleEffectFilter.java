/*
 * Blends a zoomed or shifted copy of the input image over itself at 35 percent, with the variant
 * chosen by scaleMode and its strength by scale. Both values sit in fields and uniforms: setters
 * write the uniform directly, onInit looks up the locations and resends them, and pulseScale steps
 * scale once per call, so calling it per frame animates the effect.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class ScaleEffectFilter extends GPUImageFilter implements IGpuNewFilter {
    int mscaleLoc = 0;
    float scale = 1;
    int scaleTypeLoc = 0;
    int scaleMode = 0;
    /**
     * True while scale is rising in the back-and-forth mode.
     */
    boolean reverse = true;

    public ScaleEffectFilter() {
        // The vertex shader forces w to 1. In mode 0 the overlay samples ((s - 1)/2 + u)/s, a zoom
        // by s about the centre: s = 2 maps u from 0 to 1 onto 0.25 to 0.75, and for s below 1
        // out-of-range fragments keep the base colour. The other mode averages samples 0.05·s to
        // the left and 0.1·s to the right, each falling back to the base colour past the edge.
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
                "}", "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                "   precision highp float;\n" +
                "#else \n" +
                "   precision mediump float;\n" +
                "#endif \n" +
                "varying vec2 textureCoordinate;" +
                "uniform sampler2D inputImageTexture;" +
                "uniform float scaleType;" +
                "uniform float mscale;" +
                "void main(){" +
                "     if(scaleType<0.5){" +
                "         float x = ((mscale - 1.0)*0.5 + textureCoordinate.x)/mscale;" +
                "          float y = ((mscale - 1.0)*0.5 + textureCoordinate.y)/mscale;" +
                "          vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);" +
                "         if(x>1.0 || y>1.0 || x<0.0 || y<0.0){" +
                "             gl_FragColor = base;" +
                "         }else{" +
                "             vec4 overlay = texture2D(inputImageTexture, vec2(x,y));" +
                "             gl_FragColor = vec4(mix(base.rgb,overlay.rgb,base.a*0.35),base.a);\n" +
                "         }" +
                "     }else{" +
                "         vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);" +
                "         vec2 newCoor = textureCoordinate.xy;" +
                "         newCoor.x = textureCoordinate.x - 0.05*mscale;" +
                "         vec4 base2 = base;" +
                "         if(newCoor.x>=0.0)base2 = texture2D(inputImageTexture, newCoor.xy);" +
                "         newCoor.x = textureCoordinate.x + 0.1*mscale;" +
                "         vec4 base3 = base;" +
                "         if(newCoor.x<=1.0)base3 = texture2D(inputImageTexture, newCoor.xy);" +
                "         base2 = vec4(mix(base2.rgb,base3.rgb,0.5),base.a);" +
                "         gl_FragColor = vec4(mix(base.rgb,base2.rgb,0.35),base.a);" +
                "     } }");
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        // The shader compares scaleType with 0.5, so 0 or a negative mode selects the zoom overlay
        // and any positive mode the shift blend.
        setFloat(scaleTypeLoc, this.scaleMode * 1.0f);
    }

    public void setScale(float scale) {
        this.scale = scale;
        setFloat(mscaleLoc, this.scale);
    }

    /**
     * Locations are looked up after super.onInit() builds the program, and the saved values are
     * pushed again because setters called earlier went to location 0.
     */
    @Override
    public void onInit() {
        super.onInit();
        mscaleLoc = GLES20.glGetUniformLocation(getProgram(), "mscale");
        setScale(this.scale);
        scaleTypeLoc = GLES20.glGetUniformLocation(getProgram(), "scaleType");
        setScaleMode(this.scaleMode);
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

    /**
     * Mode 0 adds 0.1 per call and falls back to 1 once scale reaches 2, giving 1.1, 1.2 and so
     * on. Any other mode moves 0.075 per call between 0 and 1, clamping at each end and reversing:
     * starting from 1 while rising, the first call clamps to 1 and turns down, then 0.925, 0.85
     * and onward.
     */
    public void pulseScale() {
        if (scaleMode == 0) {
            scale += 0.1;
            if (scale >= 2)
                scale = 1.0f;
            setScale(scale);
        } else {
            if (reverse) {
                scale += 0.075;
                if (scale >= 1) {
                    scale = 1.0f;
                    reverse = false;
                }
            } else {
                scale -= 0.075;
                if (scale <= 0) {
                    scale = 0.0f;
                    reverse = true;
                }
            }
            setScale(scale);
        }
    }
}
