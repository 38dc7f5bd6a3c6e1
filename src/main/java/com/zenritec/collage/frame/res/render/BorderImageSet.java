/*
 * Holds asset paths for the eight pieces of a frame (four corners and four edge fills) and decodes
 * each piece on demand when FrameComposer asks for it. Setters only store paths, and every getter
 * reads its path through loadAsset at call time. Nothing is cached, so each returned bitmap is a
 * new object that the caller owns and must recycle.
 */
package com.zenritec.collage.frame.res.render;

import android.content.Context;
import android.graphics.Bitmap;

public class BorderImageSet extends AssetImageRes {
    /**
     * Corner paths: top is drawn at top-left, bottom at bottom-left, right at top-right and corner
     * at bottom-right. The *Fill paths are the edge tiles between them.
     */
    private String top;
    private String bottomFill;
    private String bottom;
    private String rightFill;
    private String leftFill;
    private String topFill;
    private String right;
    private String corner;

    /**
     * No member assigns these margins, so they stay 0 and FrameComposer.computeScale uses the
     * whole canvas size on both axes.
     */
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    private Context context;

    public BorderImageSet(Context context) {
        this.context = context;
    }

    public void setBottomFill(String bottomFill) {
        this.bottomFill = bottomFill;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setLeftFill(String leftFill) {
        this.leftFill = leftFill;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setRightFill(String rightFill) {
        this.rightFill = rightFill;
    }

    public void setTopFill(String topFill) {
        this.topFill = topFill;
    }

    public Bitmap getBottomFill() {
        // An unset path returns null without touching assets; every piece getter follows this same
        // pattern.
        Bitmap bitmap = null;
        if (bottomFill != null) {
            bitmap = this.loadAsset(context, bottomFill);
        }
        return bitmap;
    }

    public Bitmap getLeftFill() {
        Bitmap bitmap = null;
        if (leftFill != null) {
            bitmap = this.loadAsset(context, leftFill);
        }
        return bitmap;
    }

    public Bitmap getBottom() {
        Bitmap bitmap = null;
        if (bottom != null) {
            bitmap = this.loadAsset(context, bottom);
        }
        return bitmap;
    }

    public Bitmap getTop() {
        Bitmap bitmap = null;
        if (top != null) {
            bitmap = this.loadAsset(context, top);

        }
        return bitmap;
    }

    public Bitmap getCorner() {
        Bitmap bitmap = null;
        if (corner != null) {
            bitmap = this.loadAsset(context, corner);
        }
        return bitmap;
    }

    public Bitmap getRightFill() {
        Bitmap bitmap = null;
        if (rightFill != null) {
            bitmap = this.loadAsset(context, rightFill);
        }
        return bitmap;
    }

    public Bitmap getTopFill() {
        Bitmap bitmap = null;
        if (topFill != null) {
            bitmap = this.loadAsset(context, topFill);
        }
        return bitmap;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public Bitmap getRight() {
        Bitmap bitmap = null;
        if (right != null) {
            bitmap = this.loadAsset(context, right);
        }
        return bitmap;
    }
}
