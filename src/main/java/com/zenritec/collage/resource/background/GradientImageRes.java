/*
 * Background resource described by a gradient rather than a picture. Orientation, colours and
 * gradient type are stored here, and createDrawable turns them into a new GradientDrawable on
 * every call.
 */
package com.zenritec.collage.resource.background;

import android.graphics.drawable.GradientDrawable;

import org.ixvoro.sys.resource.WBImageRes;

public class GradientImageRes extends WBImageRes {

    GradientDrawable.Orientation orientation;
    GradientDrawable.Orientation endOrientation;
    /**
     * 0 equals GradientDrawable.LINEAR_GRADIENT.
     */
    int gradientType = 0;


    int[] colors = new int[2];

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public void setEndOrientation(GradientDrawable.Orientation endOrientation) {
        this.endOrientation = endOrientation;
    }

    public GradientDrawable createDrawable() {

        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(gradientType);
        return drawable;
    }


    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public GradientDrawable.Orientation getEndOrientation() {
        return endOrientation;
    }

    public void setOrientation(GradientDrawable.Orientation o) {
        orientation = o;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in drawables
     * created afterwards.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
