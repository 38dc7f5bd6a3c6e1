/*
 * Composites a base image and a moving, scaling overlay through one cell of a 4x4 mask atlas,
 * chosen by progress 0 to 15; the mask's red channel sets how much overlay shows. Setters keep
 * each value in a field and send it as a uniform. onInit looks up the locations, and onInitialized
 * replays every kept value, so values set before the program existed still reach the GPU. When
 * random mode is on, setProcIndex can also shift the move uniforms by one pixel.
 */
package org.ixvoro.filter.transition;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.util.Random;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.ThreeInputFilter;

/**
 * 按进度从4x4遮罩图集中取帧的过渡效果，带Overlay叠加
 */
public class GridTransitionFilter extends ThreeInputFilter implements IGpuNewFilter {
    /**
     * Each location is filled in onInit() and stays at its field default until then; uniform writes
     * made before onInit() use that default location.
     */
    private int overlyModeLocation;//遮罩模式
    private int procIndexLocation = -1;//过渡进度
    private int scaleLocation;//缩放尺寸
    private int scale2Location;//缩放尺寸
    private int moveLocation;
    private int move2Location;
    private int bgColorLocation;//背景色

    /**
     * Below 0.5 the overlay weight is 1 − mask red; at 0.5 and above it is mask red itself.
     */
    private float overlyModeValue = 0;//遮罩模式，>=0.5时反转遮罩

    private float procIndexValue = 0;//过渡进度，0~15

    private float scaleValue = 1F;//缩放尺寸
    /**
     * Overlay scale at progress 0 (x) and at 15 (y); the shader interpolates between them.
     */
    private PointF scale2Value = new PointF(1.0f, 1.0f);
    /**
     * moveOrigin shifts the base image; moveTarget and moveTarget2 are the overlay's offsets at
     * progress 0 and 15.
     */
    private PointF moveOrigin = new PointF(0.0f, 0.0f);
    private PointF moveTarget = new PointF(0.0f, 0.0f);
    private PointF moveTarget2 = new PointF(0.0f, 0.0f);

    /**
     * ARGB; the default is opaque black.
     */
    private int bgColorValue = 0xFF000000;//背景色
    private boolean randomEnabled = false;//是否进行随机微调

    int width = 0;
    int height = 0;
    /**
     * Seeded from the clock, so the jitter differs from run to run.
     */
    Random random = new Random(System.currentTimeMillis());

    public GridTransitionFilter(){
        // Base: pt1 = (coord − moveXY)/mscale, with bgColor outside [0,1]; with mscale 0.5 and
        // moveXY (0.25,0.25) the image fills the middle half. Atlas row = how many of 3.5, 7.5 and
        // 11.5 procIndex passes; column = how many of 0.5, 1.5 and 2.5 above row·4 it passes.
        // procIndex 6 gives row 1, column 2, cell 6, and 5.6 rounds to the same cell.
        super(" varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " varying highp vec2 textureCoordinate3;\n" +

                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform sampler2D inputImageTexture3;\n" +

                " uniform mediump float mscale;\n" +
                " uniform mediump vec2 mscale2;\n" +
                " uniform mediump vec2 moveXY;\n" +
                " uniform mediump vec4 moveXY2;\n" +
                " uniform lowp vec4 bgColor;\n" +//背景色

                " uniform mediump float overlyMode;" +
                " uniform mediump float procIndex;" +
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
                "   mediump float rs = (mscale2.y - mscale2.x)*(procIndex/15.0) + mscale2.x;" +
                "    mediump float dx = (moveXY2.b - moveXY2.r)*(procIndex/15.0) + moveXY2.r;" +
                "   mediump float dy = (moveXY2.a - moveXY2.g)*(procIndex/15.0) + moveXY2.g;" +
                "   pt2.x = (pt2.x - dx)/rs;" +
                "   pt2.y = (pt2.y - dy)/rs;" +
                "   lowp vec4 overlay = vec4(bgColor.rgb,1.0);" +
                "   if(pt2.x>=0.0 && pt2.x<=1.0 && pt2.y>=0.0 && pt2.y<=1.0){" +
                "       overlay = texture2D(inputImageTexture2, pt2);\n" +
                "   }" +
                "     highp vec2 pt3 = vec2(textureCoordinate2.x,textureCoordinate2.y);" +
                "     highp float t = step(3.5,procIndex) + step(7.5,procIndex) + step(11.5,procIndex);" +
                "     pt3.y = pt3.y*0.25 + t*0.25;" +
                "     t = t * 4.0;" +
                "      pt3.x = pt3.x*0.25 + step(0.5+t,procIndex)*0.25 + step(1.5+t,procIndex)*0.25 + step(2.5+t,procIndex)*0.25;" +
                "     lowp vec4 trans = texture2D(inputImageTexture3, pt3.xy);\n" +

                "     t = step(0.5,overlyMode);" +
                "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, (1.0-t)*(1.0-trans.r)+t*trans.r), base.a); }");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Keeps the output width, which setProcIndex divides by to turn a one-pixel jitter into
        // texture units.
        this.width = width;
        this.height = height;
    }

