/*
 * Blends three inputs: a regular texture, an external OES texture whose coordinates are shifted
 * and scaled by the translate and scale uniforms, and a mask texture whose alpha picks between
 * them per pixel. setTransform stores new values and queues BlendParamsUpdater so the uniforms are
 * uploaded on the draw queue, and onInit uploads the current values once the program's uniform
 * locations are known.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.opengl.GLES20;

public class MaskBlendFilter extends ThreeInputFilter {

    /**
     * Identity defaults: with scale 1 and translate 0 the second texture is sampled unchanged.
     */
    protected float[] scale = new float[]{1.0f, 1.0f};
    protected float[] translate = new float[]{0.0f, 0.0f};
    protected int scaleLocation;
    protected int translateLocation;

    public MaskBlendFilter() {
        // The second input's coordinate becomes (coord - translate) * scale, e.g. translate 0.25
        // and scale 2 map 0.25 to 0 and 0.75 to 1, stretching the whole second texture over that
        // span; the output is the first input where mask alpha is 0 and the second where it is 1.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "attribute vec4 inputTextureCoordinate3;\n" +
                " \n" +
                "uniform vec2 scale;\n" +
                "uniform vec2 translate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "varying vec2 textureCoordinate3;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2.x = (inputTextureCoordinate2.x - translate.x) * scale.x;\n" +
                "    textureCoordinate2.y = (inputTextureCoordinate2.y - translate.y) * scale.y;\n" +
                "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                "}", "#extension GL_OES_EGL_image_external : require\n" +
                "uniform sampler2D inputImageTexture; \n" +
                "uniform samplerExternalOES inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "varying highp vec2 textureCoordinate3;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 mask = texture2D(inputImageTexture3, textureCoordinate3);\n" +
                "    lowp vec4 inPicture = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    lowp vec4 picture = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(mix(picture, inPicture, mask.a));\n" +
                "}");
    }

    /**
     * Keeps the caller's arrays rather than copies, so changing them before the queued upload runs
     * changes what gets uploaded.
     */
    public void setTransform(float[] scale, float[] translate) {
        this.scale = scale;
        this.translate = translate;
        runOnDraw(new BlendParamsUpdater(this));
    }

    @Override
    public void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        translateLocation = GLES20.glGetUniformLocation(getProgram(), "translate");
        // Uploads values set before initialization, since a setTransform made earlier had no
        // uniform locations to write to yet.
        updateUniforms();
    }

    protected void updateUniforms() {
        setFloatVec2(scaleLocation, scale);
        setFloatVec2(translateLocation, translate);
    }
}
