/*
 * Turns each change on the adjust bar into a change on the collage view held by
 * TemplateCollageActivity. It shows the new value in adjustValueText and stores it in a separate
 * activity field for each mode. The tracking callbacks fade that text out while the finger is down
 * and fade it back in when the finger lifts. Closing the bar hands off to closeAllPanels.
 */
package com.zenritec.collage.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenritec.collage.widget.collage.ViewTemplateAdjust;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * 调整栏: applies margin, gap, corner, rotation, shadow and ratio changes to the collage and shows
 * the value while it changes.
 */
class AdjustListener implements ViewTemplateAdjust.AdjustListener {
    final TemplateCollageActivity activity;

    AdjustListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onValueChanged(ViewTemplateAdjust.ADJUST_MODE mode, int value) {
        // Every change clears the selection first, whatever the mode.
        activity.templateView.clearSelection();
        if (mode == ViewTemplateAdjust.ADJUST_MODE.OUTER) {
            activity.adjustValueText.setText(String.valueOf(value));
            // OUTER passes the value and its double and puts -1 in the middle argument. INNER
            // below puts -1 in the last argument instead, so the two modes leave different
            // arguments at -1.
            activity.templateView.setSpacing(value, -1, value * 2);
            // After a spacing change the rotation is set again to its own current value, the same
            // step RefreshFrameRunnable takes after a size change.
            activity.templateView.setRotationDegree(activity.templateView.getRotaitonDegree());
            activity.outerValue = value;
        } else if (mode == ViewTemplateAdjust.ADJUST_MODE.INNER) {
            activity.adjustValueText.setText(String.valueOf(value));
            activity.templateView.setSpacing(value, value * 2, -1);
            activity.templateView.setRotationDegree(activity.templateView.getRotaitonDegree());
            activity.sideValue = value;
        } else if (mode == ViewTemplateAdjust.ADJUST_MODE.CORNER) {
            activity.adjustValueText.setText(String.valueOf(value));
            activity.templateView.setRadius(ScreenUtils.dpToPx(activity, value));
            activity.cornerValue = value;
        } else if (mode == ViewTemplateAdjust.ADJUST_MODE.ROTATION) {
            activity.adjustValueText.setText(String.valueOf(value));
            // 15 is the zero-rotation midpoint; nearby values snap to it
            int degree = value >= 13 && value <= 17 ? 15 : value;
            // Example: value 20 rotates by 5 and value 0 rotates by -15. Value 14 snaps to 15 and
            // rotates by 0.
            activity.templateView.setRotationDegree(degree - 15);
            activity.frameGap = value;
        } else if (mode == ViewTemplateAdjust.ADJUST_MODE.SHADOW) {
            activity.adjustValueText.setText(String.valueOf(value));
            activity.bgGap = value;
            if (value == 0) {
                activity.templateView.setShadow(false);
            } else {
                activity.templateView.setShadow(true);
                // This is integer division: values 1 to 4 turn the shadow on with strength 0, and
                // 25 gives 5.
                activity.templateView.setShadowValue(value / 5);
            }
        } else {
            value = activity.mapProgressToSeek(value);
            activity.adjustValueText.setText(activity.ratioNumerator + ":" + activity.ratioDenominator);
            // progress 0 gives 9:16 (0.5625), progress 100 about 16:9
            activity.setZoomRatio(value * 1.2152778f / 100.0f + 0.5625f);
            // defaultAlpha keeps the mapped value, not the raw bar value. Example: a mapped 50
            // gives a ratio of 0.5625 + 0.6076 = 1.17.
            activity.defaultAlpha = value;
        }
    }

    @Override
    public void onTrackingStart() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(activity.animDuration);
        activity.adjustValueText.startAnimation(animation);
        // The fade still plays after INVISIBLE is set, because a view with a running animation is
        // drawn until the animation ends. After that the text stays hidden.
        activity.adjustValueText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTrackingStop() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(activity.animDuration);
        // The text is made visible before the fade-in starts, so the animation is drawn from its
        // first frame.
        activity.adjustValueText.setVisibility(View.VISIBLE);
        activity.adjustValueText.startAnimation(animation);
    }

    @Override
    public void onClose() {
        activity.closeAllPanels();
    }
}
