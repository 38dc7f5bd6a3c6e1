/*
 * Builds a Gaussian blur whose generated shader frames a second, external (OES) texture inside a
 * rectangle. Outside the rectangle shrunk by 0.03, the first input is blurred; next to that inner
 * edge the blur fades into a flat 0.2 gray band with rounded corners. Inside, the external texture
 * is remapped to fill the area. Rectangle x values are measured in aspect-scaled units (x times
 * width/height), and onOutputSizeChanged supplies that ratio through the aspect uniform. The
 * rectangle and rotation stay in fields for onInitialized to replay, and onPreDraw binds the
 * second texture to unit 3 as an external texture on every draw.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class GaussianBlurFilter3 extends TwoInputFilter implements IGpuNewFilter {
    /**
     * Gaussian sigma in texels, read only by create when the shader is built.
     */
    protected int radius = 1;

    private float rectMin[] = new float[]{0,0};
    private float rectMax[] = new float[]{1,1};
    private int storedWidth = 0;
    private int storedHeight = 0;
    /**
     * Location of the vec2 step uniform; it is 0 until onInit.
     */
    int texelOffsetLocation;
    @Override
    public void ignfa() {
    }
    public GaussianBlurFilter3(String fragmentShader, int radius) {
        super(fragmentShader);
        this.radius = radius;
    }
    public static GaussianBlurFilter3 create(int radius) {
        int mR = 0;
        // A radius below 1 leaves mR at 0, which selects the pass-through shader. Past a radius of
        // about 102 the root is NaN and the cast also gives 0.
        if(radius >= 1){
            // kernel reach where the Gaussian weight drops below 1/256
            mR = (int)Math.floor(Math.sqrt(-2 * Math.pow(radius, 2) * Math.log(0.00390625f * Math.sqrt(2* Math.PI * Math.pow(radius, 2)))));
            // Evens the reach so taps pair off. For example, radius 3 gives sqrt(63.5) ≈ 7.97,
            // floored to 7, then 8.
            mR +=  mR%2;
        }
        String fragmentShader = buildShader(mR,radius);
        GaussianBlurFilter3  filter = new GaussianBlurFilter3(fragmentShader, radius);
        return  filter;
    }

    private static String buildShader(int mR,int radius) {

        // The pass-through shader copies only the first input; the gray band and the second
        // texture are absent.
        if(mR < 1){
            return "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
        }
        // Weights for offsets 0..mR. Each nonzero offset counts twice because it is sampled on
        // both sides, so the normalized kernel sums to 1.
        float kernlSize = mR + 1;
        float kernlWeight[] = new float[(int) kernlSize];
        float tatolWeigh = 0.0f;
        for (int i = 0; i < kernlSize; i++) {
            kernlWeight[i] = (float)(1.0 / Math.sqrt(2 * Math.PI * Math.pow(radius, 2)) * Math.exp(-Math.pow(i, 2) / (2 * Math.pow(radius, 2))));
            if (i == 0) {
                tatolWeigh += kernlWeight[i];
            }
            else {
                tatolWeigh += 2 * kernlWeight[i];
            }
        }
        for (int i = 0; i < kernlSize; i++) {
            kernlWeight[i] = kernlWeight[i] / tatolWeigh;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // mR is even, so sampleLimit is mR/2 pairs. The first seven are emitted by the for loops
        // and the rest by the while loop, and index currentOffset+2 tops out at mR.
        int sampleLimit = mR/2 + mR%2;
        int samplesLimitMax = Math.min(sampleLimit,7);

        // The extension line comes before any declaration and allows samplerExternalOES for the
        // second input. x0 scales x by aspect so the rectangle's x values share units with y. The
        // four steps test against the rectangle shrunk by 0.03 on every side, so t > 0.5 means the
        // fragment lies outside that inner rectangle.
        stringBuilder.append("#extension GL_OES_EGL_image_external : require\n"
                + "#ifdef GL_FRAGMENT_PRECISION_HIGH \n"
                + "   precision highp float;\n"
                + "#else \n"
                + "   precision mediump float;\n"
                + "#endif \n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform samplerExternalOES inputImageTexture2;\n"
                + "uniform vec2 texelOffset;\n"
                + "uniform vec4 imgRect;\n"
                + "uniform float aspect;\n"
                + "uniform float rotate;\n"
                + "varying vec2 textureCoordinate;\n"
                + "varying vec2 textureCoordinate2;\n"
                + "void main()\n"
                + "{\n"
                +"   float x0 = textureCoordinate.x * aspect;\n"
                +"   float t = step(x0,imgRect.r-0.0001 + 0.03) + step(textureCoordinate.y,imgRect.g-0.0001 + 0.03)  + step(imgRect.b+0.0001 - 0.03,x0) + step(imgRect.a+0.0001 - 0.03,textureCoordinate.y);\n"
                + "   if(t > 0.5){"
                + "       lowp vec4 sum = vec4(0.0);\n"
        );

        stringBuilder.append(
                String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy) * %.5f;\n", kernlWeight[0])
        );



        // pairs of neighbouring taps are merged into one linearly interpolated sample
        float[] blurCoordinateOffsets = new float[samplesLimitMax];
        for(int i =0;i < samplesLimitMax;i++){
            int currentOffset = i * 2;
            float firstWeight = kernlWeight[currentOffset + 1];
            float secondWeight = kernlWeight[currentOffset + 2];
            // The weight-averaged position of taps 2i+1 and 2i+2 lets one bilinear fetch stand for
            // both; radius 1 yields offsets of about 1.18 and 3.03.
            blurCoordinateOffsets[i] = (firstWeight * (currentOffset + 1) + secondWeight * (currentOffset + 2)) / (firstWeight + secondWeight);
        }
        for(int i =0;i < samplesLimitMax;i++){
            int currentOffset = i * 2;
            float groupWeight = (kernlWeight[currentOffset + 1] + kernlWeight[currentOffset + 2]);
            // Both sides get the same offset and the summed pair weight, which mirrors the doubled
            // total.
            stringBuilder.append(
                    String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy + texelOffset * %.5f) * %.5f;\n", blurCoordinateOffsets[i], groupWeight));
            stringBuilder.append(
                    String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy - texelOffset * %.5f) * %.5f;\n", blurCoordinateOffsets[i], groupWeight));

        }
        if(sampleLimit > samplesLimitMax){
            int start = samplesLimitMax;
            while(start < sampleLimit){
                int currentOffset = start * 2;
                float groupWeight = (kernlWeight[currentOffset + 1] + kernlWeight[currentOffset + 2]);
                float offset = (kernlWeight[currentOffset + 1] * (currentOffset + 1) + kernlWeight[currentOffset + 2] * (currentOffset + 2))/groupWeight;
                stringBuilder.append(
                        String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy + texelOffset * %.5f) * %.5f;\n", offset, groupWeight));
                stringBuilder.append(
                        String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy - texelOffset * %.5f) * %.5f;\n", offset, groupWeight));
                start++;
            }
        }
        // Between the inner rectangle and the rectangle edge, the blur is mixed with 0.2 gray by
        // smoothstep over 0.03: gray at the inner edge, full blur 0.03 beyond it, and clamped to
        // full blur further out. Corner zones use the distance to the inner corner point instead,
        // which rounds the band. Alpha is forced to 1.
        stringBuilder.append(
                "       if(x0 > imgRect.z - 0.03) {\n" +
                "            if (textureCoordinate.y > imgRect.w - 0.03) {\n" +
                "                float ds = distance(vec2(imgRect.z - 0.03,imgRect.w - 0.03), vec2(x0,textureCoordinate.y));\n"+
                "                float mixtmp = smoothstep(0.0, 0.03, ds);\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n"+
                "            } else if (textureCoordinate.y < imgRect.y + 0.03) {\n" +
                "                float ds = distance(vec2(imgRect.z - 0.03, imgRect.y + 0.03), vec2(x0,textureCoordinate.y));\n"+
                "                float mixtmp = smoothstep(0.0, 0.03, ds);\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n"+
                "            } else {\n" +
                "                float mixtmp = smoothstep(0.0, 0.03,x0 - (imgRect.z - 0.03));\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n" +
                "            }\n" +
                "        }else if(x0 < imgRect.x + 0.03){\n" +
                "            if (textureCoordinate.y > imgRect.w - 0.03) {\n" +
                "                float ds = distance(vec2(imgRect.x + 0.03,imgRect.w - 0.03), vec2(x0,textureCoordinate.y));\n"+
                "                float mixtmp = smoothstep(0.0, 0.03, ds);\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n"+
                "            } else if (textureCoordinate.y < imgRect.y+0.03) {\n" +
                "                float ds = distance(vec2(imgRect.x + 0.03,imgRect.y+0.03), vec2(x0,textureCoordinate.y));\n"+
                "                float mixtmp = smoothstep(0.0, 0.03, ds);\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2), sum.rgb, mixtmp), 1.0);\n"+
                "            } else {\n" +
                "                float mixtmp = smoothstep(0.0, 0.03,imgRect.x + 0.03 - x0);\n"+
                "                gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n" +
                "            }\n" +
                "        }else if(textureCoordinate.y < imgRect.y + 0.03){\n" +
                "            float mixtmp = smoothstep(0.0, 0.03,imgRect.y + 0.03 - textureCoordinate.y);\n"+
                "            gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n"+
                "        }else if(textureCoordinate.y > imgRect.w - 0.03){\n" +
                "            float mixtmp = smoothstep(0.0, 0.03,textureCoordinate.y - (imgRect.w - 0.03));\n"+
                "            gl_FragColor = vec4(mix(vec3(0.2, 0.2, 0.2),sum.rgb, mixtmp), 1.0);\n" +
                "        }" +
                "   }else{" +
                "       float nx = 0.0;" +
                "       float ny = 0.0;" +
                "       if(rotate<0.5){" +
                "           nx = min(imgRect.r ,imgRect.b);\n" +
                "           ny = min(imgRect.g ,imgRect.a);\n" +
                "           nx = (nx + 0.03)/aspect;" +
                "           ny = ny + 0.03;" +
                "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                "       }else{" +
                "           nx = min(imgRect.g ,imgRect.a);\n" +
                "           ny = min(imgRect.r ,imgRect.b);\n" +
                "           nx = nx + 0.03;" +
                "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                "           ny = (ny + 0.03)/aspect;" +
                "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                "       }" +
                "       gl_FragColor = texture2D(inputImageTexture2,vec2(nx,ny));" +
                "   }" +
                "}\n");
        return stringBuilder.toString();
    }

    int imgRectLocation;
    float rotation = 0;
    int aspectLocation;
    int rotateLocation;
    /**
     * Values below 0.5 select the unrotated mapping. The value is stored so onInitialized can send
     * it again.
     */
    public void setRotation(final float rotation) {
        this.rotation = rotation;
        setFloat(rotateLocation,rotation);
    }

    @Override
    public void onInit() {
        super.onInit();
        updateTexelOffset();
        // Caches the uniform locations used by setFloat, setFloatVec2 and setFloatVec4 in the
        // setters.
        texelOffsetLocation=  GLES20.glGetUniformLocation(getProgram(), "texelOffset");
        imgRectLocation = GLES20.glGetUniformLocation(getProgram(), "imgRect");
        aspectLocation = GLES20.glGetUniformLocation(getProgram(), "aspect");
        rotateLocation = GLES20.glGetUniformLocation(getProgram(), "rotate");
    }
    @Override
    public void onInitialized() {
        super.onInitialized();
        // Resends the stored rectangle and rotation, because setter calls made before onInit wrote
        // to locations that were still 0.
        setCropRect(rectMin[0],rectMin[1],rectMax[0],rectMax[1]);
        setRotation(rotation);

    }

    private float texelScale = 1.0f;
    /**
     * direction 0 steps along x; any other value steps along y. In both cases the step is
     * texelScale divided by outputWidth.
     */
    protected void updateTexelOffset(){
        if(direction == 0){
            setTexelOffset(texelScale/this.outputWidth,0.0f);
        }
        else {
            setTexelOffset(0.0f,texelScale/this.outputWidth);
        }
    }
    public void setCropRect(final float left, final float top, final float right, final float bottom) {
        // Left and right are in aspect-scaled units (0 to width/height) and top and bottom in
        // 0..1. The values reach the shader as imgRect.x/y/z/w.
        rectMin = new float[]{left,top};
        rectMax = new float[]{right,bottom};
        setFloatVec4(imgRectLocation,new float[]{rectMin[0],rectMin[1],rectMax[0],rectMax[1]});
        updateTexelOffset();
    }
    public void setTexelOffset(float x,float y) {
        // Sends both components in one call. updateTexelOffset zeroes one of them on either
        // branch, while a direct call may set any pair.
        setFloatVec2(texelOffsetLocation,new float[]{x,y});
    }

    @Override
    public void ignfb() {

    }

    @Override
    public void ignfc() {

    }


    /**
     * storedWidth and storedHeight keep only the first nonzero size. The texel step and the aspect
     * uniform follow every change.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (storedWidth==0)
            storedWidth =width;
        if (storedHeight==0)
            storedHeight =height;
        updateTexelOffset();
        // aspect is width/height, so 1920x1080 gives about 1.778. A zero height makes this float
        // division infinite, or NaN when the width is also 0.
        setFloat(aspectLocation,(float)width/(float)height);
    }

    int direction = 0;

    @Override
    public  void setInputTexture(int texture, FloatBuffer floatBuffer, FloatBuffer floatBuffer1, boolean recycle) {
        // With recycle set, the old second texture is deleted first; -1 means none. Passing -1
        // resets the second texture's rotation and returns before the rotate uniform is touched.
        if (recycle && this.filterSourceTexture2 != -1 )
            GLES20.glDeleteTextures(1, new int[]{this.filterSourceTexture2}, 0);
        this.filterSourceTexture2 = texture;
        if(this.filterSourceTexture2 == -1){ setSecondTextureRotation(Rotation.NORMAL,false,false);return;}

        // For 90 or 270 degree inputs, rotate 1 swaps which rectangle edges drive x and y, and
        // moves the aspect division onto y.
        if (this.inputRotation == Rotation.ROTATION_90 || this.inputRotation == Rotation.ROTATION_270){
            setRotation(1);
        }else{
            setRotation(0);
        }
        setSecondTextureRotation(this.inputRotation, this.flipHorizontal, this.flipVertical);
    }

    public void setTexelScale(float scale) {
        // Scales the tap spacing. Both directions divide by outputWidth, so 2.0 at 1920 wide gives
        // about 0.00104 per unit offset.
        texelScale = scale;
        updateTexelOffset();
    }
    @Override
    protected void onPreDraw() {
        // Prepares the second input on every draw. It enables its coordinate attribute, binds the
        // texture on unit 3 with the external target that samplerExternalOES requires, points the
        // sampler at unit 3, and rewinds the coordinate buffer so the pointer starts at its first
        // pair. A -1 texture is logged and still bound.
        if(this.filterSourceTexture2 == -1)
            Log.i("GLES", GaussianBlurFilter3.class.getName() + " filterSourceTexture2:" + this.filterSourceTexture2);
        GLES20.glEnableVertexAttribArray(this.filterSecondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.filterSourceTexture2);
        GLES20.glUniform1i(this.filterInputTextureUniform2, 3);
        this.texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(this.filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, this.texture2CoordinatesBuffer);
    }
}
