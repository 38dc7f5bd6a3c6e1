package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.TwoInputFilter;

/**
 * Base of the two-picture transitions: the outgoing picture is the input ("base"), the incoming
 * one the second input ("overlay"). transPercent runs from 0 (all base) to 1 (all overlay). The
 * base is scaled about the centre by mscale and moved by moveXY; the overlay is scaled from
 * mscale2.x to mscale2.y and moved from moveXY2.rg to moveXY2.ba as the transition runs. Samples
 * outside a picture show bgColor.
 */
public abstract class AbstractMoveMixFilter extends TwoInputFilter implements IGpuNewFilter {
    private int transPercentLocation = -1;
    private int scaleLocation = -1;
    private int scale2Location = -1;
    private int moveLocation = -1;
    private int move2Location = -1;
    private int bgColorLocation = -1;

    private float transPercent = 0.0f;
    private float scale = 1.0f;
    private float[] scale2 = {1.0f, 1.0f};
    private float[] move = {0.0f, 0.0f};
    private float[] move2 = {0.0f, 0.0f, 0.0f, 0.0f};
    private int bgColor = 0xFF000000;
    private boolean jitterSkipped;

    public AbstractMoveMixFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        transPercentLocation = GLES20.glGetUniformLocation(getProgram(), "transPercent");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "mscale");
        scale2Location = GLES20.glGetUniformLocation(getProgram(), "mscale2");
        moveLocation = GLES20.glGetUniformLocation(getProgram(), "moveXY");
        move2Location = GLES20.glGetUniformLocation(getProgram(), "moveXY2");
        bgColorLocation = GLES20.glGetUniformLocation(getProgram(), "bgColor");
    }

    /** Sends the values set before the program existed. */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setTransPercent(transPercent);
        setScale(scale);
        setScale2(scale2[0], scale2[1]);
        setMove(move[0], move[1]);
        setMove2(move2[0], move2[1], move2[2], move2[3]);
        setBgColor(bgColor);
    }

    /** Progress of the transition, 0..1. */
    public void setTransPercent(float percent) {
        transPercent = percent;
        setFloat(transPercentLocation, percent);
    }

    public float getTransPercent() {
        return transPercent;
    }

    /** Zoom of the outgoing picture about its centre (1 = none). */
    public void setScale(float scale) {
        this.scale = scale;
        setFloat(scaleLocation, scale);
    }

    /** Zoom of the incoming picture at the start and at the end of the transition. */
    public void setScale2(float start, float end) {
        scale2 = new float[]{start, end};
        setFloatVec2(scale2Location, scale2);
    }

    /** Shift of the outgoing picture (share of the frame). */
    public void setMove(float x, float y) {
        move = new float[]{x, y};
        setFloatVec2(moveLocation, move);
    }

    /** Shift of the incoming picture at the start and at the end of the transition. */
    public void setMove2(float startX, float startY, float endX, float endY) {
        move2 = new float[]{startX, startY, endX, endY};
        setFloatVec4(move2Location, move2);
    }

    /** Colour (ARGB) shown where neither picture covers the frame. */
    public void setBgColor(int color) {
        bgColor = color;
        setFloatVec4(bgColorLocation, new float[]{
                ((color >> 16) & 0xff) / 255.0f,
                ((color >> 8) & 0xff) / 255.0f,
                (color & 0xff) / 255.0f,
                ((color >>> 24) & 0xff) / 255.0f});
    }

    /**
     * Asks the transition to leave out its small random offsets; transitions that have none only
     * keep the setting.
     */
    public void skipJitter(boolean skip) {
        jitterSkipped = skip;
    }

    public boolean isJitterSkipped() {
        return jitterSkipped;
    }
}
