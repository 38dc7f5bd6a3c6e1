/*
 * Extends WBImageRes with a data record: eight piece file names, a border type and background
 * settings. Paired getters and setters store the values as given. Two helpers read those fields:
 * hasEdgeFiles tests whether any piece name is set, and createBackgroundDrawable builds a new
 * GradientDrawable from the background settings on every call. The defaults are a NINE border, a
 * NORMAL background, colour 0, a left-to-right orientation and no colour list.
 */
package com.zenritec.collage.frame.res;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * One collage frame: either eight asset pieces (four edge fills and four corners) drawn around the
 * collage, or a single IMAGE border scaled over it, on a flat colour or a gradient background.
 */
public class FrameBorderRes extends WBImageRes {

    /**
     * The border type is only stored here; nothing in this class branches on it.
     */
    public enum BorderType {
        IMAGE,
        NINE
    }

    /**
     * Only GRADIENT changes what createBackgroundDrawable returns. NORMAL and BGIMAGE both give
     * the flat colour there.
     */
    public enum BackgroundType {
        NORMAL,
        GRADIENT,
        BGIMAGE
    }

    /**
     * Each of the eight piece names may be null. hasEdgeFiles reports whether at least one of them
     * is set.
     */
    private String leftFile;
    private String rightFile;
    private String topFile;
    private String bottomFile;
    private String leftTopFile;
    private String leftBottomFile;
    private String rightTopFile;
    private String rightBottomFile;
    /**
     * This is a packed ARGB colour int. The default 0 has all bits clear, which Android treats as
     * fully transparent.
     */
    private int backgroundColor = 0;
    private BorderType borderType = BorderType.NINE;
    private BackgroundType backgroundType = BackgroundType.NORMAL;
    /**
     * May be null. The setter keeps the caller's list itself, so later changes to that list show
     * up in the next drawable built.
     */
    private List<Integer> gradientColors;
    /**
     * Read only when a gradient is built.
     */
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;

    public String getLeftFile() {
        return leftFile;
    }

    public void setLeftFile(String leftFile) {
        this.leftFile = leftFile;
    }

    public String getRightFile() {
        return rightFile;
    }

    public void setRightFile(String rightFile) {
        this.rightFile = rightFile;
    }

    public String getTopFile() {
        return topFile;
    }

    public void setTopFile(String topFile) {
        this.topFile = topFile;
    }

    public String getBottomFile() {
        return bottomFile;
    }

    public void setBottomFile(String bottomFile) {
        this.bottomFile = bottomFile;
    }

    public String getLeftTopFile() {
        return leftTopFile;
    }

    public void setLeftTopFile(String leftTopFile) {
        this.leftTopFile = leftTopFile;
    }

    public String getLeftBottomFile() {
        return leftBottomFile;
    }

    public void setLeftBottomFile(String leftBottomFile) {
        this.leftBottomFile = leftBottomFile;
    }

    public String getRightTopFile() {
        return rightTopFile;
    }

    public void setRightTopFile(String rightTopFile) {
        this.rightTopFile = rightTopFile;
    }

    public String getRightBottomFile() {
        return rightBottomFile;
    }

    public void setRightBottomFile(String rightBottomFile) {
        this.rightBottomFile = rightBottomFile;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public BorderType getBorderType() {
        return borderType;
    }

    public void setBorderType(BorderType borderType) {
        this.borderType = borderType;
    }

    public BackgroundType getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }

    public List<Integer> getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(List<Integer> gradientColors) {
        this.gradientColors = gradientColors;
    }

    public GradientDrawable.Orientation getGradientOrientation() {
        return gradientOrientation;
    }

    public void setGradientOrientation(GradientDrawable.Orientation gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    /**
     * Edge pieces are only drawn when at least one of them is set; "ori" entries have none.
     */
    public boolean hasEdgeFiles() {
        // One non-null name, even a lone corner, makes this true. It is false only when all eight
        // are null.
        return leftFile != null || rightFile != null || topFile != null || bottomFile != null
                || leftTopFile != null || leftBottomFile != null || rightTopFile != null || rightBottomFile != null;
    }

    /**
     * The background drawn under an IMAGE border: the gradient of its colours when it has one,
     * otherwise its flat colour.
     */
    public GradientDrawable createBackgroundDrawable() {
        GradientDrawable drawable;
        // A gradient needs at least two colours. A GRADIENT type with a null list or a single
        // colour falls back to the flat backgroundColor.
        if (backgroundType == BackgroundType.GRADIENT && gradientColors != null && gradientColors.size() > 1) {
            // Each element is unboxed into the int array that the GradientDrawable constructor
            // takes, so the list must hold no null elements.
            int[] colors = new int[gradientColors.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = gradientColors.get(i);
            }
            // Example: colours red and blue with LEFT_RIGHT give a gradient from red at the left
            // edge to blue at the right.
            drawable = new GradientDrawable(gradientOrientation, colors);
        } else {
            // Every call returns a new drawable, so a caller's changes to its bounds or colour
            // affect only that caller's copy.
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
        }
        return drawable;
    }
}