    /**
     * 设置进度
     */
    public void setProcIndex(float value) {
        // Clamps to the 16 atlas cells, 0 to 15.
        if (value < 0) {
            value = 0;
        }
        if (value > 15) {
            value = 15;
        }
        procIndexValue = value;
        setFloat(procIndexLocation, procIndexValue);

        if (randomEnabled) {
            // Jitter fires on roughly half the calls: nextInt() % 2 is −1, 0 or 1, and abs keeps
            // only the 0 case. x and y likewise each come out as −1, 0 or 1.
            if (Math.abs(random.nextInt() % 2) == 0) {
                float x = random.nextInt() % 2;
                float y = random.nextInt() % 2;
                // Before onOutputSizeChanged() has given a width, width is 0 and this divides by
                // zero, giving infinity or NaN offsets.
                float dx = x / width;
                float dy = y / width;//使用同一个宽度缩放系数
                // The jittered points go only to the GPU and are never written back to moveOrigin
                // or moveTarget, so offsets do not build up across calls.
                setFloatVec2(moveLocation, new float[]{moveOrigin.x + dx, moveOrigin.y + dy});
                // Only the overlay's start point is jittered; its end stays at moveTarget2, the
                // separate end point from setMoveAll.
                setFloatVec4(move2Location, new float[]{moveTarget.x + dx, moveTarget.y + dy, moveTarget2.x, moveTarget2.y});
            }
        }
    }

    /**
     * 设置遮罩模式
     */
    public void setOverlyMode(float value) {
        overlyModeValue = value;
        setFloat(overlyModeLocation, overlyModeValue);
    }


    @Override
    public void onInit() {
        super.onInit();
        overlyModeLocation = GLES20.glGetUniformLocation(getProgram(), "overlyMode");
        procIndexLocation = GLES20.glGetUniformLocation(getProgram(), "procIndex");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "mscale");
        scale2Location = GLES20.glGetUniformLocation(getProgram(), "mscale2");
        moveLocation = GLES20.glGetUniformLocation(getProgram(), "moveXY");
        move2Location = GLES20.glGetUniformLocation(getProgram(), "moveXY2");
        bgColorLocation = GLES20.glGetUniformLocation(getProgram(), "bgColor");
    }

    //在opengl线程中运行
    @Override
    public void onInitialized() {
        super.onInitialized();

        // Replay order matters: setProcIndex may jitter the move uniforms, and setMoveAll right
        // after it resends the unjittered points.
        setOverlyMode(overlyModeValue);
        setProcIndex(procIndexValue);
        setScaleAndOffset(scaleValue, scale2Value.x, scale2Value.y);
        setMoveAll(moveOrigin, moveTarget, moveTarget2);
        setBgColor(bgColorValue);
    }

    /**
     * 设置是否随机微调位置
     *
     * @param value
     */
    public void setRandomEnabled(boolean value) {
        // Affects only later setProcIndex calls; nothing is sent to the GPU here.
        randomEnabled = value;

    }

    /**
     * 设置为整体缩放
     * 跟setScaleAndOffset 类似
     */
    public void setScale(float value, float value2) {
        // Sets the overlay's start and end scale to the same value2, so the overlay does not zoom
        // as progress changes.
        scaleValue = value;
        scale2Value = new PointF(value2, value2);
        setFloat(scaleLocation, scaleValue);
        setFloatVec2(scale2Location, new float[]{value2, value2});
    }

    /**
     * 设置缩放尺寸
     *
     * @param value
     * @param value2x
     * @param value2y
     */
    public void setScaleAndOffset(float value, float value2x, float value2y) {
        // The overlay zooms from value2x at progress 0 to value2y at 15; 1 to 2 gives 1.5 at
        // progress 7.5.
        scaleValue = value;
        scale2Value = new PointF(value2x, value2y);

        setFloat(scaleLocation, scaleValue);
        setFloatVec2(scale2Location, new float[]{value2x, value2y});
    }


    /**
     * 设置移动距离
     */
    public void setMovePoints(PointF p1, PointF p2) {
        // The overlay's start and end offsets both equal p2, so it stays still. p1 and p2 are kept
        // by reference, and only moveTarget2 is a new PointF.
        moveOrigin = p1;
        moveTarget = p2;
        moveTarget2 = new PointF(p2.x, p2.y);
        setFloatVec2(moveLocation, new float[]{p1.x, p1.y});
        setFloatVec4(move2Location, new float[]{p2.x, p2.y, p2.x, p2.y});
    }

    /**
     * p2 is the overlay offset at progress 0 and p3 at 15, packed as moveXY2 = (p2.x, p2.y, p3.x,
     * p3.y).
     */
    public void setMoveAll(PointF p1, PointF p2, PointF p3) {
        moveOrigin = p1;
        moveTarget = p2;
        moveTarget2 = p3;
        setFloatVec2(moveLocation, new float[]{p1.x, p1.y});
        setFloatVec4(move2Location, new float[]{p2.x, p2.y, p3.x, p3.y});
    }

    public void setBgColor(int bgColor) {
        bgColorValue = bgColor;
        // Unpacks ARGB into RGBA floats: 0xFF336699 becomes (0.2, 0.4, 0.6, 1.0). The shader uses
        // only rgb and forces alpha to 1.
        float[] ycolor = new float[]{
                ((bgColor >> 16) & 0xff) / 255.0f,
                ((bgColor >> 8) & 0xff) / 255.0f,
                (bgColor & 0xff) / 255.0f,
                ((bgColor >> 24) & 0xff) / 255.0f
        };
        setFloatVec4(bgColorLocation, ycolor);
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
