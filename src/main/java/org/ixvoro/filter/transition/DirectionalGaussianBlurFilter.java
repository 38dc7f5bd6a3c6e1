/*
 * Builds a one-pass Gaussian blur whose fragment shader is generated for a given radius. create
 * works out the kernel reach, and buildShader bakes normalized weights and merged tap offsets into
 * GLSL that samples along the axis set by the texelWidthOffset and texelHeightOffset uniforms.
 * Fragments outside the rectangle in imgRect get the blurred first input. Fragments inside it show
 * the second input, remapped so the rectangle's interior spans that texture. The rectangle and the
 * rotate flag are kept in fields so onInitialized can push them to the program, and
 * setInputTexture chooses the rotate flag from the input rotation.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Locale;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class DirectionalGaussianBlurFilter extends TwoInputFilter implements IGpuNewFilter {
    /**
     * Gaussian sigma in texels, used by create to build the shader; changing the field later does
     * not rebuild the shader.
     */
    protected int radius = 1;

    /**
     * Crop rectangle in texture coordinates, with left/top in rectMin and right/bottom in rectMax.
     * With the default 0..1 every edge test in the shader passes, so the second input fills the
     * whole output until setCropRect narrows it.
     */
    private float rectMin[] = new float[]{0,0};
    private float rectMax[] = new float[]{1,1};
    private int storedWidth = 0;
    private int storedHeight = 0;
    /**
     * Uniform locations read in onInit; like every int field they hold 0 until then.
     */
    int texelWidthOffsetLocation;
    int texelHeightOffsetLocation;
    @Override
    public void ignfa() {
    }
    /**
     * Takes an already generated shader and only records radius, so the blur size is fixed by
     * whatever produced the shader.
     */
    public DirectionalGaussianBlurFilter(String fragmentShader, int radius) {
        super(fragmentShader);
        this.radius = radius;
    }
    public static DirectionalGaussianBlurFilter create(int radius) {

        int mR = 0;
        // A radius below 1 leaves mR at 0, which selects the pass-through shader. Above a radius
        // of about 102 the log argument exceeds 1, the square root gives NaN, and the int cast
        // yields 0, with the same result.
        if(radius >= 1){
            // kernel reach where the Gaussian weight drops below 1/256
            mR = (int)Math.floor(Math.sqrt(-2 * Math.pow(radius, 2) * Math.log(0.00390625f * Math.sqrt(2* Math.PI * Math.pow(radius, 2)))));
            // Rounds an odd reach up to even so the taps pair off exactly in buildShader. Radius 1
            // gives sqrt(9.25) ≈ 3.04, floored to 3, then 4; radius 2 gives about 5.61, then 5,
            // then 6.
            mR +=  mR%2;
        }
        String fragmentShader = buildShader(mR,radius);
        DirectionalGaussianBlurFilter  filter = new DirectionalGaussianBlurFilter(fragmentShader,radius);
        return  filter;
    }

    private static String buildShader(int mR,int radius) {

        // With no neighbour taps the shader only copies the first input; it has no crop rectangle
        // and no second texture.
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
        // Holds the weights for offsets 0..mR. The total counts every nonzero offset twice because
        // the shader samples it on both sides, so after normalizing, the centre plus both wings
        // sum to 1. For radius 1 (mR 4) the weights are about 0.399, 0.242, 0.054, 0.0044 and
        // 0.00013.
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

        // mR is even here, so sampleLimit is mR/2 pairs. The for loops emit the first pairs, up to
        // seven, and the while loop below emits any further ones with the same formulas. Every
        // offset from 1 to mR is therefore covered, and currentOffset+2 never passes mR.
        int sampleLimit = mR/2 + mR%2;
        int samplesLimitMax = Math.min(sampleLimit,7);

        // In the shader, t counts the edge tests a fragment fails. Any nonzero count means it lies
        // more than 0.0001 outside the rectangle and gets the blurred sum; otherwise it shows the
        // second input.
        stringBuilder.append("#ifdef GL_FRAGMENT_PRECISION_HIGH \n"
                + "   precision highp float;\n"
                + "#else \n"
                + "   precision mediump float;\n"
                + "#endif \n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform float texelWidthOffset;\n"
                + "uniform float texelHeightOffset;\n"
                + "uniform vec4 imgRect;\n"
                + "uniform float rotate;\n"
                + "varying vec2 textureCoordinate;\n"
                + "varying vec2 textureCoordinate2;\n"
                + "void main()\n"
                + "{\n"
                +"   float t = step(textureCoordinate.x,imgRect.r-0.0001) + step(textureCoordinate.y,imgRect.g-0.0001)  + step(imgRect.b+0.0001,textureCoordinate.x) + step(imgRect.a+0.0001,textureCoordinate.y);\n"
                + "   if(t > 0.5){"
                + "       lowp vec4 sum = vec4(0.0);\n"
        );

        stringBuilder.append(
                "       vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n"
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
            // The offset is the weight-averaged position of the pair, so one bilinear fetch there
            // returns both taps' contribution. For radius 1, taps 1 and 2 give (0.242·1 + 0.054·2)
            // / 0.296 ≈ 1.18 with weight 0.296, and taps 3 and 4 give about 3.03 with weight
            // 0.0046.
            blurCoordinateOffsets[i] = (firstWeight * (currentOffset + 1) + secondWeight * (currentOffset + 2)) / (firstWeight + secondWeight);
        }
        for(int i =0;i < samplesLimitMax;i++){
            int currentOffset = i * 2;
            float groupWeight = (kernlWeight[currentOffset + 1] + kernlWeight[currentOffset + 2]);
            // Each pair is sampled at the same distance on both sides of the centre with the same
            // weight, which matches the doubled count in the total.
            stringBuilder.append(
                    String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", blurCoordinateOffsets[i], groupWeight));
            stringBuilder.append(
                    String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", blurCoordinateOffsets[i], groupWeight));

        }
        if(sampleLimit > samplesLimitMax){
            int start = samplesLimitMax;
            while(start < sampleLimit){
                int currentOffset = start * 2;
                float groupWeight = (kernlWeight[currentOffset + 1] + kernlWeight[currentOffset + 2]);
                float offset = (kernlWeight[currentOffset + 1] * (currentOffset + 1) + kernlWeight[currentOffset + 2] * (currentOffset + 2))/groupWeight;
                stringBuilder.append(
                        String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", offset, groupWeight));
                stringBuilder.append(
                        String.format(Locale.ENGLISH,"     sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", offset, groupWeight));
                start++;
            }
        }
        // Inside the rectangle, the smaller of the left/right edges (or top/bottom) is taken as a
        // margin m, and the coordinate maps by (c − m) / (1 − 2m): for m = 0.1 the range 0.1..0.9
        // stretches to 0..1. When rotate is 1, the top/bottom edges drive x and the left/right
        // edges drive y.
        stringBuilder.append(
                "       gl_FragColor = sum;"+
                "   }else{" +
                "       float nx = 0.0;" +
                "       float ny = 0.0;" +
                "       if(rotate<0.5){" +
                "           nx = min(imgRect.r ,imgRect.b);\n" +
                "           ny = min(imgRect.g ,imgRect.a);\n" +
                "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                "       }else{" +
                "           nx = min(imgRect.g ,imgRect.a);\n" +
                "           ny = min(imgRect.r ,imgRect.b);\n" +
                "           nx = (textureCoordinate2.x - nx) / (1.0 - nx - nx);" +
                "           ny = (textureCoordinate2.y - ny) / (1.0 - ny - ny);" +
                "       }" +
                "       gl_FragColor = texture2D(inputImageTexture2,vec2(nx,ny));" +
                "   }" +
                "}\n");
        return stringBuilder.toString();
    }
    int imgRectLocation;
    float rotation = 0;
    int rotateLocation;
    /**
     * Values below 0.5 select the unrotated mapping in the shader. The value is stored so that
     * onInitialized can apply it again.
     */
    public void setRotation(final float rotation) {
        this.rotation = rotation;
        setFloat(rotateLocation,rotation);
    }

    @Override
    public void onInit() {
        super.onInit();
        updateTexelOffset();
        // Caches the uniform locations from the current program for setFloat and setFloatVec4 in
        // the setters.
        texelWidthOffsetLocation =  GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightOffsetLocation =  GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        imgRectLocation = GLES20.glGetUniformLocation(getProgram(), "imgRect");
        rotateLocation = GLES20.glGetUniformLocation(getProgram(), "rotate");
    }
    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the stored rectangle and rotation, because setter calls made before onInit used
        // location fields that were still 0.
        setCropRect(rectMin[0],rectMin[1],rectMax[0],rectMax[1]);
        setRotation(rotation);

    }

    private float texelScale = 1.0f;
    /**
     * direction 0 blurs horizontally by texelScale/outputWidth; any other value blurs vertically by
     * texelScale/outputHeight.
     */
    protected void updateTexelOffset(){
        if(direction == 0){
            setFloat(texelWidthOffsetLocation, texelScale/this.outputWidth);
            setFloat(texelHeightOffsetLocation, 0.0f);
        }
        else {
            setFloat(texelWidthOffsetLocation, 0.0f);
            setFloat(texelHeightOffsetLocation, texelScale/this.outputHeight);
        }
    }
    public void setRect(float left, float top, float right, float bottom) {
        setCropRect(left, top, right, bottom);
    }

    public void setCropRect(final float left, final float top, final float right, final float bottom) {
        // Stores fresh arrays and sends (left, top, right, bottom), which the shader reads as
        // imgRect.r/g/b/a. It then refreshes the texel step.
        rectMin = new float[]{left,top};
        rectMax = new float[]{right,bottom};
        setFloatVec4(imgRectLocation,new float[]{rectMin[0],rectMin[1],rectMax[0],rectMax[1]});
        updateTexelOffset();
    }

    @Override
    public void ignfb() {

    }

    @Override
    public void ignfc() {

    }

    /**
     * storedWidth and storedHeight keep only the first nonzero size; the texel step is recomputed
     * on every change.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (storedWidth==0)
            storedWidth =width;
        if (storedHeight==0)
            storedHeight =height;
        updateTexelOffset();
    }

    int direction = 0;

    @Override
    public  void setInputTexture(int texture, FloatBuffer floatBuffer, FloatBuffer floatBuffer1, boolean recycle) {
        // With recycle set, the previous second texture is deleted before it is replaced; -1 means
        // no texture. Passing -1 resets the second texture's rotation to NORMAL without flips and
        // returns without changing the rotate uniform.
        if (recycle && this.filterSourceTexture2 != -1 )
            GLES20.glDeleteTextures(1, new int[]{this.filterSourceTexture2}, 0);
        this.filterSourceTexture2 = texture;
        if(this.filterSourceTexture2 == -1){ setSecondTextureRotation(Rotation.NORMAL,false,false);return;}

        // A 90 or 270 degree input swaps its axes, so rotate 1 makes the shader take x from the
        // top/bottom edges and y from the left/right edges.
        if (this.inputRotation == Rotation.ROTATION_90 || this.inputRotation == Rotation.ROTATION_270){
            setRotation(1);
        }else{
            setRotation(0);
        }
        setSecondTextureRotation(this.inputRotation, this.flipHorizontal, this.flipVertical);
    }

    public void setTexelScale(float scale) {
        // Scales the distance between taps. For example, 2.0 on a 720-wide output gives 2/720 ≈
        // 0.00278 per unit offset, which doubles the reach without adding taps.
        texelScale = scale;
        updateTexelOffset();
    }
}
