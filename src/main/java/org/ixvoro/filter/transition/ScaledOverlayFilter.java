/*
 * Zooms a base image and an overlay about the center by separate factors, then blends the overlay
 * over the base by transPercent times the overlay's alpha. Setters keep values in fields and send
 * them as uniforms once onInit has looked up the locations.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;

/**
 * 带缩放的Overlay过渡
 */
public class ScaledOverlayFilter extends TwoInputFilter implements IGpuNewFilter {

    private int transPercentLocation;

    /**
     * 0 shows only the base; 1 blends by the overlay's full alpha.
     */
    private float transPercent = 0;//过渡进度，0~1
    private int mscaleLocation;
    private int mscale2Location;
    /**
     * Zoom factors for base and overlay; 1 leaves coordinates unchanged.
     */
    private float mscale = 1.0f;
    private float mscale2 = 1.0f;

    public ScaledOverlayFilter() {
        // pt = ((s − 1)·0.5 + coord)/s zooms about the center: s = 2 maps 0..1 to 0.25..0.75 and
        // enlarges the image, while s = 0.5 maps it to −0.5..1.5, leaving a black border. Outside
        // the overlay only the base shows. Inside it, a pixel with overlay alpha 0 keeps the base,
        // and any other pixel is mixed with its alpha forced to 1.
        super("varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +

                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +


                " uniform mediump float mscale;\n" +
                " uniform mediump float mscale2;\n" +
                " uniform lowp float transPercent;\n" +

                " void main()\n" +
                " {\n" +
                "     highp vec2 pt1 = vec2(textureCoordinate.x,textureCoordinate.y);" +
                "     highp vec2 pt2 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                "     pt1.x = ((mscale - 1.0)*0.5 + pt1.x)/mscale; " +
                "     pt1.y = ((mscale - 1.0)*0.5 + pt1.y)/mscale; " +
                "     pt2.x = ((mscale2 - 1.0)*0.5 + pt2.x)/mscale2; " +
                "     pt2.y = ((mscale2 - 1.0)*0.5 + pt2.y)/mscale2; " +
                "     lowp vec4 overlay = vec4(0.0,0.0,0.0,1.0); " +
                "     lowp vec4 base = vec4(0.0,0.0,0.0,1.0); " +
                "     if(pt2.x>1.0 || pt2.y>1.0 || pt2.x<0.0 || pt2.y<0.0){ " +
                "          if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){ " +
                "                gl_FragColor = texture2D(inputImageTexture, pt1); " +
                "          }else{ " +
                "              gl_FragColor = base; " +
                "          }" +
                "     }else{ " +
                "          if(pt1.x>=0.0 && pt1.x<=1.0 && pt1.y>=0.0 && pt1.y<=1.0){ " +
                "                base = texture2D(inputImageTexture, pt1); " +
                "          }" +
                "           overlay = texture2D(inputImageTexture2, pt2); " +
                "           if(overlay.a>0.0){ " +
                "              gl_FragColor = vec4(mix(base.rgb,overlay.rgb,overlay.a*transPercent),1.0); " +
                "          }else{ " +
                "              gl_FragColor = base;" +
                "           }" +
                "     }" +
                " }");
    }


    /**
     * Values below 1 shrink the image and values above 1 enlarge it, because each divides the
     * shifted coordinate.
     */
    public void setScales(float value, float value2) {
        mscale = value;
        mscale2 = value2;
        setFloat(mscaleLocation, mscale);
        setFloat(mscale2Location, mscale2);
    }

    /**
     * 过渡百分比
     *
     * @param value
     */
    public void setTransPercent(float value) {
        // Sent as given with no clamping; the shader expects 0 to 1.
        transPercent = value;
        setFloat(transPercentLocation, transPercent);
    }

    @Override
    public void onInit() {
        super.onInit();
        transPercentLocation = GLES20.glGetUniformLocation(getProgram(), "transPercent");
        mscaleLocation = GLES20.glGetUniformLocation(getProgram(), "mscale");
        mscale2Location = GLES20.glGetUniformLocation(getProgram(), "mscale2");
    }

    //在opengl线程中运行
    @Override
    public void onInitialized() {
        // Re-applies stored values after the program is ready, since setters may have run before
        // onInit().
        super.onInitialized();
        setTransPercent(transPercent);
        setScales(mscale, mscale2);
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
