/*
 * Skin-smoothing pass that softens and brightens each pixel by an amount tied to its luminance. A
 * small blur of the green channel gives a high-pass value, which is sharpened by four contrast
 * rounds, and the pixel is pushed away from it. The result then goes through a per-channel power,
 * screen, lighten and soft-light blends, and a fixed saturation matrix. setLevel supplies the four
 * blend weights, onInit applies the stored level, and onOutputSizeChanged sets the sampling step.
 */
package camera.best.libfacestickercamera.beauty;

import android.opengl.GLES20;

import camera.best.libfacestickercamera.markers.Editable2;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * 磨皮滤镜
 */

public class SkinSmoothFilter extends GPUImageFilter implements Editable2 {
    /**
     * Level applied by onInit; setLevel pushes the uniform directly and leaves this field
     * unchanged.
     */
    private int level = 5;

    /**
     * Location of singleStepOffset, the sampling step in texture coordinates.
     */
    private int singleStepOffsetLocation;
    /**
     * Location of params: r is the luminance exponent, g the colour exponent, b the soft-light
     * weight and a the saturation weight.
     */
    private int paramsLocation;

    /**
     * One unit is two pixels, and the shader scales it by offsets up to 4, so samples reach 8
     * pixels away; for a 720-wide frame the x step is 2/720, about 0.0028.
     */
    public void setTexelSize(final float w, final float h) {
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / w, 2.0f / h});
    }

    public SkinSmoothFilter() {
        // The blur weights the centre by 3 and three taps by 1, then divides by 6, so flat areas
        // give highPass 0.5. Each of the four repeated rounds pushes values above 0.501 toward 1
        // and the rest toward 0. Output alpha is fixed at 1.0.
        super("" +
                "attribute vec4 position;\n" +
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
                "}", "" +
                "precision highp float;\n" +
                "uniform vec2 singleStepOffset; \n" +
                "uniform highp vec4 params; \n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "const highp vec3 W = vec3(0.299,0.587,0.114);\n" +
                "const mat3 saturateMatrix = mat3(\n" +
                "1.1102,-0.0598,-0.061,\n" +
                "-0.0774,1.0826,-0.1186,\n" +
                "-0.0228,-0.0228,1.1772);\n" +
                "vec2 blurCoordinates[3];\n" +
                "\n" +
                "void main(){\n" +
                "    vec3 centralColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                "blurCoordinates[0] = textureCoordinate.xy + singleStepOffset * vec2(-3.46, -2.0);\n" +
                "blurCoordinates[1] = textureCoordinate.xy + singleStepOffset * vec2(3.46, 2.0);\n" +
                "blurCoordinates[2] = textureCoordinate.xy + singleStepOffset * vec2(0.0, 4.0);\n" +
                "float sampleColor = centralColor.g * 3.0;\n" +
                "sampleColor += texture2D(inputImageTexture, blurCoordinates[0]).g * 1.0;\n" +
                "sampleColor += texture2D(inputImageTexture, blurCoordinates[1]).g * 1.0;\n" +
                "sampleColor += texture2D(inputImageTexture, blurCoordinates[2]).g * 1.0;\n" +
                "sampleColor = sampleColor / 6.0;\n" +
                "float highPass = centralColor.g - sampleColor + 0.5;\n" +
                "   highPass = step(0.501,highPass) *(1.0 - (1.0 - highPass)*(1.0 - highPass)*2.0)+step(step(0.501,highPass),0.5)*(highPass*highPass*2.0);   highPass = step(0.501,highPass) *(1.0 - (1.0 - highPass)*(1.0 - highPass)*2.0)+step(step(0.501,highPass),0.5)*(highPass*highPass*2.0);   highPass = step(0.501,highPass) *(1.0 - (1.0 - highPass)*(1.0 - highPass)*2.0)+step(step(0.501,highPass),0.5)*(highPass*highPass*2.0);   highPass = step(0.501,highPass) *(1.0 - (1.0 - highPass)*(1.0 - highPass)*2.0)+step(step(0.501,highPass),0.5)*(highPass*highPass*2.0);" +
                "float luminance = dot(centralColor, W);\n" +
                "float alpha = pow(luminance, params.r);\n" +
                "\n" +
                "vec3 smoothColor = centralColor + (centralColor-vec3(highPass))*alpha*0.1;\n" +
                "\n" +
                "smoothColor.r = clamp(pow(smoothColor.r, params.g),0.0,1.0);\n" +
                "smoothColor.g = clamp(pow(smoothColor.g, params.g),0.0,1.0);\n" +
                "smoothColor.b = clamp(pow(smoothColor.b, params.g),0.0,1.0);\n" +
                "\n" +
                "vec3 screen = vec3(1.0) - (vec3(1.0)-smoothColor) * (vec3(1.0)-centralColor);\n" +
                "vec3 lighten = max(smoothColor, centralColor);\n" +
                "vec3 softLight = 2.0 * centralColor*smoothColor + centralColor*centralColor\n" +
                "- 2.0 * centralColor*centralColor * smoothColor;\n" +
                "\n" +
                "gl_FragColor = vec4(mix(centralColor, screen, alpha*0.5), 1.0);\n" +
                "gl_FragColor.rgb = mix(gl_FragColor.rgb, lighten, alpha);\n" +
                "gl_FragColor.rgb = mix(gl_FragColor.rgb, softLight, params.b);\n" +
                "\n" +
                "vec3 satColor = gl_FragColor.rgb * saturateMatrix;\n" +
                "gl_FragColor.rgb = mix(gl_FragColor.rgb, satColor, params.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        // Uniform locations can only be read once the parent has built the program, so this call
        // comes first.
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        // Uploads params for the stored level now that its location is known.
        setLevel(this.level);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Recomputed on every size change so the samples stay two pixels apart.
        setTexelSize(width, height);
    }

    /**
     * Higher levels lower the r and g exponents, which raises alpha and brightens, and they raise
     * b and a. At luminance 0.5, alpha is 0.5 at level 1 and about 0.80 at level 5. Values outside
     * 1 to 5 match no case and leave params as they were.
     */
    public void setLevel(int level) {
        switch (level) {
            case 1: {
                setFloatVec4(paramsLocation, new float[]{1.0f, 1.0f, 0.15f, 0.15f});
                break;
            }
            case 2: {
                setFloatVec4(paramsLocation, new float[]{0.8f, 0.9f, 0.2f, 0.2f});
                break;
            }
            case 3: {
                setFloatVec4(paramsLocation, new float[]{0.6f, 0.8f, 0.25f, 0.25f});
                break;
            }
            case 4: {
                setFloatVec4(paramsLocation, new float[]{0.4f, 0.7f, 0.38f, 0.3f});
                break;
            }
            case 5: {
                setFloatVec4(paramsLocation, new float[]{0.33f, 0.63f, 0.4f, 0.35f});
                break;
            }
        }
    }

}
