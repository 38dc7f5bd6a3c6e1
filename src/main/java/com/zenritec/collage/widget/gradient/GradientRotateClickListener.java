/*
 * Turns the selected gradient resource's direction one step per click and reports the changed
 * resource to the gradient bar's listener. The resource is looked up by the bar's selectedPosition
 * in its resource provider, and its orientation is changed in place.
 */
package com.zenritec.collage.widget.gradient;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.zenritec.collage.resource.background.GradientImageRes;

import org.ixvoro.sys.resource.WBRes;

class GradientRotateClickListener implements View.OnClickListener {
    final GradientBarView barView;

    GradientRotateClickListener(GradientBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onClick(View view) {

        // Rebuilt from the bar's context when it is missing, so a click can still find a resource.
        if (barView.resourceProvider == null) {
            barView.resourceProvider = new GradientResourceList(barView.context);
        }
        WBRes res = barView.resourceProvider.getRes(barView.selectedPosition);
        // With no resource at that position, the click ends with no change and no report.
        if (res == null) {
            return;
        }
        GradientImageRes color = (GradientImageRes) res;
        GradientDrawable.Orientation o = color.getOrientation();

        // Steps through the eight orientations in a fixed ring 45 degrees apart: TR_BL,
        // TOP_BOTTOM, TL_BR, LEFT_RIGHT, BL_TR, BOTTOM_TOP, BR_TL, RIGHT_LEFT, then TR_BL again.
        // For example, TL_BR becomes LEFT_RIGHT, and eight clicks return to the start. A value
        // that matches no branch, such as null, is written back unchanged.
        if (o == GradientDrawable.Orientation.TR_BL) {
            o = GradientDrawable.Orientation.TOP_BOTTOM;
        }else if (o == GradientDrawable.Orientation.TOP_BOTTOM) {
            o = GradientDrawable.Orientation.TL_BR;
        }else if (o == GradientDrawable.Orientation.TL_BR) {
            o = GradientDrawable.Orientation.LEFT_RIGHT;
        }else if (o == GradientDrawable.Orientation.LEFT_RIGHT) {
            o = GradientDrawable.Orientation.BL_TR;
        }else if (o == GradientDrawable.Orientation.BL_TR) {
            o = GradientDrawable.Orientation.BOTTOM_TOP;
        }else if (o == GradientDrawable.Orientation.BOTTOM_TOP) {
            o = GradientDrawable.Orientation.BR_TL;
        }else if (o == GradientDrawable.Orientation.BR_TL) {
            o = GradientDrawable.Orientation.RIGHT_LEFT;
        }else if (o == GradientDrawable.Orientation.RIGHT_LEFT) {
            o = GradientDrawable.Orientation.TR_BL;
        }
        color.setOrientation(o);

        // The same resource, now changed, is passed on, so the listener can redraw from it.
        if (null != barView.listener) {
            barView.listener.onRotated(res);
        }
    }
}
